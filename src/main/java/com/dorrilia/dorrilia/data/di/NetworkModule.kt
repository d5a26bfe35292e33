/*
 * Builds the HTTP stack for Dagger as a chain: one shared OkHttpClient goes into one Retrofit
 * instance, which then produces the EasyGamesApi implementation. Dagger links the providers by
 * parameter type, and @Singleton keeps one instance of each per component.
 */
package com.dorrilia.dorrilia.data.di

import com.dorrilia.dorrilia.data.network.EasyGamesApi
import com.dorrilia.dorrilia.data.network.HeaderInterceptor

import dagger.Module
import dagger.Provides

import java.util.concurrent.TimeUnit

import javax.inject.Singleton

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
class NetworkModule {
    /**
     * Both values are in seconds and become Long where the builder takes them.
     */
    private val CONNECT_TIMEOUT_SEC = 120
    private val READ_TIMEOUT_SEC = 120

    @Provides
    @Singleton
    internal fun provideOkHttpClient(): OkHttpClient {
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        val headerInterceptor = HeaderInterceptor()
        // With level NONE this interceptor passes traffic through and logs nothing.
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
        // Application interceptors run in the order they are added, so logging sees the request
        // after headerInterceptor has handled it.
        return OkHttpClient.Builder()
            .connectTimeout(CONNECT_TIMEOUT_SEC.toLong(), TimeUnit.SECONDS)
            .readTimeout(READ_TIMEOUT_SEC.toLong(), TimeUnit.SECONDS)
            .addInterceptor(headerInterceptor)
            .addInterceptor(httpLoggingInterceptor).build()
    }

    @Provides
    @Singleton
    internal fun provideRetrofit(
        okHttpClient: OkHttpClient
    ): Retrofit {
        // The system property dorrilia.api.url points the app at another backend.
        return Retrofit.Builder()
            .baseUrl(System.getProperty("dorrilia.api.url", "https://api.example"))
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClient)
            .build()
    }

    @Provides
    @Singleton
    internal fun provideApiInterface(retrofit: Retrofit): EasyGamesApi {
        // Retrofit builds this implementation from the interface's annotated methods.
        return retrofit.create(EasyGamesApi::class.java)
    }
}

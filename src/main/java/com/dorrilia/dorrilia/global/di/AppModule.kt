/*
 * Dagger module that builds one shared instance of each app-wide service for the graph. The
 * application Context comes from App, and the notification and download system services, the
 * notification wrapper and Firebase Analytics are all resolved from that single Context.
 */
package com.dorrilia.dorrilia.global.di

import android.app.DownloadManager
import android.app.NotificationManager
import android.content.Context
import android.webkit.CookieManager

import com.dorrilia.dorrilia.global.App
import com.dorrilia.dorrilia.manager.EasyGameNotificationManager
import com.google.firebase.analytics.FirebaseAnalytics

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class AppModule {

    /**
     * Every other provider here takes this Context, so they all hold the application context
     * rather than an Activity.
     */
    @Provides
    @Singleton
    fun provideApplicationContext(application: App): Context = application.applicationContext

    @Provides
    @Singleton
    fun provideNotificationManager(context: Context): NotificationManager {
        return context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    @Provides
    @Singleton
    fun provideEasyGameNotificationManager(context: Context,
                                           notificationManager: NotificationManager): EasyGameNotificationManager {
        // Receives the same singleton NotificationManager as provided above, so channel creation
        // and posting go through one instance.
        return EasyGameNotificationManager(context, notificationManager)
    }

    @Provides
    @Singleton
    fun provideCookieManager(): CookieManager = CookieManager.getInstance()

    @Provides
    @Singleton
    fun provideFirebaseAnalytics(context: Context): FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    @Provides
    @Singleton
    fun provideDownloadManager(applicationContext: Context): DownloadManager {
        return applicationContext.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    }
}

/*
 * Binds the NotificationRepository interface to NotificationRepositoryImpl for Dagger and passes
 * it the shared EasyGamesApi from the network module.
 */
package com.dorrilia.dorrilia.data.di

import com.dorrilia.dorrilia.data.network.EasyGamesApi
import com.dorrilia.dorrilia.data.repository.NotificationRepositoryImpl
import com.dorrilia.dorrilia.domain.repository.NotificationRepository

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class RepositoryModule {

    /**
     * Callers that ask for the interface all get this single implementation.
     */
    @Provides
    @Singleton
    fun provideNotificationRepository(easyGamesApi: EasyGamesApi): NotificationRepository {
        return NotificationRepositoryImpl(easyGamesApi)
    }
}

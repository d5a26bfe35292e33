/*
 * Dagger module that generates an Android injector for EasyGamesMessagingService so the service
 * can receive injected dependencies.
 */
package com.dorrilia.dorrilia.presentation.base

import com.dorrilia.dorrilia.fcm.EasyGamesMessagingService
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class ServiceBuilder {

    @ContributesAndroidInjector()
    abstract fun bindEasyGamesMessagingService(): EasyGamesMessagingService

}

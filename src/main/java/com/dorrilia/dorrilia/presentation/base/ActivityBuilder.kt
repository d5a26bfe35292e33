/*
 * Dagger module that generates an Android injector for EasyGameActivity so the activity can
 * receive injected dependencies.
 */
package com.dorrilia.dorrilia.presentation.base

import com.dorrilia.dorrilia.presentation.main.view.EasyGameActivity
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class ActivityBuilder {

    @ContributesAndroidInjector()
    abstract fun bindMainActivity(): EasyGameActivity

}

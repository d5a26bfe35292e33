/*
 * Builds the app's singleton-scoped Dagger graph from the listed modules. The App instance is
 * passed through the builder before build(), and inject(app) then fills the App's own fields from
 * that graph.
 */
package com.dorrilia.dorrilia.global.di

import com.dorrilia.dorrilia.data.di.NetworkModule
import com.dorrilia.dorrilia.data.di.RepositoryModule
import com.dorrilia.dorrilia.global.App
import com.dorrilia.dorrilia.presentation.base.ActivityBuilder
import com.dorrilia.dorrilia.presentation.base.ServiceBuilder
import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjectionModule
import javax.inject.Singleton

@Singleton
@Component(modules = [
    AndroidInjectionModule::class,
    AppModule::class,
    NetworkModule::class,
    RepositoryModule::class,
    ActivityBuilder::class,
    ServiceBuilder::class
])
interface AppComponent {

    fun inject(app: App)

    @Component.Builder
    interface Builder {

        // Makes the App instance itself injectable anywhere in the graph, without any module
        // having to provide it.
        @BindsInstance
        fun application(application: App): Builder

        fun build(): AppComponent
    }
}

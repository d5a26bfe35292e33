/*
 * Application class that builds the Dagger graph, starts the ad SDK and observes the lifecycle of
 * the whole process. Its dispatching injectors answer AndroidInjection calls from activities and
 * services, such as the messaging service. One optional callback can be registered, and it is told
 * when the process moves to the background.
 */
package com.dorrilia.dorrilia.global

import android.app.Activity
import android.app.Application
import android.app.Service
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.dorrilia.dorrilia.global.di.DaggerAppComponent
import com.dorrilia.dorrilia.presentation.ads.BaseAd
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasActivityInjector
import dagger.android.HasServiceInjector
import javax.inject.Inject

class App : Application(), HasActivityInjector, HasServiceInjector, LifecycleObserver {

  @Inject
  lateinit var activityInjector: DispatchingAndroidInjector<Activity>
  @Inject
  lateinit var serviceInjector: DispatchingAndroidInjector<Service>

  private var callback: ApplicationLifecycleCallback? = null

  override fun onCreate() {
    super.onCreate()
    // Dagger has to fill both injectors before any activity or service asks for them through
    // activityInjector or serviceInjector.
    initDagger()
    BaseAd.initializeAdMobSdk(applicationContext)

    ProcessLifecycleOwner.get()
        .lifecycle
        .addObserver(this)
  }

  private fun initDagger() {
    DaggerAppComponent.builder()
        .application(this)
        .build()
        .inject(this)
  }

  override fun activityInjector(): AndroidInjector<Activity> = activityInjector

  override fun serviceInjector(): AndroidInjector<Service> = serviceInjector

  /**
   * Only one callback is held, so a later call replaces the earlier one.
   */
  fun setLifecycleCallback(callback: ApplicationLifecycleCallback) {
    this.callback = callback
  }

  fun removeLifecycleCallback() {
    this.callback = null
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  fun onAppBackgrounded() {
    callback?.onAppBackgrounded()
  }

  interface ApplicationLifecycleCallback {

    fun onAppBackgrounded()

  }

}

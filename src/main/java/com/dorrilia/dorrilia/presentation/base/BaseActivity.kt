/*
 * Activity base class that has Dagger inject each subclass when it is created.
 */
package com.dorrilia.dorrilia.presentation.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import dagger.android.AndroidInjection

abstract class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so injected fields are ready when restored
        // fragments and the subclass use them.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

}

/*
 * Registers a Dagger subcomponent that injects EasyGameActivity. It puts that subcomponent's
 * builder into the activity-injector map under the EasyGameActivity class key, so dagger.android
 * can find the right factory when that activity is injected.
 */
package com.dorrilia.dorrilia.presentation.base;

import android.app.Activity;

import com.dorrilia.dorrilia.presentation.main.view.EasyGameActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBuilder_BindMainActivity.EasyGameActivitySubcomponent.class)
public abstract class ActivityBuilder_BindMainActivity {

    private ActivityBuilder_BindMainActivity() {
    }

    @Binds
    @IntoMap
    @ActivityKey(EasyGameActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            EasyGameActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface EasyGameActivitySubcomponent extends AndroidInjector<EasyGameActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<EasyGameActivity> {
        }
    }
}

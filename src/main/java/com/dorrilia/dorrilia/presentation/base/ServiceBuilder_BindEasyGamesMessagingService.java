/*
 * Registers a Dagger subcomponent for EasyGamesMessagingService. Its builder is bound into the
 * Service injector map under the service's class key. Injecting that service looks up this entry
 * and builds a fresh subcomponent to fill the service's fields.
 */
package com.dorrilia.dorrilia.presentation.base;

import android.app.Service;

import com.dorrilia.dorrilia.fcm.EasyGamesMessagingService;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ServiceKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ServiceBuilder_BindEasyGamesMessagingService.EasyGamesMessagingServiceSubcomponent.class)
public abstract class ServiceBuilder_BindEasyGamesMessagingService {

    /**
     * The class only carries binding declarations, and the private constructor keeps it from being
     * instantiated.
     */
    private ServiceBuilder_BindEasyGamesMessagingService() {
    }

    @Binds
    @IntoMap
    @ServiceKey(EasyGamesMessagingService.class)
    abstract AndroidInjector.Factory<? extends Service> bindAndroidInjectorFactory(
            EasyGamesMessagingServiceSubcomponent.Builder builder);

    @Subcomponent
    public interface EasyGamesMessagingServiceSubcomponent extends AndroidInjector<EasyGamesMessagingService> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<EasyGamesMessagingService> {
        }
    }
}

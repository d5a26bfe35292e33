/*
 * Builds the application's object graph from a Builder that holds the App and three modules, then
 * serves it through inject calls. initialize wires every provider once, in dependency order, and
 * wraps shared objects in DoubleCheck so each is created on first use and then reused. inject(App)
 * gives the App two dispatching injectors, each keyed by a single class, whose builders open a
 * subcomponent for EasyGameActivity or EasyGamesMessagingService. Those subcomponents fill their
 * target's fields from the cached providers, plus objects built new on each inject.
 */
package com.dorrilia.dorrilia.global.di;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.webkit.CookieManager;

import com.dorrilia.dorrilia.data.di.NetworkModule;
import com.dorrilia.dorrilia.data.di.NetworkModule_ProvideApiInterface$app_releaseFactory;
import com.dorrilia.dorrilia.data.di.NetworkModule_ProvideOkHttpClient$app_releaseFactory;
import com.dorrilia.dorrilia.data.di.NetworkModule_ProvideRetrofit$app_releaseFactory;
import com.dorrilia.dorrilia.data.di.RepositoryModule;
import com.dorrilia.dorrilia.data.di.RepositoryModule_ProvideNotificationRepositoryFactory;
import com.dorrilia.dorrilia.data.network.EasyGamesApi;
import com.dorrilia.dorrilia.domain.repository.NotificationRepository;
import com.dorrilia.dorrilia.fcm.EasyGamesMessagingService;
import com.dorrilia.dorrilia.fcm.EasyGamesMessagingService_MembersInjector;
import com.dorrilia.dorrilia.global.App;
import com.dorrilia.dorrilia.global.App_MembersInjector;
import com.dorrilia.dorrilia.manager.EasyGameNotificationManager;
import com.dorrilia.dorrilia.presentation.base.ActivityBuilder_BindMainActivity;
import com.dorrilia.dorrilia.presentation.base.ServiceBuilder_BindEasyGamesMessagingService;
import com.dorrilia.dorrilia.presentation.main.presenter.EasyGamePresenter;
import com.dorrilia.dorrilia.presentation.main.view.EasyGameActivity;
import com.dorrilia.dorrilia.presentation.main.view.EasyGameActivity_MembersInjector;
import com.dorrilia.dorrilia.presentation.manager.AdManager;
import com.dorrilia.dorrilia.presentation.manager.GtzEventHandler;
import com.dorrilia.dorrilia.presentation.manager.JsExecutor;
import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerAppComponent implements AppComponent {
    /**
     * Wraps the App passed to the Builder; every Context-based provider below reads from it in the
     * end.
     */
    private Provider<App> applicationProvider;

    private Provider<Context> provideApplicationContextProvider;

    private Provider<DownloadManager> provideDownloadManagerProvider;

    private Provider<NotificationManager> provideNotificationManagerProvider;

    private Provider<EasyGameNotificationManager> provideEasyGameNotificationManagerProvider;

    private Provider<CookieManager> provideCookieManagerProvider;

    private Provider<FirebaseAnalytics> provideFirebaseAnalyticsProvider;

    /**
     * Each get returns a new builder, so each activity injection gets its own subcomponent
     * builder.
     */
    private Provider<ActivityBuilder_BindMainActivity.EasyGameActivitySubcomponent.Builder>
            easyGameActivitySubcomponentBuilderProvider;

    /**
     * The network chain of OkHttpClient, Retrofit, EasyGamesApi and NotificationRepository feeds
     * the presenters, and each step is cached after its first build.
     */
    private Provider<OkHttpClient> provideOkHttpClient$app_releaseProvider;

    private Provider<Retrofit> provideRetrofit$app_releaseProvider;

    private Provider<EasyGamesApi> provideApiInterface$app_releaseProvider;

    private Provider<NotificationRepository> provideNotificationRepositoryProvider;

    private Provider<ServiceBuilder_BindEasyGamesMessagingService.EasyGamesMessagingServiceSubcomponent.Builder>
            easyGamesMessagingServiceSubcomponentBuilderProvider;

    /**
     * Instances come only from Builder.build, which makes sure application is non-null before
     * initialize reads it.
     */
    private DaggerAppComponent(DaggerAppComponent.Builder builder) {
        initialize(builder);
    }

    /**
     * Entry point for callers; application must be set before build, or build throws.
     */
    public static AppComponent.Builder builder() {
        return new DaggerAppComponent.Builder();
    }

    /**
     * This is a single-entry map, so the activity injector has a factory only for EasyGameActivity
     * and other activity classes find no entry. The raw Provider cast lets the builder provider
     * fit the wildcard factory type.
     */
    private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>
    getMapOfClassOfAndProviderOfFactoryOf() {
        return Collections
                .<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>
                                singletonMap(EasyGameActivity.class, (Provider) easyGameActivitySubcomponentBuilderProvider);
    }

    /**
     * Builds a new dispatching injector from a new map on each call; nothing is cached, so each
     * inject(App) gets a new instance.
     */
    private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
        return DispatchingAndroidInjector_Factory.<Activity>newDispatchingAndroidInjector(
                getMapOfClassOfAndProviderOfFactoryOf());
    }

    /**
     * Service counterpart of the activity map, with EasyGamesMessagingService as its only key.
     */
    private Map<Class<? extends Service>, Provider<AndroidInjector.Factory<? extends Service>>>
    getMapOfClassOfAndProviderOfFactoryOf2() {
        return Collections
                .<Class<? extends Service>, Provider<AndroidInjector.Factory<? extends Service>>>
                                singletonMap(EasyGamesMessagingService.class,
                (Provider) easyGamesMessagingServiceSubcomponentBuilderProvider);
    }

    private DispatchingAndroidInjector<Service> getDispatchingAndroidInjectorOfService() {
        return DispatchingAndroidInjector_Factory.<Service>newDispatchingAndroidInjector(
                getMapOfClassOfAndProviderOfFactoryOf2());
    }

    /**
     * The assignments follow dependency order. Each provider is created after the providers passed
     * to its factory, because create captures the field's current value, and a field not yet set
     * would be captured as null.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final DaggerAppComponent.Builder builder) {
        // These anonymous providers read nothing during setup; they only construct a subcomponent
        // builder when the dispatching injector asks for one.
        this.easyGameActivitySubcomponentBuilderProvider = new Provider<ActivityBuilder_BindMainActivity.EasyGameActivitySubcomponent.Builder>() {
            @Override
            public ActivityBuilder_BindMainActivity.EasyGameActivitySubcomponent.Builder get() {
                return new EasyGameActivitySubcomponentBuilder();
            }
        };
        this.easyGamesMessagingServiceSubcomponentBuilderProvider = new Provider<ServiceBuilder_BindEasyGamesMessagingService.EasyGamesMessagingServiceSubcomponent.Builder>() {
            @Override
            public ServiceBuilder_BindEasyGamesMessagingService.EasyGamesMessagingServiceSubcomponent.Builder get() {
                return new EasyGamesMessagingServiceSubcomponentBuilder();
            }
        };
        // DoubleCheck makes the OkHttpClient one shared instance for this component, which
        // Retrofit below reuses.
        this.provideOkHttpClient$app_releaseProvider =
                DoubleCheck.provider(NetworkModule_ProvideOkHttpClient$app_releaseFactory
                        .create(builder.networkModule));
        this.provideRetrofit$app_releaseProvider =
                DoubleCheck.provider(NetworkModule_ProvideRetrofit$app_releaseFactory
                        .create(builder.networkModule, provideOkHttpClient$app_releaseProvider));
        this.provideApiInterface$app_releaseProvider =
                DoubleCheck.provider(NetworkModule_ProvideApiInterface$app_releaseFactory
                        .create(builder.networkModule, provideRetrofit$app_releaseProvider));
        // The repository depends on the API, which depends on Retrofit, which depends on
        // OkHttpClient, so building any one triggers the chain beneath it on first use.
        this.provideNotificationRepositoryProvider =
                DoubleCheck.provider(RepositoryModule_ProvideNotificationRepositoryFactory
                        .create(builder.repositoryModule, provideApiInterface$app_releaseProvider));
        // InstanceFactory returns the same App object on every get; Builder.build has already made
        // sure it is non-null.
        this.applicationProvider = InstanceFactory.create(builder.application);
        this.provideApplicationContextProvider =
                DoubleCheck.provider(AppModule_ProvideApplicationContextFactory
                        .create(builder.appModule, applicationProvider));
        // DownloadManager, NotificationManager and FirebaseAnalytics all share one cached Context,
        // so the module's provideApplicationContext produces a single Context for the whole
        // component.
        this.provideDownloadManagerProvider =
                DoubleCheck.provider(AppModule_ProvideDownloadManagerFactory
                        .create(builder.appModule, provideApplicationContextProvider));
        this.provideNotificationManagerProvider =
                DoubleCheck.provider(AppModule_ProvideNotificationManagerFactory
                        .create(builder.appModule, provideApplicationContextProvider));
        // This must come after the NotificationManager provider, because its current field value
        // is captured here.
        this.provideEasyGameNotificationManagerProvider =
                DoubleCheck.provider(AppModule_ProvideEasyGameNotificationManagerFactory.create(
                        builder.appModule,
                        provideApplicationContextProvider,
                        provideNotificationManagerProvider));
        // CookieManager has no dependencies, so its place in this sequence does not matter.
        this.provideCookieManagerProvider =
                DoubleCheck.provider(AppModule_ProvideCookieManagerFactory.create(builder.appModule));
        this.provideFirebaseAnalyticsProvider =
                DoubleCheck.provider(AppModule_ProvideFirebaseAnalyticsFactory
                        .create(builder.appModule, provideApplicationContextProvider));
    }

    @Override
    public void inject(App app) {
        injectApp(app);
    }

    /**
     * Only the two injector fields are set here. The injectors resolve nothing until an activity
     * or service asks to be injected.
     */
    private App injectApp(App instance) {
        App_MembersInjector.injectActivityInjector(instance, getDispatchingAndroidInjectorOfActivity());
        App_MembersInjector.injectServiceInjector(instance, getDispatchingAndroidInjectorOfService());
        return instance;
    }

    /**
     * Holds the activity being injected; build refuses to run without it.
     */
    private final class EasyGameActivitySubcomponentBuilder
            extends ActivityBuilder_BindMainActivity.EasyGameActivitySubcomponent.Builder {
        private EasyGameActivity seedInstance;

        @Override
        public ActivityBuilder_BindMainActivity.EasyGameActivitySubcomponent build() {
            // A builder whose seedInstance was never called fails here with an
            // IllegalStateException naming EasyGameActivity.
            if (seedInstance == null) {
                throw new IllegalStateException(EasyGameActivity.class.getCanonicalName() + " must be set");
            }
            return new EasyGameActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(EasyGameActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Holds no state of its own, and the builder and its seed are not kept. Every dependency comes
     * from the outer component's providers or is built on the spot.
     */
    private final class EasyGameActivitySubcomponentImpl
            implements ActivityBuilder_BindMainActivity.EasyGameActivitySubcomponent {
        private EasyGameActivitySubcomponentImpl(EasyGameActivitySubcomponentBuilder builder) {
        }

        /**
         * A new presenter is made per injection, though its repository and DownloadManager are the
         * shared cached instances.
         */
        private EasyGamePresenter getEasyGamePresenter() {
            return new EasyGamePresenter(provideNotificationRepositoryProvider.get(),
                    provideDownloadManagerProvider.get());
        }

        /**
         * Also new per injection, each with its own AdManager.
         */
        private GtzEventHandler getGtzEventHandler() {
            return new GtzEventHandler(new AdManager());
        }

        @Override
        public void inject(EasyGameActivity activity) {
            injectEasyGameActivity(activity);
        }

        /**
         * Shared objects (the notification manager, cookie manager and analytics) come from cached
         * providers, while the presenter, event handler and JsExecutor are new objects for this
         * activity instance.
         */
        private EasyGameActivity injectEasyGameActivity(EasyGameActivity instance) {
            EasyGameActivity_MembersInjector.injectMPresenter(instance, getEasyGamePresenter());
            EasyGameActivity_MembersInjector.injectMNotificationManager(instance, provideEasyGameNotificationManagerProvider.get());
            EasyGameActivity_MembersInjector.injectMCookieManager(instance, provideCookieManagerProvider.get());
            EasyGameActivity_MembersInjector.injectMFirebaseAnalytics(instance, provideFirebaseAnalyticsProvider.get());
            EasyGameActivity_MembersInjector.injectMGtzEventHandler(instance, getGtzEventHandler());
            EasyGameActivity_MembersInjector.injectMJsExecutor(instance, new JsExecutor());
            return instance;
        }
    }

    /**
     * Same seed rule as the activity builder, applied to the messaging service.
     */
    private final class EasyGamesMessagingServiceSubcomponentBuilder
            extends ServiceBuilder_BindEasyGamesMessagingService.EasyGamesMessagingServiceSubcomponent.Builder {
        private EasyGamesMessagingService seedInstance;

        @Override
        public ServiceBuilder_BindEasyGamesMessagingService.EasyGamesMessagingServiceSubcomponent
        build() {
            if (seedInstance == null) {
                throw new IllegalStateException(EasyGamesMessagingService.class.getCanonicalName() + " must be set");
            }
            return new EasyGamesMessagingServiceSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(EasyGamesMessagingService instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    private final class EasyGamesMessagingServiceSubcomponentImpl
            implements ServiceBuilder_BindEasyGamesMessagingService.EasyGamesMessagingServiceSubcomponent {
        private EasyGamesMessagingServiceSubcomponentImpl(EasyGamesMessagingServiceSubcomponentBuilder builder) {
        }

        /**
         * Repeats the activity subcomponent's presenter recipe, so the service gets its own
         * presenter, separate from any activity's, backed by the same cached repository and
         * DownloadManager.
         */
        private EasyGamePresenter getEasyGamePresenter() {
            return new EasyGamePresenter(provideNotificationRepositoryProvider.get(),
                    provideDownloadManagerProvider.get());
        }

        @Override
        public void inject(EasyGamesMessagingService service) {
            injectEasyGamesMessagingService(service);
        }

        /**
         * Fills three fields. The service receives the same notification manager and cookie
         * manager objects as the activity, since both read the same cached providers.
         */
        private EasyGamesMessagingService injectEasyGamesMessagingService(
                EasyGamesMessagingService instance) {
            EasyGamesMessagingService_MembersInjector.injectNotificationManager(instance, provideEasyGameNotificationManagerProvider.get());
            EasyGamesMessagingService_MembersInjector.injectCookieManager(instance, provideCookieManagerProvider.get());
            EasyGamesMessagingService_MembersInjector.injectEasyGamePresenter(instance, getEasyGamePresenter());
            return instance;
        }
    }

    /**
     * Collects the inputs for the component. Only application has a setter here, so build always
     * creates the three modules with no-argument constructors.
     */
    private static final class Builder implements AppComponent.Builder {
        private AppModule appModule;

        private NetworkModule networkModule;

        private RepositoryModule repositoryModule;

        private App application;

        @Override
        public DaggerAppComponent.Builder application(App application) {
            // A null App is rejected at once with a NullPointerException instead of at build time.
            this.application = Preconditions.checkNotNull(application);
            return this;
        }

        @Override
        public AppComponent build() {
            // Missing modules default to new instances, but a missing App cannot be defaulted, so
            // it fails with an IllegalStateException naming App.
            if (networkModule == null) {
                this.networkModule = new NetworkModule();
            }
            if (repositoryModule == null) {
                this.repositoryModule = new RepositoryModule();
            }
            if (appModule == null) {
                this.appModule = new AppModule();
            }
            if (application == null) {
                throw new IllegalStateException(App.class.getCanonicalName() + " must be set");
            }
            return new DaggerAppComponent(this);
        }
    }
}

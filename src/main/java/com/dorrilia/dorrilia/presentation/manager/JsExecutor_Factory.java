/*
 * Supplies JsExecutor objects through Dagger's Factory interface. The shared instance from
 * create() returns a new JsExecutor on every get(), as newJsExecutor does.
 */
package com.dorrilia.dorrilia.presentation.manager;

import dagger.internal.Factory;

public final class JsExecutor_Factory implements Factory<JsExecutor> {

    private static final JsExecutor_Factory INSTANCE = new JsExecutor_Factory();

    @Override
    public JsExecutor get() {
        return provideInstance();
    }

    public static JsExecutor provideInstance() {
        return new JsExecutor();
    }

    public static JsExecutor_Factory create() {
        return INSTANCE;
    }

    public static JsExecutor newJsExecutor() {
        return new JsExecutor();
    }
}

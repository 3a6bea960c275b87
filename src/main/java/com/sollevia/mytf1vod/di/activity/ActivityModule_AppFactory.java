package com.sollevia.mytf1vod.di.activity;

import com.sollevia.mytf1vod.core.App;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The type Activity module _ app factory.
 */
public final class ActivityModule_AppFactory implements Factory<App> {

    /**
     * Every get() calls module.app() again. Whether one App instance is shared depends only on the
     * module.
     */
    private final ActivityModule module;

    /**
     * Instantiates a new Activity module _ app factory.
     *
     * @param module the module
     */
    public ActivityModule_AppFactory(ActivityModule module) {
        this.module = module;
    }

    @Override
    public App get() {
        // If app() returns null, this throws a NullPointerException here, rather than letting a
        // null App reach the classes that depend on it.
        return Preconditions.checkNotNull(module.app(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Create activity module _ app factory.
     *
     * @param module the module
     * @return the activity module _ app factory
     */
    public static ActivityModule_AppFactory create(ActivityModule module) {
        return new ActivityModule_AppFactory(module);
    }

    /**
     * Proxy app app.
     *
     * @param instance the instance
     * @return the app
     */
    public static App proxyApp(ActivityModule instance) {
        // This is the same null check as get(), for code that calls the module directly without a
        // factory.
        return Preconditions.checkNotNull(instance.app(), "Cannot return null from a non-@Nullable @Provides method");
    }
}

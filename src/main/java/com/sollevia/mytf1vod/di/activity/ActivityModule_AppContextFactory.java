package com.sollevia.mytf1vod.di.activity;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The type Activity module _ app context factory.
 */
public final class ActivityModule_AppContextFactory implements Factory<Context> {

    /**
     * The module is fixed at construction. Every get() calls appContext() again, so the module
     * decides whether the same Context comes back each time.
     */
    private final ActivityModule module;

    /**
     * Instantiates a new Activity module _ app context factory.
     *
     * @param module the module
     */
    public ActivityModule_AppContextFactory(ActivityModule module) {
        this.module = module;
    }

    @Override
    public Context get() {
        // If appContext() returns null, this throws a NullPointerException with this message, so
        // no dependant ever receives a null Context.
        return Preconditions.checkNotNull(module.appContext(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Create activity module _ app context factory.
     *
     * @param module the module
     * @return the activity module _ app context factory
     */
    public static ActivityModule_AppContextFactory create(ActivityModule module) {
        return new ActivityModule_AppContextFactory(module);
    }

    /**
     * Proxy app context context.
     *
     * @param instance the instance
     * @return the context
     */
    public static Context proxyAppContext(ActivityModule instance) {
        // This is the same null check as get(), for callers holding a module instead of this
        // factory.
        return Preconditions.checkNotNull(instance.appContext(), "Cannot return null from a non-@Nullable @Provides method");
    }
}

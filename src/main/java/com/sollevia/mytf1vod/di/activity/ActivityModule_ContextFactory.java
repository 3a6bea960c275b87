package com.sollevia.mytf1vod.di.activity;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The type Activity module _ context factory.
 */
public final class ActivityModule_ContextFactory implements Factory<Context> {

    /**
     * The module is fixed at construction. Every get() calls context() again, which returns the
     * module's activity.
     */
    private final ActivityModule module;

    /**
     * Instantiates a new Activity module _ context factory.
     *
     * @param module the module
     */
    public ActivityModule_ContextFactory(ActivityModule module) {
        this.module = module;
    }

    @Override
    public Context get() {
        return Preconditions.checkNotNull(module.context(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Create activity module _ context factory.
     *
     * @param module the module
     * @return the activity module _ context factory
     */
    public static ActivityModule_ContextFactory create(ActivityModule module) {
        return new ActivityModule_ContextFactory(module);
    }

    /**
     * Proxy context context.
     *
     * @param instance the instance
     * @return the context
     */
    public static Context proxyContext(ActivityModule instance) {
        // Used by the components to build unscoped adapters straight from the module.
        return Preconditions.checkNotNull(instance.context(), "Cannot return null from a non-@Nullable @Provides method");
    }
}

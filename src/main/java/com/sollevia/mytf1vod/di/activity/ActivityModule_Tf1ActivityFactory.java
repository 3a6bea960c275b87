package com.sollevia.mytf1vod.di.activity;

import com.sollevia.mytf1vod.core.TF1Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The type Activity module _ tf 1 activity factory.
 */
public final class ActivityModule_Tf1ActivityFactory implements Factory<TF1Activity> {

    /**
     * The module is fixed at construction. Each get() asks tf1Activity() again, so the activity
     * returned is whatever the module holds at that moment.
     */
    private final ActivityModule module;

    /**
     * Instantiates a new Activity module _ tf 1 activity factory.
     *
     * @param module the module
     */
    public ActivityModule_Tf1ActivityFactory(ActivityModule module) {
        this.module = module;
    }

    @Override
    public TF1Activity get() {
        // A null from tf1Activity() fails here with this message, so dependants never receive a
        // null TF1Activity.
        return Preconditions.checkNotNull(module.tf1Activity(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Create activity module _ tf 1 activity factory.
     *
     * @param module the module
     * @return the activity module _ tf 1 activity factory
     */
    public static ActivityModule_Tf1ActivityFactory create(ActivityModule module) {
        return new ActivityModule_Tf1ActivityFactory(module);
    }

    /**
     * Proxy tf 1 activity tf 1 activity.
     *
     * @param instance the instance
     * @return the tf 1 activity
     */
    public static TF1Activity proxyTf1Activity(ActivityModule instance) {
        // This is the same null check as get(), for callers that hold the module rather than this
        // factory.
        return Preconditions.checkNotNull(instance.tf1Activity(), "Cannot return null from a non-@Nullable @Provides method");
    }
}

package com.sollevia.mytf1vod.di.activity

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention

/**
 * A binding marked with this scope gets one instance per activity component, so an activity and
 * its fragments share presenters and helpers while each new activity gets fresh ones.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ActivityScope

/*
 * Scope annotation that ties bindings to one AppComponent instance.
 */
package com.sollevia.mytf1vod.di.app

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class AppScope

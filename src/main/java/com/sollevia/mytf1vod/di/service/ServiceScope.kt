/*
 * Scope annotation for bindings that live as long as one ServiceComponent.
 */
package com.sollevia.mytf1vod.di.service

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ServiceScope

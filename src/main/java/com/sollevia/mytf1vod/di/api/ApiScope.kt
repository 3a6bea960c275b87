package com.sollevia.mytf1vod.di.api

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention

/**
 * A binding marked with this scope gets one instance per ApiComponent, so the HTTP clients, the
 * Gson and the API clients are shared by everything built on that component.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ApiScope

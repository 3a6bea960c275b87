/*
 * Scope annotation for bindings that live as long as one FragmentComponent.
 */
package com.sollevia.mytf1vod.di.fragment

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class FragmentScope

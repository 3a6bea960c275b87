/*
 * Runtime-retained injection qualifier that separates bindings marked with it from other bindings
 * of the same type.
 */
package com.sollevia.mytf1vod.di.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface BasicAuth {
}

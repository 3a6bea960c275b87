/*
 * Dagger module listed by ServiceComponent; it declares no bindings.
 */
package com.sollevia.mytf1vod.di.service

import dagger.Module

@Module
class ServiceModule

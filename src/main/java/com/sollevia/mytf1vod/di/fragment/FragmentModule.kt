/*
 * Dagger module listed by FragmentComponent; it declares no bindings.
 */
package com.sollevia.mytf1vod.di.fragment

import dagger.Module

@Module
class FragmentModule

/*
 * Separate component for broadcast receivers. It has to be built with an AppComponent instance and
 * can only use what that component's provision methods expose.
 */
package com.sollevia.mytf1vod.di.service

import com.sollevia.mytf1vod.core.PhoneUnlockedReceiver
import com.sollevia.mytf1vod.core.network.NetworkChangeBroadcastReceiver
import com.sollevia.mytf1vod.di.app.AppComponent

import dagger.Component

@ServiceScope
@Component(modules = arrayOf(ServiceModule::class), dependencies = arrayOf(AppComponent::class))
interface ServiceComponent {
    fun inject(phoneUnlockedReceiver: PhoneUnlockedReceiver)
    fun inject(networkChangeBroadcastReceiver: NetworkChangeBroadcastReceiver)
}

package com.sollevia.mytf1vod

import android.content.Intent
import android.os.Looper
import com.sollevia.mytf1vod.onboarding.activity.OnBoardingActivity
import com.sollevia.mytf1vod.splash.view.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication
import stubs.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun withNoSavedSessionTheSplashLeadsToOnboarding() {
        BackendServer.start(18080)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var next: Intent? = null
        val deadline = System.currentTimeMillis() + 10000
        while (next == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            next = shadowOf(splash).nextStartedActivity
            Thread.sleep(20)
        }
        assertEquals(OnBoardingActivity::class.java.name, next?.component?.className)
    }
}

package com.sollevia.mytf1vod

import com.sollevia.mytf1vod.onboarding.activity.OnBoardingActivity
import com.sollevia.mytf1vod.splash.view.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun withNoSavedSessionTheSplashLeadsToOnboarding() {
        AppTestSupport.startBackend()
        val splash = AppTestSupport.launch(SplashActivity::class.java)
        assertEquals(OnBoardingActivity::class.java.name, AppTestSupport.nextStarted(splash).component?.className)
    }
}

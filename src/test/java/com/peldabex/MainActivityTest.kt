/*
 * Launches MainActivity through Robolectric's create, start and resume setup. It checks that the
 * window keeps the screen on and hides the system bars in sticky immersive mode. It also checks
 * that the content view hosts the PeldaBex React root on the app's instance manager, which is
 * resumed and bound to this activity.
 */
package com.peldabex

import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.facebook.react.ReactRootView
import com.facebook.react.common.LifecycleState
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
  @Test
  @Suppress("DEPRECATION")
  fun appStartsFullscreenWithPeldaBex() {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    val keepScreenOn = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
    // Masking with the flag tests only that bit, so other window flags may be set too.
    assertEquals(keepScreenOn, activity.window.attributes.flags and keepScreenOn)
    val hidden =
        View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    assertEquals(hidden, activity.window.decorView.systemUiVisibility and hidden)
    val rootView = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ReactRootView
    assertEquals("PeldaBex", rootView.jsModuleName)
    val manager = (activity.application as MainApplication).reactNativeHost.reactInstanceManager
    assertSame(manager, rootView.reactInstanceManager)
    assertEquals(LifecycleState.RESUMED, manager.lifecycleState)
    // The field is private, so it is read by reflection. It must hold this activity.
    assertSame(activity, ReflectionHelpers.getField(manager, "mCurrentActivity"))
  }
}

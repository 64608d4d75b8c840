/*
 * Tests WelcomeDreamService, the screensaver, against the React instance manager that
 * MainApplication holds. Each test creates the dream as a service and gives it a window by hand.
 * It then drives the dream through dreaming start, stop, detach and back press, checking the
 * manager's lifecycle state and the mounted root view.
 */
package com.peldabex

import android.app.Activity
import android.view.ViewGroup
import android.view.Window
import com.facebook.react.ReactRootView
import com.facebook.react.common.LifecycleState
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

@RunWith(RobolectricTestRunner::class)
class WelcomeDreamServiceTest {
  /**
   * JUnit builds a new test instance for each test, so every test gets a freshly created dream.
   */
  private val dream = Robolectric.buildService(WelcomeDreamService::class.java).create().get()
  private val manager = (dream.application as MainApplication).reactNativeHost.reactInstanceManager

  /** Plays the system's part: gives the dream a window, as DreamActivity does, then attaches it. */
  private fun attach(): ReactRootView {
    val window = Robolectric.buildActivity(Activity::class.java).setup().get().window
    // onWindowCreated is called by reflection, with a window borrowed from a plain activity.
    ReflectionHelpers.callInstanceMethod<Unit>(dream, "onWindowCreated", ClassParameter.from(Window::class.java, window))
    dream.onAttachedToWindow()
    return window.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ReactRootView
  }

  @Test
  fun screensaverShowsPeldaBexViewOnly() {
    val rootView = attach()
    assertFalse(dream.isInteractive)
    assertTrue(dream.isFullscreen && dream.isScreenBright)
    assertEquals("PeldaBex", rootView.jsModuleName)
    assertTrue(rootView.appProperties!!.getBoolean("screensaver"))
    dream.onDreamingStarted()
    assertEquals(LifecycleState.RESUMED, manager.lifecycleState)
    dream.onDreamingStopped()
    assertEquals(LifecycleState.BEFORE_RESUME, manager.lifecycleState)
    dream.onDetachedFromWindow()
  }

  @Test
  fun detachingWithoutStopPausesAndUnmounts() {
    val rootView = attach()
    dream.onDreamingStarted()
    dream.onDetachedFromWindow()
    assertEquals(LifecycleState.BEFORE_RESUME, manager.lifecycleState)
    assertNull(rootView.reactInstanceManager)
  }

  @Test
  fun detachingAfterStopSendsNoSecondPause() {
    attach()
    dream.onDreamingStarted()
    dream.onDreamingStopped()
    // MainActivity resumes the shared manager after the dream has stopped. The later detach must
    // leave it resumed and not pause it a second time.
    Robolectric.buildActivity(MainActivity::class.java).setup()
    dream.onDetachedFromWindow()
    assertEquals(LifecycleState.RESUMED, manager.lifecycleState)
  }

  @Test
  fun backPressHandedOnEndsTheDream() {
    attach()
    dream.onDreamingStarted()
    // The manager hands the back press on to the dream, which must then stop itself.
    manager.onBackPressed()
    assertTrue(shadowOf(dream).isStoppedBySelf)
  }
}

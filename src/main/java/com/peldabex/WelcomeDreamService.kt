/*
 * Runs the React Native app as an Android screensaver. Attaching mounts a root view with
 * screensaver props, dreaming start and stop resume and pause the shared React host, and detaching
 * unmounts the view. The ownsHostLifecycle flag makes sure that whichever of stop or detach comes
 * first pauses the host exactly once.
 */
package com.peldabex

import android.os.Bundle
import android.service.dreams.DreamService
import com.facebook.react.ReactApplication
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactRootView
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler

class WelcomeDreamService : DreamService(), DefaultHardwareBackBtnHandler {
  private var reactRootView: ReactRootView? = null
  /**
   * True only between the resume in onDreamingStarted and the next pause, so the host is never
   * paused without a matching resume.
   */
  private var ownsHostLifecycle = false

  private fun getReactInstanceManager(): ReactInstanceManager =
      (application as ReactApplication).reactNativeHost.reactInstanceManager

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    // The screensaver is view-only: non-interactive, fullscreen and bright.
    isInteractive = false
    isFullscreen = true
    isScreenBright = true

    // Initial props given to the PeldaBex root component, with the screensaver key set to true.
    val launchProperties = Bundle().apply { putBoolean(LAUNCH_PROP_SCREENSAVER, true) }
    reactRootView = ReactRootView(this).also { rootView ->
      rootView.startReactApplication(getReactInstanceManager(), MAIN_COMPONENT_NAME, launchProperties)
      setContentView(rootView)
    }
  }

  override fun onDreamingStarted() {
    super.onDreamingStarted()
    // No Activity exists here, so null is passed and this service acts as the back-button handler.
    getReactInstanceManager().onHostResume(null, this)
    ownsHostLifecycle = true
  }

  override fun onDreamingStopped() {
    if (ownsHostLifecycle) {
      getReactInstanceManager().onHostPause(null)
      ownsHostLifecycle = false
    }
    super.onDreamingStopped()
  }

  override fun onDetachedFromWindow() {
    // Pause the React host if onDreamingStopped has not done so, then unmount the root view.
    if (ownsHostLifecycle) {
      getReactInstanceManager().onHostPause(null)
      ownsHostLifecycle = false
    }
    reactRootView?.unmountReactApplication()
    reactRootView = null
    super.onDetachedFromWindow()
  }

  // Back events delegated by the React Native host end the dream.
  override fun invokeDefaultOnBackPressed() {
    finish()
  }

  companion object {
    private const val MAIN_COMPONENT_NAME = "PeldaBex"
    private const val LAUNCH_PROP_SCREENSAVER = "screensaver"
  }
}

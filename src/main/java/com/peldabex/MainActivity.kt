package com.peldabex

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.defaults.DefaultReactActivityDelegate

class MainActivity : ReactActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    // These flags are set before super.onCreate, so the window is already configured when the
    // React root view is created.
    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    // Lock system bars hidden at activity start, before any React render.
    @Suppress("DEPRECATION") window.decorView.systemUiVisibility =
        View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    super.onCreate(savedInstanceState)
  }

  /**
 * Returns the name of the main component registered from JavaScript. This is used to schedule
 * rendering of the component.
 */
  override fun getMainComponentName(): String = "PeldaBex"

  /**
 * Returns the instance of the [ReactActivityDelegate]. We use [DefaultReactActivityDelegate]
 * with the Fabric flag of [DefaultNewArchitectureEntryPoint].
 */
  override fun createReactActivityDelegate(): ReactActivityDelegate =
      DefaultReactActivityDelegate(this, mainComponentName, DefaultNewArchitectureEntryPoint.fabricEnabled)
}

package com.peldabex

import android.app.Application
import com.facebook.react.ReactApplication
import com.facebook.react.ReactHost
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.PackageList
import com.facebook.react.defaults.DefaultReactHost.getDefaultReactHost
import com.facebook.react.defaults.DefaultReactNativeHost
import com.facebook.react.soloader.OpenSourceMergedSoMapping
import com.facebook.soloader.SoLoader

class MainApplication : Application(), ReactApplication {

  override val reactNativeHost: ReactNativeHost =
      object : DefaultReactNativeHost(this) {
        override fun getPackages(): List<ReactPackage> =
            PackageList(this).packages.apply {
              // Packages that cannot be autolinked are added manually here.
              add(DeviceIdentityPackage())
            }

        override fun getJSMainModuleName(): String = "index"

        // With developer support off, the JS bundle packaged in the app is used and no dev menu is
        // available.
        override fun getUseDeveloperSupport(): Boolean = false

        // WelcomeDreamService takes its ReactInstanceManager from this host, so this setting
        // applies to the screensaver too.
        override val isNewArchEnabled: Boolean = false
        override val isHermesEnabled: Boolean = true

        // WelcomeDreamService is not an Activity: it resumes and pauses this host with no activity.
        override fun getShouldRequireActivity(): Boolean = false
      }

  override val reactHost: ReactHost
    get() = getDefaultReactHost(applicationContext, reactNativeHost)

  override fun onCreate() {
    // Native libraries must be loadable before any React Native code runs.
    super.onCreate()
    // Initialise SoLoader with the merged-library mapping of open-source React Native.
    SoLoader.init(this, OpenSourceMergedSoMapping)
  }
}

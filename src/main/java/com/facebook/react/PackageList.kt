package com.facebook.react

import com.facebook.react.shell.MainReactPackage

/**
 * Stands where React Native's autolinking would generate this class in a Gradle build. No npm
 * package with native code is linked into this app, so the list holds React Native's core package.
 */
class PackageList(@Suppress("UNUSED_PARAMETER") reactNativeHost: ReactNativeHost) {
  val packages: ArrayList<ReactPackage>
    get() = arrayListOf(MainReactPackage())
}

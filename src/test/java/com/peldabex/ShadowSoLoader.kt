package com.peldabex

import android.content.Context
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsForTests
import com.facebook.soloader.SoFileLoader
import com.facebook.soloader.SoLoader
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Stand-in for the device's native libraries: no Android .so loads on the JVM. SoLoader's init does
 * nothing (loads fall back to System.loadLibrary, a no-op here), and React Native's feature flags
 * are read through JVM code instead of native code.
 */
@Implements(SoLoader::class)
class ShadowSoLoader {
  companion object {
    @JvmStatic
    @Implementation
    fun init(context: Context, flags: Int, soFileLoader: SoFileLoader?) = ReactNativeFeatureFlagsForTests.setUp()
  }
}

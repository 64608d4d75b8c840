/*
 * Checks the code that the DeviceIdentity native module gives JavaScript. Each run plants an
 * Android ID in Robolectric's secure settings, gets the module through the app's own packages, and
 * records every call the module makes on its promise.
 */
package com.peldabex

import android.provider.Settings
import com.facebook.react.bridge.BridgeReactContext
import com.facebook.react.bridge.Promise
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DeviceIdentityModuleTest {
  /** Asks the app's "DeviceIdentity" module for a code; returns what its promise receives. */
  private fun getDeviceId(androidId: String?): List<List<Any?>> {
    val application = RuntimeEnvironment.getApplication() as MainApplication
    // The ID is set before the module is built and called. Null and blank values drive the reject
    // case.
    Settings.Secure.putString(application.contentResolver, Settings.Secure.ANDROID_ID, androidId)
    // single() throws unless MainApplication registers DeviceIdentityPackage exactly once, so the
    // lookup checks that as well.
    val module = application.reactNativeHost.reactInstanceManager.packages
        .filterIsInstance<DeviceIdentityPackage>().single()
        .createNativeModules(BridgeReactContext(application))
        .single { it.name == "DeviceIdentity" } as DeviceIdentityModule
    val calls = mutableListOf<List<Any?>>()
    // A dynamic proxy stands in for Promise and logs each call as the method name followed by its
    // arguments.
    module.getDeviceId(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Promise::class.java)) { _, method, args ->
      calls += listOf(method.name) + args
      null
    } as Promise)
    return calls
  }

  @Test
  fun javaScriptGetsFourDigitCode() {
    assertEquals(listOf(listOf("resolve", "6982")), getDeviceId("a1b2c3d4e5f60718"))
    assertEquals(listOf(listOf("resolve", "0106")), getDeviceId("0000000000000006"))
  }

  @Test
  fun codeIgnoresSurroundingWhitespaceAndNeedsAnId() {
    assertEquals(listOf(listOf("resolve", "6982")), getDeviceId(" a1b2c3d4e5f60718\n"))
    for (androidId in listOf(null, " \t")) {
      // Only the method name and the error code are compared, so the message and any later
      // arguments may be anything.
      assertEquals(listOf("reject", "E_DEVICE_ID_UNAVAILABLE"), getDeviceId(androidId).single().take(2))
    }
  }
}

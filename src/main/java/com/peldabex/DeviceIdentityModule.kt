/*
 * Exposes to JavaScript a native module that resolves a stable four-digit code derived from the
 * device's ANDROID_ID, along with fixed version constants. getDeviceId reads the setting and
 * toDisplayId hashes it.
 */
package com.peldabex

import android.provider.Settings
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import java.security.MessageDigest

class DeviceIdentityModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {
  override fun getName(): String = "DeviceIdentity"

  override fun getConstants(): Map<String, Any> =
      mapOf(
          "versionCode" to 4,
          "versionName" to "1.3.0",
      )

  @ReactMethod
  fun getDeviceId(promise: Promise) {
    // Do not expose the raw ANDROID_ID. Derive a one-way 4-digit code from a SHA-256 of it.
    // The same device always computes the same code.
    val rawDeviceId = Settings.Secure.getString(
        reactApplicationContext.contentResolver,
        Settings.Secure.ANDROID_ID,
    )
    if (!rawDeviceId.isNullOrBlank()) promise.resolve(toDisplayId(rawDeviceId))
    else promise.reject("E_DEVICE_ID_UNAVAILABLE", "Android did not return a device ID.")
  }

  private fun toDisplayId(rawDeviceId: String): String {
    val digest = MessageDigest.getInstance("SHA-256").digest(rawDeviceId.trim().toByteArray())
    // Folds the first four digest bytes big-endian into a Long. Masking with 0xff stops sign
    // extension, so the value stays within 0..4294967295.
    val value = digest.take(4).fold(0L) { accumulator, byte -> (accumulator shl 8) or (byte.toLong() and 0xff) }
    // Keeps the last four decimal digits and zero-pads them, so a value of 42 becomes 0042.
    return "%04d".format(value % 10_000L)
  }
}

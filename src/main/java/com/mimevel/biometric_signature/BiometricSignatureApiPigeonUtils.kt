package com.mimevel.biometric_signature

object BiometricSignatureApiPigeonUtils {
  /** Byte arrays by content, lists item by item, anything else by ==. */
  fun deepEquals(a: Any?, b: Any?): Boolean {
    if (a is ByteArray && b is ByteArray) {
      return a.contentEquals(b)
    }
    if (a is List<*> && b is List<*>) {
      return a.size == b.size && a.indices.all { deepEquals(a[it], b[it]) }
    }
    return a == b
  }
}

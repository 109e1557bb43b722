/*
 * Lists the error kinds that biometric results carry, including a general UNKNOWN.
 */
package com.mimevel.biometric_signature

enum class BiometricError {
  USER_CANCELED,
  NOT_AVAILABLE,
  KEY_NOT_FOUND,
  UNKNOWN
}

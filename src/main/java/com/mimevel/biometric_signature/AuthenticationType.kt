/*
 * Names the two ways a user can authenticate: biometric or device credential.
 */
package com.mimevel.biometric_signature

enum class AuthenticationType {
  BIOMETRIC,
  CREDENTIAL
}

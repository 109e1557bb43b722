package com.mimevel.biometric_signature

/**
 * Result of a decryption: the decrypted data, or an error and its code,
 * together with the authentication type that was used.
 */
data class DecryptResult (
  val decryptedData: String? = null,
  val error: String? = null,
  val code: BiometricError? = null,
  val authenticationType: AuthenticationType? = null
)
{
  companion object
  /**
   * Lists every field; equals and hashCode both work only from this list, so a field left out is
   * ignored by both.
   */
  fun toList(): List<Any?> {
    return listOf(
      decryptedData,
      error,
      code,
      authenticationType,
    )
  }
  override fun equals(other: Any?): Boolean {
    if (other !is DecryptResult) {
      return false
    }
    if (this === other) {
      return true
    }
    return BiometricSignatureApiPigeonUtils.deepEquals(toList(), other.toList())  }

  /**
   * The hash is taken over the same field list.
   */
  override fun hashCode(): Int = toList().hashCode()
}

/*
 * Holds the outcome of creating a key: the signing public key as text and bytes, optional
 * decrypting key details, a hybrid flag, an attestation chain or attestation error, and a main
 * error with its code, all null by default. The written-out equals and hashCode replace the data
 * class versions, and both work on the list from toList.
 */
package com.mimevel.biometric_signature

/** Result data class for key creation with attestation support */
data class KeyCreationResult (
  val publicKey: String? = null,
  val publicKeyBytes: ByteArray? = null,
  val error: String? = null,
  val code: BiometricError? = null,
  val algorithm: String? = null,
  val keySize: Long? = null,
  val decryptingPublicKey: String? = null,
  val decryptingAlgorithm: String? = null,
  val decryptingKeySize: Long? = null,
  val isHybridMode: Boolean? = null,
  val authenticationType: AuthenticationType? = null,
  val attestationCertificateChain: List<ByteArray>? = null,
  val attestationErrorCode: BiometricError? = null,
  val attestationError: String? = null
)
{
  companion object
  /**
   * Lists every field in declaration order, and a field left out here would be ignored by both
   * equals and hashCode.
   */
  fun toList(): List<Any?> {
    return listOf(
      publicKey,
      publicKeyBytes,
      error,
      code,
      algorithm,
      keySize,
      decryptingPublicKey,
      decryptingAlgorithm,
      decryptingKeySize,
      isHybridMode,
      authenticationType,
      attestationCertificateChain,
      attestationErrorCode,
      attestationError,
    )
  }
  override fun equals(other: Any?): Boolean {
    if (other !is KeyCreationResult) {
      return false
    }
    if (this === other) {
      return true
    }
    return BiometricSignatureApiPigeonUtils.deepEquals(toList(), other.toList())  }

  override fun hashCode(): Int = toList().hashCode()
}

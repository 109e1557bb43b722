/*
 * Describes a stored key: whether it exists and is valid, its algorithm, size and public key,
 * optional decrypting key details, a hybrid flag and an attestation chain, each null when unset.
 * Equality and hashing both run over toList, in place of the data class versions.
 */
package com.mimevel.biometric_signature

/**
 * Information about public key
 */
data class KeyInfo (
  val exists: Boolean? = null,
  val isValid: Boolean? = null,
  val algorithm: String? = null,
  val keySize: Long? = null,
  val isHybridMode: Boolean? = null,
  val publicKey: String? = null,
  val decryptingPublicKey: String? = null,
  val decryptingAlgorithm: String? = null,
  val decryptingKeySize: Long? = null,
  val attestationCertificateChain: List<ByteArray>? = null
)
{
  companion object
  /**
   * Follows constructor order, and a field left out here would not affect equals or hashCode.
   */
  fun toList(): List<Any?> {
    return listOf(
      exists,
      isValid,
      algorithm,
      keySize,
      isHybridMode,
      publicKey,
      decryptingPublicKey,
      decryptingAlgorithm,
      decryptingKeySize,
      attestationCertificateChain,
    )
  }
  override fun equals(other: Any?): Boolean {
    if (other !is KeyInfo) {
      return false
    }
    if (this === other) {
      return true
    }
    return BiometricSignatureApiPigeonUtils.deepEquals(toList(), other.toList())  }

  override fun hashCode(): Int = toList().hashCode()
}

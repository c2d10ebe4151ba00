/*
 * Encrypts text or bytes with an RSA public key supplied as Base64 X.509 (SubjectPublicKeyInfo)
 * data, using PKCS#1 v1.5 padding. It returns Base64 ciphertext without line breaks, or null after
 * printing the stack trace on any failure.
 */
package com.hm.iou.http.util

import android.util.Base64
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

fun encryptString(content: String, publicKey: String): String? {
    return encryptBytes(content.toByteArray(Charsets.UTF_8), publicKey)
}

@Throws(InvalidKeySpecException::class, NoSuchAlgorithmException::class)
private fun loadPublicKey(algorithm: String, keyString: String): PublicKey {
    val keyByte = Base64.decode(keyString, Base64.NO_WRAP)
    val spec = X509EncodedKeySpec(keyByte)
    val factory = KeyFactory.getInstance(algorithm)
    return factory.generatePublic(spec)
}

fun encryptBytes(content: ByteArray, publicKey: String): String? {
    try {
        val rsaPublicKey = loadPublicKey("RSA", publicKey)
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, rsaPublicKey)
        // PKCS#1 padding limits input to the key size in bytes minus 11, for example 245 bytes for
        // a 2048-bit key. Longer content throws here and yields null.
        val encryptBytes = cipher.doFinal(content)
        val baseByte = Base64.encode(encryptBytes, Base64.NO_WRAP)
        return String(baseByte,Charsets.UTF_8)
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
}

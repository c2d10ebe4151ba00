/*
 * Symmetric helpers: generateRandomString makes a 16-character key, and encrypt and decrypt run
 * AES in ECB mode with PKCS5 padding. They exchange Base64 text without line breaks, and both
 * return null instead of throwing.
 */
package com.hm.iou.http.util

import android.util.Base64
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * 随机生成密钥
 */
fun generateRandomString(): String {
    val SALTCHARS = "0123456789abcdefghijklmnopqrstuvwxyz"
    val salt = StringBuilder()
    val random = SecureRandom()
    var index: Int
    // Sixteen picks from 36 lowercase letters and digits. Being ASCII, they encode to exactly 16
    // UTF-8 bytes, the AES-128 key length that encrypt uses.
    for (i in 0..15) {
        index = random.nextInt(SALTCHARS.length)
        salt.append(SALTCHARS[index])
    }
    return salt.toString()
}

private const val ALGORITHM = "AES"

/**
 * 加密，密钥是16位，所以Key也要截断为前16位
 */
fun encrypt(content: String, key: String): String? {
    try {
        // The key is fitted to 16 bytes. A longer key keeps only its first 16 UTF-8 bytes, and a
        // shorter one leaves the remaining array bytes at zero.
        val keyBytes = ByteArray(16)
        val b = key.toByteArray(Charsets.UTF_8)
        var i = 0
        while (i < keyBytes.size && i < b.size) {
            keyBytes[i] = b[i]
            i++
        }

        val keySpec = SecretKeySpec(keyBytes, ALGORITHM)
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        val plainBytes = content.toByteArray(Charsets.UTF_8)
        cipher.init(Cipher.ENCRYPT_MODE, keySpec)
        val encryptBytes = cipher.doFinal(plainBytes)
        val baseByte = Base64.encode(encryptBytes, Base64.NO_WRAP)
        return String(baseByte,Charsets.UTF_8)
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
}
/**
 * 解密, 同上
 */
fun decrypt(encrypted: String, key: String): String? {
    try {
        val keyBytes = ByteArray(16)
        val b = key.toByteArray(Charsets.UTF_8)
        var i = 0
        while (i < keyBytes.size && i < b.size) {
            keyBytes[i] = key.toByteArray(Charsets.UTF_8)[i]
            i++
        }
        val keySpec = SecretKeySpec(keyBytes, ALGORITHM)
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, keySpec)
        // Malformed Base64 or a padding failure in doFinal throws and ends in the null return
        // below.
        val baseByte = Base64.decode(encrypted, Base64.NO_WRAP)
        return String(cipher.doFinal(baseByte),Charsets.UTF_8)
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
}

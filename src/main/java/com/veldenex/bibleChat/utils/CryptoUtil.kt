/*
 * Returns the MD5 of the text's UTF-8 bytes as 32 lowercase hex characters, two per byte.
 */
package com.veldenex.bibleChat.utils

import java.security.MessageDigest

class CryptoUtil {
    companion object {
        fun md5(input: String): String =
            MessageDigest.getInstance("MD5").digest(input.toByteArray()).joinToString("") { "%02x".format(it) }
    }
}

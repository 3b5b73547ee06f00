/*
 * Reads Serializable values from a Bundle or Intent on any API level and reduces a string to an
 * Int by summing its character codes.
 */
package com.veldenex.bibleChat.utils

import android.content.Intent
import android.os.Build
import android.os.Bundle
import java.io.Serializable

class SerializationUtils {
    companion object {
        fun <T : Serializable> Bundle.getSerializableCompat(
            key: String?,
            clazz: Class<T>
        ): T? {
            // From API 33 the typed overload checks the class. Below that the cast is unchecked,
            // so a wrong type fails later, where the value is used.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                this.getSerializable(key, clazz)
            } else {
                @Suppress("DEPRECATION", "UNCHECKED_CAST")
                this.getSerializable(key) as T?
            }
        }

        fun <T : Serializable> Intent.getSerializableCompat(
            key: String?,
            clazz: Class<T>
        ): T? {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                this.getSerializableExtra(key, clazz)
            } else {
                @Suppress("DEPRECATION", "UNCHECKED_CAST")
                this.getSerializableExtra(key) as T?
            }
        }

        fun serializeString(string: String): Int {
            // The order of characters is ignored, so "ab" and "ba" both give 97 + 98 = 195; the
            // Int sum wraps on very long strings.
            var decimalOfString = 0
            for (char in string) {
                val decimalValue = char.code % Integer.MAX_VALUE
                decimalOfString += decimalValue
            }
            return decimalOfString
        }
    }
}

package com.veldenex.bibleChat.utils

// Formatting helpers the screens call as FormatterUtil.x (written for the Bible reader; others add theirs).
class FormatterUtil {
    companion object {
        // The first run of digits in the text ("3a" -> 3, "12-14" -> 12); 0 if there is none.
        fun getFirstNumber(text: String): Int =
            Regex("\\d+").find(text)?.value?.toInt() ?: 0

        // An email address by Android's pattern (ProfileFragment saves the email only when it is one).
        fun isValidEmail(email: String): Boolean = android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }
}

package com.veldenex.bibleChat.utils

// Formatting helpers the screens call as FormatterUtil.x (written for the Bible reader; others add theirs).
class FormatterUtil {
    companion object {
        // The first run of digits in the text ("3a" -> 3, "12-14" -> 12); 0 if there is none.
        fun getFirstNumber(text: String): Int =
            Regex("\\d+").find(text)?.value?.toInt() ?: 0

        // A time span for FreeAccountInfoDialog: "negative" once past, "seconds" under a minute, else "5h 3m" / "3m".
        fun convertToReadableTime(millis: Long): String {
            if (millis < 0) return "negative"
            val minutes = millis / 60_000
            if (minutes == 0L) return "seconds"
            return if (minutes >= 60) "${minutes / 60}h ${minutes % 60}m" else "${minutes}m"
        }

        // An email address by Android's pattern (ProfileFragment saves the email only when it is one).
        fun isValidEmail(email: String): Boolean = android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()

        // A count with the locale's grouping ("12,345"), for StudyPlanAdapter's praying users.
        fun Int.numberFormatter(): String = java.text.NumberFormat.getIntegerInstance().format(this)
    }
}

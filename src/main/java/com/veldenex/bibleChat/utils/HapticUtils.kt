/*
 * Plays short vibrations for UI feedback: each public function passes a fixed timing array and a
 * matching amplitude array to one private extension, which plays them once as a waveform.
 */
package com.veldenex.bibleChat.utils

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator
import com.veldenex.bibleChat.utils.logging.AppLogger

class HapticUtils {
    companion object {
        private const val TAG = "HapticUtils"
        private val singleClickPattern = longArrayOf(0, 10)
        private val singleClickAmplitude = intArrayOf(0, 180)
        /**
         * Timings pair with the amplitudes at the same index: 0 ms silent, 10 ms at 150, a 160 ms
         * pause at 0, then 20 ms at full strength 255.
         */
        private val doubleClickPattern = longArrayOf(0, 10, 160, 20)
        private val doubleClickAmplitude = intArrayOf(0, 150, 0, 255)
        private val heavyClickPattern = longArrayOf(0, 13)
        private val heavyClickAmplitude = intArrayOf(0, 255)
        private val tickPattern = longArrayOf(0, 10)
        private val tickAmplitude = intArrayOf(0, 100)

        fun vibrateSingleClick(context: Context?) = context.vibrate(singleClickPattern, singleClickAmplitude)

        fun vibrateTickPattern(context: Context?) = context.vibrate(tickPattern, tickAmplitude)

        fun vibrateHeavyClick(context: Context?) = context.vibrate(heavyClickPattern, heavyClickAmplitude)

        fun vibrateDoubleClick(context: Context?) = context.vibrate(doubleClickPattern, doubleClickAmplitude)

        private fun Context?.vibrate(
            pattern: LongArray,
            amplitude: IntArray,
            repeat: Int = -1
        ) {
            if (this == null) {
                AppLogger.logD(TAG, "Context was null")
                return
            }
            // createWaveform rejects arrays of unequal length or amplitudes outside 0..255; such
            // errors are only logged. A repeat of -1 plays once.
            try {
                getSystemService(Vibrator::class.java)?.vibrate(
                    VibrationEffect.createWaveform(
                        pattern,
                        amplitude,
                        repeat,
                    )
                )
            } catch (exception: Exception) {
                AppLogger.logE(TAG, exception)
            }
        }
    }
}

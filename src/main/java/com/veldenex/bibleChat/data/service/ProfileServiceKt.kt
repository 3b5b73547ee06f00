/*
 * Adds a Bitmap extension that scales both dimensions by one factor, truncating to whole pixels,
 * with filtering on.
 */
@file:JvmName("ProfileServiceKt")

package com.veldenex.bibleChat.data.service

import android.graphics.Bitmap

fun Bitmap.resizeWithPercentage(percentage: Float): Bitmap {
    val newWidth = (width * percentage).toInt()
    val newHeight = (height * percentage).toInt()
    return Bitmap.createScaledBitmap(this, newWidth, newHeight, true)
}

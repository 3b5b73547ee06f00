/*
 * Decodes an image held either as a file or as a Base64 string into a Bitmap, optionally
 * downsampled toward a requested size along one side. The bounds-based overload picks that side
 * from the scale type and passes it to the overload that dispatches on the source type. Each
 * per-source decoder, given a positive size, reads only the image bounds first, then sets a
 * power-of-two sample size, then decodes again.
 */
package com.selnodex.ui.internal

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import com.selnodex.ui.SelnodexUI.ViewConfiguration.Asset.Image
import com.selnodex.ui.SelnodexUI.ViewConfiguration.Asset.Image.Dimension
import com.selnodex.ui.SelnodexUI.ViewConfiguration.Asset.Image.ScaleType
import com.selnodex.ui.SelnodexUI.ViewConfiguration.Asset.Image.Source

internal class BitmapHelper {

    fun getBitmap(image: Image, boundsW: Int, boundsH: Int, scaleType: ScaleType): Bitmap? {
        // FIT_MAX scales by the larger bound, FIT_MIN by the smaller one
        val sign = when (scaleType) {
            ScaleType.FIT_MAX -> 1
            ScaleType.FIT_MIN -> -1
        }
        // Equal bounds pick HEIGHT under either scale type. Example: bounds 300x200 with FIT_MIN
        // give (100)*(-1) < 0, so 200 and HEIGHT are used.
        val (reqDim, dim) = if ((boundsW - boundsH) * sign > 0) boundsW to Dimension.WIDTH
        else boundsH to Dimension.HEIGHT

        return getBitmap(image, reqDim, dim)
    }

    /**
     * A reqDim of zero, the default, skips sampling and decodes at full size.
     */
    fun getBitmap(image: Image, reqDim: Int = 0, dim: Dimension = Dimension.WIDTH): Bitmap? {
        when (image.source) {
            is Source.File -> {
                return getBitmap(image.source, reqDim, dim)
            }
            is Source.Base64Str -> {
                return getBitmap(image.source, reqDim, dim)
            }
        }
    }

    private fun getBitmap(source: Source.Base64Str, reqDim: Int, dim: Dimension): Bitmap? {
        val b64Str = source.imageBase64 ?: return null

        val decodedStringBytes = Base64.decode(b64Str, Base64.DEFAULT)

        if(reqDim <= 0) {
            return BitmapFactory.decodeByteArray(decodedStringBytes, 0, decodedStringBytes.size)
        }

        val options = BitmapFactory.Options().apply {
            // A bounds-only pass fills outWidth and outHeight without allocating pixels, so its
            // return value is ignored.
            inJustDecodeBounds = true
        }
        BitmapFactory.decodeByteArray(decodedStringBytes, 0, decodedStringBytes.size, options)
        options.updateInSampleSize(reqDim, dim)

        // This must be reset, or the second decode would again return no bitmap.
        options.inJustDecodeBounds = false

        return BitmapFactory.decodeByteArray(decodedStringBytes, 0, decodedStringBytes.size, options)
    }

    private fun getBitmap(source: Source.File, reqDim: Int, dim: Dimension): Bitmap? {
        if(reqDim <= 0) {
            return BitmapFactory.decodeFile(source.file.absolutePath)
        }

        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        BitmapFactory.decodeFile(source.file.absolutePath, options)
        options.updateInSampleSize(reqDim, dim)

        options.inJustDecodeBounds = false

        return BitmapFactory.decodeFile(source.file.absolutePath, options)
    }

    private fun BitmapFactory.Options.updateInSampleSize(reqDim: Int, dim: Dimension) {
        val (initialDimValue, reqDimValue) = when (dim) {
            Dimension.WIDTH -> outWidth to reqDim
            Dimension.HEIGHT -> outHeight to reqDim
        }
        inSampleSize = calculateInSampleSize(initialDimValue, reqDimValue)
    }

    private fun calculateInSampleSize(
        initialDimValue: Int,
        reqDimValue: Int
    ): Int {
        var inSampleSize = 1

        // The result is the largest power of two that keeps the chosen side at or above the
        // request. Example: 2000 against 300 gives half 1000; 1000 and 500 pass, 250 fails, so the
        // result is 4 and the decoded side is 500.
        if (initialDimValue > reqDimValue) {
            val halfDimension = initialDimValue / 2

            while (halfDimension / inSampleSize >= reqDimValue) {
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }
}

package com.veldenex.bibleChat.utils

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Picture
import android.graphics.Rect
import android.net.Uri
import android.provider.MediaStore

/** Shares a picture of a screen: drawn over a background, saved to the gallery, sent through the system share sheet. */
object ShareUtils {
    fun createBitmapFromPicture(picture: Picture, background: Bitmap?, scaleBackground: Boolean, draw: (Canvas) -> Unit): Bitmap {
        val bitmap = Bitmap.createBitmap(picture.width.coerceAtLeast(1), picture.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        background?.let { canvas.drawBitmap(it, null, if (scaleBackground) Rect(0, 0, bitmap.width, bitmap.height) else Rect(0, 0, it.width, it.height), null) }
        canvas.drawPicture(picture)
        draw(canvas)
        return bitmap
    }

    fun saveToDisk(bitmap: Bitmap, context: Context): Uri =
        Uri.parse(MediaStore.Images.Media.insertImage(context.contentResolver, bitmap, "BibleChat_${System.currentTimeMillis()}", null))

    fun shareBitmap(context: Context, uri: Uri) {
        val intent = Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, uri)
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

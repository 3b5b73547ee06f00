package com.veldenex.bibleChat.utils

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Picture
import android.graphics.Rect
import android.net.Uri
import android.provider.MediaStore

// Shares a picture (a screen drawn over a background) or a text through the system's share sheet.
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
        Uri.parse(MediaStore.Images.Media.insertImage(context.contentResolver, bitmap, "Bible Chat", null))

    fun shareBitmap(context: Context, uri: Uri) = share(context, Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, uri))

    fun shareText(context: Context, text: String) = share(context, Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text))

    private fun share(context: Context, intent: Intent) =
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

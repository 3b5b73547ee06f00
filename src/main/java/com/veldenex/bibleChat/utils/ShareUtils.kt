/*
 * Renders a recorded Picture onto a bitmap, writes it as a PNG in the cache and hands its content
 * uri to the share chooser. Callers run createBitmapFromPicture, saveToDisk and shareBitmap in
 * that order. Plain text goes straight to the chooser.
 */
package com.veldenex.bibleChat.utils

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Picture
import android.graphics.Rect
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

// Shares a picture (a screen drawn over a background) or a text through the system's share sheet.
object ShareUtils {
    fun createBitmapFromPicture(picture: Picture, background: Bitmap?, scaleBackground: Boolean, draw: (Canvas) -> Unit): Bitmap {
        // Bitmap.createBitmap throws on a zero width or height, so an empty picture still yields a
        // 1×1 bitmap.
        val bitmap = Bitmap.createBitmap(picture.width.coerceAtLeast(1), picture.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // With scaleBackground the background is stretched over the whole bitmap; otherwise it is
        // drawn at its own size from the top-left corner.
        background?.let { canvas.drawBitmap(it, null, if (scaleBackground) Rect(0, 0, bitmap.width, bitmap.height) else Rect(0, 0, it.width, it.height), null) }
        canvas.drawPicture(picture)
        // The drawing order is background, then picture, then the caller's drawing on top.
        draw(canvas)
        return bitmap
    }

    fun saveToDisk(bitmap: Bitmap, context: Context): Uri {
        // The file name is fixed, so each share overwrites the previous image.
        val file = File(context.cacheDir, "images/shared.png").apply { parentFile?.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The authority must match a FileProvider declared as packageName + ".fileprovider" whose
        // paths cover the cache's images folder.
        return FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
    }

    /**
     * The read grant lets the receiving app open the content uri.
     */
    fun shareBitmap(context: Context, uri: Uri) = share(context, Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, uri)
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))

    fun shareText(context: Context, text: String) = share(context, Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text))

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the chooser.
     */
    private fun share(context: Context, intent: Intent) =
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

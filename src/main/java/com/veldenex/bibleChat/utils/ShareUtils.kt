package com.veldenex.bibleChat.utils

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore

// Shares a picture or a text through the system's share sheet.
object ShareUtils {
    fun saveToDisk(bitmap: Bitmap, context: Context): Uri =
        Uri.parse(MediaStore.Images.Media.insertImage(context.contentResolver, bitmap, "Bible Chat", null))

    fun shareBitmap(context: Context, uri: Uri) = share(context, Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, uri))

    fun shareText(context: Context, text: String) = share(context, Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text))

    private fun share(context: Context, intent: Intent) =
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

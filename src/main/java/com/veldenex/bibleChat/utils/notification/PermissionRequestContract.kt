package com.veldenex.bibleChat.utils.notification

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.app.NotificationManagerCompat

// Opens the given settings screen; the result says whether the app may post notifications on return.
class PermissionRequestContract(private val requestCode: Int) : ActivityResultContract<Intent, Boolean>() {
    private lateinit var context: Context

    override fun createIntent(context: Context, input: Intent): Intent = input.also { this.context = context }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()
}

package com.veldenex.bibleChat.utils.notification

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.app.NotificationManagerCompat

// Opens the given settings screen; the result says whether the app may post notifications on return.
class PermissionRequestContract(private val requestCode: Int) : ActivityResultContract<Intent, Boolean>() {
    // The app's context, kept beyond this contract: one made anew when the activity is recreated gets the result too
    private companion object { lateinit var context: Context }

    override fun createIntent(context: Context, input: Intent): Intent = input.also { PermissionRequestContract.context = context.applicationContext }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()
}

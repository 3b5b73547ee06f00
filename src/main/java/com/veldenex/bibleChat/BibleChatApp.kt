/*
 * Lets Hilt set up dependency injection for the whole app process.
 */
package com.veldenex.bibleChat

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
open class BibleChatApp : Hilt_BibleChatApp()

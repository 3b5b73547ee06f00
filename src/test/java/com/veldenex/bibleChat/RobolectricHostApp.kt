package com.veldenex.bibleChat

import android.content.ContentProvider
import android.content.pm.PackageManager
import org.robolectric.Robolectric

// The application under Robolectric: the app's own, after installing the manifest's content providers as Android
// does at start (Robolectric doesn't), so that Firebase and Facebook initialise as on a device.
class RobolectricHostApp : BibleChatApp() {
    override fun onCreate() {
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority)
        }
        super.onCreate()
    }
}

package com.veldenex.bibleChat

import android.app.Service
import android.content.ComponentName
import android.content.ContentProvider
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.view.Choreographer
import androidx.compose.ui.platform.AndroidUiDispatcher
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowServiceManager
import kotlin.coroutines.ContinuationInterceptor

// The application under Robolectric: the app's own, after installing the manifest's content providers and making its
// services bindable, as Android does (Robolectric doesn't), so that Firebase and Facebook start as on a device.
// Frames come with the clock, as on a device: an endless animation (the loading screen) can't keep the looper busy.
class RobolectricHostApp : BibleChatApp() {
    override fun onCreate() {
        // Frame callbacks run only when the tests advance the looper clock, for example with
        // idleFor.
        ShadowChoreographer.setPaused(true)
        // No system credential service here: androidx.credentials takes the provider the manifest names (Google's stand-in)
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false)
        // Both flags together, so one query returns services and providers.
        val info = packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS or PackageManager.GET_SERVICES)
        // Services are created and bound before super.onCreate, so the app's start-up can already
        // bind them. A service whose onBind returns null is not registered.
        info.services?.forEach {
            @Suppress("UNCHECKED_CAST")
            val service = Robolectric.buildService(Class.forName(it.name) as Class<Service>).create().get()
            val component = ComponentName(this, it.name)
            service.onBind(Intent().setComponent(component))?.let { binder ->
                shadowOf(this).setComponentNameAndServiceForBindService(component, binder)
            }
        }
        applicationInfo.processName = packageName // as Android names the app's process: WorkManager runs work only there
        // The app's install time, as Android records it (Robolectric leaves 1970): installed as it first starts
        shadowOf(packageManager).getInternalMutablePackageInfo(packageName).firstInstallTime = System.currentTimeMillis()
        // Providers are created before super.onCreate, as Android creates them before
        // Application.onCreate.
        info.providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
        super.onCreate()
        // Robolectric empties the main looper between tests: a Compose dispatcher whose posted run was dropped would wait
        // for it forever (no effects, no recomposition). Run it once, as that dropped message would have.
        for (context in listOf(AndroidUiDispatcher.Main, AndroidUiDispatcher.CurrentThread)) {
            // A private field read by reflection. getDeclaredField throws NoSuchFieldException if
            // the dispatcher no longer has it.
            val run = AndroidUiDispatcher::class.java.getDeclaredField("dispatchCallback").apply { isAccessible = true }
            (run.get(context[ContinuationInterceptor]) as Choreographer.FrameCallback).doFrame(System.nanoTime())
        }
    }
}

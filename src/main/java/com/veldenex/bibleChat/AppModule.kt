/*
 * Supplies Hilt with the app's shared service objects. Each provider returns the instance held by
 * that class's own static accessor, and @Singleton makes Hilt call each provider at most once per
 * component and reuse the result.
 */
package com.veldenex.bibleChat

import com.veldenex.bibleChat.data.local.PrefsManager
import com.veldenex.bibleChat.data.service.PaywallService
import com.veldenex.bibleChat.data.service.RemoteEventService
import com.veldenex.bibleChat.data.service.UserService
import android.content.Context
import com.veldenex.bibleChat.utils.notification.AppNotificationManager
import dagger.Module
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

// Serves the app's singletons (created by DriverActivity before any screen starts) to @Inject fields.
@Module
@InstallIn(SingletonComponent::class)
object AppModule {
    @Provides @Singleton fun prefsManager(): PrefsManager = PrefsManager.getInstance()
    @Provides @Singleton fun userService(): UserService = UserService.getInstance()
    @Provides @Singleton fun appNotificationManager(@ApplicationContext context: Context): AppNotificationManager =
        AppNotificationManager.createApplicationInstance(context)
    @Provides @Singleton fun paywallService(): PaywallService = PaywallService.getInstance()
    /**
     * getInstance returns a nullable value here, and a null turns into this exception at the first
     * injection of RemoteEventService.
     */
    @Provides @Singleton fun remoteEventService(): RemoteEventService = RemoteEventService.getInstance()
        ?: throw RuntimeException("Instance should've been initialized in Driver Activity")
}

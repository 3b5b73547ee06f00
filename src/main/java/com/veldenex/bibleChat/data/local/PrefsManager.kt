/*
 * Keeps the app's persisted settings and small state objects in one SharedPreferences file, opened
 * as EncryptedSharedPreferences when that can be set up. A single process-wide instance is built
 * once by createApplicationInstance and later fetched by getInstance, which throws if it is called
 * before creation. Plain values go through paired setters and getters; each setter writes through
 * the one shared editor and then calls apply(). Objects such as study data, deep links and the
 * tracker are stored as Gson JSON strings, with an empty string meaning cleared. Notification
 * records are kept as one JSON map from channel ID to a list of entries, and that map is rewritten
 * whole on every change.
 */
package com.veldenex.bibleChat.data.local

import android.content.Context
import android.content.SharedPreferences
import android.provider.Settings
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.veldenex.bibleChat.data.service.GoogleAdsGidTracker
import com.veldenex.bibleChat.utils.DateUtils
import com.veldenex.bibleChat.utils.deeplink.DeepLinkValue
import com.veldenex.bibleChat.utils.logging.AppLogger
import com.veldenex.bibleChat.utils.notification.AppNotificationData
import com.veldenex.bibleChat.utils.notification.NotificationType
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.ref.WeakReference
import java.util.Date

/**
 * The constructor is private, so instances come only from createApplicationInstance. The context
 * arrives in a WeakReference and is read only once, in init.
 */
class PrefsManager private constructor(contextWeakRef: WeakReference<Context>) {

    private val sharedPreferences: SharedPreferences
    /**
     * Created once in init and reused by every setter below. Each setter puts its key and then
     * calls apply() on this same editor.
     */
    private val editor: SharedPreferences.Editor
    val preferences: SharedPreferences get() = sharedPreferences // HomeFragment reads and writes its flags here

    init {
        // The !! makes construction throw if the context has already been collected.
        // createApplicationInstance wraps the context just before calling, so it is still
        // reachable here.
        val context = contextWeakRef.get()!!

        sharedPreferences = try {
            // The master key uses the device's ANDROID_ID as its alias and AES256_GCM as its
            // scheme. Any exception from building the key or opening the encrypted file goes to
            // the catch block.
            val masterKey = MasterKey
                .Builder(
                    context,
                    Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
                )
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                .build()

            EncryptedSharedPreferences.create(
                context,
                PREFS_NAME,
                masterKey,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
            )
        } catch (e: Exception) {
            // Falls back to plain preferences when encrypted storage can't be set up
            val sharedPreferences: SharedPreferences =
                context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

            AppLogger.logE("SharedPref", e.message)
            sharedPreferences
        }

        // The editor is taken from whichever store was chosen, so writes land in the same file the
        // getters read.
        editor = sharedPreferences.edit()
    }

    fun setBibleId(bibleId: String) {
        editor.run {
            putString(BIBLE_ID, bibleId)
            apply()
        }
    }

    /**
     * NKJV is returned only while the key is absent. After reset() stores an empty string, this
     * returns the empty string, not NKJV.
     */
    fun getBibleId(): String =
        sharedPreferences.getString(BIBLE_ID, "NKJV").orEmpty()

    fun setJourneyPlanShownDate(date: Date) {
        editor.run {
            putString(JOURNEY_PLAN_SHOWN_DATE, DateUtils.backendFullDate(date))
            apply()
        }
    }

    /**
     * With nothing stored, the default is today's date in the same DateUtils format the setter
     * writes. An unset value therefore reads as shown today.
     */
    fun getJourneyPlanShownDate(): String =
        sharedPreferences.getString(JOURNEY_PLAN_SHOWN_DATE, DateUtils.backendFullDate(Date())).orEmpty()

    fun setDailyPlanCompletedToday(date: String) {
        editor.run {
            putString(DAILY_PLAN_COMPLETED_TODAY_STRING, date)
            apply()
        }
    }

    fun getDailyPlanCompletedToday(): String =
        sharedPreferences.getString(DAILY_PLAN_COMPLETED_TODAY_STRING, "").orEmpty()


    fun setBibleBookIndex(bookIndex: Int) {
        editor.run {
            putInt(BIBLE_BOOK_INDEX, bookIndex)
            apply()
        }
    }

    fun getBibleBookIndex(): Int =
        sharedPreferences.getInt(BIBLE_BOOK_INDEX, 0)

    fun setBibleBookName(bookName: String) {
        editor.run {
            putString(BIBLE_BOOK_NAME, bookName)
            apply()
        }
    }

    fun getBibleBookName(): String =
        sharedPreferences.getString(BIBLE_BOOK_NAME, "").orEmpty()

    fun setBibleBookChapter(bookChapter: Int) {
        editor.run {
            putInt(BIBLE_CHAPTER_INDEX, bookChapter)
            apply()
        }
    }

    fun getBibleBookChapter(): Int =
        sharedPreferences.getInt(BIBLE_CHAPTER_INDEX, 1)


    fun setUnhappyUser(isUserUnhappy: Boolean) {
        editor.run {
            putBoolean(UNHAPPY_USER, isUserUnhappy)
            apply()
        }
    }

    fun getUnhappyUser(): Boolean =
        sharedPreferences.getBoolean(UNHAPPY_USER, false)


    fun saveDisplayChatSuggestions(displayChatSuggestions: Boolean) {
        editor.run {
            putBoolean(DISPLAY_CHAT_SUGGESTIONS, displayChatSuggestions)
            apply()
        }
    }

    fun getDisplayChatSuggestions(): Boolean =
        sharedPreferences.getBoolean(DISPLAY_CHAT_SUGGESTIONS, false)

    fun setDailyJourneyGiftAvailable(available: Boolean) {
        editor.run {
            putBoolean(DAILY_JOURNEY_GIFT, available)
            apply()
        }
    }

    /**
     * Defaults to true, so the gift counts as available until it is explicitly set false.
     */
    fun getDailyJourneyGiftAvailable(): Boolean =
        sharedPreferences.getBoolean(DAILY_JOURNEY_GIFT, true)


    /**
     * Read-modify-write: a stored 4 becomes 5, and an absent key counts as 0, so the first call
     * stores 1. apply() updates the in-memory values at once, so a call made right after reads the
     * new count.
     */
    fun increaseTotalMessages() {
        val totalMessages = getTotalChatMessages()
        setTotalChatMessages(totalMessages + 1)
    }

    private fun setTotalChatMessages(totalMessages: Int) {
        editor.run {
            putInt(TOTAL_CHAT_MESSAGES, totalMessages)
            apply()
        }
    }

    fun getTotalChatMessages(): Int =
        sharedPreferences.getInt(TOTAL_CHAT_MESSAGES, 0)

    fun setHasGivenReview() {
        editor.run {
            putBoolean(HAS_GIVEN_REVIEW, true)
            apply()
        }
    }

    fun getHasGivenReview(): Boolean =
        sharedPreferences.getBoolean(HAS_GIVEN_REVIEW, false)


    fun setLocalBibleStudyData(localStudyData: LocalStudyData?) {
        // Null is stored as an empty string rather than by removing the key.
        // getLocalBibleStudyData turns that empty JSON back into null.
        val jsonData = if (localStudyData != null) {
            val gson = Gson()
            gson.toJson(localStudyData)
        } else {
            ""
        }

        editor.run {
            putString(LOCAL_STUDY_DATA, jsonData)
            apply()
        }
    }

    fun getLocalBibleStudyData(): LocalStudyData? {
        return try {
            val gson = Gson()
            val json = sharedPreferences.getString(LOCAL_STUDY_DATA, "")
            // Gson returns null for an empty string, which covers both a missing key and a cleared
            // value. Malformed JSON throws, is logged, and also yields null.
            gson.fromJson(json ?: "", LocalStudyData::class.java)
        } catch (e: Exception) {
            AppLogger.logE(TAG, e)
            null
        }
    }

    fun setLocalBiblesStudiesInProgress(localBibleStudiesData: LocalBibleStudiesData?) {
        val jsonData = if (localBibleStudiesData != null) {
            val gson = Gson()
            gson.toJson(localBibleStudiesData)
        } else {
            ""
        }

        editor.run {
            putString(LOCAL_BIBLE_STUDIES_IN_PROGRESS, jsonData)
            apply()
        }
    }

    fun getLocalBiblesStudiesInProgress(): LocalBibleStudiesData? {
        return try {
            val gson = Gson()
            val json = sharedPreferences.getString(LOCAL_BIBLE_STUDIES_IN_PROGRESS, "")
            gson.fromJson(json ?: "", LocalBibleStudiesData::class.java)
        } catch (e: Exception) {
            AppLogger.logE(TAG, e)
            null
        }
    }


    fun setMessageResetDay(time: Long) {
        editor.run {
            // Stores an expiry, not the given time: time plus the remote-config day count times
            // dayLength. With time t and a count of 2, the stored value is t + 172800000; a count
            // of 0 stores t itself.
            putLong(
                MESSAGE_RESET_DAY,
                time + Firebase.remoteConfig.getLong("android_refresh_days") * dayLength
            )
            apply()
        }
    }


    fun getMessageResetDay(): Long {
        // Returns 0 when no reset day has been stored.
        return sharedPreferences.getLong(MESSAGE_RESET_DAY, 0)
    }

    fun setMessagesRemainingToday(remainingMessages: Int) {
        editor.run {
            putInt(MESSAGES_REMAINING_FOR_TODAY, remainingMessages)
            apply()
        }
    }

    fun getMessagesRemainingToday(): Int =
        sharedPreferences.getInt(MESSAGES_REMAINING_FOR_TODAY, 0)

    fun setFontFactor(fontFactor: Float) {
        editor.run {
            putFloat(FONT_ADJUSTMENT_FACTOR, fontFactor)
            apply()
        }
    }

    fun getFontFactor(): Float =
        sharedPreferences.getFloat(FONT_ADJUSTMENT_FACTOR, 1f)


    /**
     * Clears only the Bible ID and the local study data; every other key keeps its value.
     */
    fun reset() {
        setBibleId("")
        setLocalBibleStudyData(null)
    }

    fun setDeeplinkIntent(deeplinkData: DeepLinkValue?) {
        val jsonData = if (deeplinkData != null) {
            val gson = Gson()
            gson.toJson(deeplinkData)
        } else {
            ""
        }

        editor.run {
            putString(PENDING_DEEP_LINK, jsonData)
            apply()
        }
    }

    fun getDeeplinkIntent(): DeepLinkValue? {
        return try {
            val gson = Gson()
            val json = sharedPreferences.getString(PENDING_DEEP_LINK, "")
            gson.fromJson(json ?: "", DeepLinkValue::class.java)
        } catch (e: Exception) {
            AppLogger.logE(TAG, e)
            null
        }
    }

    fun setNotificationAllow(
        appNotificationData: AppNotificationData,
        allow: Boolean,
    ) {
        // Works on a mutable copy of the decoded map, then serializes the whole map back, so each
        // call rewrites every channel's list.
        val activeNotifications =
            getActiveNotifications().toMutableMap() // Convert to MutableMap

        val mutableList =
            activeNotifications[appNotificationData.type.channelID]?.toMutableList()
                ?: mutableListOf()

        // Entries are matched by id within the channel of the record's own type. On a match, the
        // stored entry keeps its other fields and only isAllow changes. With no match, the passed
        // record is added with isAllow set to allow.
        val existingIndex = mutableList.indexOfFirst { it.id == appNotificationData.id }

        if (existingIndex != -1) {
            mutableList[existingIndex] = mutableList[existingIndex].copy(isAllow = allow)
            activeNotifications[appNotificationData.type.channelID] = mutableList
        } else {
            mutableList.add(appNotificationData.copy(isAllow = allow))
            activeNotifications[appNotificationData.type.channelID] = mutableList
        }

        val updatedNotifications =
            Gson().toJson(activeNotifications)

        editor.putString(ACTIVE_NOTIFICATIONS, updatedNotifications)
        editor.apply()
    }

    fun setActiveNotification(
        notificationType: NotificationType,
        appNotificationData: AppNotificationData,
    ) {
        val activeNotifications =
            getActiveNotifications().toMutableMap() // Convert to MutableMap

        val mutableList =
            activeNotifications[notificationType.channelID]?.toMutableList() ?: mutableListOf()

        // Unlike setNotificationAllow, a match here is replaced in full by the passed record. The
        // channel also comes from notificationType, not from the record's own type.
        val existingIndex = mutableList.indexOfFirst { it.id == appNotificationData.id }

        if (existingIndex != -1) {
            mutableList[existingIndex] = appNotificationData
        } else {
            mutableList.add(appNotificationData)
        }

        activeNotifications[notificationType.channelID] = mutableList

        val updatedNotifications =
            Gson().toJson(activeNotifications)

        editor.putString(ACTIVE_NOTIFICATIONS, updatedNotifications)
        editor.apply()
    }


    fun getActiveNotifications(): Map<String, List<AppNotificationData>> {
        val jsonString = sharedPreferences.getString(ACTIVE_NOTIFICATIONS, null)
        return try {
            // The TypeToken keeps the generic Map and List types, so Gson rebuilds
            // AppNotificationData entries instead of plain maps.
            val type = object : TypeToken<Map<String, List<AppNotificationData>>>() {}.type
            // A missing key passes null to fromJson, which returns null and so becomes an empty
            // map. A decoding error also returns an empty map, without logging.
            Gson().fromJson(jsonString, type) ?: emptyMap()
        } catch (e: Exception) {
            emptyMap()
        }
    }

    fun getNotificationByType(
        notificationType: NotificationType,
        studyPlanId: Int = -1,
    ): AppNotificationData? {
        val activeNotifications = getActiveNotifications()

        // STUDY_PLAN returns the entry whose id equals studyPlanId, so the default of -1 matches
        // only an entry stored with id -1. REMINDER returns the channel's first entry, and every
        // other type returns null.
        return when (notificationType) {
            NotificationType.STUDY_PLAN -> {
                activeNotifications[notificationType.channelID]?.firstOrNull { it.id == studyPlanId }
            }

            NotificationType.REMINDER -> {
                activeNotifications[notificationType.channelID]?.firstOrNull()
            }

            else -> null
        }
    }

    fun setAppReminderAllow(allow: Boolean) {
        editor.run {
            putBoolean(APP_REMINDER_ALLOW, allow)
            apply()
        }
    }

    fun getAppReminderAllow(): Boolean =
        sharedPreferences.getBoolean(APP_REMINDER_ALLOW, false)


    fun setFirstChatOpen(allow: Boolean) {
        editor.run {
            putBoolean(OPENING_CHAT_FIRST_TIME, allow)
            apply()
        }
    }

    /**
     * Defaults to true, so the chat counts as opened for the first time until this is set false.
     */
    fun getFirstChatOpen(): Boolean =
        sharedPreferences.getBoolean(OPENING_CHAT_FIRST_TIME, true)

    fun deleteNotification(channelId: String, notificationId: Int) {
        val activeNotifications = getActiveNotifications().toMutableMap()

        val mutableList =
            activeNotifications[channelId]?.toMutableList() ?: mutableListOf()

        val existingIndex = mutableList.indexOfFirst { it.id == notificationId }

        // Nothing is written when the id is absent. Removing the last entry drops the channel key
        // itself, so getActiveNotifications no longer lists that channel.
        if (existingIndex != -1) {
            mutableList.removeAt(existingIndex)

            if (mutableList.isEmpty()) {
                activeNotifications.remove(channelId)
            } else {
                activeNotifications[channelId] = mutableList
            }

            val updatedNotifications = Gson().toJson(activeNotifications)

            editor.putString(ACTIVE_NOTIFICATIONS, updatedNotifications)
            editor.apply()
        }
    }

    fun setDeclinedRationalPermission(any: Boolean) {
        editor.run {
            putBoolean(DECLINED_SYSTEM_NOTIFICATION, any)
            apply()
        }
    }

    /**
     * Defaults to true while the key has never been written.
     */
    fun getDeclinedRationalPermission(): Boolean =
        sharedPreferences.getBoolean(DECLINED_SYSTEM_NOTIFICATION, true)


    fun setCustomS2STracker(tracker: GoogleAdsGidTracker ?) {
        val jsonData = if (tracker != null) {
            val gson = Gson()
            gson.toJson(tracker)
        } else {
            ""
        }

        editor.run {
            putString(CUSTOM_S2S_TRACKER, jsonData)
            apply()
        }
    }

    /**
     * Follows the same JSON pattern as the study data: a missing or empty string reads as null,
     * and a parse error is logged and yields null.
     */
    fun getCustomS2STracker(): GoogleAdsGidTracker? {
        return try {
            val gson = Gson()
            val json = sharedPreferences.getString(CUSTOM_S2S_TRACKER, "")
            gson.fromJson(json ?: "", GoogleAdsGidTracker::class.java)
        } catch (e: Exception) {
            AppLogger.logE(TAG, e)
            null
        }
    }

    fun getUserRemainingMessages(): Int {
        return 1
    }

    /**
     * These properties wrap the explicit get and set functions. The JvmName overrides give their
     * accessors distinct JVM names, so they don't clash with getBibleId and setBibleId, which have
     * the same signatures.
     */
    @get:JvmName("bibleIdProperty") @set:JvmName("bibleIdProperty") var bibleId get() = getBibleId(); set(value) = setBibleId(value)
    @get:JvmName("customS2STrackerProperty") @set:JvmName("customS2STrackerProperty") var customS2STracker get() = getCustomS2STracker(); set(value) = setCustomS2STracker(value)
    @get:JvmName("deeplinkIntentProperty") @set:JvmName("deeplinkIntentProperty") var deeplinkIntent get() = getDeeplinkIntent(); set(value) = setDeeplinkIntent(value)

    companion object {
        private const val BIBLE_ID = "BIBLE_ID"
        private const val MESSAGE_RESET_DAY = "MESSAGE_RESET_DAY"
        private const val PREFS_NAME = "B_CHAT_APP_PREFS"

        private const val BIBLE_BOOK_INDEX = "BIBLE_BOOK_INDEX"
        private const val BIBLE_BOOK_NAME = "BIBLE_BOOK_NAME"
        private const val BIBLE_CHAPTER_INDEX = "BIBLE_CHAPTER_INDEX"
        private const val TOTAL_CHAT_MESSAGES = "TOTAL_CHAT_MESSAGES"
        private const val HAS_GIVEN_REVIEW = "HAS_GIVEN_REVIEW"
        private const val LOCAL_STUDY_DATA = "LOCAL_STUDY_DATA"
        private const val LOCAL_BIBLE_STUDIES_IN_PROGRESS = "LOCAL_BIBLE_STUDIES_IN_PROGRESS"
        private const val MESSAGES_REMAINING_FOR_TODAY = "MESSAGES_REMAINING_FOR_TODAY"
        private const val FONT_ADJUSTMENT_FACTOR = "FONT_ADJUSTMENT_FACTOR"
        private const val PENDING_DEEP_LINK = "PENDING_DEEP_LINK"
        private const val DAILY_PLAN_COMPLETED_TODAY_STRING = "DAILY_PLAN_COMPLETED_TODAY_STRING"
        private const val ACTIVE_NOTIFICATIONS = "ACTIVE_NOTIFICATIONS"
        private const val APP_REMINDER_ALLOW = "APP_REMINDER_ALLOW"
        private const val DECLINED_SYSTEM_NOTIFICATION = "DECLINED_SYSTEM_NOTIFICATION"
        private const val CUSTOM_S2S_TRACKER = "CUSTOM_S2S_TRACKER"
        private const val OPENING_CHAT_FIRST_TIME = "OPENING_CHAT_FIRST_TIME"
        private const val UNHAPPY_USER = "UNHAPPY_USER"
        private const val TAG = "PrefsManager"
        private const val JOURNEY_PLAN_SHOWN_DATE = "JOURNEY_PLAN_SHOWN_DATE"
        private const val DAILY_JOURNEY_GIFT = "DAILY_JOURNEY_GIFT"
        private const val DAILY_FREE_MESSAGES = "DAILY_FREE_MESSAGES"
        private const val DISPLAY_CHAT_SUGGESTIONS = "DISPLAY_CHAT_SUGGESTIONS"

        private const val NOT_SET = -1
        // Length of one day in milliseconds (24 × 60 × 60 × 1000), used as the multiplier in
        // setMessageResetDay.
        const val dayLength = 86400000L

        // @Volatile makes the write done inside synchronized visible to the unlocked first read in
        // getInstance and createApplicationInstance.
        @Volatile
        private var instance: PrefsManager? = null

        // Never creates an instance: if createApplicationInstance has not run yet, this throws a
        // RuntimeException.
        fun getInstance(): PrefsManager {
            return instance ?: synchronized(this) {
                instance
                    ?: throw RuntimeException("PrefsManager instance should've been initialized in Driver Activity")
            }
        }

        // Double-checked creation: the second check inside the lock stops two threads that both
        // saw null from building two instances. Later calls return the first instance and ignore
        // the context they pass.
        fun createApplicationInstance(applicationContext: Context): PrefsManager {
            return instance ?: synchronized(this) {
                instance ?: PrefsManager(WeakReference(applicationContext)).also { instance = it }
            }
        }
    }
}

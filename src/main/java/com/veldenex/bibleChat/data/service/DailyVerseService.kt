/*
 * Picks today's verse from a "verses" document loaded through FirestoreBaseService, cycling
 * through the list by whole days since installation. The init block sets the base class's path,
 * prefix, delays and the order of documents to try. getForToday then fetches the document and
 * indexes into its verses.
 */
package com.veldenex.bibleChat.data.service

import com.veldenex.bibleChat.utils.global.GlobalData
import java.util.Date
import kotlin.math.abs

class DailyVerseService : FirestoreBaseService<DailyVerseServiceResponse>(DailyVerseServiceResponse::class.java) {

    private val tag: String = javaClass.simpleName

    companion object {
        @Volatile private var instance: DailyVerseService? = null

        fun getInstance(): DailyVerseService {
            return instance
                ?: synchronized(this) {
                    instance
                        ?: synchronized(this) {
                            instance ?: DailyVerseService().also { instance = it }
                        }
                }
        }
    }

    init {
        path = "verses"
        prefix = "verse_"
        delayBetweenNotifications = 86400.toDouble()
        initialDelay = 86400.toDouble()
        // For languages other than English, the language-prefixed document is listed before the
        // plain one.
        orderedDocuments = if (language != "en") {
            arrayListOf("${language}_$document", document)
        } else {
            arrayListOf(document)
        }
    }

    suspend fun getForToday(): DailyVerse? {
        val data = super.get()
        val verses = data?.verses ?: ArrayList()
        val todayMillis = Date().time
        val installationDate = GlobalData.installationDate
        val diffInMillis = todayMillis - installationDate
        val dayInMillis = 24 * 60 * 60 * 1000
        // Integer division floors to whole days, and abs keeps the index non-negative if the
        // install timestamp is after now. Example: 10 days with 7 verses gives index 3.
        val daysSinceInstallation = abs(diffInMillis / dayInMillis)
        val verseCount = verses.size
        return if (verses.isEmpty()) null else verses.getOrNull(
            (daysSinceInstallation % verseCount).toInt()
        )
    }
}

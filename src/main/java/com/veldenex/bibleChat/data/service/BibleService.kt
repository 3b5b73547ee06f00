/*
 * Loads Bible data from Firestore and holds the user's current selection in one shared instance.
 * Construction loads the bible list, picks the saved or first bible and then loads its books.
 * Later calls fetch verses and chapters under the selected bible's document path. load, loadBooks
 * and getVerses block their caller by running Firestore loads on the IO dispatcher, while
 * getChapters and getChapter suspend instead. Only load and loadBooks replace the state in bibles,
 * bible and books.
 */
package com.veldenex.bibleChat.data.service

import com.veldenex.bibleChat.data.local.PrefsManager
import com.veldenex.bibleChat.data.model.Bible
import com.veldenex.bibleChat.data.model.BibleBook
import com.veldenex.bibleChat.data.model.BibleChapter
import com.veldenex.bibleChat.data.model.BibleVerse
import com.veldenex.bibleChat.data.model.Loadable
import com.veldenex.bibleChat.data.model.NoBookId
import com.veldenex.bibleChat.utils.global.GlobalData
import com.veldenex.bibleChat.utils.logging.AppLogger
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await

class BibleService {
    var bibles = emptyList<Bible>()
    var bible: Bible? = null
    var books = emptyList<BibleBook>()
    private val TAG = javaClass.simpleName

    companion object {
        @Volatile
        private var instance: BibleService? = null

        /**
         * Double-checked locking: the volatile read skips the lock once an instance exists, and
         * the inner check stops two threads that both saw null from each building one.
         */
        fun getInstance(): BibleService {
            return instance ?: synchronized(this) {
                instance ?: synchronized(this) {
                    instance ?: BibleService().also { instance = it }
                }
            }
        }
    }

    init {
        // Because load uses runBlocking, the first getInstance call blocks until the bibles and
        // books have loaded or failed.
        load()
    }

    /**
     * Returns false if fetching the bible list throws, or if selecting a bible throws. The result
     * of loadBooks is not used here.
     */
    fun load(): Boolean {
        return runBlocking(Dispatchers.IO) {
            val bibleLoadable = Loadable(collection = "bibles", modelClass = Bible::class.java)
            AppLogger.logD(TAG, "${Date()} begin to load bibles")

            //grab bible language of device

            val bibles = try {
                async{bibleLoadable.load()}.also {
                    AppLogger.logD(TAG, "${Date()} loaded bibles")
                     GlobalData.localLanguage.lowercase()

                }.await()
            } catch (e: Exception) {
                return@runBlocking false
            }

            return@runBlocking try {
                // Bibles with abbreviation NTR are dropped, and the rest are ordered by position
                // so that first() gives the lowest position.
                this@BibleService.bibles =
                    bibles.filter { bible: Bible -> bible.abbreviation != "NTR" }.sortedBy { bible: Bible -> bible.position }
                val firstBibleId = PrefsManager.getInstance().bibleId
                try{
                    // An empty saved id matches the first bible. A saved id with no match falls
                    // back to the first bible. On an empty list that fallback throws again, and
                    // the outer catch turns this into false.
                    this@BibleService.bible = this@BibleService.bibles.first { bibleId: Bible -> firstBibleId.isEmpty() || firstBibleId == bibleId.docId }
                }catch(e: NoSuchElementException){
                    this@BibleService.bible = this@BibleService.bibles.first()
                }catch(e:Exception){
                    AppLogger.logE(TAG,e)
                }
                loadBooks(this@BibleService.bible)
                true
            } catch (e: Exception) {
                false
            }
        }
    }

    fun loadBooks(bible: Bible?): Boolean {
        // The selection and the saved id change before the books load, so a failed load still
        // leaves this bible selected. A null bible clears the selection and returns false.
        this.bible = bible
        bible?.docId?.let { PrefsManager.getInstance().bibleId = it }
        return bible?.docId?.let {
            val bibleBookLoadable = Loadable(
                collection = "bibles/$it/books",
                modelClass = BibleBook::class.java
            )
            AppLogger.logD(TAG, "${Date()} selected bible ${bible.abbreviation}, loading books")
            try {
                AppLogger.logD(TAG, "books loaded")
                this@BibleService.books =
                    runBlocking(
                        Dispatchers.IO
                    ) {
                        bibleBookLoadable.load()
                    }.sortedBy { bibleBook: BibleBook -> bibleBook.position }
                // Shifts one-based positions to zero-based, e.g. 1, 2, 3 become 0, 1, 2. An empty
                // book list throws at first(), which is logged and gives false.
                if (this@BibleService.books.first().position == 1) { // first position is an index, change this to reflect index of 0
                    for (book in this@BibleService.books) {
                        book.position -= 1
                    }
                }
                true
            } catch (e: Exception) {
                AppLogger.logE(TAG, e)
                false
            }
        } ?: false
    }

    /**
     * Returns an empty list when no bible with a docId is selected. Throws NoBookId when the book
     * has no docId.
     */
    fun getVerses(book: BibleBook, chapter: Int): List<BibleVerse> {
        bible?.docId?.let {
            book.docId?.let {
                val bibleBookVerseLoadable = Loadable(
                    "bibles/${bible!!.docId}/books/${book.docId}/chapters/${chapter}/verses",
                    BibleVerse::class.java
                )
                return runBlocking(Dispatchers.IO) {
                    bibleBookVerseLoadable.load()
                }
            } ?: throw NoBookId()
        }

        return listOf<BibleVerse>()
    }


    private val cachedBookIdForChapters: String = ""
    private var cachedChapters: List<BibleChapter> = emptyList()

    suspend fun getChapters(book: BibleBook): List<BibleChapter> {
        //return list straight if already created book chapters
        if (cachedBookIdForChapters == book.docId && cachedChapters.isNotEmpty()) return cachedChapters

        // With no selected bible this returns an empty list before the book's docId is checked.
        val docId = bible?.docId ?: return listOf()
        val bookDocId = book.docId ?: throw NoBookId()
        return try {
            val value =
                Firebase.firestore.collection("bibles/$docId/books/$bookDocId/chapters").get()
                    .await()

            cachedChapters = value.toObjects(BibleChapter::class.java)

            cachedChapters
        } catch (e: Exception) {
            AppLogger.logE(TAG, e)
            // On failure the error is logged, an empty list is returned and the earlier
            // cachedChapters are kept.
            ArrayList()
        }
    }

    @Throws(NoBookId::class)
    suspend fun getChapter(
        book: BibleBook,
        chapter: Int
    ): BibleChapter? {
        val bible = this.bible ?: return null
        val docId = bible.docId ?: return null
        val bookDocId = book.docId ?: throw NoBookId()
        // The chapter number is used directly as the document id. toObject returns null when that
        // document does not exist.
        val chapterDoc = Firebase.firestore.document("bibles/$docId/books/$bookDocId/chapters/$chapter").get().await()
        return chapterDoc.toObject(BibleChapter::class.java)
    }
}

/*
 * Holds the Bible reader screen's state: the book and chapter shown, the verses loaded for them,
 * and the audio playback details. Navigation entry points set bookName and chapterIndex, publish
 * Loading and start a coroutine on the IO dispatcher. updateUiState resolves the book, fetches
 * verses with retries and publishes Success or Error through uiState. selectedBook is lateinit and
 * set only in updateUiState, so skipping chapters and building audio items need that to have run
 * first. Playback state lives in two LiveData fields and a cancellable mediaWatcher job.
 */
package com.veldenex.bibleChat.ui.main.ui.bible

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.session.MediaController
import com.veldenex.bibleChat.data.local.PrefsManager
import com.veldenex.bibleChat.data.model.Bible
import com.veldenex.bibleChat.data.model.BibleBook
import com.veldenex.bibleChat.data.model.BibleChapter
import com.veldenex.bibleChat.data.service.BibleService
import com.veldenex.bibleChat.utils.FormatterUtil
import com.veldenex.bibleChat.utils.logging.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BibleViewModel : ViewModel() {

    internal val bibleService = BibleService.getInstance()
    internal val TAG = BibleViewModel::class.java.simpleName

    /**
     * Starts as Loading, and every entry point below sets it back to Loading before launching its
     * work.
     */
    private val _uiState = MutableStateFlow<BibleUiState>(BibleUiState.Loading)
    val uiState: StateFlow<BibleUiState> = _uiState.asStateFlow()

    /**
     * Reading this before updateUiState has run throws, which is why skipBack and skipNext check
     * isInitialized first.
     */
    lateinit var selectedBook: BibleBook
    var audioDetails: MutableLiveData<AudioPlayingDetails?> = MutableLiveData(null)
    var isAudioPlaying: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Reset to -1 each time a new Success state is published.
     */
    var lastHighlightTarget: Int = -1

    internal val isUserDragging = MutableStateFlow(false)
    fun setUserDragging(isDragging: Boolean) { isUserDragging.value = isDragging }

    internal val prefsManager = PrefsManager.getInstance()
    /**
     * bookName and chapterIndex are seeded from saved preferences, so the last reading position
     * comes back when the ViewModel is created.
     */
    internal var bookName: String = prefsManager.getBibleBookName()
    private var chapters: List<BibleChapter> = listOf()
    var chapterIndex = prefsManager.getBibleBookChapter()

    var mediaWatcher: Job? = null

    init {
        _uiState.value = BibleUiState.Loading
    }

    internal suspend fun updateUiState(versePosition: Int? = null) {
        val books = bibleService.books
        // An unknown stored name falls back to the first book; books.first() throws if the list is
        // empty.
        selectedBook = books.firstOrNull { it.name == bookName } ?: books.first()

        // Only an index past the end is clamped: with 50 chapters, 51 becomes 1, while 0 or a
        // negative index is left as it is.
        if (selectedBook.chaptersLength < chapterIndex)
            chapterIndex = 1
        var verses = bibleService.getVerses(selectedBook, chapterIndex)
        chapters = bibleService.getChapters(selectedBook)
        var tryCount = 1

        // tryCount starts at 1 and the loop breaks once it passes 10, so there are at most 10
        // delays of 1.5 s (about 15 s) and 10 fetches in total.
        while (verses.isEmpty()) {
            delay(1500)
            tryCount++

            if (tryCount > 10)
                break

            verses = bibleService.getVerses(selectedBook, chapterIndex)
            chapters = bibleService.getChapters(selectedBook)
        }

        if (verses.isEmpty()) {
            _uiState.value = BibleUiState.Error("No internet")
            return
        }

        lastHighlightTarget = -1
        // bible!! throws if no translation has been chosen yet.
        _uiState.value = BibleUiState.Success(
            translation = bibleService.bible!!.abbreviation,
            selectedBook = "${selectedBook.name} $chapterIndex",
            bibles = bibleService.bibles,
            books = books,
            verses = verses,
            focusedVersePosition = versePosition
        )
    }

    fun loadBible() {
        // Once content is shown, further calls do nothing; onChangeBibleClick or updateBibleBook
        // are the ways to force a reload.
        if (uiState.value is BibleUiState.Success)
            return

        AppLogger.logD(TAG, "loadBible")

        _uiState.value = BibleUiState.Loading
        // The work runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            withContext(Dispatchers.IO, BibleViewModelLoadBibleClosure1x1(this@BibleViewModel))
        }
    }

    fun onChangeBibleClick(bible: Bible) {
        AppLogger.logD(TAG, "onChangeBibleClick")

        _uiState.value = BibleUiState.Loading
        viewModelScope.launch {
            withContext(Dispatchers.IO, BibleViewModelOnChangeBibleClickClosure1x1(this@BibleViewModel, bible))
        }
    }

    /**
     * By default any running media watcher is cancelled; callers that must keep playback tracking
     * pass stopMediaWatcher = false.
     */
    fun updateBibleBook(book: BibleBook, chapter: Int, updateSharedPrefs: Boolean = true, versePosition: Int? = null, stopMediaWatcher: Boolean = true) {
        if (stopMediaWatcher)
            mediaWatcher?.cancel()

        AppLogger.logD(TAG, "updateBibleBook")

        _uiState.value = BibleUiState.Loading
        // Both fields are set before the coroutine starts, so the loader sees the new position.
        bookName = book.name
        chapterIndex = chapter

        viewModelScope.launch {
            withContext(
                Dispatchers.IO,
                BibleViewModelUpdateBibleBookClosure1x1(this@BibleViewModel, versePosition, updateSharedPrefs)
            )
        }
    }

    fun loadFromUri(redirectUri: String) {
        AppLogger.logD(TAG, "loadFromUri")

        try {
            val values = redirectUri.split("/")
            val bookName = values[3]
            val chapterIndex = values[4].trim().toInt()
            val verseIndex = FormatterUtil.getFirstNumber(values[5]) - 1

            val book = bibleService.books.firstOrNull { bookName == it.name } ?: return

            updateBibleBook(book, chapterIndex, false, verseIndex)
        } catch (e: Exception) {
            AppLogger.logE(TAG, e)
        }
    }

    fun loadFromUriByVerse(verse: String) {
        AppLogger.logD(TAG, "loadFromUriByVerse")

        try {
            // splits at the space between the book name and the chapter number
            val bookSeparator = "(?<=\\D) (?=\\d)"
            // For "1 John 3:16" only the space before "3" has a non-digit before it and a digit
            // after it, so this gives ["1 John", "3:16"].
            val values = verse.split(bookSeparator.toRegex())
            if (values.size != 2) return

            val bookName = values[0].trim()

            val chapterAndVerse = values[1].split(":")
            if (chapterAndVerse.size != 2) return

            val chapterIndex = chapterAndVerse[0].trim().toInt()
            val verseIndex = FormatterUtil.getFirstNumber(chapterAndVerse[1]) - 1

            val book = bibleService.books.firstOrNull {
                // The first book in list order that matches wins, so a partial name can resolve to
                // an earlier book that contains the text.
                it.name.equals(bookName, true) || it.name.contains(bookName, true) } ?: return

            updateBibleBook(book, chapterIndex, false, verseIndex)
        } catch (e: Exception) {
            AppLogger.logE(TAG, e)
        }
    }

    fun skipBack() {
        if (!(::selectedBook.isInitialized))
            return

        val (book, chapter) = getPreviousBookAndChapter()
        updateBibleBook(book, chapter)
    }

    fun skipNext() {
        if (!(::selectedBook.isInitialized))
            return

        val (book, chapter) = getNextBookAndChapter()
        updateBibleBook(book, chapter)
    }

    /**
     * Inside a book this is the same book at chapterIndex - 1. On chapter 1 it is the last chapter
     * of the book before it. For the first book, takeWhile yields nothing, so it stays on chapter
     * 1 of that book.
     */
    private fun getPreviousBookAndChapter(): Pair<BibleBook, Int> {
        var book = bibleService.books[0]
        var chapter = chapterIndex -1

        if (isFirstChapter()) {
            book = bibleService.books
                .takeWhile { it.name != bookName }
                .lastOrNull()
                ?: book
            chapter = if (book.name == bookName) chapterIndex else book.chaptersLength
        } else {
            book = selectedBook
        }

        return Pair(book, chapter)
    }

    /**
     * On the last chapter this moves to chapter 1 of the following book. In the final book, or
     * when bookName is not in the list, it falls back to the last book and keeps chapterIndex.
     */
    private fun getNextBookAndChapter(): Pair<BibleBook, Int> {
        var book: BibleBook
        var chapter = chapterIndex + 1

        if (isLastChapter()) {
            book = bibleService.books
                .dropWhile { it.name != bookName }
                .drop(1)
                .firstOrNull()
                ?: bibleService.books.last()
            chapter = if (book.name == bookName) chapterIndex else 1
        } else
            book = selectedBook

        return Pair(book, chapter)
    }

    private fun isFirstChapter(): Boolean {
        return chapterIndex == 1
    }

    private fun isLastChapter(): Boolean {
        return selectedBook.chaptersLength == chapterIndex
    }

    // audio

    fun getAudioMedia(): List<MediaItem> {
        // Chapters numbered "intro" and chapters with no audio URL are dropped; titles use
        // selectedBook, which updateUiState sets before it fills chapters.
        return chapters.sortedWith(BibleViewModelGetAudioMediaInlinedSortedByClosure()).mapNotNull { chapter ->
            if (chapter.number == "intro" || chapter.audio.isNullOrEmpty()) {
                // Skip this chapter
                null
            } else {
                MediaItem.Builder()
                    .setUri(chapter.audio)
                    .setMediaMetadata(
                        MediaMetadata.Builder()
                            .setTitle("${selectedBook.name} - ${chapter.number}")
                            .setArtist("Holy Bible - ${bibleService.bible?.abbreviation ?: ""}")
                            .build()
                    )
                    .build()
            }
        }
    }

    /**
     * Sets the LiveData values directly, so it must run on the main thread.
     */
    fun stopMediaWatcher() {
        mediaWatcher?.cancel()
        audioDetails.value = null
        isAudioPlaying.value = false
    }

    fun startMediaWatcher(mediaController: MediaController?) {
        // Cancels the previous job first so only one watcher runs; a null controller leaves none
        // running.
        mediaWatcher?.cancel()

        if (mediaController == null)
            return

        mediaWatcher = viewModelScope.launch(block = BibleViewModelStartMediaWatcherClosure(mediaController, this))
    }
}

/*
 * Shows one Bible translation's verses for a book and chapter, with dialogs to change the
 * translation or the book and chapter, and a bar to play the chapter audio. Setup reads the
 * fragment arguments to choose between loading the default Bible, a path-style uri or a verse
 * reference, and fits itself to the dashboard's bottom navigation. The view model's uiState flow
 * drives the names, verse list and dialog contents, while its audioDetails and isAudioPlaying
 * LiveData drive the player bar. Audio is built lazily on the first play tap, and onDestroyView
 * releases it before dropping the binding, which every view update checks for null first.
 */
package com.veldenex.bibleChat.ui.main.ui.bible

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.MediaController
import androidx.media3.session.MediaSession
import androidx.recyclerview.widget.LinearLayoutManager
import com.veldenex.bibleChat.data.model.Bible
import com.veldenex.bibleChat.data.model.BibleBook
import com.veldenex.bibleChat.databinding.FragmentMenuBibleBinding
import com.veldenex.bibleChat.ui.base.BaseFragment
import com.veldenex.bibleChat.ui.main.DashboardActivity
import java.util.Date
import kotlinx.coroutines.launch

// The Bible tab on this version's BibleViewModel and dialogs (the decompiled other-version body, whose view model,
// dialog and lambda classes don't exist here, is rewritten onto them; the flow is the original's).
class BibleFragment : BaseFragment(), BibleSelectionDialog.SelectionDialogListener,
    BookSelectionDialog.SelectionDialogListener {

    override val classTag: String get() = BibleFragment::class.java.simpleName
    override val screenParent: String get() = "bible"
    override val screenEvent: String get() = "bible"
    override fun shouldLogScreenEvent(): Boolean = true

    /**
     * A lazy delegate: the view model is created on the first read of viewModel below.
     */
    val bibleViewModel = viewModels<BibleViewModel>()

    /**
     * Set only between getInitializedViewRoot and onDestroyView; render and the observers return
     * early while it is null.
     */
    var binding: FragmentMenuBibleBinding? = null
    /**
     * Created once per fragment instance with an empty list and refilled by render on every
     * Success state.
     */
    val versesAdapter = VersesAdapter(ArrayList())
    var selectionDialog: BibleSelectionDialog? = null
    var bookDialog: BookSelectionDialog? = null
    /**
     * True when no BIBLE_URI argument was passed; it picks padding over hiding the bottom
     * navigation.
     */
    var noBibleUri = false
    var isFromStudy = false
    var mainHandler: Handler? = null
    /**
     * Time of the last accepted tap, shared by every button that goes through throttleClick.
     */
    var lastClickTime: Date? = null
    /**
     * Set synchronously on the first play, while mediaController is set only once its future
     * completes; a session with no controller means the controller is still pending.
     */
    var mediaSession: MediaSession? = null
    var mediaController: MediaController? = null

    override fun getInitializedViewRoot(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentMenuBibleBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun observeVM() {
        // Launching in the view owner's lifecycleScope ties collection to each created view and
        // cancels it when that view is destroyed.
        viewLifecycleOwnerLiveData.observe(this) { owner ->
            owner?.lifecycleScope?.launch {
                viewModel.uiState.collect { state -> render(state) }
            }
        }
        viewModel.audioDetails.observe(viewLifecycleOwner) { details ->
            val binding = binding ?: return@observe
            binding.mediaLiveContainer.visibility = if (details == null) View.GONE else View.VISIBLE
            if (details == null) return@observe
            // The seek bar works in the same units as the details, truncated to Int.
            binding.audioProgress.max = details.totalAudioLength.toInt()
            binding.audioProgress.progress = details.currentTimeStamp.toInt()
            binding.currentTimeStamp.text = formatTime(details.currentTimeStamp)
            binding.totalMediaLength.text = formatTime(details.totalAudioLength)
        }
        viewModel.isAudioPlaying.observe(viewLifecycleOwner) { playing ->
            binding?.playBtn?.setImageResource(
                if (playing) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play
            )
        }
    }

    private fun render(state: BibleUiState) {
        val binding = binding ?: return
        binding.loadingView.visibility = if (state is BibleUiState.Loading) View.VISIBLE else View.GONE
        // Any state other than Success only updates the loading view and leaves the shown content
        // as it was.
        if (state !is BibleUiState.Success) return
        binding.bibleName.text = state.translation
        binding.bookName.text = state.selectedBook
        versesAdapter.submit(state.verses)
        selectionDialog?.updateSelectionValues(state.bibles)
        bookDialog?.updateSelectionValues(state.books)
        // Scrolls only when the state names a verse position.
        state.focusedVersePosition?.let { binding.versesRV.scrollToPosition(it) }
    }

    override fun setupViews() {
        val bibleUri = arguments?.getString(BIBLE_URI)
        // Missing arguments count as not coming from a study.
        isFromStudy = arguments?.getBoolean(STUDY_TO_BIBLE_URI, false) ?: false
        mainHandler = Handler(Looper.getMainLooper())
        noBibleUri = bibleUri == null
        binding!!.versesRV.layoutManager = LinearLayoutManager(requireContext())
        binding!!.versesRV.adapter = versesAdapter

        selectionDialog = BibleSelectionDialog(requireContext(), this)
        bookDialog = BookSelectionDialog(requireContext(), this)

        val dashboard = activity as? DashboardActivity
        if (dashboard != null) {
            val bibleNavigation = binding!!.bibleNavigation
            if (noBibleUri) {
                // Read as currently laid out, so this is 0 if the navigation has not been measured
                // yet.
                val navigationHeight = dashboard.binding.bottomNavigation.height
                bibleNavigation.setPadding(
                    bibleNavigation.paddingLeft,
                    bibleNavigation.paddingTop,
                    bibleNavigation.paddingRight,
                    navigationHeight
                )
            } else {
                // When opened with a uri, the dashboard's navigation is hidden instead of padded
                // around.
                dashboard.hideBottomNavigation()
            }
        }
        // When arriving from a study the audio controls are hidden.
        if (isFromStudy) binding!!.mediaControlsContainer.visibility = View.GONE

        binding!!.bibleName.setOnClickListener { throttleClick { selectionDialog?.show() } }
        // The dialog gets the view model's current book name when it opens.
        binding!!.bookName.setOnClickListener { throttleClick { bookDialog?.show(viewModel.bookName) } }
        binding!!.skipBackBtn.setOnClickListener { throttleClick { viewModel.skipBack() } }
        binding!!.skipNextBtn.setOnClickListener { throttleClick { viewModel.skipNext() } }
        binding!!.playBtn.setOnClickListener { throttleClick { playAudio() } }

        // A null uri loads the default Bible; a uri containing '/' is read by path, any other by
        // verse reference.
        if (bibleUri == null) {
            viewModel.loadBible()
        } else if (bibleUri.contains('/')) {
            // Uri form: the book, chapter and verse are the path segments 3, 4 and 5
            viewModel.loadFromUri(bibleUri)
        } else {
            // Verse form: "<book> <chapter>:<verse>"
            viewModel.loadFromUriByVerse(bibleUri)
        }
    }

    // Plays the chapters' audio of the book from the shown chapter through a media3 controller that the view model
    // watches; a book with no chapter audio has nothing to play and the player stays hidden.
    fun playAudio() {
        // Once a controller exists, the button only toggles between pause and play.
        mediaController?.let { controller ->
            if (controller.isPlaying) controller.pause() else controller.play()
            return
        }
        // The controller is still being built; ignoring the tap keeps a second session from being
        // created.
        if (mediaSession != null) return
        val media = viewModel.getAudioMedia()
        // With no chapter audio the watcher is stopped and no session is created.
        if (media.isEmpty()) {
            viewModel.stopMediaWatcher()
            return
        }
        val context = requireContext()
        val session = MediaSession.Builder(context, ExoPlayer.Builder(context).build()).build()
        mediaSession = session
        val future = MediaController.Builder(context, session.token).buildAsync()
        // The listener runs on the main executor, so the future is already done when get() is
        // called and the controller and view model are used on the main thread.
        future.addListener({
            val controller = future.get()
            mediaController = controller
            // chapterIndex is 1-based, so chapter 3 starts at media item 2 from position 0.
            controller.setMediaItems(media, viewModel.chapterIndex - 1, 0)
            controller.prepare()
            controller.play()
            viewModel.startMediaWatcher(controller)
        }, ContextCompat.getMainExecutor(context))
    }

    /**
     * Minutes are not wrapped into hours: 125000 ms gives 2 and 125 % 60 = 5, so "2:05"; 3725000
     * ms gives "62:05".
     */
    private fun formatTime(millis: Long): String = "%d:%02d".format(millis / 60000, millis / 1000 % 60)

    /**
     * The dialog closes first; the new translation reaches the screen through the next uiState.
     */
    override fun onBibleSelected(bible: Bible) {
        selectionDialog?.dismiss()
        viewModel.onChangeBibleClick(bible)
    }

    override fun onBibleChapterSelected(book: BibleBook, chapter: Int) {
        bookDialog?.dismiss()
        viewModel.updateBibleBook(book, chapter)
    }

    /**
     * Closing a dialog without a choice changes nothing.
     */
    override fun onDismissAction() = Unit

    val viewModel: BibleViewModel get() = bibleViewModel.value

    /**
     * Taps within 500 ms (inclusive) of the last accepted tap are dropped without updating
     * lastClickTime: taps at 0, 400 and 600 ms run the first and third.
     */
    fun throttleClick(action: () -> Unit) {
        lastClickTime?.let {
            if (Date().time - it.time <= 500L) {
                return
            }
        }
        lastClickTime = Date()
        action()
    }

    override fun onDestroyView() {
        mainHandler?.removeCallbacksAndMessages(null)
        // The watcher stops before the controller it watches is released.
        viewModel.stopMediaWatcher()
        mediaController?.release()
        mediaController = null
        // The ExoPlayer passed to the session is released explicitly, then the session itself.
        mediaSession?.run { player.release(); release() }
        mediaSession = null
        selectionDialog?.dismiss()
        bookDialog?.dismiss()
        // Cleared last, after everything that might touch the views.
        binding = null
        super.onDestroyView()
    }

    companion object {
        /**
         * Argument keys read in setupViews.
         */
        const val BIBLE_URI = "BIBLE_URI"
        const val STUDY_TO_BIBLE_URI = "STUDY_TO_BIBLE_URI"
    }
}

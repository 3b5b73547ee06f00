package com.veldenex.bibleChat.ui.main.ui.bible

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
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

    val bibleViewModel = viewModels<BibleViewModel>()

    var binding: FragmentMenuBibleBinding? = null
    val versesAdapter = VersesAdapter(ArrayList())
    var selectionDialog: BibleSelectionDialog? = null
    var bookDialog: BookSelectionDialog? = null
    var noBibleUri = false
    var isFromStudy = false
    var mainHandler: Handler? = null
    var lastClickTime: Date? = null

    override fun getInitializedViewRoot(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentMenuBibleBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun observeVM() {
        viewLifecycleOwnerLiveData.observe(this) { owner ->
            owner?.lifecycleScope?.launch {
                viewModel.uiState.collect { state -> render(state) }
            }
        }
    }

    private fun render(state: BibleUiState) {
        val binding = binding ?: return
        binding.loadingView.visibility = if (state is BibleUiState.Loading) View.VISIBLE else View.GONE
        if (state !is BibleUiState.Success) return
        binding.bibleName.text = state.translation
        binding.bookName.text = state.selectedBook
        versesAdapter.submit(state.verses)
        selectionDialog?.updateSelectionValues(state.bibles)
        bookDialog?.updateSelectionValues(state.books)
        state.focusedVersePosition?.let { binding.versesRV.scrollToPosition(it) }
    }

    override fun setupViews() {
        val bibleUri = arguments?.getString(BIBLE_URI)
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
                val navigationHeight = dashboard.binding.bottomNavigation.height
                bibleNavigation.setPadding(
                    bibleNavigation.paddingLeft,
                    bibleNavigation.paddingTop,
                    bibleNavigation.paddingRight,
                    navigationHeight
                )
            } else {
                dashboard.hideBottomNavigation()
            }
        }
        if (isFromStudy) binding!!.mediaControlsContainer.visibility = View.GONE

        binding!!.bibleName.setOnClickListener { throttleClick { selectionDialog?.show() } }
        binding!!.bookName.setOnClickListener { throttleClick { bookDialog?.show(viewModel.bookName) } }
        binding!!.skipBackBtn.setOnClickListener { throttleClick { viewModel.skipBack() } }
        binding!!.skipNextBtn.setOnClickListener { throttleClick { viewModel.skipNext() } }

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

    override fun onBibleSelected(bible: Bible) {
        selectionDialog?.dismiss()
        viewModel.onChangeBibleClick(bible)
    }

    override fun onBibleChapterSelected(book: BibleBook, chapter: Int) {
        bookDialog?.dismiss()
        viewModel.updateBibleBook(book, chapter)
    }

    override fun onDismissAction() = Unit

    val viewModel: BibleViewModel get() = bibleViewModel.value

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
        selectionDialog?.dismiss()
        bookDialog?.dismiss()
        binding = null
        super.onDestroyView()
    }

    companion object {
        const val BIBLE_URI = "BIBLE_URI"
        const val STUDY_TO_BIBLE_URI = "STUDY_TO_BIBLE_URI"
    }
}

package com.veldenex.bibleChat.ui.main.ui.bible

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.basmo.BibleChat.R
import com.veldenex.bibleChat.ui.main.DashboardActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.card.MaterialCardView
import java.util.Date
import unnamed.BaseFragment
import unnamed.BibleClickListener
import unnamed.BibleFragmentTask
import unnamed.BibleViewModel
import unnamed.CharUtils
import unnamed.ContinueClickCallback
import unnamed.CoroutineLaunchers
import unnamed.CrashReporter
import unnamed.FragmentMenuBibleBinding
import unnamed.LifecycleScopes
import unnamed.LoadBibleTask
import unnamed.LoadVerseTask
import unnamed.LoadedState
import unnamed.MainViewModel
import unnamed.RootTouchListener
import unnamed.ScreenMetrics
import unnamed.SelectionAdapter
import unnamed.SelectionDialog
import unnamed.SelectionDialogBinding
import unnamed.SelectionDialogListener
import unnamed.SelectionDismissListener
import unnamed.StartLoadingState
import unnamed.VerseSmoothScroller
import unnamed.VersesAdapter
import unnamed.ViewBindingUtils
import unnamed.ViewModelScopes
import unnamed.Yo2
import kotlin.jvm.internal.Ref

class BibleFragment : BaseFragment(), SelectionDialogListener {

    var scrollHandler: VerseSmoothScroller? = null
    val bibleViewModel = viewModels<BibleViewModel>()
    val sharedViewModel = activityViewModels<MainViewModel>()

    var binding: FragmentMenuBibleBinding? = null
    val versesAdapter = VersesAdapter(ArrayList(), true, ContinueClickCallback(24))
    var selectionDialog: SelectionDialog? = null
    var noBibleUri = false
    var shouldResume: Boolean = false
    var isFromStudy = false
    var mainHandler: Handler? = null
    var lastClickTime: Date? = null
    var isSetupDone = false

    override fun onViewCreated(root: View, showNavigation: Boolean, fullScreen: Boolean) {
        super.onViewCreated(root, noBibleUri, false)
    }

    override fun prepareObservables() {
        viewModel.highlightMessagesEvent.observe(viewLifecycleOwner, Observer {
            highlightVerse(it)
        })
        viewModel.currentLoadedBible.observe(viewLifecycleOwner, Observer {
            binding?.bibleName?.text = it?.bible
        })
        CoroutineLaunchers.launch(LifecycleScopes.of(this), null, null, BibleFragmentTask(this, null), 3)
    }

    override fun onInitializeView() {
        val bibleUri = arguments?.getString(BIBLE_URI)
        isFromStudy = arguments?.getBoolean(STUDY_TO_BIBLE_URI, false) ?: false
        mainHandler = Handler(Looper.getMainLooper())
        noBibleUri = bibleUri == null
        scrollHandler = VerseSmoothScroller(requireContext(), 0)
        binding!!.versesRV.adapter = versesAdapter

        val dialog = SelectionDialog(requireContext())
        dialog.selectionValues = ArrayList()
        val selectionAdapter = SelectionAdapter(dialog.selectionValues, this)
        dialog.adapter = selectionAdapter
        val dialogBinding = SelectionDialogBinding.inflate(dialog.layoutInflater)
        dialog.binding = dialogBinding
        (dialogBinding.valuesRV as RecyclerView).adapter = selectionAdapter
        dialog.setContentView(dialogBinding.root as ConstraintLayout)
        dialog.setOnDismissListener(SelectionDismissListener())
        selectionDialog = dialog

        val dashboard = activity as? DashboardActivity ?: return

        if (noBibleUri) {
            val bibleNavigation = binding!!.bibleNavigation
            val navigationHeight = (dashboard.binding.bottomNavigation as BottomNavigationView).height
            bibleNavigation.setPadding(
                bibleNavigation.paddingLeft,
                bibleNavigation.paddingTop,
                bibleNavigation.paddingRight,
                navigationHeight
            )
        } else {
            val bibleNavigation = binding!!.bibleNavigation
            bibleNavigation.setPadding(
                bibleNavigation.paddingLeft,
                bibleNavigation.paddingTop,
                bibleNavigation.paddingRight,
                ScreenMetrics.statusBarHeight
            )
            requireDashboardActivity().hideBottomNavigation()
        }
        if (isFromStudy) binding!!.mediaControlsContainer.visibility = View.GONE

        binding!!.bibleName.setOnClickListener(BibleClickListener(this, 0))
        binding!!.bookName.setOnClickListener(BibleClickListener(this, 1))
        binding!!.fontChangerBtn.setOnClickListener(BibleClickListener(this, 2))
        binding!!.skipBackBtn.setOnClickListener(BibleClickListener(this, 3))
        binding!!.skipNextBtn.setOnClickListener(BibleClickListener(this, 4))
        binding!!.playBtn.setOnClickListener(BibleClickListener(this, 5))
        val startTime = Ref.LongRef()
        binding!!.root.setOnTouchListener(RootTouchListener(this, startTime))

        requireDashboardActivity().changeABDarkTheme {
            if (noBibleUri) shouldResume = true
        }

        if (bibleUri == null) {
            val model = viewModel
            if (model.viewState.value !is LoadedState) {
                model.mutableViewState.value = StartLoadingState
                CoroutineLaunchers.launch(ViewModelScopes.of(model), null, null, LoadBibleTask(model, null), 3)
            }
        }
        if (bibleUri != null) {
            if (Yo2.F(bibleUri, '/')) {
                // Uri form: the book, chapter and verse are the path segments 3, 4 and 5
                val model = viewModel
                try {
                    val parts = bibleUri.split("/")
                    val bookName = parts[3]
                    val chapter = parts[4].trim().toInt()
                    val chars = parts[5].toCharArray()
                    var position = 0
                    while (chars.size > position && !Character.isDigit(chars[position])) position++
                    var verse = 0
                    while (chars.size > position && Character.isDigit(chars[position])) {
                        verse = verse * 10 + CharUtils.digitValue(chars[position])
                        position++
                    }
                    val verseIndex = verse - 1
                    val book = model.bibleSource.books.firstOrNull { bookName == it.name } ?: return
                    model.openChapter(book, chapter, false, verseIndex)
                } catch (e: Exception) {
                    CrashReporter.getInstance().recordException(e)
                }
            } else {
                // Verse form: "<book> <chapter>:<verse>"
                val model = viewModel
                val loadState = model.loadState
                try {
                    val parts = bibleUri.split(Regex("(?<=\\D) (?=\\d)"))
                    if (parts.size != 2) return
                    val bookName = parts[0].trim()
                    val chapterAndVerse = parts[1].split(":")
                    if (chapterAndVerse.size != 2) return
                    val chapter = chapterAndVerse[0].trim().toInt()
                    val chars = chapterAndVerse[1].toCharArray()
                    var position = 0
                    while (chars.size > position && !Character.isDigit(chars[position])) position++
                    var verse = 0
                    while (chars.size > position && Character.isDigit(chars[position])) {
                        verse = verse * 10 + CharUtils.digitValue(chars[position])
                        position++
                    }
                    val verseIndex = verse - 1
                    val currentBible = model.preferences.selectedBible?.bible
                    if (loadState.loadedBible != currentBible && loadState.firstRun) {
                        loadState.firstRun = false
                        CoroutineLaunchers.launch(
                            ViewModelScopes.of(model), null, null,
                            LoadVerseTask(model, bookName, chapter, verseIndex, null), 3
                        )
                        return
                    }
                    val book = model.bibleSource.books.firstOrNull {
                        Yo2.K(it.name, bookName, true) || Yo2.E(it.name, bookName, true)
                    } ?: return
                    model.openChapter(book, chapter, false, verseIndex)
                } catch (e: Exception) {
                    CrashReporter.getInstance().recordException(e)
                }
            }
        }
    }

    override fun getRouteName(): String = "bible"

    override val analyticsName: String get() = "bible"

    override val fragmentTag: String get() = BibleFragment::class.java.simpleName

    fun requireDashboardActivity(): DashboardActivity = activity as DashboardActivity

    val viewModel: BibleViewModel get() = bibleViewModel.value

    fun highlightVerse(highlightIndex: Int) {
        val previousHighLight = viewModel.currentHighlightIndex
        viewModel.currentHighlightIndex = highlightIndex
        if (previousHighLight != highlightIndex) {
            val adapter = versesAdapter
            if (highlightIndex != previousHighLight && highlightIndex >= 0 && highlightIndex < adapter.values.size) {
                if (previousHighLight != -1 && previousHighLight < adapter.values.size) {
                    adapter.values[previousHighLight].isHighlighted = false
                    adapter.notifyItemChanged(previousHighLight)
                }
                if (highlightIndex < adapter.values.size) {
                    adapter.values[highlightIndex].isHighlighted = true
                    adapter.notifyItemChanged(highlightIndex)
                }
            }
            scrollHandler?.also {
                it.targetPosition = highlightIndex
                binding!!.versesRV.layoutManager?.startSmoothScroll(it)
            }
        }
    }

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
        (activity as DashboardActivity?)?.removeBibleControls()
        mainHandler?.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        val root = inflater.inflate(R.layout.fragment_menu_bible, container, false)
        var missingId = R.id.audioProgress
        run bind@{
            val audioProgress =
                ViewBindingUtils.findChildViewById<ProgressBar>(root, R.id.audioProgress) ?: return@bind
            missingId = R.id.bibleName
            val bibleName = ViewBindingUtils.findChildViewById<TextView>(root, R.id.bibleName) ?: return@bind
            missingId = R.id.bibleNameContainer
            val bibleNameContainer =
                ViewBindingUtils.findChildViewById<MaterialCardView>(root, R.id.bibleNameContainer) ?: return@bind
            missingId = R.id.bibleNavigation
            val bibleNavigation =
                ViewBindingUtils.findChildViewById<LinearLayout>(root, R.id.bibleNavigation) ?: return@bind
            missingId = R.id.bookName
            val bookName = ViewBindingUtils.findChildViewById<TextView>(root, R.id.bookName) ?: return@bind
            missingId = R.id.bookNameContainer
            val bookNameContainer =
                ViewBindingUtils.findChildViewById<MaterialCardView>(root, R.id.bookNameContainer) ?: return@bind
            missingId = R.id.currentTimeStamp
            val currentTimeStamp =
                ViewBindingUtils.findChildViewById<TextView>(root, R.id.currentTimeStamp) ?: return@bind
            missingId = R.id.fontChangerBtn
            val fontChangerBtn =
                ViewBindingUtils.findChildViewById<ImageButton>(root, R.id.fontChangerBtn) ?: return@bind
            missingId = R.id.loadingView
            val loadingView = ViewBindingUtils.findChildViewById<ProgressBar>(root, R.id.loadingView) ?: return@bind
            missingId = R.id.mediaControlsContainer
            val mediaControlsContainer =
                ViewBindingUtils.findChildViewById<ConstraintLayout>(root, R.id.mediaControlsContainer)
                    ?: return@bind
            missingId = R.id.mediaLiveContainer
            val mediaLiveContainer =
                ViewBindingUtils.findChildViewById<ConstraintLayout>(root, R.id.mediaLiveContainer) ?: return@bind
            missingId = R.id.playBtn
            val playBtn = ViewBindingUtils.findChildViewById<ImageButton>(root, R.id.playBtn) ?: return@bind
            missingId = R.id.skipBackBtn
            val skipBackBtn = ViewBindingUtils.findChildViewById<ImageButton>(root, R.id.skipBackBtn) ?: return@bind
            missingId = R.id.skipNextBtn
            val skipNextBtn = ViewBindingUtils.findChildViewById<ImageButton>(root, R.id.skipNextBtn) ?: return@bind
            missingId = R.id.toolbar
            ViewBindingUtils.findChildViewById<Toolbar>(root, R.id.toolbar) ?: return@bind
            missingId = R.id.totalMediaLength
            val totalMediaLength =
                ViewBindingUtils.findChildViewById<TextView>(root, R.id.totalMediaLength) ?: return@bind
            missingId = R.id.versesRV
            val versesRV = ViewBindingUtils.findChildViewById<RecyclerView>(root, R.id.versesRV) ?: return@bind
            val rootLayout = root as ConstraintLayout
            binding = FragmentMenuBibleBinding(rootLayout, audioProgress, bibleName, bibleNameContainer,
                bibleNavigation, bookName, bookNameContainer, currentTimeStamp, fontChangerBtn, loadingView,
                mediaControlsContainer, mediaLiveContainer, playBtn, skipBackBtn, skipNextBtn, totalMediaLength,
                versesRV)
            return rootLayout
        }
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object {
        const val BIBLE_URI = "BIBLE_URI"
        const val STUDY_TO_BIBLE_URI = "STUDY_TO_BIBLE_URI"
    }
}

/*
 * Shows the study screen in Compose, backed by a StudyViewModel that belongs to the activity.
 * onCreateView first checks the arguments for a BibleStudy under "BIBLE_STUDY". If one is there,
 * it selects that study in the shared view model, navigates to the details screen and clears the
 * arguments. It then inflates the layout as usual. The screen's exit callback shows the navigation
 * bar, clears the arguments and pops the back stack. The title is the name of the currently
 * selected tab.
 */
package com.veldenex.bibleChat.ui.main.ui.newstudy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.basmo.BibleChat.R
import com.veldenex.bibleChat.ui.main.DashboardActivity
import kotlinx.coroutines.launch
import com.veldenex.bibleChat.ui.main.ui.newstudy.BaseFragment
import com.veldenex.bibleChat.ui.main.ui.study.BibleStudy
import com.veldenex.bibleChat.databinding.FragmentNewStudyBinding
import com.veldenex.bibleChat.ui.main.ui.newstudy.StudyTab
import com.veldenex.bibleChat.ui.main.ui.newstudy.StudyViewModel
import androidx.core.os.BundleCompat

class NewStudyFragment : BaseFragment() {

    /**
     * Activity-scoped, so a study selected here is the one StudyDetailsFragment reads when both
     * run in the same activity.
     */
    private val viewModel: StudyViewModel by activityViewModels()
    lateinit var binding: FragmentNewStudyBinding

    override fun onRootReady(root: View, hasToolbar: Boolean, hasBottomNav: Boolean) { }
    override fun screenName() = "NewStudyFragment"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity as? DashboardActivity)?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        // A study passed in the arguments opens its details screen right away
        arguments?.let { BundleCompat.getSerializable(it, "BIBLE_STUDY", BibleStudy::class.java) }?.let {
            // The selection must come before navigating, because the details screen gets no
            // arguments and reads only the shared view model.
            viewModel.selectStudy(it)
            findNavController().navigate(R.id.navigate_to_study_details, null, null)
            // Clearing the arguments stops the jump to details from running again when this view
            // is recreated after returning from details.
            arguments?.clear()
        }
        val localBinding = FragmentNewStudyBinding.inflate(inflater, container, false)
        binding = localBinding
        val composeView = localBinding.composeFragment
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            // The trailing lambda is the screen's back action: it restores the navigation bar and
            // leaves this destination.
            NewStudyScreen(viewModel) {
                (requireActivity() as DashboardActivity).showNavigationBar()
                arguments?.clear()
                findNavController().popBackStack()
            }
        }
        return binding.root
    }

    override fun screenTitle(): String {
        // currentIndex() indexes StudyTab.entries directly; for example, 0 yields the first
        // entry's name, and an index outside the entries throws IndexOutOfBoundsException.
        return StudyTab.entries[viewModel.selectedTab.currentIndex()].name
    }

    override fun screenSubtitle(): String {
        return "study"
    }

    override fun onReady() {}
}

/*
 * Hosts the plans list as Compose content inside a fragment. The view model's two state flows are
 * collected as Compose state and passed to SeeAllScreen. The screen's callbacks go back either to
 * the view model (segment and language changes) or to the navigation controller (going back and
 * opening a plan). The binding must be inflated in onCreateViewHook before anything reads it.
 */
package com.veldenex.bibleChat.ui.main.ui.newstudy.seeAll

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.basmo.BibleChat.R
import com.veldenex.bibleChat.ui.main.ui.newstudy.seeAll.SeeAllBaseFragment as BaseFragment
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed as DisposeOnLifecycleDestroyed
import com.veldenex.bibleChat.utils.global.GlobalData.Constants
import com.veldenex.bibleChat.databinding.FragmentSeeAllPlansBinding
import com.veldenex.bibleChat.ui.theme.AppTheme as AppRegularTheme

class SeeAllPlansFragment : BaseFragment() {
    /**
     * Assigned only in onCreateViewHook; because it is lateinit, reading it before that throws.
     */
    private lateinit var binding: FragmentSeeAllPlansBinding
    /**
     * Scoped to this fragment by viewModels(), so every recomposition of the content below reads
     * the same instance.
     */
    private val viewModel: SeeAllViewModel by viewModels()

    override fun getTAG(): String {
        return SeeAllPlansFragment::class.java.simpleName
    }

    override fun onCreateViewHook(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = FragmentSeeAllPlansBinding.inflate(inflater, container, false)

        with(binding.composeFragment) {
            // Disposes the composition when the view tree's lifecycle owner is destroyed, tying it
            // to the fragment's view rather than to the fragment object.
            setViewCompositionStrategy(DisposeOnLifecycleDestroyed)
            setContent {
                // Each new value from either flow recomposes the content below with the latest
                // state and segment.
                val uiState = viewModel.seeAllState.collectAsState()
                val selectedTab = viewModel.selectedSegment.collectAsState()

                AppRegularTheme {
                    SeeAllScreen(
                        uiState = uiState.value,
                        selectedSegment = selectedTab.value,
                        onBackTapped = { findNavController().popBackStack() },
                        onSegmentChange = { segment -> viewModel.onSegmentChange(segment) },
                        onStudyPlanTapped = { title ->
                            findNavController().safeNavigate(
                                R.id.action_seeAllPlansFragment_to_storyDetailsFragment,
                                bundleOf(
                                    Constants.PRODUCT_ID_TITLE to title,
                                )
                            )
                        },
                        onLanguageChange = { language -> viewModel.changeLanguage(language) },
                        onPurchasePlusTapped = {},
                    )
                }
            }
        }

        return binding.root
    }

    override fun onViewCreatedHook(root: View, isFirstCreation: Boolean, isRecreated: Boolean) {}

    override fun getFragmentScreenName(): String = ""

    override fun getFragmentScreenClass(): String? = null

    override fun setupObservers() {}
}

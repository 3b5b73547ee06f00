/*
 * Shows the details of the study currently selected in the activity-scoped StudyViewModel. That
 * selection is usually set by NewStudyFragment before it navigates here. When the arguments carry
 * a title under Constants.PRODUCT_ID_TITLE, onCreateView first searches StudyPlanService's
 * bibleStudyList for an exact title match and selects the first hit. With no title, or no match,
 * the earlier selection stays.
 */
package com.veldenex.bibleChat.ui.main.ui.newstudy.details

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import com.veldenex.bibleChat.ui.main.ui.newstudy.BaseFragment
import com.veldenex.bibleChat.data.service.StudyPlanService
import com.veldenex.bibleChat.databinding.FragmentStudyDetailsBinding
import com.veldenex.bibleChat.utils.global.GlobalData.Constants
import com.veldenex.bibleChat.ui.main.ui.newstudy.StudyViewModel

class StudyDetailsFragment : BaseFragment() {

    /**
     * Shares its instance with NewStudyFragment in the same activity, which is how the study to
     * show arrives.
     */
    val viewModel: StudyViewModel by activityViewModels()
    lateinit var binding: FragmentStudyDetailsBinding

    override fun onRootReady(root: View, hasToolbar: Boolean, hasBottomNav: Boolean) { }
    override fun screenName() = "StudyDetailsFragment"

    /**
     * The lookup runs before setContent, so StudyDetails is first composed after any selection
     * made from the title.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        // Opened from See all (storyDetailsFragment) with the plan's title
        arguments?.getString(Constants.PRODUCT_ID_TITLE)?.let { title ->
            StudyPlanService.getInstance().bibleStudyList.firstOrNull { it.title == title }?.let { viewModel.selectStudy(it) }
        }
        val localBinding = FragmentStudyDetailsBinding.inflate(inflater, container, false)
        binding = localBinding
        val composeView = localBinding.composeFragment
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            StudyDetails(viewModel) {
            }
        }
        return binding.root
    }

    override fun screenTitle(): String? {
        // With no title, the screen shows no heading text.
        return null
    }

    override fun screenSubtitle(): String {
        return ""
    }

    override fun onReady() {}
}

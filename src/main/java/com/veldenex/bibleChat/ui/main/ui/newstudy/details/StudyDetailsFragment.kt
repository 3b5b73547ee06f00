package com.veldenex.bibleChat.ui.main.ui.newstudy.details

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import unnamed.BaseFragment
import unnamed.FragmentStudyDetailsBinding
import unnamed.StudyViewModel

class StudyDetailsFragment : BaseFragment() {

    val viewModel: StudyViewModel by activityViewModels()
    lateinit var binding: FragmentStudyDetailsBinding

    override fun onRootReady(root: View, hasToolbar: Boolean, hasBottomNav: Boolean) { }
    override fun screenName() = "StudyDetailsFragment"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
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
        return null
    }

    override fun screenSubtitle(): String {
        return ""
    }

    override fun onReady() {}
}

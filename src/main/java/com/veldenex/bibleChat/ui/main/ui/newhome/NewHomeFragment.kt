package com.veldenex.bibleChat.ui.main.ui.newhome

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.veldenex.bibleChat.ui.main.DashboardActivity
import kotlinx.coroutines.launch
import unnamed.BaseHomeFragment
import unnamed.DashboardViewModel
import unnamed.FragmentNewHomeBinding
import unnamed.NewHomeViewModel

class NewHomeFragment : BaseHomeFragment() {
    private val homeViewModel: NewHomeViewModel by viewModels()
    private val sharedViewModel: DashboardViewModel by activityViewModels()
    lateinit var binding: FragmentNewHomeBinding

    override fun onRootReady(root: View, hasToolbar: Boolean, hasBottomNav: Boolean) { }
    override fun screenName() = "NewHomeFragment"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity as? DashboardActivity)?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch {
        }

        (activity as? DashboardActivity)?.showNavigationBar()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        val localBinding = FragmentNewHomeBinding.inflate(inflater, container, false)
        binding = localBinding
        val composeView = localBinding.composeFragment
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            NewHomeScreen(homeViewModel, sharedViewModel)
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

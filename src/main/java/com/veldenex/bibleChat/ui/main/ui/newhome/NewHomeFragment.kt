/*
 * Hosts a Compose home screen inside a fragment's view. getInitializedViewRoot inflates the
 * binding and hands its compose view NewHomeScreen, which is fed two view models. One is a
 * HomeViewModel owned by this fragment. The other is a DashboardViewModel shared with the host
 * activity. onCreate sets the window to pan for the soft keyboard, onViewCreated shows the
 * activity's navigation bar, and screen logging is reported under parent "main" and event
 * "new_home".
 */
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
import com.veldenex.bibleChat.databinding.FragmentNewHomeBinding
import com.veldenex.bibleChat.ui.base.BaseFragment
import com.veldenex.bibleChat.ui.main.DashboardActivity
import com.veldenex.bibleChat.ui.main.ui.DashboardViewModel
import com.veldenex.bibleChat.ui.main.ui.home.HomeViewModel
import kotlinx.coroutines.launch

// The Compose home (reached from HomeFragment when DashboardViewModel.shouldNavigateHome), on this version's
// HomeViewModel (the decompiled one names a NewHomeViewModel that isn't in the tree) and the project's BaseFragment.
class NewHomeFragment : BaseFragment() {
    /**
     * Fragment-scoped, so this state is cleared when the fragment is destroyed and is not seen by
     * other screens.
     */
    private val homeViewModel: HomeViewModel by viewModels()
    /**
     * Activity-scoped, so every fragment of the same activity that asks for DashboardViewModel
     * this way gets this same instance.
     */
    private val sharedViewModel: DashboardViewModel by activityViewModels()
    /**
     * Assigned only in getInitializedViewRoot, so any read before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentNewHomeBinding

    override val classTag: String get() = "NewHomeFragment"

    override fun onCreate(savedInstanceState: Bundle?) {
        // The as? cast gives null under any host other than DashboardActivity, and the soft-input
        // mode is then left unchanged.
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

    override fun getInitializedViewRoot(inflater: LayoutInflater, container: ViewGroup?): View {
        val localBinding = FragmentNewHomeBinding.inflate(inflater, container, false)
        binding = localBinding
        val composeView = localBinding.composeFragment
        // Ties disposal of the composition to the view's lifecycle owner rather than the fragment,
        // which can outlive its view while on the back stack.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            NewHomeScreen(homeViewModel, sharedViewModel)
        }
        return binding.root
    }

    override val screenParent: String get() = "main"
    override val screenEvent: String get() = "new_home"
    override fun shouldLogScreenEvent(): Boolean = true

    override fun setupViews() {}
}

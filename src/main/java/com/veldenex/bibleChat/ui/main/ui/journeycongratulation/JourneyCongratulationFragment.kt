/*
 * Hosts a Compose congratulation screen inside a fragment, blocks back navigation while its view
 * exists, and shows a spiritual-goal bottom sheet each time the view model's showSpiritualGoal
 * flow emits. The sheet is built in onGetLayoutInflater and shown from a coroutine started in
 * createView, so that override must run before the flow first emits or the lateinit read throws.
 */
package com.veldenex.bibleChat.ui.main.ui.journeycongratulation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.veldenex.bibleChat.ui.main.ui.profile.spiritualgoal.SpiritualGoalBottomSheetFragment
import kotlinx.coroutines.launch
import unnamed.FragmentJourneyCongratulationBinding
import unnamed.BaseFragment
import unnamed.JourneyCongratulationViewModel

class JourneyCongratulationFragment : BaseFragment() {

    private lateinit var binding: FragmentJourneyCongratulationBinding
    override fun getDefaultTitle(): String {
        return ""
    }

    override fun onGetLayoutInflater() {
        // One instance is built here, and the collector in createView reuses it for every
        // emission.
        spiritualGoalFragment = SpiritualGoalBottomSheetFragment(true)
    }
    private lateinit var spiritualGoalFragment : SpiritualGoalBottomSheetFragment

    override fun getSubtitle(): String? {
        return null
    }

    override fun createView(
        inflater: LayoutInflater, container: ViewGroup?
    ): View {
        binding = FragmentJourneyCongratulationBinding.inflate(inflater, container, false)

        // Runs on the view lifecycle, so collection is cancelled when the view is destroyed and
        // starts again with the new view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.showSpiritualGoal.collect {
                // Going through childFragmentManager ties the sheet to this fragment, and the
                // simple class name serves as the transaction tag.
                spiritualGoalFragment.show(childFragmentManager, SpiritualGoalBottomSheetFragment::class.java.simpleName)
            }
        }

        // Back presses are consumed while this screen is shown
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {}
        })

        binding.composeFragment.apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, not when
            // the ComposeView detaches from its window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    Screen(
                        viewModel = viewModel,
                        userProfileViewModel = getUserProfileViewModel()
                    )
                }
            }
        }

        return binding.root
    }

    /**
     * Lazily created on first access in createView and scoped to this fragment.
     */
    private val viewModel: JourneyCongratulationViewModel by viewModels()

    override fun setupView(root: View, isLandscape: Boolean, isLargeScreen: Boolean) {}

    override fun getTagName(): String = JourneyCongratulationFragment::class.java.simpleName
}

/*
 * Shows a spiritual-goal Compose screen inside a Material bottom sheet dialog that always opens
 * fully expanded. The constructor flag goes into the fragment arguments and is read back from
 * there on each access. The flag and the navigation controller reach the screen through the
 * content set in onViewCreated.
 */
package com.veldenex.bibleChat.ui.main.ui.profile.spiritualgoal

import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.basmo.BibleChat.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dagger.hilt.android.AndroidEntryPoint
import com.google.android.material.bottomsheet.BottomSheetDialogFragment as BaseBottomSheetFragment
import com.veldenex.bibleChat.databinding.FragmentSpiritualGoalBottomSheetBinding

@AndroidEntryPoint(BaseBottomSheetFragment::class)
class SpiritualGoalBottomSheetFragment(isFromCongratulation: Boolean = false) : Hilt_SpiritualGoalBottomSheetFragment(R.layout.fragment_spiritual_goal_bottom_sheet) {
    // In the arguments, so that the sheet remade by the system after a recreation keeps it
    init { arguments = bundleOf("isFromCongratulation" to isFromCongratulation) }
    /**
     * Uses requireArguments, so it throws if the arguments bundle is missing.
     */
    private val isFromCongratulation get() = requireArguments().getBoolean("isFromCongratulation")

    override fun getTheme(): Int {
        return R.style.CustomBottomSheetDialogTheme
    }
    private val viewModel: SpiritualGoalViewModel by activityViewModels()

    override fun onStart() {
        super.onStart()
        (dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet))?.let { bottomSheet ->
            val behavior = BottomSheetBehavior.from(bottomSheet)
            // Runs on every start, so the sheet reopens expanded rather than at its collapsed peek
            // height.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        FragmentSpiritualGoalBottomSheetBinding.bind(view)
        (view as ComposeView).apply {
            // Ties disposal of the composition to the destruction of the fragment view's
            // lifecycle.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                SpiritualGoalScreen(findNavController(), isFromCongratulation)
            }
        }
    }
}

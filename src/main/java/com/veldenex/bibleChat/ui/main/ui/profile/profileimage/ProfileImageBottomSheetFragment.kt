/*
 * Shows the profile image screen in a Hilt-injected bottom sheet dialog with a custom theme. The
 * layout root is a ComposeView that hosts ProfileImageScreen with this fragment's NavController,
 * and each start forces the sheet open at full height.
 */
package com.veldenex.bibleChat.ui.main.ui.profile.profileimage

import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.fragment.findNavController
import com.basmo.BibleChat.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dagger.hilt.android.AndroidEntryPoint
import unnamed.BaseBottomSheetFragment
import unnamed.FragmentProfileImageBottomSheetBinding

@AndroidEntryPoint
class ProfileImageBottomSheetFragment : BaseBottomSheetFragment(R.layout.fragment_profile_image_bottom_sheet) {

    override fun getTheme(): Int {
        return R.style.CustomBottomSheetDialogTheme
    }

    override fun onStart() {
        super.onStart()
        (dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet))?.let { bottomSheet ->
            val behavior = BottomSheetBehavior.from(bottomSheet)

            // Runs after super.onStart has shown the dialog, so the sheet view can be found. If
            // the dialog or the sheet view is null, the sheet keeps its default state.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        FragmentProfileImageBottomSheetBinding.bind(view)
        (view as ComposeView).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ProfileImageScreen(findNavController(),)
            }
        }
    }
}

/*
 * Bottom sheet whose Compose image picker uploads a profile image through ProfileViewModel and
 * passes a callback that dismisses the sheet; onStart then opens the sheet fully expanded.
 */
package com.veldenex.bibleChat.ui.main.ui.profile.profile_image

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import com.veldenex.bibleChat.databinding.FragmentProfileImageBottomSheetBinding
import com.veldenex.bibleChat.ui.main.ui.profile.ProfileViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ProfileImageBottomSheetFragment : BottomSheetDialogFragment() {
    /**
     * viewModels() scopes this to the fragment, so it is a separate instance from any
     * ProfileViewModel held elsewhere.
     */
    private val viewModel: ProfileViewModel by viewModels()


    // Binding

    private lateinit var binding: FragmentProfileImageBottomSheetBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentProfileImageBottomSheetBinding.inflate(inflater, container, false)

        binding.root.apply {

            // Keeps the composition until the fragment's view lifecycle is destroyed, rather than
            // disposing it when the view detaches from its window.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )

            setContent {
                val uploadImageRequestInProgress =
                    viewModel.isUploadImageRequestInProgress


                ImagePickerScreen(
                    isRequestInProgress = uploadImageRequestInProgress,
                    uploadImage = {
                        viewModel.uploadProfileImage(it){
                            dismiss()
                        }
                    }
                )
            }
        }

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // By onStart the dialog and its Material sheet container exist; expanding the sheet skips
        // the collapsed peek height, and nothing happens if the container is not found.
        val bottomSheet = dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        bottomSheet?.let {
            val behavior = BottomSheetBehavior.from(it)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}

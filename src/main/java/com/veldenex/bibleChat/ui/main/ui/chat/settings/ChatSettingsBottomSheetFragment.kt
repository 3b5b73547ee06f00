/*
 * Shows chat settings in a bottom sheet whose body is Compose content inside a view-binding
 * layout. The sheet's state comes from a view model scoped to this fragment.
 */
package com.veldenex.bibleChat.ui.main.ui.chat.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import com.basmo.BibleChat.R
import dagger.hilt.android.AndroidEntryPoint
import unnamed.ChatSettingsViewModel
import unnamed.FragmentChatSettingsBinding
import unnamed.xw

/**
 * The Hilt entry point lets viewModels() supply the injected ChatSettingsViewModel.
 */
@AndroidEntryPoint
internal class ChatSettingsBottomSheetFragment : xw() {

    /**
     * Scoped to this fragment, so each new sheet starts with fresh state.
     */
    private val viewModel: ChatSettingsViewModel by viewModels()

    private lateinit var binding: FragmentChatSettingsBinding

    override fun getTheme(): Int = R.style.CustomBottomSheetDialogTheme

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentChatSettingsBinding.inflate(inflater, container, false)

        // initialize & show Compose content
        binding.composeFragment.apply {
            // Disposes the composition when the view's lifecycle ends, so it does not outlive the
            // sheet's view.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                // The screen closes the sheet itself through onDismissRequest, which calls
                // dismiss().
                ChatSettingsScreenContent(
                    uiState = viewModel.state,
                    onDismissRequest = { dismiss() }
                )
            }
        }
        return binding.root
    }
}

/*
 * Hosts the account-linked screen as Compose content in a fragment whose layout root must be a
 * ComposeView, and passes the screen this fragment's NavController.
 */
package com.veldenex.bibleChat.ui.main.ui.profile

import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.fragment.findNavController
import com.basmo.BibleChat.R
import androidx.fragment.app.Fragment as ComposeFragment
import com.veldenex.bibleChat.databinding.FragmentComposeBinding

class AccountLinkedDialogFragment : ComposeFragment(R.layout.fragment_compose)  {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        FragmentComposeBinding.bind(view)
        (view as ComposeView).apply {
            // Ties disposal to the view tree's lifecycle owner, so the composition lasts until the
            // fragment's view is destroyed, not merely until it is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AccountLinkedDialogScreen(findNavController())
            }
        }
    }
}

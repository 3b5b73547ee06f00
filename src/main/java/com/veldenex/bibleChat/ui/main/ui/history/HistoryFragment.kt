package com.veldenex.bibleChat.ui.main.ui.history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.ItemTouchHelper
import com.basmo.BibleChat.databinding.FragmentHistoryBinding
import com.veldenex.bibleChat.ui.main.ui.games.WordStreakScreen
import java.util.Date
import unnamed.HistoryAdapter
import unnamed.HistorySwipeCallback
import unnamed.HistoryViewModel
import unnamed.ShareSheetConfig
import unnamed.SharedListViewModel

/**
* A fragment representing a list of Items.
*/
class HistoryFragment :
    ShareSheetConfig() {

    val chatViewModel by activityViewModels<HistoryViewModel>()
    val listViewModel by activityViewModels<SharedListViewModel>()

    override val fTAG: String = "HistoryFragment"
    override val analyticsScreenName: String = "history"
    override val analyticsClass: String = "history"

    lateinit var binding: FragmentHistoryBinding
    lateinit var historyAdapter: HistoryAdapter
    var startDate: Date? = null

    override fun onPrepareSubscribers() {
        chatViewModel.messages.observe(
            viewLifecycleOwner, ::updateChat
        )
    }

    override fun onPrepareUi() {
        historyAdapter = HistoryAdapter(
            chatViewModel.messages.value
                ?: ArrayList(),
            this,
            chatViewModel::onBookmarkToggle
        )

        binding.chatMessages.adapter = historyAdapter

        binding.composeView.apply {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                WordStreakScreen()
            }

            if (chatViewModel.messages.value.isNullOrEmpty()) {
                visibility = View.VISIBLE
            }
        }

        ItemTouchHelper(HistorySwipeCallback(this)).attachToRecyclerView(binding.chatMessages)
    }

    override fun createFragmentInputView(inflater: LayoutInflater, group: ViewGroup?): View {
        binding = FragmentHistoryBinding.inflate(layoutInflater)
        return binding.root
    }
}

/*
 * Shows the user's chat history in a RecyclerView, fed from an activity-scoped HistoryViewModel's
 * LiveData into HistoryAdapter. setupViews must run before observeVM, because the observer calls
 * into the lateinit adapter. Chat taps ask DashboardViewModel to load that chat's messages,
 * bookmark toggles go straight to HistoryViewModel, and an ItemTouchHelper handles swipes. A
 * ComposeView in the same layout hosts WordStreakScreen.
 */
package com.veldenex.bibleChat.ui.main.ui.history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.ItemTouchHelper
import com.veldenex.bibleChat.data.model.ChatModel
import com.veldenex.bibleChat.databinding.FragmentHistoryBinding
import com.veldenex.bibleChat.ui.base.BaseFragment
import com.veldenex.bibleChat.ui.main.ui.DashboardViewModel
import com.veldenex.bibleChat.ui.main.ui.games.WordStreakScreen
import com.veldenex.bibleChat.utils.global.GlobalData
import java.util.Date

/**
* A fragment representing a list of Items.
* (The other-version base class and view models are this version's BaseFragment, HistoryViewModel on ChatService's
* chats and DashboardViewModel, which opens a tapped chat in the chat tab.)
*/
class HistoryFragment :
    BaseFragment(), HistoryAdapter.ChatClickListener {

    /**
     * activityViewModels shares both view models with the other fragments of the same activity.
     */
    val chatViewModel by activityViewModels<HistoryViewModel>()
    val dashboardViewModel by activityViewModels<DashboardViewModel>()

    override val classTag: String = "HistoryFragment"
    override val screenParent: String = GlobalData.ScreenParentEvent.HISTORY
    override val screenEvent: String = "history"
    override fun shouldLogScreenEvent(): Boolean = true

    lateinit var binding: FragmentHistoryBinding
    lateinit var historyAdapter: HistoryAdapter
    var startDate: Date? = null

    /**
     * Tying the observer to viewLifecycleOwner removes it when the view is destroyed; each emitted
     * list replaces the adapter's items.
     */
    override fun observeVM() {
        chatViewModel.chatList.observe(
            viewLifecycleOwner, historyAdapter::updateItems
        )
    }

    override fun setupViews() {
        // Starts from the list loaded so far, or from an empty ArrayList when the LiveData has no
        // value yet.
        historyAdapter = HistoryAdapter(
            chatViewModel.chatList.value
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

            // Visibility is only set to VISIBLE here, from the list as it stands at setup; later
            // list updates don't change it.
            if (chatViewModel.chatList.value.isNullOrEmpty()) {
                visibility = View.VISIBLE
            }
        }

        ItemTouchHelper(HistorySwipeCallback(this)).attachToRecyclerView(binding.chatMessages)
    }

    override fun onChatClick(chat: ChatModel) {
        dashboardViewModel.getMessagesForChat(chat)
    }

    /**
     * binding is assigned here and must be set before setupViews reads it.
     */
    override fun getInitializedViewRoot(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentHistoryBinding.inflate(layoutInflater)
        return binding.root
    }
}

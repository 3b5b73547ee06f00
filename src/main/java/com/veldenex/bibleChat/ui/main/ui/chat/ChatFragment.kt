/*
 * Shows one chat conversation, lets the user send messages or pick suggested questions, and lets
 * them copy, share, like or dislike single messages. setupViews builds both adapters, wires the
 * buttons and picks which chat to start. observeVM then pushes LiveData from ChatViewModel into
 * the views and adapters. The observers use the lateinit adapters, so the adapters must exist
 * before any observer fires. Both view models are scoped to the activity, so the conversation and
 * any chat handed over from another screen outlive this fragment's view.
 */
package com.veldenex.bibleChat.ui.main.ui.chat

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.edit
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearSnapHelper
import com.veldenex.bibleChat.R
import com.veldenex.bibleChat.data.model.ChatMessage
import com.veldenex.bibleChat.data.model.ChatModel
import com.veldenex.bibleChat.data.model.Role
import com.veldenex.bibleChat.databinding.FragmentChatBinding
import com.veldenex.bibleChat.ui.base.BaseFragment
import com.veldenex.bibleChat.ui.main.DashboardActivity
import com.veldenex.bibleChat.ui.main.ui.DashboardViewModel
import com.veldenex.bibleChat.ui.main.ui.bible.BibleFragment
import com.veldenex.bibleChat.utils.global.GlobalData
import com.veldenex.bibleChat.utils.payment.SelnodexPaymentUtil

// The chat tab on this version's ChatViewModel and ChatMessageAdapter (the decompiled other-version body, whose view
// models, helpers and adapters don't exist here, is rewritten onto them; the flow is the original's). The chat shown is
// the one DashboardViewModel.startChat chose (Home, History), else a new one.
class ChatFragment : BaseFragment(), ChatMessageAdapter.MessageClickListener,
    ChatMessageAdapter.MessageExtraOptionsListener {

    /**
     * Activity-scoped, so the messages stay when the tab's view is rebuilt; setupViews relies on
     * this to skip starting a new chat when messages already exist.
     */
    private val chatViewModel: ChatViewModel by activityViewModels()
    private val dashboardViewModel: DashboardViewModel by activityViewModels()
    override val classTag: String
        get() = "ChatFragment"

    override val screenParent: String
        get() = GlobalData.ScreenParentEvent.CHAT

    override val screenEvent: String
        get() = "chat"

    override fun shouldLogScreenEvent(): Boolean = true

    lateinit var chatMessageAdapter: ChatMessageAdapter

    lateinit var suggestionsAdapter: SuggestionsAdapter

    private lateinit var binding: FragmentChatBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Returns when the host is not a DashboardActivity, which also skips the first-run guide
        // and the inset padding below.
        val act = activity as? DashboardActivity ?: return
        // No chat session or tutorial states in this version: the chat is always on
        val sharedPref = act.getPreferences(Context.MODE_PRIVATE)
        // The flag defaults to true and is set false right after the guide click, so the guide
        // opens only on the first visit for this activity's preferences.
        val firstTime = sharedPref.getBoolean("OPENING_CHAT_FIRST_TIME", true)
        if (firstTime) {
            act.binding.chatGuideButton.performClick()
            sharedPref.edit { putBoolean("OPENING_CHAT_FIRST_TIME", false) }
        }
        // Pads the bottom by the keyboard and system-bar insets together, so the input row stays
        // above the keyboard when it opens; the insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            val bottom = insets.getInsets(WindowInsetsCompat.Type.ime() or WindowInsetsCompat.Type.systemBars()).bottom
            binding.root.setPadding(0, 0, 0, bottom)
            insets
        }
    }

    override fun getInitializedViewRoot(inflater: LayoutInflater, container: ViewGroup?): View {
        val inflated = FragmentChatBinding.inflate(inflater, container, false)
        binding = inflated
        return inflated.root
    }

    override fun observeVM() {
        chatViewModel.displayChatSuggestions.observe(viewLifecycleOwner) { isShown ->
            binding.suggestions.visibility = if (isShown) View.VISIBLE else View.GONE
        }

        // The adapter gets its own copy of the list, then the view scrolls to the newest message
        // at index size - 1.
        chatViewModel.chatMessages.observe(viewLifecycleOwner) { list ->
            list?.let { chatList ->
                chatMessageAdapter.updateItems(ArrayList(chatList))
                binding.chatMessages.scrollToPosition(chatList.size - 1)
            }
        }

        chatViewModel.chatSuggestedMessages.observe(viewLifecycleOwner) { qaList ->
            qaList?.let { submitList ->
                suggestionsAdapter.submitList(submitList)
            }
        }

        // Sending stays disabled while a reply is still being written; on completion the adapter
        // is told so the last row can update.
        chatViewModel.isChatMessageComplete.observe(viewLifecycleOwner) { complete ->
            binding.sendMessageBtn.isEnabled = complete
            if (complete) {
                chatMessageAdapter.messageWriteFinished = true
                chatMessageAdapter.notifyLastMessageWasWritten()
            }
        }

        // An empty value is ignored, so a cleared stream does not blank the last bubble.
        chatViewModel.lastChatMessage.observe(viewLifecycleOwner) { text ->
            if (text.isNotEmpty()) chatMessageAdapter.updateLastMessage(text)
        }

        // The paywall flag affects every row, so all rows are refreshed rather than only the last
        // one.
        chatViewModel.noTokensLeft.observe(viewLifecycleOwner) { locked ->
            chatMessageAdapter.shouldDisplayPaywallMessage = locked
            chatMessageAdapter.refreshAll()
        }
    }

    override fun setupViews() {
        chatMessageAdapter = ChatMessageAdapter(
            ArrayList(),
            messageClickListener = this,
            messageExtraOptionsListener = this,
            context = requireContext(),
            startProductPurchase = { openPaywall() },
            handleUrlTextClick = { url ->
                findNavController().navigate(R.id.navigation_bible, bundleOf(BibleFragment.BIBLE_URI to url))
            }
        )
        // The product list comes back later through this callback, after the adapter already
        // exists.
        dashboardViewModel.getSubscriptions {
            chatMessageAdapter.productList = SelnodexPaymentUtil.getReadableAvailableSelnodexSubscriptions(chatMessageAdapter.context, it)
        }
        suggestionsAdapter = SuggestionsAdapter(
            ArrayList(),
            { question -> binding.userText.setText(question) },
            requireContext()
        )
        binding.suggestions.adapter = suggestionsAdapter

        // Snaps the suggestion carousel so that one card settles in place after a fling.
        val helper = LinearSnapHelper()
        helper.attachToRecyclerView(binding.suggestions)

        binding.chatMessages.adapter = chatMessageAdapter

        binding.sendMessageBtn.setOnClickListener {
            // Trimming means input made only of whitespace sends nothing and is left in the box.
            val text = binding.userText.text.toString().trim()
            if (text.isNotEmpty()) {
                chatViewModel.saveAndSendUserMessage(text)
                binding.userText.setText("")
            }
        }

        binding.promptRecommendationBtn.setOnClickListener {
            chatViewModel.onPromptRecommendationBtnClick()
        }

        binding.addQuestionsBtn.setOnClickListener {
            openPaywall()
        }

        // A chat handed over by another screen wins. Both view models are reset first, so that
        // chat is used only once and replaces the current conversation.
        val chat = dashboardViewModel.chat.value
        if (chat != null) {
            dashboardViewModel.reset()
            chatViewModel.reset()
            chatViewModel.startChat(chat)
        } else if (chatViewModel.chatMessages.value.isNullOrEmpty()) {
            // A new chat with the default prompt starts only when nothing is loaded, so coming
            // back to the tab keeps the current conversation.
            chatViewModel.startChat(ChatModel(prompt = getString(R.string.chat_prompt)))
        }
    }

    private fun openPaywall() {
        findNavController().navigate(R.id.paywallFragment, bundleOf(GlobalData.BundleVars.SCREEN_SOURCE to "chat"))
    }

    // A tap on one of the user's messages puts it back into the box, to edit and send again
    override fun onMessageClick(message: ChatMessage) {
        if (message.role == Role.user) binding.userText.setText(message.content)
    }

    override fun onCopy(message: ChatMessage) {
        // If the clipboard service is unavailable, the copy is silently skipped.
        val clipboard = requireContext().getSystemService(ClipboardManager::class.java)
        clipboard?.setPrimaryClip(ClipData.newPlainText("message", message.content))
    }

    override fun onShare(message: ChatMessage) {
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, message.content)
        // A null title shows the system chooser without a custom heading.
        startActivity(Intent.createChooser(intent, null))
    }

    /**
     * Likes and dislikes both pass the message unchanged to updateMessage, so the rating must
     * already be set on the message.
     */
    override fun onLike(message: ChatMessage) = chatViewModel.updateMessage(message)

    override fun onDislike(message: ChatMessage) = chatViewModel.updateMessage(message)
}

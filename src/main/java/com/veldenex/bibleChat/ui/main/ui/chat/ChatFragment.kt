package com.veldenex.bibleChat.ui.main.ui.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.veldenex.bibleChat.ui.main.DashboardActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import unnamed.BaseFragment
import unnamed.BibleService
import unnamed.ChatHelper
import unnamed.ChatMessage
import unnamed.ChatMessageAdapter
import unnamed.ChatViewModel
import unnamed.FragmentChatBinding
import unnamed.SuggestionsAdapter
import unnamed.SuggestionsViewModel
import unnamed.TtsHelper
import unnamed.WC1
import unnamed.saveBoolean

@AndroidEntryPoint
class ChatFragment : BaseFragment() {

    private val chatViewModel: ChatViewModel by activityViewModels()
    private val suggestionsViewModel: SuggestionsViewModel by activityViewModels()
    override val fragmentKey: String
        get() = "chat"

    override val analyticsScreenName: String
        get() = "chat"

    override val logTag: String
        get() = "ChatFragment"

    lateinit var ttsHelper: TtsHelper

    lateinit var chatMessageAdapter: ChatMessageAdapter

    lateinit var suggestionsAdapter: SuggestionsAdapter

    @Inject
    lateinit var bibleService: BibleService

    @Inject
    internal lateinit var chatHelper: ChatHelper

    private lateinit var binding: FragmentChatBinding

    override fun onPause() {
        super.onPause()
        (requireActivity() as DashboardActivity).audioPlayer?.stop()
        chatViewModel.stopSpeaking()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val act = activity as? DashboardActivity ?: return
        if (act.sessionState().isChatEnabled) {
            val sharedPref = act.preferences().sharedPreferences
            val firstTime = sharedPref.getBoolean("OPENING_CHAT_FIRST_TIME", true)
            if (firstTime && !act.tutorialState().isShowing) {
                act.binding.chatGuideButton.performClick()
                sharedPref.saveBoolean("OPENING_CHAT_FIRST_TIME", false)
            }
            act.onChatTabOpened()
        }
    }

    override fun setupInsets(root: View, applyTopInset: Boolean, applyBottomInset: Boolean) {
        ViewCompat.setOnApplyWindowInsetsListener(root) { _, insets ->
            val bottom = insets.getInsets(WindowInsetsCompat.Type.ime() or WindowInsetsCompat.Type.systemBars()).bottom
            binding.root.setPadding(0, 0, 0, bottom)
            insets
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        val inflated = FragmentChatBinding.inflate(inflater, container, false)
        binding = inflated
        return inflated.root
    }

    override fun observeViewModels() {
        suggestionsViewModel.suggestionsHidden.observe(viewLifecycleOwner) { isHidden ->
            binding.suggestions.visibility = if (isHidden) View.GONE else View.VISIBLE
            binding.promptRecommendationBtn.visibility = if (isHidden) View.VISIBLE else View.GONE
        }

        chatViewModel.getMessages().observe(viewLifecycleOwner) { list ->
            list?.let { chatList ->
                val scrollIndex = chatMessageAdapter.scrollDownIndex
                val itemCount = chatMessageAdapter.itemCount
                chatMessageAdapter.submitList(chatList)
                chatHelper.updateList(chatList)
                if (scrollIndex > itemCount || scrollIndex == 0) {
                    binding.chatMessages.scrollToPosition(chatList.size - 1)
                }
            }
        }

        chatViewModel.suggestedQuestions.observe(viewLifecycleOwner) { qaList ->
            qaList?.let { submitList ->
                suggestionsAdapter.submitList(submitList)
            }
        }

        chatViewModel.isLoading.observe(viewLifecycleOwner) { loading ->
            binding.sendMessageBtn.isEnabled = !loading
        }

        // refresh message items whose file state changed
        viewLifecycleOwner.lifecycleScope.launch {
            chatViewModel.fileStatusUpdates.collect { messageId ->
                val itemIndex = chatMessageAdapter.messages.indexOfFirst { it.id == messageId }
                if (itemIndex >= 0) {
                    chatMessageAdapter.notifyItemChanged(itemIndex)
                }
            }
        }

        chatViewModel.fileClicked.observe(viewLifecycleOwner) { (messageId, bibleFileId) ->
            val itemIndex = chatMessageAdapter.messages.indexOfFirst { it.id == messageId }
            if (itemIndex >= 0) {
                chatHelper.openFile(chatMessageAdapter.messages[itemIndex], bibleFileId)
                chatMessageAdapter.notifyItemChanged(itemIndex)
            }
        }

        chatViewModel.streamingMessage.observe(viewLifecycleOwner) { message ->
            val index = chatMessageAdapter.messages.indexOf(message)
            if (index >= 0) {
                chatMessageAdapter.notifyItemChanged(index)
            }
        }
    }

    override fun setupViews() {
        chatMessageAdapter = ChatMessageAdapter(
            ArrayList(),
            bibleService.bibles,
            this,
            { message -> chatHelper.messageReaction(message) },
            { message -> chatHelper.onMediaPlayer(message) }
        )
        suggestionsViewModel.loadPlacement("android-chat") {
            binding.promptRecommendationBtn.isEnabled = true
        }
        suggestionsAdapter = SuggestionsAdapter(
            ArrayList(),
            { question -> binding.userText.setText(question) },
            requireContext()
        )
        binding.suggestions.adapter = suggestionsAdapter

        val helper = WC1()
        helper.attachToRecyclerView(binding.suggestions)

        binding.chatMessages.adapter = chatMessageAdapter

        binding.sendMessageBtn.setOnClickListener {
            chatHelper.sendUserMessage(binding.userText)
        }

        binding.promptRecommendationBtn.setOnClickListener {
            suggestionsViewModel.setSuggestion()
        }

        binding.addQuestionsBtn.setOnClickListener {
            chatHelper.groupConversation()
        }

        ttsHelper = TtsHelper(context, 2)

        val act = activity as DashboardActivity?
        act?.setOnMediaChangedListener {
            chatMessageAdapter.notifyDataSetChanged()
        }
    }

    fun trackMessageEvent(message: ChatMessage, name: String) {
        logTagHelper.logEvent(name, mapOf("message" to (message.id ?: "none")))
    }
}

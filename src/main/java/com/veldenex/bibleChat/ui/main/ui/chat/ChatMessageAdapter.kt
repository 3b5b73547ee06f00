/*
 * Renders a chat conversation in a RecyclerView with three row kinds: a chat bubble, a verse card
 * and a paywall message. getItemViewType picks the kind for each position, onCreateViewHolder
 * inflates the matching holder, and each holder's bindItem fills its views from the ChatMessage.
 * The caller sets the shared flags messageWriteFinished and shouldDisplayPaywallMessage, and
 * productList, before asking for a rebind. The paywall holder resets messageWriteFinished to false
 * after it fades in. Chat text is scanned for Bible references, which are turned into HTML links
 * before display.
 */
package com.veldenex.bibleChat.ui.main.ui.chat

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.selnodex.models.SelnodexPaywallProduct
import com.veldenex.bibleChat.R
import com.veldenex.bibleChat.data.model.ChatMessage
import com.veldenex.bibleChat.data.model.MessageType
import com.veldenex.bibleChat.data.model.Role
import com.veldenex.bibleChat.data.service.BibleService
import com.veldenex.bibleChat.databinding.ViewChatDevotionalBinding
import com.veldenex.bibleChat.databinding.ViewChatMessageBinding
import com.veldenex.bibleChat.databinding.ViewPaywallMessageBinding
import com.veldenex.bibleChat.utils.global.GlobalData
import com.veldenex.bibleChat.utils.logging.AppLogger
import com.veldenex.bibleChat.utils.payment.SelnodexReadableProduct
import com.veldenex.bibleChat.utils.view.textview.TextViewLinkHandler
import kotlin.math.min

/**
 * The list is read by position in every bind, and updateItems replaces it. context supplies the
 * drawables and colors for all holders.
 */
class ChatMessageAdapter(
    private var messageList: ArrayList<ChatMessage>,
    val TAG: String = "ChatMessageAdapter",
    val messageClickListener: MessageClickListener? = null,
    val messageExtraOptionsListener: MessageExtraOptionsListener? = null,
    val context: Context,
    val startProductPurchase: (product: SelnodexPaywallProduct) -> Unit,
    val handleUrlTextClick: (url: String?) -> Unit
) : RecyclerView.Adapter<ChatMessageAdapter.ViewHolderInterface> (){

    /**
     * View type codes. Any row that is neither a verse nor a paywall gets 0 from getItemViewType
     * and is shown as a plain chat bubble.
     */
    private val VERSE = 1
    private val PAYWALL_MESSAGE = 2

    /**
     * Common base, so onBindViewHolder can call bindItem without knowing which kind of row it is.
     */
    abstract class ViewHolderInterface(root: View):RecyclerView.ViewHolder(root) {
        abstract fun bindItem(chatMessage: ChatMessage, position: Int)
    }

    // On Click Listeners
    interface MessageClickListener {
        fun onMessageClick(message: ChatMessage)
    }
    interface MessageExtraOptionsListener {
        fun onCopy(message: ChatMessage)
        fun onShare(message: ChatMessage)
        fun onLike(message: ChatMessage)
        fun onDislike(message: ChatMessage)
    }

    // Write message animation bindings
    var messageWriteFinished = false

    // PaywallMessage bindings
    var productList: ArrayList<SelnodexReadableProduct>? = null
    /**
     * When true, the last position is shown as a paywall row whatever that message's own type is.
     */
    var shouldDisplayPaywallMessage = false

    // View holders
    inner class ViewHolder(private val chatMessageBinding: ViewChatMessageBinding) : ViewHolderInterface(chatMessageBinding.root) {
        override fun bindItem(chatMessage: ChatMessage, position: Int) = with(chatMessageBinding) {
            // Bind Content
            textView.textSize = 16 * GlobalData.textFontAdjustmentFactor
            // Links are added to the raw content before newlines become <br>. This works because
            // the reference regex does not let a book name run across a newline.
            textView.text = HtmlCompat.fromHtml(addLinksToMessage(chatMessage.content).replace("\n", "<br>"), 0)

            // Links
            textView.movementMethod = object: TextViewLinkHandler() {
                override fun onLinkClick(url: String?) {
                    AppLogger.logD(TAG, url ?: "")
                    handleUrlTextClick(url)
                }
            }

            // Bind Role and Message Extra Options
            if (chatMessage.role == Role.user) {
                // User rows never show the copy, share and like options, and they sit at the end
                // of the row.
                chatMessageBinding.chatExtraOptionsContainer.visibility = View.GONE
                messageContainerLayout.background = ResourcesCompat.getDrawable(context.resources, R.drawable.background_chat_message_user, null)
                messageContainerLayout.backgroundTintList = context.getColorStateList(R.color.chat_user_background)
                root.gravity = Gravity.END
            } else {
                // Options stay hidden only on the last row while it is still being written. For
                // example, with 5 messages, position 4 and messageWriteFinished false, they are
                // GONE, and every other assistant row shows them.
                chatMessageBinding.chatExtraOptionsContainer.visibility = if (position == messageList.size-1 && !messageWriteFinished) View.GONE else View.VISIBLE
                messageContainerLayout.background = ResourcesCompat.getDrawable(context.resources, R.drawable.background_chat_message_assistant, null)
                messageContainerLayout.backgroundTintList = context.getColorStateList(R.color.chat_assistant_background)
                root.gravity = Gravity.START

                // Like, Dislike
                val likeBtn = chatMessageBinding.likeBtn
                val dislikeBtn = chatMessageBinding.dislikeBtn
                // Holders are reused, so the button colors are set again from the message's stored
                // like state on each bind.
                setSelectedBtn(likeBtn, dislikeBtn, chatMessage)

                // Copy, Share Bindings
                chatMessageBinding.copyBtn.setOnClickListener {
                    messageExtraOptionsListener?.onCopy(chatMessage)
                }
                chatMessageBinding.shareBtn.setOnClickListener {
                    messageExtraOptionsListener?.onShare(chatMessage)
                }
                likeBtn.setOnClickListener {
                    // The like choice is written straight onto the ChatMessage in the list, so a
                    // later rebind of this row shows the same choice.
                    chatMessage.like = true
                    setSelectedBtn(likeBtn, dislikeBtn, chatMessage)
                    messageExtraOptionsListener?.onLike(chatMessage)
                }
                dislikeBtn.setOnClickListener {
                    chatMessage.like = false
                    setSelectedBtn(likeBtn, dislikeBtn, chatMessage)
                    messageExtraOptionsListener?.onDislike(chatMessage)
                }
            }

            // On Message Click
            if (messageClickListener != null) {
                textView.setOnClickListener {
                    messageClickListener.onMessageClick(chatMessage)
                }
            }
        }

        private fun setSelectedBtn(likeBtn: ImageButton, dislikeBtn: ImageButton, chatMessage: ChatMessage) {
            // like is nullable. null leaves both buttons in the border color, true highlights
            // like, and false highlights dislike.
            likeBtn.setColorFilter(ContextCompat.getColor(context, if (chatMessage.like == true) R.color.themeContrastColor else R.color.border))
            dislikeBtn.setColorFilter(ContextCompat.getColor(context, if (chatMessage.like == false) R.color.themeContrastColor else R.color.border))
        }
    }
    inner class VerseViewHolder(private val devotionalBinding: ViewChatDevotionalBinding): ViewHolderInterface(devotionalBinding.root) {
        override fun bindItem(chatMessage: ChatMessage, position: Int) {
            // The verse card reuses the devotional layout, hiding its title and both devotional
            // buttons.
            devotionalBinding.title.visibility = View.GONE
            devotionalBinding.verseText.setText(chatMessage.content)
            devotionalBinding.verseAuthor.setText(chatMessage.author)
            devotionalBinding.readDevotionalBtn.visibility = View.GONE
            devotionalBinding.listenToDevotionalBtn.visibility = View.GONE

            devotionalBinding.verseText.textSize = 16 * GlobalData.textFontAdjustmentFactor
            devotionalBinding.verseAuthor.textSize = 16 * GlobalData.textFontAdjustmentFactor
        }
    }
    inner class PaywallMessageViewHolder(private val paywallMessageBinding: ViewPaywallMessageBinding): ViewHolderInterface(paywallMessageBinding.root) {
        override fun bindItem(chatMessage: ChatMessage, position: Int) {
            // Text View
            paywallMessageBinding.textView.textSize = 16 * GlobalData.textFontAdjustmentFactor
            // Newlines are turned into <br> before the text is cut to the original content's
            // length, with a cap of 500. For example, 600 characters of content gives the first
            // 500 characters of the converted string.
            paywallMessageBinding.textView.text = HtmlCompat.fromHtml(chatMessage.content.replace("\n", "<br>").substring(0, min(chatMessage.content.length, 500)), 0)
            paywallMessageBinding.textView.backgroundTintList = context.getColorStateList(R.color.transparent)

            // Product List
            paywallMessageBinding.composeView.setContent {
                // A null productList shows the lock with an empty product list.
                MessagePremiumLock(productList ?: arrayListOf(), startProductPurchase)
            }
            // The fade-in runs only when writing has finished. The flag is then cleared, so later
            // rebinds leave the view as it is and do not animate again.
            if (messageWriteFinished) {
                paywallMessageBinding.composeView.alpha = 0.0f
                paywallMessageBinding.composeView.animate().alpha(1f)
                paywallMessageBinding.composeView.visibility = View.VISIBLE

                // Reset Animation Binding
                messageWriteFinished = false
            }
        }
    }

    // Adapter methods
    override fun getItemCount(): Int { return messageList.size }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderInterface {
        return if (viewType == VERSE) {
            VerseViewHolder(ViewChatDevotionalBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        } else if (viewType == PAYWALL_MESSAGE) {
            PaywallMessageViewHolder(ViewPaywallMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        } else {
            ViewHolder(ViewChatMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }
    override fun onBindViewHolder(holder: ViewHolderInterface, position: Int) { holder.bindItem(messageList[position], position) }
    override fun getItemViewType(position: Int): Int {
        // The paywall check comes first. A verse is shown as a card only when its content is under
        // 500 characters; a longer verse falls back to a plain bubble.
        return if (position == messageList.size-1 && shouldDisplayPaywallMessage) {
            PAYWALL_MESSAGE
        }
        else if (messageList[position].type == MessageType.verse && messageList[position].content.count() < 500) {
            VERSE
        } else {
            0
        }
    }

    // API
    fun updateItems(it: ArrayList<ChatMessage>) {
        // The new list is assumed to extend the old one, so only the tail is reported as inserted.
        // For example, old size 3 and new size 5 gives an insert at 3 with a count of 2.
        val oldItemCount = messageList.count()
        messageList = it
        notifyItemRangeInserted(oldItemCount, it.count() - oldItemCount)
    }
    fun updateLastMessage(it: String) {
        // With an empty list there is no last message to update.
        if (messageList.count() == 0) return

        // Changes the last message's content in place, then rebinds that row so the bubble shows
        // the new text.
        messageList[messageList.count()-1].content = it
        notifyItemChanged(messageList.count()-1)
    }
    fun notifyLastMessageWasWritten() {
        // Rebinds the last row so it picks up the current messageWriteFinished value: its options
        // appear, or the paywall fades in.
        notifyItemChanged(messageList.count()-1)
    }
    fun refreshAll() {
        // Rebinds every row, so each one reads the current GlobalData font factor and flags.
        notifyItemRangeChanged(0, itemCount)
    }

    // Helpers
    private fun addLinksToMessage(content: String): String {
        return try {
            // Strip markdown formatting characters
            var text = content.replace("*", "").replace("#", "")

            // Matches an optional leading digit and space, a book token without spaces, tabs,
            // newlines or parentheses, then a chapter and a verse of 1 to 3 digits each, with an
            // optional range. "1 John 2:3-5" gives book "1 John", chapter "2" and first verse "3".
            // The range stays in the link text but is not part of the target.
            val regex = Regex("((\\d )?[^ \\t\\n()]+) (\\d{1,3}):(\\d{1,3})(-\\d{1,3})?")
            regex.findAll(text).forEach {
                val fullMatch = it.groupValues[0]
                val bookName = it.groupValues[1]
                val chapter = it.groupValues[3]
                val firstVerse = it.groupValues[4]

                // A link is made only when the captured name exactly equals a book name in
                // BibleService; other matches are left as plain text.
                BibleService.getInstance().books.firstOrNull { bookObj -> bookObj.name == bookName }.let { book ->
                    val bookTitle = book?.name

                    if (bookTitle != null) {
                        val link = "<a href=\"com.basmo.biblechat://bible/$bookTitle/$chapter/$firstVerse\")>$fullMatch</a>"
                        // Every occurrence of the matched text is replaced, not just the one
                        // found.
                        text = text.replace(fullMatch, link)
                    }
                }
            }

            text
        }
        catch (e: Exception) {
            // On any exception the untouched content is returned, with the markdown characters
            // still in it.
            content
        }
    }
}

// Stand-in for the app's Cloud Functions backend: handlers for the callables, each answer computed from the call's input.
package standin

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.functions.FirebaseFunctions
import java.security.SecureRandom
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

/**
 * registerAll() puts these handlers into the FirebaseFunctions stand-in:
 * - generateOpenAITokenOnCall {chatId, id}: a random short-lived token for the chat server stand-in, which it starts.
 * - askChatGptOnCall {messages, messageAuthors, ...}: follow-up questions made from the messages' main words.
 * - trackS2SEvents {gclid, gbraid, analytic, event}: recorded in trackedEvents, empty answer.
 * - claimFreePremiumOnCall {duration, provider}: grants nothing, empty answer.
 * createJourneyDayOnCall and generatePersonalizedJourneyPlanOnCall are not registered here.
 */
object CloudFunctions {

    /** A token handed out by generateOpenAITokenOnCall. */
    class ChatToken(val uid: String?, val chatId: String, val messageId: String?, val issuedAt: Long)

    private const val TOKEN_LIFETIME_MILLIS = 15 * 60 * 1000L

    private val random = SecureRandom()
    private val tokens = ConcurrentHashMap<String, ChatToken>()

    /** The data of every trackS2SEvents call, oldest first. */
    val trackedEvents: MutableList<Map<*, *>> = Collections.synchronizedList(ArrayList())

    fun registerAll() {
        FirebaseFunctions.register("generateOpenAITokenOnCall", ::generateOpenAIToken)
        FirebaseFunctions.register("askChatGptOnCall", ::askChatGpt)
        FirebaseFunctions.register("trackS2SEvents", ::trackS2SEvents)
        FirebaseFunctions.register("claimFreePremiumOnCall", ::claimFreePremium)
    }

    /** For the chat server stand-in: the token (raw or "Bearer ...") was issued here and has not expired. */
    fun isIssuedToken(authorization: String?): Boolean {
        val token = authorization?.trim()?.removePrefix("Bearer ")?.trim() ?: return false
        val issued = tokens[token] ?: return false
        return System.currentTimeMillis() - issued.issuedAt < TOKEN_LIFETIME_MILLIS
    }

    /** The grant behind a token, if it was issued here. */
    fun tokenGrant(authorization: String?): ChatToken? =
        authorization?.trim()?.removePrefix("Bearer ")?.trim()?.let { tokens[it] }

    private fun generateOpenAIToken(data: Any?): Any {
        val input = data as? Map<*, *> ?: throw IllegalArgumentException("Expected an object with chatId")
        val chatId = input["chatId"] as? String
        require(!chatId.isNullOrEmpty()) { "chatId is required" }
        val bytes = ByteArray(24).also { random.nextBytes(it) }
        val token = bytes.joinToString("") { "%02x".format(it) }
        val uid = FirebaseAuth.getInstance().currentUser?.uid
        tokens[token] = ChatToken(uid, chatId, input["id"] as? String, System.currentTimeMillis())
        ChatServer.start(Integer.getInteger("chat.port", 8089)) // the token's only use: the chat server must be up
        return mapOf("token" to token)
    }

    private fun askChatGpt(data: Any?): Any {
        val input = data as? Map<*, *> ?: return emptyList<String>()
        val messages = (input["messages"] as? List<*>).orEmpty().map { it?.toString().orEmpty() }
        val authors = (input["messageAuthors"] as? List<*>).orEmpty().map { it?.toString() }
        return suggestionsFor(messages, authors)
    }

    /**
     * The words that weigh most in the conversation (later messages and the user's own
     * words weigh more) each become one follow-up question, at most three.
     */
    internal fun suggestionsFor(messages: List<String>, authors: List<String?>): List<String> {
        val weights = LinkedHashMap<String, Int>()
        val shown = HashMap<String, String>()
        messages.forEachIndexed { index, text ->
            val weight = (index + 1) * (if (authors.getOrNull(index) == "user") 2 else 1)
            for (match in WORD.findAll(text)) {
                val word = match.value.lowercase()
                if (word.length < 3 || word in STOP_WORDS) continue
                weights[word] = (weights[word] ?: 0) + weight
                // A capital inside a sentence is kept (God, Paul); one that only starts a sentence is not.
                val startsSentence = text.substring(0, match.range.first).trimEnd().let { it.isEmpty() || it.last() in ".!?\n" }
                if (!startsSentence) shown.putIfAbsent(word, match.value)
            }
        }
        val topics = weights.entries.sortedByDescending { it.value }.take(QUESTIONS.size).map { shown[it.key] ?: it.key }
        return topics.mapIndexed { index, topic -> QUESTIONS[index].format(topic) }
    }

    private fun trackS2SEvents(data: Any?): Any {
        trackedEvents += (data as? Map<*, *>).orEmpty()
        return emptyMap<String, Any>()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun claimFreePremium(data: Any?): Any = emptyMap<String, Any>()

    internal val WORD = Regex("\\p{L}+")

    private val QUESTIONS = listOf(
        "What does the Bible say about %s?",
        "Which verses speak about %s?",
        "Can you tell me more about %s?",
    )

    internal val STOP_WORDS = setOf(
        "about", "after", "again", "all", "also", "and", "any", "are", "because", "been", "before", "being",
        "both", "but", "can", "come", "could", "did", "does", "doing", "each", "even", "feel",
        "find", "for", "from", "get", "give", "going", "good", "had", "has", "have", "having", "help", "her",
        "here", "him", "his", "how", "into", "its", "just", "keep", "know", "let", "like",
        "make", "many", "may", "more", "most", "much", "must", "need", "not", "now", "one", "only", "other",
        "our", "out", "over", "please", "really", "said", "same", "say", "see", "she", "should", "some",
        "such", "take", "tell", "than", "thank", "thanks", "that", "the", "their", "them", "then", "there",
        "these", "they", "thing", "things", "think", "this", "those", "through", "too", "use", "very", "want",
        "was", "way", "well", "were", "what", "when", "where", "which", "while", "who", "why", "will", "with",
        "would", "yes", "you", "your", "yours",
    )
}

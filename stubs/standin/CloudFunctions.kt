// Stand-in for the app's Cloud Functions backend: handlers for the callables, each answer computed from the call's input.
package standin

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.functions.FirebaseFunctions
import java.time.LocalDate
import java.security.SecureRandom
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

/**
 * registerAll() puts these handlers into the FirebaseFunctions stand-in:
 * - generateOpenAITokenOnCall {chatId, id}: a random short-lived token for the chat server stand-in, which it starts.
 * - askChatGptOnCall {messages, messageAuthors, ...}: follow-up questions made from the messages' main words.
 * - trackS2SEvents {gclid, gbraid, analytic, event}: recorded in trackedEvents, empty answer.
 * - claimFreePremiumOnCall {duration, provider}: grants nothing, empty answer.
 * - createJourneyDayOnCall {date, tags}: the day's cards, one per type of the seeded library (daily-tasks/library),
 *   chosen by the date among the entries sharing a tag; stored as the signed-in user's journey day.
 * - generatePersonalizedJourneyPlanOnCall {days, preferredTopics, date, ...}: a plan of `days` daily tags from the
 *   preferred topics (then the library's tags), started on date.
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
        FirebaseFunctions.register("createJourneyDayOnCall", ::createJourneyDay)
        FirebaseFunctions.register("generatePersonalizedJourneyPlanOnCall", ::generatePersonalizedJourneyPlan)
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

    private fun library(): Map<String, List<Map<*, *>>> =
        FirebaseFirestore.getInstance().document("daily-tasks/library").get().result.data.orEmpty()
            .mapValues { (_, entries) -> (entries as? List<*>).orEmpty().filterIsInstance<Map<*, *>>() }

    private fun createJourneyDay(data: Any?): Any {
        val input = data as? Map<*, *> ?: throw IllegalArgumentException("Expected an object with date")
        val day = input["date"] as? String ?: throw IllegalArgumentException("date is required")
        val tags = (input["tags"] as? List<*>).orEmpty().map { it.toString() }
        val dayNumber = LocalDate.parse(day).toEpochDay()
        val cards = library().mapNotNull { (type, entries) ->
            val fitting = entries.filter { entry -> (entry["tags"] as? List<*>).orEmpty().any { it in tags } }.ifEmpty { entries }
            if (fitting.isEmpty()) return@mapNotNull null
            val entry = fitting[Math.floorMod(dayNumber, fitting.size.toLong()).toInt()]
            mapOf("id" to "$day-$type", "type" to type, "estimatedTime" to 2,
                "preview" to mapOf("title" to entry["title"], "tags" to entry["tags"]),
                "data" to mapOf("content" to entry["content"], "title" to entry["title"], "verse" to entry["verse"]))
        }
        val journeyDay = mapOf("day" to day, "cards" to cards, "tags" to tags, "progress" to 0, "state" to emptyList<String>(), "mood" to emptyList<String>())
        FirebaseAuth.getInstance().currentUser?.uid?.let { FirebaseFirestore.getInstance().document("user/$it/journey-days/$day").set(journeyDay) }
        return journeyDay
    }

    private fun generatePersonalizedJourneyPlan(data: Any?): Any {
        val input = data as? Map<*, *> ?: throw IllegalArgumentException("Expected an object with days")
        val days = (input["days"] as? Number)?.toInt() ?: 7
        val topics = (input["preferredTopics"] as? List<*>).orEmpty().map { it.toString() } +
            library().values.flatten().flatMap { (it["tags"] as? List<*>).orEmpty().map { tag -> tag.toString() } }
        val tags = topics.distinct().ifEmpty { listOf("faith") }
        return mapOf("startedOn" to (input["date"] as? String ?: LocalDate.now().toString()), "totalDays" to days,
            "tags" to List(days) { tags[it % tags.size] })
    }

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

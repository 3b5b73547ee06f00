// Stand-in for the chat backend (the Cloudflare proxy in front of OpenAI's /v1/chat/completions): a local HTTP server whose streamed answer is computed from the request's messages.
package standin

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.Executors
import kotlin.concurrent.thread

/**
 * POST /v1/chat/completions on 127.0.0.1: the Authorization header must hold a token issued by
 * generateOpenAITokenOnCall (CloudFunctions), else 401. The body is a ChatGPTRequest {model, messages[{role, content}],
 * stream}; the answer (see answerFor) is sent as Server-Sent Events, `data: {"choices":[{"delta":{"content":...}}]}`
 * a word per chunk, then `data: [DONE]` (or as one JSON completion when stream is false).
 * Started by the token callable, on the port of the system property chat.port (8089, as the app's chat_api_base_url).
 */
object ChatServer {

    private const val PATH = "/v1/chat/completions"
    private const val CHUNK_DELAY_MILLIS = 10L
    private val gson = Gson()
    private val servers = HashMap<Int, HttpServer>()

    /**
     * Starts the server on 127.0.0.1:port unless this class loader's server is already up there; returns it.
     * A server left on the port by another Robolectric sandbox (another class loader, other issued tokens) is stopped first.
     */
    @Synchronized
    fun start(port: Int = 8089): HttpServer {
        val key = "standin.ChatServer.$port"
        val running = System.getProperties()[key] as? HttpServer
        if (running != null && running === servers[port]) return running
        running?.stop(0)
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        server.createContext(PATH, ::handle)
        server.executor = Executors.newCachedThreadPool { Thread(it, "chat-server-$port").apply { isDaemon = true } }
        thread(isDaemon = true) { server.start() }.join() // its dispatcher thread is a daemon too: it never holds the JVM up
        servers[port] = server
        System.getProperties()[key] = server
        return server
    }

    private fun handle(exchange: HttpExchange) {
        try {
            respond(exchange)
        } finally {
            exchange.close()
        }
    }

    private fun respond(exchange: HttpExchange) {
        when {
            exchange.requestURI.path != PATH -> reply(exchange, 404, error("Not found"))
            exchange.requestMethod != "POST" -> reply(exchange, 405, error("Use POST"))
            !CloudFunctions.isIssuedToken(exchange.requestHeaders.getFirst("Authorization")) ->
                reply(exchange, 401, error("Invalid or expired token"))
            else -> {
                val request: JsonObject
                val messages: List<Pair<String, String>>
                try {
                    request = JsonParser.parseString(exchange.requestBody.reader().readText()).asJsonObject
                    messages = request.getAsJsonArray("messages")?.map { item ->
                        item.asJsonObject.let { (it.get("role")?.asString ?: "") to (it.get("content")?.asString ?: "") }
                    }.orEmpty()
                } catch (e: RuntimeException) {
                    return reply(exchange, 400, error("The body is not a chat request: ${e.message}"))
                }
                val answer = answerFor(messages)
                val model = request.get("model")?.takeIf { it.isJsonPrimitive }?.asString ?: "gpt-3.5-turbo"
                if (request.get("stream")?.takeIf { it.isJsonPrimitive }?.asBoolean == false) {
                    val choice = mapOf("index" to 0, "message" to mapOf("role" to "assistant", "content" to answer), "finish_reason" to "stop")
                    return reply(exchange, 200, gson.toJson(mapOf("object" to "chat.completion", "model" to model, "choices" to listOf(choice))))
                }
                exchange.responseHeaders.add("Content-Type", "text/event-stream")
                exchange.sendResponseHeaders(200, 0)
                val out = exchange.responseBody.bufferedWriter()
                for (piece in Regex("\\S+\\s*").findAll(answer).map { it.value }) {
                    val choice = mapOf("index" to 0, "delta" to mapOf("content" to piece))
                    out.write("data: " + gson.toJson(mapOf("object" to "chat.completion.chunk", "model" to model, "choices" to listOf(choice))) + "\n\n")
                    out.flush()
                    Thread.sleep(CHUNK_DELAY_MILLIS)
                }
                out.write("data: [DONE]\n\n")
                out.flush()
            }
        }
    }

    /**
     * The answer to the last user message: its main words (up to three) are the topic; the system prompt's role
     * ("You are a ...") and the topic of the user's previous question, if any, are mentioned too.
     */
    internal fun answerFor(messages: List<Pair<String, String>>): String {
        val questions = messages.filter { it.first == "user" }.map { it.second }
        val question = questions.lastOrNull()?.trim().orEmpty()
        if (question.isEmpty()) return "Ask me anything about the Bible and I will answer from Scripture."
        val topic = topicOf(question)
        val role = messages.firstOrNull { it.first == "system" }?.second?.let { ROLE.find(it)?.groupValues?.get(1)?.trim() }
        val earlier = questions.dropLast(1).lastOrNull()?.let(::topicOf)
        return buildString {
            if (!role.isNullOrEmpty()) append("Speaking as $role: ")
            if (topic == null) {
                append("you wrote \"${question.take(80)}\". ")
                append("Scripture invites us to bring every thought to God in prayer, and the Psalms give words for it.")
            } else {
                append("you asked about $topic. ")
                append("The Bible speaks about $topic in many places; read those passages in their context, ")
                append("ask what they show about God's character, and bring what you learn about $topic to Him in prayer.")
            }
            if (earlier != null && earlier != topic) append(" This ties in with your earlier question about $earlier.")
        }.replaceFirstChar { it.uppercase() }
    }

    private fun topicOf(text: String): String? {
        val words = CloudFunctions.WORD.findAll(text).map { it.value }
            .filter { it.length >= 3 && it.lowercase() !in CloudFunctions.STOP_WORDS && it.lowercase() !in ASKING_WORDS }
            .distinctBy { it.lowercase() }.take(3).toList()
        return when (words.size) {
            0 -> null
            1 -> words[0]
            else -> words.dropLast(1).joinToString(", ") + " and " + words.last()
        }
    }

    private val ROLE = Regex("(?i)\\byou are\\s+([^.,;:!?\\n]{1,60})")

    // Words of asking rather than of the topic, besides CloudFunctions' stop words.
    private val ASKING_WORDS = setOf(
        "bible", "scripture", "scriptures", "verse", "verses", "says", "mean", "means", "explain", "understand",
        "overcome", "deal", "handle", "teach", "teaches", "speak", "speaks", "talk", "talks", "learn", "become",
    )

    private fun error(message: String) = gson.toJson(mapOf("error" to mapOf("message" to message, "type" to "invalid_request_error")))

    private fun reply(exchange: HttpExchange, status: Int, json: String) {
        val bytes = json.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }
}

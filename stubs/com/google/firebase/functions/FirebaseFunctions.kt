// Stand-in for Firebase Cloud Functions (callables): a call runs the handler registered under its name in this process, no server.
package com.google.firebase.functions

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseException
import java.util.concurrent.ConcurrentHashMap

class FirebaseFunctions private constructor() {

    fun getHttpsCallable(name: String): HttpsCallableReference = HttpsCallableReference(name)

    companion object {
        // The backend's callables are registered when the app first asks for Functions.
        private val shared by lazy { FirebaseFunctions().also { standin.CloudFunctions.registerAll() } }
        private val handlers = ConcurrentHashMap<String, (Any?) -> Any?>()

        @JvmStatic
        fun getInstance(): FirebaseFunctions = shared

        /**
         * Makes calls to name run handler. It gets the call's data as it would arrive as JSON
         * (maps, lists, strings, numbers, booleans, null); what it returns, passed the same way,
         * becomes the result's data. If it throws, the call's Task fails.
         */
        fun register(name: String, handler: (data: Any?) -> Any?) {
            handlers[name] = handler
        }

        internal fun handler(name: String): ((Any?) -> Any?)? = handlers[name]
    }
}

class HttpsCallableReference internal constructor(private val name: String) {

    fun call(): Task<HttpsCallableResult> = call(null)

    /** Runs the handler at once; the returned Task is already complete. */
    fun call(data: Any?): Task<HttpsCallableResult> {
        val handler = FirebaseFunctions.handler(name)
            ?: return Tasks.forException(FirebaseException("NOT_FOUND: no function '$name' is registered in the stand-in"))
        return try {
            Tasks.forResult(HttpsCallableResult(asJson(handler(asJson(data)))))
        } catch (e: FirebaseException) {
            Tasks.forException(e)
        } catch (e: Exception) {
            Tasks.forException(FirebaseException("INTERNAL: ${e.message}", e))
        }
    }

    // What survives a trip through JSON: whole numbers as Int (Long if too big), maps as HashMap, lists as ArrayList.
    private fun asJson(value: Any?): Any? = when (value) {
        null, is String, is Boolean -> value
        is Int, is Long, is Short, is Byte -> (value as Number).toLong().let { if (it in Int.MIN_VALUE..Int.MAX_VALUE) it.toInt() else it }
        is Number -> value.toDouble()
        is Map<*, *> -> value.entries.associateTo(HashMap<String, Any?>()) { (key, item) -> key.toString() to asJson(item) }
        is Iterable<*> -> value.mapTo(ArrayList()) { asJson(it) }
        is Array<*> -> value.mapTo(ArrayList()) { asJson(it) }
        else -> throw IllegalArgumentException("Object cannot be encoded in JSON: $value")
    }
}

class HttpsCallableResult internal constructor(private val result: Any?) {

    val data: Any?
        @JvmName("data") get() = result

    /** The same as data, for callers that use the Java getter's name. */
    fun getData(): Any? = result
}

// Stand-in for Firebase Firestore: loads the stand-in's seed documents from JSON into the in-memory store.
package com.google.firebase.firestore

import com.google.firebase.Timestamp
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * The JSON is one object whose keys are document paths and whose values are the documents' fields:
 *
 *     { "bibles/web": { "name": "World English", "position": 1 },
 *       "bibles/web/books/gen": { "name": "Genesis", "chaptersLength": 50 },
 *       "suggestion/com.basmo.BibleChat/featured-bible-studies/collections": { "collections": [] } }
 *
 * Whole numbers become Long and others Double, as Firestore stores them; a date is written
 * {"$date": "2024-05-01T08:00:00Z"} (or "2024-05-01", or epoch milliseconds) and is stored as a Timestamp.
 */
object FirestoreSeed {

    /** Replaces everything in the store with the documents in json. */
    fun load(json: String) {
        val root = JsonParser.parseString(json).asJsonObject
        val documents = LinkedHashMap<String, Map<String, Any?>>()
        for ((key, element) in root.entrySet()) {
            val path = FirebaseFirestore.normalizePath(key)
            require(FirebaseFirestore.segments(path) % 2 == 0) { "Seed key '$key' is not a document path" }
            @Suppress("UNCHECKED_CAST")
            documents[path] = value(element) as? Map<String, Any?>
                ?: throw IllegalArgumentException("Seed document '$key' is not a JSON object")
        }
        FirebaseFirestore.getInstance().replaceAll(documents)
    }

    private fun value(element: JsonElement): Any? = when {
        element.isJsonNull -> null
        element.isJsonArray -> element.asJsonArray.map { value(it) }
        element.isJsonObject -> {
            val fields = element.asJsonObject
            val date = fields.get("\$date")
            if (date != null && fields.size() == 1) {
                date(date)
            } else {
                fields.entrySet().associateTo(LinkedHashMap<String, Any?>()) { (key, item) -> key to value(item) }
            }
        }
        element.asJsonPrimitive.isBoolean -> element.asBoolean
        element.asJsonPrimitive.isNumber -> element.asString.let { it.toLongOrNull() ?: it.toDouble() }
        else -> element.asString
    }

    private fun date(element: JsonElement): Timestamp {
        if (element.isJsonPrimitive && element.asJsonPrimitive.isNumber) return Timestamp(java.util.Date(element.asLong))
        val text = element.asString
        val pattern = if (text.length <= 10) "yyyy-MM-dd" else "yyyy-MM-dd'T'HH:mm:ssXXX"
        val format = SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        return Timestamp(format.parse(text) ?: throw IllegalArgumentException("Bad seed date '$text'"))
    }
}

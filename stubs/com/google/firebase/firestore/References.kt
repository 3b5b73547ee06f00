// Stand-in for Firebase Firestore: queries and references over the in-memory store.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Timestamp
import kotlin.random.Random

open class Query internal constructor(
    internal val firestore: FirebaseFirestore,
    internal val collectionPath: String,
    private val filters: List<Pair<String, Any?>> = emptyList(),
    private val orders: List<Pair<String, Direction>> = emptyList(),
    private val maxCount: Long? = null,
) {
    enum class Direction { ASCENDING, DESCENDING }

    fun whereEqualTo(field: String, value: Any?): Query =
        Query(firestore, collectionPath, filters + (field to Mapper.toStored(value)), orders, maxCount)

    fun orderBy(field: String): Query = orderBy(field, Direction.ASCENDING)

    fun orderBy(field: String, direction: Direction): Query =
        Query(firestore, collectionPath, filters, orders + (field to direction), maxCount)

    fun limit(limit: Long): Query {
        require(limit > 0) { "Invalid Query. Query limit ($limit) is invalid. Limit must be positive." }
        return Query(firestore, collectionPath, filters, orders, limit)
    }

    /**
     * The Task comes back already complete, with the query run on the calling thread; Firestore's
     * get() completes later.
     */
    fun get(): Task<QuerySnapshot> = Tasks.forResult(execute())

    fun addSnapshotListener(listener: EventListener<QuerySnapshot>): ListenerRegistration =
        firestore.watch<QuerySnapshot>(
            affects = { path -> path.substringBeforeLast('/') == collectionPath },
            take = { execute() },
            content = { snapshot -> snapshot.documents.map { it.id to it.stored } },
            listener = listener,
        )

    // Like the server: equality filters, then documents lacking an ordered field drop out,
    // then order by the fields asked for and finally by id, then the limit.
    private fun execute(): QuerySnapshot {
        val matching = firestore.list(collectionPath).filter { (_, data) ->
            filters.all { (field, value) -> Values.compare(Values.at(data, field), value) == 0 } &&
                orders.all { (field, _) -> Values.at(data, field) !== Values.Missing }
        }
        val ordered = matching.sortedWith { a, b ->
            for ((field, direction) in orders) {
                val result = Values.compare(Values.at(a.second, field), Values.at(b.second, field))
                if (result != 0) return@sortedWith if (direction == Direction.ASCENDING) result else -result
            }
            // Ties are always broken by path in ascending order; Firestore breaks ties by document
            // id in the direction of the last orderBy, so a descending query there lists tied
            // documents the other way round.
            a.first.compareTo(b.first)
        }
        val limited = maxCount?.let { ordered.take(it.coerceAtMost(Int.MAX_VALUE.toLong()).toInt()) } ?: ordered
        return QuerySnapshot(limited.map { (path, data) -> DocumentSnapshot(DocumentReference(firestore, path), data) })
    }
}

class CollectionReference internal constructor(firestore: FirebaseFirestore, val path: String) : Query(firestore, path) {

    val id: String get() = path.substringAfterLast('/')

    /** A new document with a random id (nothing is stored until it is written). */
    fun document(): DocumentReference =
        DocumentReference(firestore, "$path/" + (1..20).map { AUTO_ID_CHARS[Random.nextInt(AUTO_ID_CHARS.length)] }.joinToString(""))

    fun document(documentPath: String): DocumentReference = firestore.document("$path/$documentPath")

    private companion object {
        const val AUTO_ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
    }
}

class DocumentReference internal constructor(internal val firestore: FirebaseFirestore, val path: String) {

    val id: String get() = path.substringAfterLast('/')

    fun collection(collectionPath: String): CollectionReference = firestore.collection("$path/$collectionPath")

    fun get(): Task<DocumentSnapshot> = Tasks.forResult(snapshot())

    /** Replaces the document with data (an object or a map). */
    fun set(data: Any): Task<Void> {
        val fields = storedFields(data)
        // withoutSentinels drops FieldValue entries from the fields and their nested maps;
        // Firestore instead rejects delete() in a set() without merge and stores increment(n) as
        // n.
        firestore.write(path) { Values.withoutSentinels(fields) }
        return done()
    }

    /** With SetOptions.merge(): fields are merged into the document, nested maps too. */
    fun set(data: Any, options: SetOptions): Task<Void> {
        if (!options.merge) return set(data)
        val fields = storedFields(data)
        firestore.write(path) { old -> Values.merge(old ?: emptyMap(), fields) }
        return done()
    }

    /** Changes the given fields ("a.b" reaches into maps); fails if the document doesn't exist. */
    fun update(data: Map<String, Any?>): Task<Void> {
        val fields = storedFields(data)
        return try {
            firestore.write(path) { old ->
                if (old == null) throw FirebaseFirestoreException("NOT_FOUND: No document to update: $path", FirebaseFirestoreException.Code.NOT_FOUND)
                val updated = Values.mutableCopy(old)
                for ((field, value) in fields) Values.put(updated, field.split('.'), value)
                updated
            }
            done()
        } catch (e: FirebaseFirestoreException) {
            Tasks.forException(e)
        }
    }

    fun delete(): Task<Void> {
        firestore.write(path) { null }
        return done()
    }

    fun addSnapshotListener(listener: EventListener<DocumentSnapshot>): ListenerRegistration =
        firestore.watch<DocumentSnapshot>(
            affects = { it == path },
            take = { snapshot() },
            content = { it.stored },
            listener = listener,
        )

    private fun snapshot() = DocumentSnapshot(this, firestore.read(path))

    private fun storedFields(data: Any): Map<String, Any?> {
        @Suppress("UNCHECKED_CAST")
        return Mapper.toStored(data) as? Map<String, Any?>
            ?: throw IllegalArgumentException("Invalid data. Data must be a Map<String, Object> or a suitable POJO object, but it was ${data.javaClass.name}")
    }

    private fun done(): Task<Void> = Tasks.forResult<Void>(null)
}

/** Helpers over stored values. */
internal object Values {

    /** Stands for a field that is not there (as opposed to one holding null). */
    object Missing

    fun at(data: Map<String, Any?>, field: String): Any? {
        var current: Any? = data
        for (key in field.split('.')) {
            val map = current as? Map<*, *> ?: return Missing
            if (!map.containsKey(key)) return Missing
            current = map[key]
        }
        return current
    }

    fun mutableCopy(data: Map<String, Any?>): MutableMap<String, Any?> = LinkedHashMap(data)

    fun put(target: MutableMap<String, Any?>, keys: List<String>, value: Any?) {
        val key = keys.first()
        if (keys.size == 1) {
            val increment = (value as? FieldValue)?.increment
            // A Double field is cut to a Long before adding; Firestore adds to it as a double and
            // keeps a double result.
            if (increment != null) target[key] = ((target[key] as? Number)?.toLong() ?: 0) + increment
            else if (value is FieldValue) target.remove(key) else target[key] = withoutSentinels(value)
            return
        }
        @Suppress("UNCHECKED_CAST")
        val child = LinkedHashMap((target[key] as? Map<String, Any?>) ?: emptyMap())
        put(child, keys.drop(1), value)
        target[key] = child
    }

    fun merge(old: Map<String, Any?>, new: Map<String, Any?>): Map<String, Any?> {
        val result = LinkedHashMap(old)
        for ((key, value) in new) {
            val existing = old[key]
            @Suppress("UNCHECKED_CAST")
            when {
                // Both delete() and increment() remove the key in this stub; Firestore adds
                // increment(n) to the old number, or stores n when there is none.
                value is FieldValue -> result.remove(key)
                value is Map<*, *> && existing is Map<*, *> ->
                    result[key] = merge(existing as Map<String, Any?>, value as Map<String, Any?>)
                else -> result[key] = withoutSentinels(value)
            }
        }
        return result
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> withoutSentinels(value: T): T = when (value) {
        is Map<*, *> -> value.entries.filter { it.value !is FieldValue }
            .associateTo(LinkedHashMap<String, Any?>()) { it.key as String to withoutSentinels(it.value) } as T
        is List<*> -> value.map { withoutSentinels(it) } as T
        else -> value
    }

    /** Firestore's order of values: null, booleans, numbers, timestamps, strings, lists, maps. */
    fun compare(a: Any?, b: Any?): Int {
        val rankA = rank(a)
        val rankB = rank(b)
        if (rankA != rankB) return rankA.compareTo(rankB)
        return when (a) {
            is Boolean -> a.compareTo(b as Boolean)
            is Long -> if (b is Long) a.compareTo(b) else a.toDouble().compareTo((b as Number).toDouble())
            is Number -> a.toDouble().compareTo((b as Number).toDouble())
            is Timestamp -> a.compareTo(b as Timestamp)
            is String -> a.compareTo(b as String)
            is List<*> -> {
                val other = b as List<*>
                for (i in 0 until minOf(a.size, other.size)) {
                    val result = compare(a[i], other[i])
                    if (result != 0) return result
                }
                a.size.compareTo(other.size)
            }
            else -> if (a == b) 0 else a.toString().compareTo(b.toString())
        }
    }

    private fun rank(value: Any?): Int = when (value) {
        Missing -> -1
        null -> 0
        is Boolean -> 1
        is Number -> 2
        is Timestamp -> 3
        is String -> 4
        is List<*> -> 5
        is Map<*, *> -> 6
        else -> 7
    }
}

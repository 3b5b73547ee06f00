// Stand-in for Firebase Firestore: in-memory store, no server.
package com.google.firebase.firestore

import android.os.Handler
import android.os.Looper
import java.util.TreeMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Documents live in one sorted map keyed by their full path ("user/abc", "bibles/b1/books/gen").
 * Writes apply at once; their Tasks are already complete. Snapshot listeners are told on the
 * main thread, first with the current state and then after every write that changes what they see.
 */
class FirebaseFirestore private constructor() {

    internal val lock = Any()
    private val documents = TreeMap<String, Map<String, Any?>>()
    private val watchers = CopyOnWriteArrayList<Watcher<*>>()
    private val mainThread by lazy { Handler(Looper.getMainLooper()) }

    fun collection(collectionPath: String): CollectionReference {
        val path = normalizePath(collectionPath)
        require(segments(path) % 2 == 1) {
            "Invalid collection reference. Collection references must have an odd number of segments, but $path has ${segments(path)}"
        }
        return CollectionReference(this, path)
    }

    fun document(documentPath: String): DocumentReference {
        val path = normalizePath(documentPath)
        require(segments(path) % 2 == 0) {
            "Invalid document reference. Document references must have an even number of segments, but $path has ${segments(path)}"
        }
        return DocumentReference(this, path)
    }

    // ---- store, used by the references ----

    internal fun read(path: String): Map<String, Any?>? = synchronized(lock) { documents[path] }

    /** The documents directly inside a collection, ordered by id. */
    internal fun list(collectionPath: String): List<Pair<String, Map<String, Any?>>> = synchronized(lock) {
        val prefix = "$collectionPath/"
        documents.tailMap(prefix).entries
            .takeWhile { it.key.startsWith(prefix) }
            .filter { it.key.indexOf('/', prefix.length) < 0 }
            .map { it.key to it.value }
    }

    /** Replaces the document at path with what change returns (null deletes it). */
    internal fun write(path: String, change: (Map<String, Any?>?) -> Map<String, Any?>?) {
        synchronized(lock) {
            val updated = change(documents[path])
            if (updated == null) documents.remove(path) else documents[path] = updated
        }
        watchers.forEach { if (it.affects(path)) it.refresh() }
    }

    /** Drops every document and puts these in their place (used by FirestoreSeed). */
    internal fun replaceAll(newDocuments: Map<String, Map<String, Any?>>) {
        synchronized(lock) {
            documents.clear()
            documents.putAll(newDocuments)
        }
        watchers.forEach { it.refresh() }
    }

    internal fun <T> watch(affects: (String) -> Boolean, take: () -> T, content: (T) -> Any?, listener: EventListener<T>): ListenerRegistration {
        val watcher = Watcher(affects, take, content, listener)
        watchers += watcher
        watcher.refresh()
        return ListenerRegistration {
            watcher.active = false
            watchers -= watcher
        }
    }

    internal inner class Watcher<T>(
        val affects: (String) -> Boolean,
        private val take: () -> T,
        private val content: (T) -> Any?,
        private val listener: EventListener<T>,
    ) {
        @Volatile
        var active = true
        private var last: Any? = Unset

        fun refresh() {
            synchronized(lock) {
                if (!active) return
                val snapshot = take()
                val seen = content(snapshot)
                if (last != Unset && last == seen) return
                last = seen
                mainThread.post { if (active) listener.onEvent(snapshot, null) }
            }
        }
    }

    private object Unset

    companion object {
        private val shared by lazy { FirebaseFirestore() }

        @Volatile private var seeded = false

        // The backend's content (stubs/resources/firestore-seed.json) is loaded when the app first asks for Firestore.
        @JvmStatic
        fun getInstance(): FirebaseFirestore = shared.also {
            if (!seeded) synchronized(this) {
                if (!seeded) {
                    seeded = true
                    FirebaseFirestore::class.java.getResource("/firestore-seed.json")?.let { FirestoreSeed.load(it.readText()) }
                }
            }
        }

        internal fun normalizePath(path: String): String {
            val normalized = path.split('/').filter { it.isNotEmpty() }.joinToString("/")
            require(normalized.isNotEmpty()) { "Invalid path: '$path'" }
            return normalized
        }

        internal fun segments(path: String): Int = path.count { it == '/' } + 1
    }
}

// Stand-in for Firebase Storage: objects kept in memory, each also written to a temp file whose file:// URL is the download URL.
package com.google.firebase.storage

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseException
import java.io.File
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class FirebaseStorage private constructor() {

    internal class StoredObject(val bytes: ByteArray, val metadata: StorageMetadata, val url: Uri)

    internal val objects = ConcurrentHashMap<String, StoredObject>()

    /** A place on disk so that image loaders can open the download URLs. */
    internal val folder: File by lazy { File(System.getProperty("java.io.tmpdir"), "firebase-storage-standin") }

    val reference: StorageReference get() = StorageReference(this, "")

    companion object {
        private val shared by lazy { FirebaseStorage() }

        @JvmStatic
        fun getInstance(): FirebaseStorage = shared
    }
}

class StorageReference internal constructor(private val storage: FirebaseStorage, private val objectPath: String) {

    val name: String get() = objectPath.substringAfterLast('/')

    fun child(pathString: String): StorageReference {
        val child = pathString.split('/').filter { it.isNotEmpty() }.joinToString("/")
        return StorageReference(storage, if (objectPath.isEmpty()) child else "$objectPath/$child")
    }

    /** Stores the bytes (replacing what was there) under a new download token. */
    fun putBytes(bytes: ByteArray, metadata: StorageMetadata): Task<StorageMetadata> {
        if (objectPath.isEmpty()) return Tasks.forException(FirebaseException("Cannot upload to the root reference"))
        val file = File(storage.folder, objectPath)
        file.parentFile?.mkdirs()
        file.writeBytes(bytes)
        val url = Uri.fromFile(file).buildUpon()
            .appendQueryParameter("alt", "media")
            .appendQueryParameter("token", UUID.randomUUID().toString())
            .build()
        storage.objects[objectPath] = FirebaseStorage.StoredObject(bytes.copyOf(), metadata, url)
        return Tasks.forResult(metadata)
    }

    /** The URL of the stored object; fails if nothing is stored here. */
    val downloadUrl: Task<Uri>
        get() = storage.objects[objectPath]?.let { Tasks.forResult(it.url) }
            ?: Tasks.forException(FirebaseException("Object does not exist at location: $objectPath"))
}

class StorageMetadata private constructor(val contentType: String?, val cacheControl: String?) {

    class Builder {
        private var contentType: String? = null
        private var cacheControl: String? = null

        fun setContentType(contentType: String?): Builder = apply { this.contentType = contentType }

        fun setCacheControl(cacheControl: String?): Builder = apply { this.cacheControl = cacheControl }

        fun build(): StorageMetadata = StorageMetadata(contentType, cacheControl)
    }
}

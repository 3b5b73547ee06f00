// Stand-in for Firebase Firestore: the small value types the app uses (annotations, options, sentinels, errors).
package com.google.firebase.firestore

import com.google.firebase.FirebaseException

/** Marks the field that receives the document's id in toObject(); it is not written back. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
annotation class DocumentId

/** Name of the stored field when it differs from the Kotlin property's name. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
annotation class PropertyName(val value: String)

/** Write sentinels: delete() and increment(). */
class FieldValue private constructor(internal val increment: Long? = null) {
    /**
     * Only delete() and increment(Long) exist here. Firestore also offers serverTimestamp(),
     * arrayUnion() and arrayRemove().
     */
    companion object {
        private val DELETE = FieldValue()

        @JvmStatic
        fun delete(): FieldValue = DELETE

        @JvmStatic
        fun increment(l: Long): FieldValue = FieldValue(l)
    }
}

class SetOptions private constructor(internal val merge: Boolean) {
    companion object {
        private val MERGE = SetOptions(true)

        @JvmStatic
        fun merge(): SetOptions = MERGE
    }
}

fun interface ListenerRegistration {
    fun remove()
}

fun interface EventListener<T> {
    fun onEvent(value: T?, error: FirebaseFirestoreException?)
}

class FirebaseFirestoreException(detailMessage: String, val code: Code) : FirebaseException(detailMessage) {
    enum class Code { INVALID_ARGUMENT, NOT_FOUND }
}

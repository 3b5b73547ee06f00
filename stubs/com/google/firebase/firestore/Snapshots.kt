// Stand-in for Firebase Firestore: read results (a document, a query's documents) taken from the in-memory store.
package com.google.firebase.firestore

class DocumentSnapshot internal constructor(
    val reference: DocumentReference,
    internal val stored: Map<String, Any?>?,
) {
    val id: String get() = reference.id

    fun exists(): Boolean = stored != null

    /** A copy of the document's fields, or null if it doesn't exist. Dates come back as Timestamp, whole numbers as Long. */
    @Suppress("UNCHECKED_CAST")
    val data: Map<String, Any?>? get() = stored?.let { Mapper.copy(it) as Map<String, Any?> }

    /** The field's value ("a.b" reaches into maps), or null. */
    fun get(field: String): Any? {
        val data = stored ?: return null
        val value = Values.at(data, field)
        return if (value === Values.Missing) null else Mapper.copy(value)
    }

    fun getString(field: String): String? = typed(field)

    fun getLong(field: String): Long? = typed<Number>(field)?.toLong()

    fun getDouble(field: String): Double? = typed<Number>(field)?.toDouble()

    fun getBoolean(field: String): Boolean? = typed(field)

    /** The document as an object of the given class, or null if it doesn't exist. */
    fun <T> toObject(valueType: Class<T>): T? = stored?.let { Mapper.toObject(it, valueType, id) }

    private inline fun <reified V> typed(field: String): V? {
        val value = get(field) ?: return null
        return value as? V ?: throw RuntimeException("Field '$field' is not a ${V::class.java.name}")
    }
}

class QuerySnapshot internal constructor(val documents: List<DocumentSnapshot>) : Iterable<DocumentSnapshot> {

    val isEmpty: Boolean get() = documents.isEmpty()

    fun size(): Int = documents.size

    fun <T> toObjects(clazz: Class<T>): List<T> = documents.mapTo(ArrayList()) { Mapper.toObject(it.stored!!, clazz, it.id) }

    override fun iterator(): Iterator<DocumentSnapshot> = documents.iterator()
}

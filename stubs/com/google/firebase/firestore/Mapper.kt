// Stand-in for Firebase Firestore: turns the app's objects into stored values and back (fields by name, @PropertyName, @DocumentId).
package com.google.firebase.firestore

import com.google.firebase.Timestamp
import java.lang.reflect.AnnotatedElement
import java.lang.reflect.Field
import java.lang.reflect.GenericArrayType
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType
import java.util.Date
import java.util.concurrent.ConcurrentHashMap

/**
 * The store keeps only: null, Boolean, Long, Double, String, Timestamp, List and Map<String, *>
 * (and FieldValue sentinels while a write is being applied).
 * A class is read and written through its instance fields; a field's stored name is its
 * @PropertyName (on the field, getter or setter) or else the field's own name.
 */
internal object Mapper {

    private class Property(val field: Field, val name: String, val isDocumentId: Boolean)

    private val properties = ConcurrentHashMap<Class<*>, List<Property>>()

    /**
     * Unlike Firestore's own mapper, which throws for a Char or an array and asks for a String or
     * a List, this stub stores a Char as a one-character String and an array as a list.
     */
    fun toStored(value: Any?): Any? = when (value) {
        null, is String, is Boolean, is Timestamp, is FieldValue -> value
        is Double -> value
        is Float -> value.toDouble()
        is Number -> value.toLong()
        is Char -> value.toString()
        is Date -> Timestamp(value)
        is Enum<*> -> value.name
        is Map<*, *> -> value.entries.associateTo(LinkedHashMap<String, Any?>()) { (key, item) ->
            (key as? String ?: throw IllegalArgumentException("Map keys must be strings, found $key")) to toStored(item)
        }
        is Iterable<*> -> value.mapTo(ArrayList()) { toStored(it) }
        is Array<*> -> value.mapTo(ArrayList()) { toStored(it) }
        else -> beanToMap(value)
    }

    /** A mutable deep copy of a stored value, as handed to the app by get() and data. */
    fun copy(value: Any?): Any? = when (value) {
        is Map<*, *> -> value.entries.associateTo(LinkedHashMap<String, Any?>()) { (key, item) -> key as String to copy(item) }
        is List<*> -> value.mapTo(ArrayList()) { copy(it) }
        else -> value
    }

    fun <T> toObject(data: Map<String, Any?>, type: Class<T>, documentId: String): T {
        @Suppress("UNCHECKED_CAST")
        return mapToBean(data, type, documentId) as T
    }

    private fun beanToMap(bean: Any): Map<String, Any?> {
        val type = bean.javaClass
        if (type.name.startsWith("java.") || type.name.startsWith("android.") || type.name.startsWith("kotlin.")) {
            throw IllegalArgumentException("Could not serialize object. Class ${type.name} is not supported")
        }
        val out = LinkedHashMap<String, Any?>()
        for (property in propertiesOf(type)) {
            if (!property.isDocumentId) out[property.name] = toStored(property.field.get(bean))
        }
        return out
    }

    private fun mapToBean(data: Map<*, *>, type: Class<*>, documentId: String?): Any {
        val constructor = try {
            type.getDeclaredConstructor()
        } catch (e: NoSuchMethodException) {
            throw RuntimeException("Could not deserialize object. Class ${type.name} does not define a no-argument constructor.")
        }
        constructor.isAccessible = true
        val bean = constructor.newInstance()
        for (property in propertiesOf(type)) {
            if (property.isDocumentId) {
                if (documentId != null) property.field.set(bean, documentId)
                continue
            }
            if (!data.containsKey(property.name)) continue
            val value = convert(data[property.name], property.field.genericType, property.name)
            if (value == null && property.field.type.isPrimitive) continue
            property.field.set(bean, value)
        }
        return bean
    }

    private fun convert(value: Any?, type: Type, name: String): Any? {
        if (value == null) return null
        val raw = rawClass(type)
        fun fail(): Nothing = throw RuntimeException(
            "Could not deserialize object. Failed to convert value of type ${value.javaClass.name} to ${raw.name} (found in field '$name')"
        )
        return when {
            raw == Any::class.java -> copy(value)
            raw == String::class.java -> value as? String ?: fail()
            raw.isOf(Boolean::class.java) -> value as? Boolean ?: fail()
            // A Long outside the Int range is narrowed by toInt() here, while Firestore throws
            // when a numeric value is out of 32-bit range.
            raw.isOf(Int::class.java) -> (value as? Number ?: fail()).toInt()
            raw.isOf(Long::class.java) -> (value as? Number ?: fail()).toLong()
            raw.isOf(Double::class.java) -> (value as? Number ?: fail()).toDouble()
            raw.isOf(Float::class.java) -> (value as? Number ?: fail()).toFloat()
            raw == Date::class.java -> when (value) {
                is Timestamp -> value.toDate()
                is Date -> value
                else -> fail()
            }
            raw == Timestamp::class.java -> when (value) {
                is Timestamp -> value
                is Date -> Timestamp(value)
                else -> fail()
            }
            raw.isEnum -> raw.enumConstants.firstOrNull { (it as Enum<*>).name == value } ?: fail()
            value is List<*> && raw.isAssignableFrom(ArrayList::class.java) ->
                value.mapTo(ArrayList()) { convert(it, typeArgument(type, 0), name) }
            value is Map<*, *> && raw.isAssignableFrom(LinkedHashMap::class.java) ->
                value.entries.associateTo(LinkedHashMap<String, Any?>()) { (key, item) ->
                    key as String to convert(item, typeArgument(type, 1), name)
                }
            raw.isInstance(value) -> copy(value)
            value is Map<*, *> -> mapToBean(value, raw, null)
            else -> fail()
        }
    }

    private fun Class<*>.isOf(boxed: Class<*>): Boolean =
        this == boxed || this == boxed.kotlin.javaPrimitiveType || this == boxed.kotlin.javaObjectType

    private fun rawClass(type: Type): Class<*> = when (type) {
        is Class<*> -> type
        is ParameterizedType -> rawClass(type.rawType)
        is WildcardType -> rawClass(type.upperBounds.firstOrNull() ?: Any::class.java)
        is GenericArrayType -> ArrayList::class.java
        is TypeVariable<*> -> rawClass(type.bounds.firstOrNull() ?: Any::class.java)
        else -> Any::class.java
    }

    private fun typeArgument(type: Type, index: Int): Type =
        (type as? ParameterizedType)?.actualTypeArguments?.getOrNull(index) ?: Any::class.java

    private fun propertiesOf(type: Class<*>): List<Property> = properties.getOrPut(type) {
        val out = ArrayList<Property>()
        val seen = HashSet<String>()
        var current: Class<*>? = type
        while (current != null && current != Any::class.java) {
            // Declared fields of any visibility are read and set directly, while Firestore maps
            // through public getters, setters and public fields.
            for (field in current.declaredFields) {
                val modifiers = field.modifiers
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic || '$' in field.name) continue
                val accessorNames = accessorNames(field.name)
                val annotated = listOf<AnnotatedElement>(field) + current.declaredMethods.filter { it.name in accessorNames }
                val name = annotated.firstNotNullOfOrNull { it.getAnnotation(PropertyName::class.java)?.value } ?: field.name
                if (!seen.add(name)) continue
                field.isAccessible = true
                out += Property(field, name, annotated.any { it.isAnnotationPresent(DocumentId::class.java) })
            }
            current = current.superclass
        }
        out
    }

    // Getter and setter names Kotlin gives a property: name -> getName/setName, isName -> isName/setName.
    private fun accessorNames(field: String): Set<String> {
        val capitalized = field.replaceFirstChar { it.uppercaseChar() }
        val names = mutableSetOf("get$capitalized", "set$capitalized")
        if (field.length > 2 && field.startsWith("is") && field[2].isUpperCase()) {
            names += field
            names += "set" + field.substring(2)
        }
        return names
    }
}

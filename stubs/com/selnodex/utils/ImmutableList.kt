// Stand-in for the Selnodex SDK: the read-only list the SDK hands out (size() is a function, as callers use it).
package com.selnodex.utils

class ImmutableList<T>(items: List<T>) : Iterable<T> {
    private val items: List<T> = items.toList()

    fun size(): Int = items.size
    fun isEmpty(): Boolean = items.isEmpty()
    fun isNotEmpty(): Boolean = items.isNotEmpty()
    operator fun get(index: Int): T = items[index]
    override fun iterator(): Iterator<T> = items.iterator()
    override fun toString(): String = items.toString()
}

/*
 * Provides a read-only property delegate that computes its value on first read and caches a
 * non-null result, but runs the initializer again on every read while it yields null.
 */
package com.selnodex.ui.internal

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

private class RetryLazyVal<out T>(val initializer: () -> T) : ReadOnlyProperty<Any?, T> {
    private var value: T? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        // The local copy lets the mutable field be smart-cast to non-null.
        val value = value
        if (value != null) {
            return value
        } else {
            // a null result is not cached, so the initializer runs again next time
            val initializedValue = initializer()
            if (initializedValue != null) {
                this.value = initializedValue
            }
            return initializedValue
        }
    }
}

fun <T> retryLazy(initializer: () -> T): ReadOnlyProperty<Any?, T> = RetryLazyVal(initializer)

/*
 * Wraps a Kotlin function as a LiveData Observer that passes each changed value straight to it.
 * Equality and hash code follow the wrapped function, so two wrappers of one function compare
 * equal.
 */
package com.veldenex.bibleChat.ui.main.ui.profile

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class ProfileFragmentSamAndroidxLifecycleObserverClosure0(private val function: (Any?) -> Unit) : Observer<Any?>,
    FunctionAdapter {
    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter)
            // Only an Observer that is also a FunctionAdapter can match, and only when its
            // delegate equals this one's.
            functionDelegate == other.functionDelegate else false
    }

    override fun getFunctionDelegate(): Function<*> =
        function as Function<*>

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    override fun onChanged(value: Any?) {
        function(value)
    }
}

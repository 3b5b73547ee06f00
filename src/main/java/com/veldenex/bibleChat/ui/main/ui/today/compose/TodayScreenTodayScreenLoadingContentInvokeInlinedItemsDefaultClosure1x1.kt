/*
 * Key function that returns null for any item it is given.
 */
package com.veldenex.bibleChat.ui.main.ui.today.compose

@Suppress("FunctionName")
object TodayScreenTodayScreenLoadingContentInvokeInlinedItemsDefaultClosure1x1 : Function1<Any?, Nothing?> {
    override fun invoke(it: Any?): Nothing? = null
}

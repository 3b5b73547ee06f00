/*
 * Turns an item key function into an index-based one by passing items[index] to key, so the index
 * must be in range.
 */
package com.veldenex.bibleChat.ui.main.ui.today.compose

@Suppress("FunctionName")
class TodayScreenTodayScreenLoadingContentInvokeInlinedItemsDefaultClosure1x2(
    private val key: Function1<Any?, Any>,
    private val items: List<Any?>
) : Function1<Int, Any> {
    override operator fun invoke(index: Int): Any =
        key.invoke(items[index])
}

/*
 * Maps a list index to a content type by passing items[index] to contentType, so an out-of-range
 * index throws.
 */
package com.veldenex.bibleChat.ui.main.ui.today.compose

@Suppress("FunctionName")
class TodayScreenTodayScreenLoadingContentInvokeInlinedItemsDefaultClosure1x3(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any?>
) : Function1<Int, Any?> {

    override operator fun invoke(index: Int): Any? = contentType.invoke(items[index])

}

package com.veldenex.bibleChat.data.service

import com.veldenex.bibleChat.data.model.BibleBook
import com.veldenex.bibleChat.data.model.Loadable
import kotlinx.coroutines.CoroutineScope

// Suspending block that loads the books from the given loadable source.
internal class BibleServiceLoadBooksClosure2(
    private val loadable: Loadable<BibleBook>
) : suspend (CoroutineScope) -> List<BibleBook> {
    /**
     * This class keeps no cached result, so every invocation calls load() again.
     */
    override suspend fun invoke(scope: CoroutineScope): List<BibleBook> = loadable.load()
}

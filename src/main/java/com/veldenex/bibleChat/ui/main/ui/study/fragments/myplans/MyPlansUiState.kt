/*
 * Models the three states of the my-plans screen: loading, a list of studies (empty by default),
 * or an error message.
 */
package com.veldenex.bibleChat.ui.main.ui.study.fragments.myplans

import com.veldenex.bibleChat.ui.main.ui.study.BibleStudy

sealed class MyPlansUiState {
    data object Loading : MyPlansUiState()
    data class Success(
        val bibleStudies: List<BibleStudy> = emptyList()
    ) : MyPlansUiState()
    data class Error(
        val message: String
    ) : MyPlansUiState()
}

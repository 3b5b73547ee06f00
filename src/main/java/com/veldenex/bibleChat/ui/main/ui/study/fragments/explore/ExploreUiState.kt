/*
 * Models the explore screen's three states: loading, a list of study collections (empty by
 * default), or an error message.
 */
package com.veldenex.bibleChat.ui.main.ui.study.fragments.explore

import com.veldenex.bibleChat.ui.main.ui.study.BibleStudyCollection

sealed class ExploreUiState {
    data object Loading : ExploreUiState()
    data class Success(val bibleStudies: List<BibleStudyCollection> = emptyList()) : ExploreUiState()
    data class Error(val message: String) : ExploreUiState()
}

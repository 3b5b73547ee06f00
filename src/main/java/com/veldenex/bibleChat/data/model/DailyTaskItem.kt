/*
 * Describes one daily task; every field has a default, so it can be built without arguments.
 */
package com.veldenex.bibleChat.data.model

data class DailyTaskItem(
    val id: String = "",
    val type: String = "",
    val preview: DailyTaskPreview = DailyTaskPreview(),
    val data: DailyTaskContent? = DailyTaskContent(),
    val suggestedQuestions: List<String> = emptyList(),
    val estimatedTime: Int = 0,
    var status: CompletionState? = CompletionState.incomplete,
    val stateStyle: StyleState = StyleState.collapsed,
    val version: Int = 0
) {
    /**
     * Null and incomplete status both return false.
     */
    fun completed(): Boolean {
        return status == CompletionState.complete
    }

    enum class CompletionState {
        complete,
        incomplete
    }

    enum class StyleState {
        expanded,
        collapsed
    }
}

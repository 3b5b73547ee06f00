/*
 * Converts a raw Firestore map into a DailyTasks and its card items. Scalar fields that are
 * missing or of another type fall back to defaults. The cards list, each card's preview and each
 * card's data map must be present, or the direct casts throw. Cards whose preview lacks a title
 * are dropped, and tagsList stays empty until processTags runs.
 */
package com.veldenex.bibleChat.data.model

import java.util.LinkedList

class DailyTasksHelper {
	companion object {
		fun dailyTasksFromFirebaseParams(params: Map<String, Any?>): DailyTasks {
			val day: String = params["day"] as? String ?: ""
			val mood = params["mood"] as? List<String> ?: listOf()
			val progress = params["progress"] as? Int ?: 0
			val tags = params["tags"]
			val state = params["state"] as? List<String> ?: listOf()

			// Converte para LinkedList<String> não-imutável
			val stateMutablelist = LinkedList<String>().apply {
				addAll(state)
			}

			// For example, three raw cards, one with no preview title, yield two items.
			val cards: List<DailyTaskItem> = (params["cards"] as ArrayList<Map<String, Any>>).mapNotNull({ mapAny ->
				dailyTaskItemFromParams(mapAny)
			})

			return DailyTasks(
				cards = cards,
				day = day,
				mood = mood,
				tags = tags,
				progress = progress,
				state = stateMutablelist
			)
		}

		/**
		 * Returns null only when the preview has no title; a data map without text content gives
		 * an item whose data is null.
		 */
		fun dailyTaskItemFromParams(params: Map<String, Any?>): DailyTaskItem? {
			val type: String = params["type"] as? String ?: ""
			val preview: DailyTaskPreview = dailyTaskPreviewFromParams(
				params = params["preview"] as Map<String, Any?>
			) ?: return null
			val suggestedQuestions: List<String> = params["suggestedQuestions"] as? List<String> ?: listOf()
			val id: String = params["id"] as? String ?: ""
			val estimatedTime: Int = params["estimatedTime"] as? Int ?: 0

			val content: DailyTaskContent? = dailyTaskContentFromParams(
				params = params["data"] as Map<String, Any?>
			)

			// Stored completion or style state is not read, so each item starts incomplete and
			// collapsed.
			val item = DailyTaskItem(
				id = id,
				type = type,
				preview = preview,
				data = content,
				suggestedQuestions = suggestedQuestions,
				estimatedTime = estimatedTime,
				status = DailyTaskItem.CompletionState.incomplete,
				stateStyle = DailyTaskItem.StyleState.collapsed
			)
			return item
		}

		private fun dailyTaskPreviewFromParams(params: Map<String, Any?>): DailyTaskPreview? {
			val title = params["title"] as? String ?: return null
			val tags = params["tags"] as? List<String> ?: listOf()
			val askedCount = params["askedCount"] as? String

			return DailyTaskPreview(
				title = title,
				tags = tags,
				askedCount = askedCount
			)
		}

		private fun dailyTaskContentFromParams(
			params: Map<String, Any?>,
		): DailyTaskContent? {
			// Text content is required, while title, verse and question stay null when absent.
			val content = params["content"] as? String ?: return null
			val title = params["title"] as? String
			val verse = params["verse"] as? String
			val question = params["question"] as? String

			return DailyTaskContent(
				content = content,
				title = title,
				verse = verse,
				question = question
			)
		}
	}
}

/*
 * Holds one chat as a Firestore-mapped record: the document ID fills id, and snake_case stored
 * names map to camelCase properties through paired getter and setter PropertyName annotations.
 * Every parameter has a default, so the class can be built with no arguments before stored fields
 * are applied.
 */
package com.veldenex.bibleChat.data.model

import com.veldenex.bibleChat.utils.global.GlobalData
import com.google.firebase.firestore.DocumentId
import com.google.firebase.firestore.PropertyName
import java.util.Date

/**
 * Defaults are evaluated once for each new instance: timestamp takes the creation time, and
 * language takes whatever GlobalData.localLanguage holds at that moment.
 */
data class ChatModel(
    @DocumentId var id : String? = null,
    var name : String = "",
    var prompt : String = "",  //Can be an empty string.
    @get:PropertyName("category_name")
    @set:PropertyName("category_name")
    var categoryName : String? = null,
    @get:PropertyName("subcategory_name")
    @set:PropertyName("subcategory_name")
    var subCategoryName : String? = null,  //SubCategory name. Nullable string.
    @get:PropertyName("last_message")
    @set:PropertyName("last_message")
    var lastMessage : String? = null,
    @get:PropertyName("suggestion_id")
    @set:PropertyName("suggestion_id")
    var suggestionID : String? = null,
    val timestamp : Date = Date(),
    var user : String = "",
    @get:PropertyName("type")
    @set:PropertyName("type")
    var type: MyChatType? = null,
    var messages: ArrayList<ChatMessage> = arrayListOf(),
    var ended: Boolean? = null,
    var suggestions: ArrayList<String> = arrayListOf(),
    var gpt4: Boolean? = null,
    var language: String = GlobalData.localLanguage,
    var overrideWithGenericPromptAfter: Int? = 0,
    @get:PropertyName("isFavorite")
    @set:PropertyName("isFavorite")
    var isFavorite: Boolean? = false
)

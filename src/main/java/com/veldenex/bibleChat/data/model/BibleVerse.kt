package com.veldenex.bibleChat.data.model

import com.google.firebase.firestore.DocumentId
import java.text.AttributedString

 /**
 *
 *    BIBLE VERSE OBJECT
 *    --------------------   the object that reflects each verse of the bible

 @params
 - ID the identifier of the object
 - position, the position of the verse
 - content, the main text
 - name, the name of the verse
 - attributedContent, the styled text of the verse
 - isHighlighted: a boolean that is indicating if the object is highlighted

 **/


data class BibleVerse(
    @DocumentId var docId: String? = null,
    override var path: String? = null,
    override var position: Int = 0,
    var id:String = "",
    var content:String = "",
    var name:String = "" ,
    var attributedContent : AttributedString? = null,
    var isHighlighted: Boolean = false):BibleSubDocument {}

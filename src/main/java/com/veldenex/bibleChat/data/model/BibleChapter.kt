package com.veldenex.bibleChat.data.model

import com.google.firebase.firestore.DocumentId

/**
 *
 *    BIBLE CHAPTER OBJECT
 *    --------------------
 @params
 - ID the identifier of the object
 - number, the number of the chapter
 - versesLength: number of the verses
 - audio: the audio of the chapter
 - transcript: the transcript of the chapter

 **/


data class BibleChapter(

    @DocumentId var docId: String? = null,
    override var position: Int = 0,
    override var path: String? = null,
    var id:String = "",
    var number:String = "",
    var versesLength: Int = 0,
    var audio:String? = null,
    var transcript:String? = null,
):BibleSubDocument{}

/*
 * Holds one Bible study as a Firestore record; every property has a default, so Kotlin also
 * generates the no-argument constructor that Firestore's object mapping needs.
 */
package com.veldenex.bibleChat.ui.main.ui.study

import com.google.firebase.firestore.DocumentId
import java.io.Serializable
import java.util.Date

data class BibleStudy(@DocumentId var id: String? = null,
                      var studyId: String? = null,
                      var active: Boolean? = null,
                      var content: String = "",
                      var image: String = "",
                      var button: String = "",
                      var praying: Int = 0,
                      var starts: Date? = null,
                      var ends: Date? = null,
                      var title: String = "",
                      var cohort: Boolean = true,
                      var days: Int = 0,
                      var priority: Int = 0,
                      var defaultDayId: String? = null,
                      var progress: Int? = null) : Serializable

/*
 * Holds one condition as field, _operator and value strings, each empty by default.
 */
package com.veldenex.bibleChat.ui.main.ui.study

data class BibleStudyFilter(var field: String = "", var _operator: String = "", var value: String = "")

/*
 * Holds a book name, a chapter number and a mutable list of verse numbers.
 */
package com.veldenex.bibleChat.data.model

import java.util.ArrayList

data class VerseFinder(
    var book: String, var chapter: Int, var verses: ArrayList<Int>
)

/*
 * Gives chapters and verses a common, mutable path and position.
 */
package com.veldenex.bibleChat.data.model

interface BibleSubDocument {
    var path: String?
    var position: Int
}

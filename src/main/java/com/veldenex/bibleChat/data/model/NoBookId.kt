/*
 * An Exception that takes no arguments; its message is fixed.
 */
package com.veldenex.bibleChat.data.model

class NoBookId : Exception("Bible book has no document id")

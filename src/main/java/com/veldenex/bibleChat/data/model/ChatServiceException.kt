/*
 * An Exception subclass that carries only a message string.
 */
package com.veldenex.bibleChat.data.model

class ChatServiceException(message: String) : Exception(message)

/*
 * An Exception subclass that carries nothing but a message.
 */
package com.veldenex.bibleChat.utils.logging

class PaywallException(message: String) : Exception(message)

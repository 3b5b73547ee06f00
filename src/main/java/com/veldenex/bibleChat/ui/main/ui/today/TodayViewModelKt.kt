/*
 * Declares a constant key string that only code in this file can see.
 */
package com.veldenex.bibleChat.ui.main.ui.today

private const val HOW_YOU_FEEL = "howYouFeel"

/*
 * Holds one option's display text, key and whether it is selected.
 */
package com.veldenex.bibleChat.ui.main.ui.shared

data class SelectionOption(val text: String, val key: String, val isSelected: Boolean)

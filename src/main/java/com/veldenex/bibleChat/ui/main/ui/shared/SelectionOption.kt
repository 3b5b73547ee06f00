package com.veldenex.bibleChat.ui.main.ui.shared

data class SelectionOption(val option: String, val isSelected: Boolean, val key: String)

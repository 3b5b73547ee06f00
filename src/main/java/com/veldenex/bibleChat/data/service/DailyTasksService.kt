package com.veldenex.bibleChat.data.service

// Task type for journey mode
private const val HOW_YOU_FEEL = "howYouFeel"

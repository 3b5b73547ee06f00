package com.veldenex.bibleChat.ui.main.ui.profile.spiritualgoal

// Number of pages in the spiritual goal pager
fun SpiritualGoalPageCount() = 2

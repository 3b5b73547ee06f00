package com.veldenex.bibleChat.ui.onboarding.fragments.questions

const val ARG_GOALS = "ARG_GOALS"
const val ARG_QUESTIONS = "ARG_QUESTIONS"
const val ARG_LOADER_DATA = "ARG_LOADER_DATA"

/*
 * Lists the kinds of daily journey task. Each kind carries its string and drawable resource IDs, a
 * tint colour, a share link and the chat category it opens in. Callers read these properties from
 * the enum entry instead of branching on the task kind.
 */
package com.veldenex.bibleChat.ui.main.ui.today

import androidx.compose.ui.graphics.Color
import com.veldenex.bibleChat.R
import com.veldenex.bibleChat.data.model.MyChatCategory

/**
 * title, welcomeTitle and description hold R.string IDs, while icon, background and fullScreen
 * hold R.drawable IDs. They must be resolved through resources before display.
 */
enum class DailyTaskType(
    val title: Int,
    val welcomeTitle: Int,
    val description: Int,
    val icon: Int,
    val background: Int,
    val fullScreen: Int,
    val tint: Color,
    val shareLink: String,
    val chatCategory: MyChatCategory
) {
    /**
     * This is the only entry tinted black; all the others are white. Like fact and
     * popularQuestion, it maps to the discover chat category.
     */
    howYouFeel(
        R.string.personalisedJourney_howYouFeel_title,
        R.string.personalisedJourney_howYouFeel_welcomeTitle,
        R.string.personalisedJourney_howYouFeel_description,
        R.drawable.ic_how_you_feel,
        R.drawable.img_how_you_feel_background,
        R.drawable.img_how_you_feel_background,
        Color.Black,
        "https://share.example/ktnX/connect",
        MyChatCategory.discover
    ),
    /**
     * In this entry and the other filled entries, background and fullScreen point at the same
     * drawable, so changing one image means updating both arguments.
     */
    verse(
        R.string.personalisedJourney_verse_title,
        R.string.personalisedJourney_verse_welcomeTitle,
        R.string.personalisedJourney_verse_description,
        R.drawable.ic_verse,
        R.drawable.img_verse_background_hd,
        R.drawable.img_verse_background_hd,
        Color.White,
        "https://share.example/ktnX/verses",
        MyChatCategory.verse
    ),
    devotional(
        R.string.personalisedJourney_devotional_title,
        R.string.personalisedJourney_devotional_welcomeTitle,
        R.string.personalisedJourney_devotional_description,
        R.drawable.ic_devotional,
        R.drawable.img_devotional_background,
        R.drawable.img_devotional_background,
        Color.White,
        "https://share.example/ktnX/devotionals",
        MyChatCategory.devotional
    ),
    prayer(
        R.string.personalisedJourney_prayer_title,
        R.string.personalisedJourney_prayer_welcomeTitle,
        R.string.personalisedJourney_prayer_description,
        R.drawable.ic_prayer,
        R.drawable.img_prayer_background,
        R.drawable.img_prayer_background,
        Color.White,
        "https://share.example/ktnX/prayer",
        MyChatCategory.prayer
    ),
    /**
     * Its resources use the didYouKnow keys rather than the entry name, so a search by entry name
     * will not find them.
     */
    fact(
        R.string.personalisedJourney_didYouKnow_title,
        R.string.personalisedJourney_didYouKnow_welcomeTitle,
        R.string.personalisedJourney_didYouKnow_description,
        R.drawable.ic_did_you_know,
        R.drawable.img_did_you_know_background,
        R.drawable.img_did_you_know_background,
        Color.White,
        "https://share.example/ktnX/facts",
        MyChatCategory.discover
    ),
    /**
     * Its resources use the popularChoice keys. Its category is discover, shared with howYouFeel
     * and fact.
     */
    popularQuestion(
        R.string.personalisedJourney_popularChoice_title,
        R.string.personalisedJourney_popularChoice_welcomeTitle,
        R.string.personalisedJourney_popularChoice_description,
        R.drawable.ic_popular_choice,
        R.drawable.img_popular_choice_background,
        R.drawable.img_popular_choice_background,
        Color.White,
        "https://share.example/ktnX/questions",
        MyChatCategory.discover
    ),
    chatToLearnMore(
        R.string.personalisedJourney_chatToLearnMore_title,
        R.string.personalisedJourney_chatToLearnMore_welcomeTitle,
        R.string.todoText,
        R.drawable.ic_todo_placeholder,
        R.drawable.ic_todo_placeholder,
        R.drawable.ic_todo_placeholder,
        Color.White,
        "",
        MyChatCategory.discover
    )
}

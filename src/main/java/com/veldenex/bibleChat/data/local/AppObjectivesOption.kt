/*
 * Lists two app objective options, named in lowercase with underscores.
 */
package com.veldenex.bibleChat.data.local

enum class AppObjectivesOption {

    solve_challenges,
    study_bible
}

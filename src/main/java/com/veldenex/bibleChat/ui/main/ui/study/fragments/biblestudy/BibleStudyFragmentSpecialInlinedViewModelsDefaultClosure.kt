/*
 * Wraps a fragment as a producer function that returns that same fragment on every call.
 */
package com.veldenex.bibleChat.ui.main.ui.study.fragments.biblestudy

import androidx.fragment.app.Fragment

class BibleStudyFragmentSpecialInlinedViewModelsDefaultClosure(
    private val fragment: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}

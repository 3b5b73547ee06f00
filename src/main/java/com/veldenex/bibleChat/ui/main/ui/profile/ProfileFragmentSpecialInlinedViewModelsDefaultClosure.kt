/*
 * A producer that returns the fragment it was built with.
 */
package com.veldenex.bibleChat.ui.main.ui.profile

import androidx.fragment.app.Fragment

class ProfileFragmentSpecialInlinedViewModelsDefaultClosure(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}

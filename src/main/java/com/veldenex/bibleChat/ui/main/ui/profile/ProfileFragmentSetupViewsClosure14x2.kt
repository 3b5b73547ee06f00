/*
 * Shows a short toast with the restore-purchases failure text, then re-enables the fragment's
 * restore button.
 */
package com.veldenex.bibleChat.ui.main.ui.profile

import android.widget.Toast
import com.veldenex.bibleChat.R

internal class ProfileFragmentSetupViewsClosure14x2(private val profileFragment: ProfileFragment) :
    () -> Unit {
    override fun invoke() {

        Toast.makeText(
            profileFragment.requireContext(),
            profileFragment.getString(R.string.toast_restorePurchases_fail),
            Toast.LENGTH_SHORT
        ).show()
        // This re-enables the same button as the success path, so either outcome leaves it usable
        // again.
        profileFragment.binding.restoreBtn.isEnabled = true
    }
}

/*
 * Shows the profile-image bottom sheet through the fragment's child fragment manager with an empty
 * tag, unless it is already resumed or added.
 */
package com.veldenex.bibleChat.ui.main.ui.profile

internal class ProfileFragmentSetupViewsClosure2x1x1(private val profileFragment: ProfileFragment) :
    () -> Unit {
    override fun invoke() {
        // The check avoids adding the same sheet instance twice, which the fragment manager
        // rejects.
        if (!profileFragment.profileImageBottomSheet.isResumed && !profileFragment.profileImageBottomSheet.isAdded) {
            profileFragment.profileImageBottomSheet.show(
                profileFragment.childFragmentManager,
                ""
            )
        }
    }
}

/*
 * Shows the spiritual-goal bottom sheet through the fragment's child fragment manager with an
 * empty tag, unless it is already resumed or added.
 */
package com.veldenex.bibleChat.ui.main.ui.profile

internal class ProfileFragmentSetupViewsClosure1x1x1(private val profileFragment: ProfileFragment) :
    () -> Unit {
    override fun invoke() {
        // The check avoids adding the same sheet instance twice, which the fragment manager
        // rejects.
        if (!profileFragment.spiritualGoalBottomSheet.isResumed && !profileFragment.spiritualGoalBottomSheet.isAdded) {
            profileFragment.spiritualGoalBottomSheet.show(
                profileFragment.childFragmentManager,
                ""
            )
        }
    }
}

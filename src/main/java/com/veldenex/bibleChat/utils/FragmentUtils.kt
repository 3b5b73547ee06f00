/*
 * Stateless helpers for fragments and activities: hiding the keyboard, swapping fragments with
 * animations and a back-stack entry, opening an email composer or notification settings, steering
 * a runtime permission request, and darkening the navigation bar. Only the permission helper spans
 * several calls. The caller stores the flag signalled by setDeclinedRationalPermission and passes
 * it back as declinedRationalPermission. That flag decides whether the fallback dialog asks again
 * or sends the user to settings.
 */
package com.veldenex.bibleChat.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.Window
import android.view.WindowInsets
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.veldenex.bibleChat.R
import com.veldenex.bibleChat.data.service.AccountServiceImplementation
import com.veldenex.bibleChat.utils.view.dialog.PermissionRequestDialog

class FragmentUtils {
    companion object {
        /**
         * Asks the host activity's input method service to close the keyboard for this fragment's
         * window, and does nothing when no activity is attached.
         */
        fun Fragment.hideKeyboard() {
            val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.let { it.hideSoftInputFromWindow(view?.windowToken, 0) }
        }

        fun replaceCurrentFragment(
            activity: FragmentActivity,
            fragment: Fragment,
            containerId: Int
        ) {
            // The animations are ordered enter, exit, popEnter, popExit, so going back plays
            // fade_in for the returning fragment and slide_out for the leaving one. commit() only
            // schedules the change and throws IllegalStateException once the activity has saved
            // its state.
            activity.supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.slide_in,
                    R.anim.slide_out,
                    R.anim.fade_in,
                    R.anim.slide_out
                )
                .replace(containerId, fragment)
                .addToBackStack(null)
                .commit()
        }

        fun replaceCurrentFragmentByFade(
            parentFragment: Fragment,
            childFragment: Fragment,
            containerId: Int
        ) {
            // Uses the parent's child fragment manager, so containerId must lie inside the
            // parent's view and the back-stack entry belongs to that manager.
            parentFragment.childFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.fade_in,
                    R.anim.fade_out,
                    R.anim.fade_in,
                    R.anim.fade_out
                )
                .replace(containerId, childFragment)
                .addToBackStack(null)
                .commit()
        }

        fun startEmailIntent(fragment: Fragment) {
            // ACTION_SENDTO with a bare mailto: URI limits handlers to email apps; the subject is
            // the feedback string formatted with the current user id.
            val intent = Intent(Intent.ACTION_SENDTO).apply {
                val recipientEmail = "feedback@mail.example"
                val userId = AccountServiceImplementation.getInstance().getCurrentUserId()
                val subject = fragment.getString(R.string.app_feedback_placeholder, userId)

                data = Uri.parse("mailto:")
                putExtra(Intent.EXTRA_EMAIL, arrayOf(recipientEmail))
                putExtra(Intent.EXTRA_SUBJECT, subject)
            }
            // Throws ActivityNotFoundException when no installed app handles the intent.
            fragment.startActivity(intent)
        }

        private fun openAppSettingsIntent(fragment: Fragment) {
            // Opens this app's notification settings; used only by the settings fallback dialog
            // below.
            val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, fragment.requireContext().packageName);
            fragment.startActivity(intent);
        }

        fun preparePermissionRequestUI(
            fragment: Fragment,
            composableView: ComposeView,
            permission: String,
            permissionActionTitle: String,
            description: String,
            declinedRationalPermission: Boolean = false,
            onSkipClick: () -> Unit,
            requestPermissionLauncher: ActivityResultLauncher<String>,
            onPermissionGranted: () -> Unit = {},
            setDeclinedRationalPermission: () -> Unit = {},
        ): Unit {
            // Check is permission granted
            when {
                // Branches are tested top to bottom. On the first call nothing has been asked, so
                // rationale and the flag are both false: the flag is set and the system prompt is
                // launched. After one denial the rationale branch shows the dialog that asks
                // again. Once the system stops offering the prompt, rationale is false and the
                // flag is true, so the dialog links to settings.
                ContextCompat.checkSelfPermission(
                    fragment.requireContext(),
                    permission
                ) == PackageManager.PERMISSION_GRANTED -> {
                    // You can use the API that requires the permission.
                    onPermissionGranted()
                }

                fragment.shouldShowRequestPermissionRationale(permission) -> {
                    composableView.apply {
                        // Disposes the composition when the view tree's lifecycle is destroyed, so
                        // the dialog does not outlive the fragment's view.
                        setViewCompositionStrategy(
                            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
                        )
                        setContent {
                            PermissionRequestDialog(
                                onSkipClick = onSkipClick,
                                onRequestPermission = { requestPermissionLauncher.launch(permission) },
                                permissionActionTitle = permissionActionTitle,
                                description = description
                            )
                        }
                    }
                }

                !declinedRationalPermission -> {
                    setDeclinedRationalPermission()
                    requestPermissionLauncher.launch(permission)
                }

                declinedRationalPermission -> {
                    composableView.apply {
                        setViewCompositionStrategy(
                            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
                        )
                        setContent {
                            PermissionRequestDialog(
                                onSkipClick = onSkipClick,
                                onRequestPermission = { openAppSettingsIntent(fragment) },
                                permissionActionTitle = permissionActionTitle,
                                description = description
                            )
                        }
                    }
                }
            }
        }

        fun setNavigationBarColorForButtons(
            context: Context,
            windowManager: WindowManager,
            window: Window
        ) {
            // Runs only on API 30 and above; on older versions the bar color is left as it is.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val windowInsets =
                    windowManager.currentWindowMetrics.windowInsets.getInsets(WindowInsets.Type.systemGestures())
                if (windowInsets.left <= 0) {
                    // No side gesture insets means button navigation; use a black navigation bar
                    window.navigationBarColor = ContextCompat.getColor(context, R.color.black);
                }
            }
        }
    }
}

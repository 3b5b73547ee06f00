/*
 * A dialog shown as a navigation destination. Tapping outside and pressing OK both pop the back
 * stack, so either way the user returns to the previous screen. The OK label is the platform's own
 * string.
 */
package com.veldenex.bibleChat.ui.main.ui.profile

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import com.veldenex.bibleChat.R

// "Account already linked": the Google account belongs to another user; OK goes back.
@Composable
fun AccountLinkedDialogScreen(navController: NavController) {
    // Both paths call popBackStack, so there is no separate dismiss result.
    AlertDialog(
        onDismissRequest = { navController.popBackStack() },
        confirmButton = { TextButton(onClick = { navController.popBackStack() }) { Text(stringResource(android.R.string.ok)) } },
        title = { Text(stringResource(R.string.account_already_linked_title)) },
        text = { Text(stringResource(R.string.account_already_linked_text)) },
    )
}

/*
 * Shows a Compose alert dialog whose confirm button, titled permissionActionTitle, calls
 * onRequestPermission; Cancel and any dismissal, such as Back or a tap outside, call onSkipClick.
 */
package com.veldenex.bibleChat.utils.view.dialog

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

// Explains why a permission is needed, then asks for it or lets the user skip
@Composable
fun PermissionRequestDialog(
    onSkipClick: () -> Unit,
    onRequestPermission: () -> Unit,
    permissionActionTitle: String,
    description: String
) {
    // Neither callback closes it: it stays up until the caller stops composing it.
    AlertDialog(
        onDismissRequest = onSkipClick,
        confirmButton = { TextButton(onClick = onRequestPermission) { Text(permissionActionTitle) } },
        dismissButton = { TextButton(onClick = onSkipClick) { Text(stringResource(android.R.string.cancel)) } },
        text = { Text(description) }
    )
}

/*
 * Renders PaywallViewModel's state as a scrolling column and sends taps back to it. The products,
 * chosen index, message and closed flag are collected as Compose state, so each change in the view
 * model recomposes the screen. Choosing a row writes the index straight into the view model's
 * flow, and purchase uses the current activity. Both the close icon and a true closed flag leave
 * through the back dispatcher.
 */
package com.veldenex.bibleChat.ui.main.paywall

import androidx.activity.compose.LocalActivity
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.veldenex.bibleChat.R
import com.veldenex.bibleChat.ui.base.compose.buttons.AppButton
import com.veldenex.bibleChat.ui.base.compose.icons.CloseIcon
import com.veldenex.bibleChat.ui.base.compose.text.CommonText

// The in-app paywall: the placement's products (tap one to choose it), purchase, restore and close; closing (or a
// purchase / restore that went through) goes back to where the paywall was opened from.
@Composable
fun PaywallComposable(viewModel: PaywallViewModel) {
    // The product list starts empty and is redrawn whenever the view model replaces it after load
    // answers.
    val products by viewModel.products.collectAsState()
    val selectedIndex by viewModel.selectedIndex.collectAsState()
    val message by viewModel.message.collectAsState()
    val closed by viewModel.closed.collectAsState()
    val activity = LocalActivity.current
    // This is null when the composition has no back-dispatcher owner, and in that case closing
    // does nothing.
    val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    // The string is read here because stringResource is composable and the semantics block below
    // is not.
    val closeDescription = stringResource(R.string.inAppPaywall_close)
    // Keyed on closed, the effect runs again each time the flag changes, but only a true value
    // presses back.
    LaunchedEffect(closed) { if (closed) backDispatcher?.onBackPressed() }

    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(dimensionResource(R.dimen.padding2x)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.padding2x))
    ) {
        // The semantics label gives the close icon its accessibility description.
        CloseIcon(modifier = Modifier.semantics { contentDescription = closeDescription }) { backDispatcher?.onBackPressed() }
        CommonText(
            text = stringResource(R.string.inAppPaywall_title),
            fontSize = dimensionResource(R.dimen.text_large).value.sp,
            fontWeight = FontWeight.Bold
        )
        // The chosen row gets a 3 dp border and the others 1 dp, so with three products and
        // selectedIndex 1 only the middle row is thick. Tapping a row sets the view model's index
        // directly.
        products.forEachIndexed { index, product ->
            Row(
                modifier = Modifier.fillMaxWidth()
                    .border(if (index == selectedIndex) 3.dp else 1.dp, colorResource(R.color.themeContrastColor), RoundedCornerShape(16.dp))
                    .clickable { viewModel.selectedIndex.value = index }
                    .padding(dimensionResource(R.dimen.padding2x)),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                CommonText(text = product.localizedTitle)
                CommonText(text = product.price.localizedString, fontWeight = FontWeight.Bold)
            }
        }
        // A null message shows nothing, and otherwise the last stored error is displayed.
        message?.let { CommonText(text = it) }
        // The button stays disabled until products arrive, so a purchase can't start on an empty
        // list.
        AppButton(buttonText = stringResource(R.string.inAppPaywall_continue), enabled = products.isNotEmpty()) {
            // With no activity in the composition the tap does nothing, because purchase takes an
            // Activity.
            activity?.let { viewModel.purchase(it) }
        }
        // Restore needs neither a selection nor an activity.
        CommonText(text = stringResource(R.string.inAppPaywall_restore), modifier = Modifier.clickable { viewModel.restore() })
    }
}

/*
 * Shared composables for viewing a prayer; the join screen also reuses the action bar. ActionItem
 * drives CommonPrayerActionBar, and an item with a null onClick is drawn but not clickable.
 * MessageActionRow keeps its own draft and copies every keystroke to onCommentTextChange. Because
 * onSendClick takes no argument, the text to send comes from the caller's copy.
 */
package com.veldenex.bibleChat.ui.main.ui.prayerwall.seeprayer

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import kotlinx.collections.immutable.ImmutableList

/**
 * A null onClick marks the item as display-only.
 */
data class ActionItem(val icon: ImageVector, val text: String, val onClick: (() -> Unit)?)

@Composable
fun CommonPrayerActionBar(items: ImmutableList<ActionItem>, modifier: Modifier) {
    Row(modifier, Arrangement.SpaceEvenly, Alignment.CenterVertically) {
        items.forEach { item ->
            Column(
                Modifier.then(item.onClick?.let { Modifier.clickable(onClick = it) } ?: Modifier),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Icon(item.icon, contentDescription = null, tint = Color.White)
                Text(item.text, color = Color.White, fontSize = 13.sp)
            }
        }
    }
}

@Composable
fun CenterPrayerThumb(thumb: String, colorFilter: ColorFilter) {
    // The colour filter applies to the whole cropped image, for example to tint or dim it behind
    // the content.
    Image(rememberAsyncImagePainter(thumb), null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop, colorFilter = colorFilter)
}

@Composable
fun CircleIconButton(icon: ImageVector, modifier: Modifier, containerColor: Color, enabled: Boolean, contentColor: Color, onClick: () -> Unit) {
    // Disabled colours keep the IconButtonDefaults values. The icon takes contentColor as its tint
    // through the button's content colour.
    IconButton(onClick, modifier, enabled, IconButtonDefaults.iconButtonColors(containerColor, contentColor)) {
        Icon(icon, contentDescription = null)
    }
}

/** The reaction picker, open while [isLiked]: a heart that likes the prayer and closes the picker. */
@Composable
fun ProfileActionSection(isLiked: Boolean, onLikeChange: (Boolean) -> Unit, onLoggedInUserApiCall: () -> Unit) {
    // Draws nothing while isLiked is false.
    if (!isLiked) return
    // Always reports true, never false, and then calls the API callback, in that order.
    IconButton({ onLikeChange(true); onLoggedInUserApiCall() }) {
        Icon(Icons.Filled.Favorite, contentDescription = "Like", tint = Color.Red)
    }
}

@Composable
fun ProfileSection(uiState: PrayerUiState) {
    Column(Modifier.padding(vertical = 16.dp)) {
        // A null name falls back to the literal "Anonymous", not a string resource.
        Text(uiState.prayer.name ?: "Anonymous", color = Color.White, fontSize = 16.sp)
        Text(uiState.prayer.text, color = Color.White, fontSize = 20.sp)
    }
}

/** The replies: the others' and the user's own (with delete), and a field to send one. */
@Composable
fun MessageActionRow(
    messages: ImmutableList<PrayerMessage>,
    replies: List<PrayerMessage>,
    onCommentTextChange: (String) -> Unit,
    onDeleteClick: (PrayerMessage) -> Unit,
    onCommentClick: () -> Unit,
    onSendClick: () -> Unit,
    header: @Composable () -> Unit,
) {
    var text by remember { mutableStateOf("") }
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        header()
        // Every message calls the same onCommentClick with no argument, so the callback is not
        // told which message was tapped.
        messages.forEach { Text(it.text, Modifier.clickable(onClick = onCommentClick), Color.White) }
        replies.forEach { reply ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(reply.text, Modifier.weight(1f), Color.White)
                // Passes the reply itself so the caller knows which one to delete.
                IconButton({ onDeleteClick(reply) }) { Icon(Icons.Filled.Delete, "Delete", tint = Color.White) }
            }
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Updates the local draft and the caller's copy together, so the two stay equal while
            // typing.
            TextField(text, { text = it; onCommentTextChange(it) }, Modifier.weight(1f))
            // Clearing the field does not call onCommentTextChange(""), so the caller's copy keeps
            // the sent text unless the caller resets it.
            IconButton({ onSendClick(); text = "" }) { Icon(Icons.AutoMirrored.Filled.Send, "Send", tint = Color.White) }
        }
    }
}

/*
 * Stateless Compose pieces for the live-prayer join screen: a full-screen background image, the
 * shared action bar, an emoji reaction picker, the prayer's header block and a reply panel. Each
 * piece gets its data and callbacks from the caller and reports taps back through them. The only
 * state kept here is the draft text inside ReplyList. The draft lives in composition and is
 * cleared after each send. The picker hands back REACTIONS keys, not emoji.
 */
package com.veldenex.bibleChat.ui.main.ui.prayerwall.joinliveprayer

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.ThumbUp
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import com.veldenex.bibleChat.ui.main.ui.prayerwall.seeprayer.ActionItem
import com.veldenex.bibleChat.ui.main.ui.prayerwall.seeprayer.CommonPrayerActionBar
import com.veldenex.bibleChat.ui.main.ui.prayerwall.seeprayer.PrayerMessage
import kotlinx.collections.immutable.ImmutableList

/**
 * Keys are what reach the callbacks and values are what is drawn. mapOf keeps insertion order, so
 * the picker always shows heart, pray, hug from left to right.
 */
val REACTIONS = mapOf("heart" to "❤️", "pray" to "🙏", "hug" to "🤗")

@Composable
fun BackgroundImage(url: String, placeholderColor: Color) {
    // Crops to fill the parent. The placeholder colour is a background behind the image, so it
    // shows until the async painter has something to draw. A null content description keeps the
    // image out of accessibility services.
    Image(rememberAsyncImagePainter(url), null, Modifier.fillMaxSize().background(placeholderColor), contentScale = ContentScale.Crop)
}

@Composable
fun ActionRow(actions: ImmutableList<ActionItem>, modifier: Modifier) = CommonPrayerActionBar(actions, modifier)

@Composable
fun ReactionsPicker(visible: Boolean, onReactionSelected: (String) -> Unit, onDismiss: () -> Unit) {
    // Returns before emitting any node, so a hidden picker takes no space at all.
    if (!visible) return
    Row(Modifier.padding(16.dp).clip(RoundedCornerShape(24.dp)).background(Color.White), verticalAlignment = Alignment.CenterVertically) {
        REACTIONS.forEach { (key, emoji) ->
            Text(emoji, Modifier.clickable { onReactionSelected(key); onDismiss() }.padding(12.dp), fontSize = 24.sp)
        }
        // Closes without reporting any reaction.
        IconButton(onDismiss) { Icon(Icons.Filled.Close, "Close") }
    }
}

@Composable
fun PrayerInfoAtom(description: String, title: String, imageUrl: String, modifier: Modifier, prayerFor: String, showPrayerFor: Boolean) {
    // The 8dp spacing applies only between children that are present. When showPrayerFor is false,
    // no gap is left where that line would be.
    Column(modifier, Arrangement.spacedBy(8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Image(rememberAsyncImagePainter(imageUrl), null, Modifier.size(40.dp).clip(CircleShape).background(Color.Gray))
            Text(title, Modifier.padding(start = 8.dp), Color.White, fontSize = 16.sp)
        }
        if (showPrayerFor) Text(prayerFor, color = Color.White.copy(alpha = 0.7f))
        Text(description, color = Color.White, fontSize = 22.sp)
    }
}

/** What the reply answers: the prayer's text. */
@Composable
fun InputTextFieldAtoms(prayer: PrayerItemState) {
    // maxLines = 1 cuts a long description down to a single line.
    Text(prayer.prayer_description, color = Color.White.copy(alpha = 0.7f), maxLines = 1)
}

/** The prayer's replies and the conversation's messages (a thumb likes one), a field to send one and the mic. */
@Composable
fun ReplyList(
    replies: ImmutableList<PrayerMessage>,
    messages: ImmutableList<*>,
    onSendMessage: (String) -> Unit,
    onMessageReaction: (PrayerMessage) -> Unit,
    onDismissCallback: () -> Unit,
    onClickMic: () -> Unit,
    inputField: @Composable () -> Unit,
) {
    // Held with remember, so the draft survives recomposition but not a configuration change or
    // leaving composition.
    var text by remember { mutableStateOf("") }
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The caller's input slot takes whatever width the close button leaves.
            Column(Modifier.weight(1f)) { inputField() }
            IconButton(onDismissCallback) { Icon(Icons.Filled.Close, "Close", tint = Color.White) }
        }
        (replies + messages.filterIsInstance<PrayerMessage>()).forEach { message ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(message.text, Modifier.weight(1f), Color.White)
                // Passes the whole message, so the callback can tell which row was liked.
                IconButton({ onMessageReaction(message) }) { Icon(Icons.Filled.ThumbUp, "Like", tint = Color.White) }
            }
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            TextField(text, { text = it }, Modifier.weight(1f))
            IconButton(onClickMic) { Icon(Icons.Filled.Call, "Voice", tint = Color.White) }
            // The callback receives the draft exactly as typed before the field is cleared.
            IconButton({ onSendMessage(text); text = "" }) { Icon(Icons.AutoMirrored.Filled.Send, "Send", tint = Color.White) }
        }
    }
}

/*
 * Shows a circular profile picture driven by a view model's URL flow, and a two-button panel that
 * gets a Bitmap from the gallery or the camera and passes it to an upload callback. ProfileImage
 * recomposes whenever the URL state changes and falls back to a bundled drawable when it is null.
 * ImagePickerScreen registers two activity-result launchers: gallery results are decoded from
 * their content URI by uriToBitmap, while camera results already arrive as a Bitmap. Both buttons
 * do nothing while the in-progress flow holds true.
 */
package com.veldenex.bibleChat.ui.main.ui.profile.profile_image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.veldenex.bibleChat.R
import com.veldenex.bibleChat.ui.base.compose.buttons.AppButton
import com.veldenex.bibleChat.ui.main.ui.profile.ProfileViewModel
import kotlinx.coroutines.flow.StateFlow

@Composable
fun ProfileImage(viewModel: ProfileViewModel, onImageClick: () -> Unit = {}) {
    // Collecting here means each new URL emission recomposes the Box below, swapping between the
    // placeholder and the remote image.
    val profileImageUrl by viewModel.profileImageUrlStateFlow.collectAsState()

    // The clip comes before clickable, so the click ripple is drawn inside the circle rather than
    // across the 150 dp square.
    Box(
        contentAlignment = Alignment.Center,
        modifier =
            Modifier
                .size(150.dp)
                .background(Color.Transparent, CircleShape)
                .clip(CircleShape).clickable {
                    onImageClick.invoke()
                },
    ) {
        // Whenever the URL is null, the bundled drawable is shown, so the circle is never empty.
        if (profileImageUrl != null) {
            // Coil loads the URL asynchronously and keys the painter on it, so a changed URL
            // starts a new load; Crop fills the circle without letterboxing.
            Image(
                painter = rememberAsyncImagePainter(profileImageUrl),
                contentDescription = "",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        } else {
            Image(
                painter = painterResource(R.drawable.ic_profile_dashboard),
                contentDescription = "",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        }
    }
}

@Composable
fun ImagePickerScreen(isRequestInProgress: StateFlow<Boolean>, uploadImage: (bitmap: Bitmap) -> Unit) {
    val context = LocalContext.current
    // The click lambdas read this state when a button is tapped, so the check uses the value from
    // the latest recomposition.
    val isRequestInProgressState by isRequestInProgress.collectAsState()

    // Launcher for selecting image from gallery
    val galleryLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
            uri?.let { safeUri ->
                val bitmap = uriToBitmap(context, safeUri)
                // A cancelled pick gives a null URI and a failed decode gives a null bitmap; in
                // both cases uploadImage is simply not called.
                bitmap?.let { uploadImage(it) }
            }
        }

    // Launcher for taking a photo with the camera
    val cameraLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.TakePicturePreview()) { bitmap: Bitmap? ->
            bitmap?.let { uploadImage(it) }
        }

    // fillMaxHeight(0.3f) gives the panel 30% of the height its parent offers, and the buttons are
    // centred inside it.
    Column(
        modifier =
            Modifier
                .fillMaxHeight(0.3f)
                .background(colorResource(R.color.background2)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        AppButton(
            Modifier.padding(
                horizontal = dimensionResource(R.dimen.padding2x),
                vertical = dimensionResource(R.dimen.padding),
            ),
            buttonText = stringResource(R.string.image_uploader_button_gallery),
            buttonColor = Color.Transparent,
            border = BorderStroke(1.dp, colorResource(R.color.themeContrastColor).copy(alpha = 0.5f)),
            textColor = colorResource(R.color.themeContrastColor).copy(alpha = 0.5f),
            onButtonClick = {
                if (!isRequestInProgressState) {
                    galleryLauncher.launch("image/*")
                }
            },
        )

        AppButton(
            Modifier.padding(
                horizontal = dimensionResource(R.dimen.padding2x),
            ),
            buttonText = stringResource(R.string.image_uploader_button_camera),
            buttonColor = Color.Transparent,
            border = BorderStroke(1.dp, colorResource(R.color.themeContrastColor).copy(alpha = 0.5f)),
            textColor = colorResource(R.color.themeContrastColor).copy(alpha = 0.5f),
            onButtonClick = {
                if (!isRequestInProgressState) {
                    // TakePicturePreview needs no input, so null is passed; it returns a small
                    // preview bitmap rather than a full-size photo file.
                    cameraLauncher.launch(null)
                }
            },
        )
    }
}

// Helper function to convert URI to Bitmap
private fun uriToBitmap(
    context: Context,
    uri: Uri,
): Bitmap? {
    return try {
        // ImageDecoder only exists from API 28 (P), so older devices fall back to
        // MediaStore.getBitmap on the same content resolver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val source = ImageDecoder.createSource(context.contentResolver, uri)
            ImageDecoder.decodeBitmap(source)
        } else {
            MediaStore.Images.Media.getBitmap(context.contentResolver, uri)
        }
    } catch (e: Exception) {
        // Any decoding or access failure is logged and turned into null, which the gallery
        // callback treats as "nothing to upload".
        e.printStackTrace()
        null
    }
}

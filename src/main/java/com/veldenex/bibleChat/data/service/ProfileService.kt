/*
 * Keeps the signed-in user's profile image URL and display name as observable state flows, both
 * seeded from UserService's current user model when the shared instance is created.
 * updateProfileName only changes the local name flow. uploadProfileImage scales the bitmap to 400
 * pixels wide and uploads it as JPEG to Firebase Storage. It then writes the resulting URL to the
 * user model and publishes it on the image flow. Callers get the instance through getInstance and
 * observe the read-only flows.
 */
package com.veldenex.bibleChat.data.service

import android.graphics.Bitmap
import com.veldenex.bibleChat.utils.logging.AppLogger
import com.google.firebase.Firebase
import com.google.firebase.storage.StorageMetadata
import com.google.firebase.storage.storage
import java.io.ByteArrayOutputStream
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.tasks.await

class ProfileService {
    val TAG = javaClass.simpleName
    private val _imageUrlStateFlow = MutableStateFlow(UserService.getInstance().currentUserModel?.imageURL)
    val imageUrlStateFlow: StateFlow<String?> = _imageUrlStateFlow.asStateFlow()


    private val _profileNameStateFlow = MutableStateFlow(UserService.getInstance().currentUserModel?.displayName)
    val profileNameStateFlow: StateFlow<String?> = _profileNameStateFlow.asStateFlow()

    /**
     * A blank name such as "  " publishes null instead of the blank string, and nothing is saved
     * here.
     */
    fun updateProfileName(name: String){
        if (name.isNotBlank()) {
            _profileNameStateFlow.update { name }
        } else {
            _profileNameStateFlow.update { null }
        }
    }

    suspend fun uploadProfileImage(bitmap: Bitmap, userId: String) = withContext(Dispatchers.IO){
        try {
            // Scale factor that makes the width 400 pixels: an 800x600 bitmap gives 0.5 and
            // becomes 400x300, keeping the aspect ratio.
            val percentage = 400f / bitmap.width
            val resizedImage = bitmap.resizeWithPercentage(percentage)
            val currentTimestamp = Date().time
            val baos = ByteArrayOutputStream()
            resizedImage.compress(Bitmap.CompressFormat.JPEG, 80, baos)
            val data = baos.toByteArray()
            val storageRef = Firebase.storage.reference
            // There is one object per user id, so each upload replaces the previous image at the
            // same path.
            val imageRef = storageRef.child("users/$userId.jpg")


            val metadata = StorageMetadata.Builder()
                .setContentType("image/jpeg")  // Set the MIME type of the file
                .setCacheControl("public, max-age=300")  // Set caching policy (5 minutes)
                .build()

            imageRef.putBytes(data, metadata).await()
            // Drop the access token and append the timestamp so cached images are refreshed
            val downloadUrl =
                imageRef.downloadUrl.await().toString().replace(Regex("token=.*"), "") + "&r=$currentTimestamp"
            UserService.getInstance().currentUserModel?.update(mapOf("imageURL" to downloadUrl))
            _imageUrlStateFlow.update{ downloadUrl }

        } catch (e: Exception) {
            // Failures in scaling, upload or URL retrieval are logged and swallowed, so the
            // previous URL stays on the flow and the caller sees no error.
            AppLogger.logE("ProfileServiceUploadImage", e)
        }
    }

    companion object {
        @Volatile
        private var instance: ProfileService? = null

        fun getInstance():ProfileService? {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        synchronized(this) {
                            if (instance == null) {
                                instance = ProfileService()
                            }
                        }
                    }
                }

            }
            return instance
        }

    }
}

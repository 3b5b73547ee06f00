package com.veldenex.bibleChat.ui.main.ui.today.dailyplan

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.veldenex.bibleChat.utils.ShareUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DailyPlanViewModel : ViewModel() {

    /**
     * @param context Context used to save and share the image
     * @param bitmap The bitmap to share
     */
    fun share(context: Context, bitmap: Bitmap) {
        // Saving to disk runs off the main thread, and viewModelScope cancels it if the ViewModel
        // is cleared before sharing finishes.
        viewModelScope.launch(Dispatchers.Default) {
            val uri = ShareUtils.saveToDisk(bitmap, context)
            ShareUtils.shareBitmap(context, uri)
        }
    }
}

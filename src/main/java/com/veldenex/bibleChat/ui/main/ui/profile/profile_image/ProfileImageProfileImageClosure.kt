/*
 * Supplies a shared function object whose invocation does nothing.
 */
package com.veldenex.bibleChat.ui.main.ui.profile.profile_image

// No-op callback.
internal object ProfileImageProfileImageClosure : () -> Unit {
    override fun invoke() {}
}

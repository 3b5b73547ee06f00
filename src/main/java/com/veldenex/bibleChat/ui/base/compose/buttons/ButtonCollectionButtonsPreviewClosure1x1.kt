package com.veldenex.bibleChat.ui.base.compose.buttons

/**
 * No-op click handler used by the buttons preview.
 */
internal object ButtonCollectionButtonsPreviewClosure1x1 : (() -> Unit) {

  /**
   * Empty body, so invoking it does nothing; previews can pass it anywhere.
   */
  override fun invoke() {}
}

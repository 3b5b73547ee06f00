package com.veldenex.bibleChat.ui.base.compose.containers

/**
 * No-op click handler used by the clickable glowing container.
 */
internal object GlowingContainerClickableGlowingContainerClosure : () -> Unit {
  /**
   * Empty body, so invoking it does nothing; clicks produce no effect.
   */
  override fun invoke() {}
}

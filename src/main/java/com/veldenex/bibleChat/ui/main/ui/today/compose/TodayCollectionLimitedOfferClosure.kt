/*
 * Singleton no-argument callback whose invoke returns without doing anything.
 */
package com.veldenex.bibleChat.ui.main.ui.today.compose

internal object TodayCollectionLimitedOfferClosure : () -> Unit {
  override fun invoke() {
  }
}

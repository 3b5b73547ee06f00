/*
 * A shared no-argument callback whose invoke does nothing.
 */
package com.veldenex.bibleChat.utils.compose

internal object SpiritualMeterSliderScreenPreviewSpiritualMeterClosure1x1x3:()->Unit {
    override fun invoke() {

    }
}

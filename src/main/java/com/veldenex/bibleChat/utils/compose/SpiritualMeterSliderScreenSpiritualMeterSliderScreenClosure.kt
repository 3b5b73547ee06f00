/*
 * A shared no-argument callback; invoking it has no effect.
 */
package com.veldenex.bibleChat.utils.compose

internal object SpiritualMeterSliderScreenSpiritualMeterSliderScreenClosure: ()-> Unit {
    override fun invoke() {

    }
}

// Stand-in for the Selnodex SDK: the paywall UI entry point, its actions and view configuration.
package com.selnodex.ui

import android.app.Activity
import com.selnodex.Selnodex
import com.selnodex.models.SelnodexPaywall
import com.selnodex.ui.listeners.SelnodexUiDefaultEventListener
import com.selnodex.utils.SelnodexResult
import com.selnodex.utils.TimeInterval

object SelnodexUI {

    fun getViewConfiguration(
        paywall: SelnodexPaywall,
        loadTimeout: TimeInterval = TimeInterval.DEFAULT,
        callback: (SelnodexResult<ViewConfiguration>) -> Unit
    ) {
        Selnodex.deliver(callback, Selnodex.notActivated() ?: SelnodexResult.Success(ViewConfiguration(paywall)))
    }

    /** The held configuration has one product group per paywall, so productGroupId selects nothing. */
    fun getPaywallView(
        activity: Activity,
        viewConfiguration: ViewConfiguration,
        productGroupId: String?,
        insets: SelnodexPaywallInsets,
        eventListener: SelnodexUiDefaultEventListener
    ): SelnodexPaywallView =
        SelnodexPaywallView(activity).also { it.setup(activity, viewConfiguration, insets, eventListener) }

    sealed class Action {
        object Close : Action()
        class OpenUrl(val url: String) : Action()
        class Custom(val customId: String) : Action()
    }

    class ViewConfiguration(
        val paywall: SelnodexPaywall,
        val assets: Map<String, Asset> = emptyMap()
    ) {
        sealed class Asset {
            class Image(val source: Source) : Asset() {
                sealed class Source {
                    class File(val file: java.io.File) : Source()
                    class Base64Str(val imageBase64: String?) : Source()
                }

                enum class Dimension { WIDTH, HEIGHT }
                enum class ScaleType { FIT_MIN, FIT_MAX }
            }
        }
    }
}

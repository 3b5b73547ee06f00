// Stand-in for the Selnodex SDK: the dp helper its internal views (PaywallProgressBar) use.
package com.selnodex.ui.internal

import android.content.Context
import android.util.TypedValue

internal fun dp(value: Float, context: Context): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.resources.displayMetrics)

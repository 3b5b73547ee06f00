// Stand-in for the Selnodex SDK: timeouts, written as `60.seconds`.
package com.selnodex.utils

class TimeInterval(val millis: Long) {
    companion object {
        val DEFAULT = TimeInterval(5_000L)
    }
}

val Int.seconds: TimeInterval
    get() = TimeInterval(this * 1000L)

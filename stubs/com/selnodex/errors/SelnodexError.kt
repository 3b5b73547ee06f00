// Stand-in for the Selnodex SDK: the error handed back in SelnodexResult.Error.
package com.selnodex.errors

class SelnodexError(
    val originalError: Throwable?,
    message: String,
    val selnodexErrorCode: SelnodexErrorCode
) : Exception(message, originalError)

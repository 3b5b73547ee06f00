// Stand-in for the Selnodex SDK: error codes.
package com.selnodex.errors

enum class SelnodexErrorCode {
    UNKNOWN,
    USER_CANCELED,
    NOT_ACTIVATED,
    PLACEMENT_NOT_FOUND,
    PRODUCT_NOT_FOUND,
    BILLING_UNAVAILABLE,
}

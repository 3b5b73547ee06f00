// Stand-in for the Selnodex SDK: activation settings.
package com.selnodex.models

class SelnodexConfig private constructor(
    val apiKey: String,
    val customerUserId: String?
) {
    class Builder(private val apiKey: String) {
        private var customerUserId: String? = null

        fun withCustomerUserId(customerUserId: String?): Builder {
            this.customerUserId = customerUserId
            return this
        }

        fun build(): SelnodexConfig = SelnodexConfig(apiKey, customerUserId)
    }
}

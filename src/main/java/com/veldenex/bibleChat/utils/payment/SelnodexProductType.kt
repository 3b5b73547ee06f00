/*
 * Three product kinds, as plain enum constants without data.
 */
package com.veldenex.bibleChat.utils.payment

enum class SelnodexProductType {
    FREE_TRIAL,
    PAY_UPFRONT,
    NORMAL
}

/*
 * Placeholder class with no members.
 */
package com.veldenex.bibleChat.data.local.payment

class AppPurchaseRepository

/*
 * Wraps the Selnodex billing SDK for the paywall. Two purchase functions and a restore function
 * turn each SDK result into a success or failure callback, an analytics event or an error log, and
 * pass any returned profile to PaywallService. Two converters sort a product list by price, in
 * place. They map question packs onto QuestionIAPsEnum constants filled from remote-config values,
 * and subscriptions onto SelnodexReadableProduct entries. Each subscription is classed as free
 * trial, pay-upfront discount or normal by its first introductory offer phase, and the private
 * helpers fill its text from string resources. Nothing is kept between calls except the fields
 * written onto the enum constants.
 */
package com.veldenex.bibleChat.utils.payment

import androidx.activity.ComponentActivity
import android.content.Context
import com.selnodex.Selnodex
import com.selnodex.errors.SelnodexErrorCode
import com.selnodex.models.SelnodexPaywallProduct
import com.selnodex.models.SelnodexPeriodUnit
import com.selnodex.models.SelnodexProductDiscountPhase
import com.selnodex.models.SelnodexProductSubscriptionPeriod
import com.selnodex.models.SelnodexProfile
import com.selnodex.models.SelnodexPurchasedInfo
import com.selnodex.utils.SelnodexResult
import com.veldenex.bibleChat.R
import com.veldenex.bibleChat.data.service.PaywallService
import com.veldenex.bibleChat.utils.global.GlobalData
import com.veldenex.bibleChat.utils.logging.AppLogger
import com.veldenex.bibleChat.utils.logging.PaywallException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Has no instance members; every function is called through the companion object.
 */
class SelnodexPaymentUtil {
    companion object {
        private const val TAG = "SelnodexPaymentUtil"

        /**
         * Buys a one-off product. Success needs only an SDK success result; unlike the
         * subscription flow, no access level is checked.
         */
        fun startPurchaseIAP(
            activity: ComponentActivity,
            selnodexProduct: SelnodexPaywallProduct,
            screenSource: String = "Unknown",
            onPaymentSuccess: () -> Unit,
            onPaymentFailure: () -> Unit
        ) {
            // Exactly one of the two callbacks runs per Success or Error result, inside the SDK's
            // completion lambda.
            Selnodex.makePurchase(
                activity = activity,
                product = selnodexProduct
            ) { result ->
                if (result is SelnodexResult.Success) {
                    val purchaseResult = (result as SelnodexResult.Success).value as SelnodexPurchasedInfo?
                    onPaymentSuccess()
                    // The analytics event is sent after onPaymentSuccess returns, so an exception
                    // thrown by the callback would stop the event from being logged.
                    AppLogger.logRemoteEvent(
                        "purchase_completed",
                        mapOf(
                            "source" to screenSource,
                            "product" to selnodexProduct.vendorProductId,
                            "variant" to "native"
                        )
                    )
                } else if (result is SelnodexResult.Error) {
                    // handle the error
                    val error = (result as SelnodexResult.Error).error
                    // A user cancel counts as an expected outcome and is only counted as an event;
                    // every other error code is logged together with the SDK's original error.
                    if (error.selnodexErrorCode == SelnodexErrorCode.USER_CANCELED) {
                        AppLogger.logRemoteEvent("purchase_cancelled")
                    } else {
                        AppLogger.logE(TAG, PaywallException("makePurchase ${error.selnodexErrorCode} ${error.originalError}"))
                    }
                    // Runs for cancels and real errors alike, so callers can't tell the two apart
                    // from the callback.
                    onPaymentFailure()
                }
            }
        }

        /**
         * Buys a subscription and reports success only when the returned profile grants the
         * "premium" access level.
         */
        fun startPurchasePremiumSubscription(
            activity: ComponentActivity,
            selnodexProduct: SelnodexPaywallProduct,
            screenSource: String = "Unknown",
            onPaymentSuccess: () -> Unit,
            onPaymentFailure: () -> Unit
        ) {
            Selnodex.makePurchase(
                activity = activity,
                product = selnodexProduct
            ) { result ->
                if (result is SelnodexResult.Success) {
                    val purchaseResult = (result as SelnodexResult.Success).value as SelnodexPurchasedInfo?
                    val profile: SelnodexProfile? = purchaseResult?.profile
                    // The profile is handed to PaywallService before the access check, even when
                    // it is null or lacks premium.
                    PaywallService.getInstance().restoreUserProfile(profile)

                    // A null profile, a missing "premium" key or an inactive level all compare
                    // unequal to true and end in onPaymentFailure, even though the store reported
                    // success.
                    if (profile?.accessLevels?.get("premium")?.isActive == true) {
                        AppLogger.logRemoteEvent(
                            "purchase_completed",
                            mapOf(
                                "source" to screenSource,
                                "variant" to "native"
                            )
                        )
                        onPaymentSuccess()
                    } else {
                        onPaymentFailure()
                    }
                } else if (result is SelnodexResult.Error) {
                    // handle the error
                    val error = (result as SelnodexResult.Error).error
                    if (error.selnodexErrorCode == SelnodexErrorCode.USER_CANCELED) {
                        AppLogger.logRemoteEvent("purchase_cancelled")
                    } else {
                        AppLogger.logE(TAG, PaywallException("makePurchase ${error.selnodexErrorCode} ${error.originalError}"))
                    }
                    onPaymentFailure()
                }
            }
        }

        /**
         * Restores earlier purchases and replaces the stored profile with whatever the SDK
         * returns.
         */
        fun restorePurchases(
            screenSource: String = "Unknown",
            onRestoreSuccess: () -> Unit,
            onRestoreFailure: () -> Unit,
        ) {
            Selnodex.restorePurchases { result ->
                if (result is SelnodexResult.Success) {
                    AppLogger.logRemoteEventWScreenSource("purchases_restore", screenSource)
                    val profile = (result as SelnodexResult.Success).value as SelnodexProfile?
                    PaywallService.getInstance().restoreUserProfile(profile)
                    // Success is reported whether or not the restored profile holds any active
                    // access level.
                    onRestoreSuccess()
                } else if (result is SelnodexResult.Error) {
                    // handle the error
                    onRestoreFailure()
                    // The failure callback has already run before this error is logged.
                    val error = (result as SelnodexResult.Error).error
                    AppLogger.logE(TAG, PaywallException("makePurchase ${error.selnodexErrorCode} ${error.originalError}"))
                }
            }
        }

        /**
         * Sorts the caller's list in place by ascending price amount. The output keeps that order,
         * one entry per product.
         */
        fun getReadableQuestionIAPs(selnodexProducts: ArrayList<SelnodexPaywallProduct>): List<QuestionIAPsEnum> {
            // Order by price
            if (selnodexProducts.count() > 1) {
                // sortBy is stable, so products with equal prices keep their incoming order.
                selnodexProducts.sortBy { it.price.amount }
            }

            val resultQIAP = mutableListOf<QuestionIAPsEnum>()
            selnodexProducts.forEach {
                var qiapsEnum: QuestionIAPsEnum
                // These defaults survive only for unknown ids: count 0 and 3 valid days.
                var questionsCount = 0
                var qieapsValidDays = 3

                when (it.vendorProductId) {
                    "chat.iap.small.questions" -> {
                        qiapsEnum = QuestionIAPsEnum.SMALL
                        questionsCount = GlobalData.RemoteConfigValues.PAYMENT_IAP_SMALL_QUESTIONS_COUNT
                        qieapsValidDays = GlobalData.RemoteConfigValues.PAYMENT_IAP_SMALL_QUESTIONS_DAYS
                    }
                    "chat.iap.medium.questions" -> {
                        qiapsEnum = QuestionIAPsEnum.MEDIUM
                        questionsCount = GlobalData.RemoteConfigValues.PAYMENT_IAP_MEDIUM_QUESTIONS_COUNT
                        qieapsValidDays = GlobalData.RemoteConfigValues.PAYMENT_IAP_MEDIUM_QUESTIONS_DAYS
                    }
                    "chat.iap.large.questions" -> {
                        qiapsEnum = QuestionIAPsEnum.LARGE
                        questionsCount = GlobalData.RemoteConfigValues.PAYMENT_IAP_LARGE_QUESTIONS_COUNT
                        qieapsValidDays = GlobalData.RemoteConfigValues.PAYMENT_IAP_LARGE_QUESTIONS_DAYS
                    }
                    else -> {
                        // An unknown vendor id still yields an entry, but with no product
                        // attached.
                        qiapsEnum = QuestionIAPsEnum.ERROR
                    }
                }
                // Enum constants are singletons, so these writes change the shared SMALL, MEDIUM,
                // LARGE or ERROR instance. Two unknown ids both return the same ERROR object,
                // carrying the values of whichever was written last.
                qiapsEnum.product = if (qiapsEnum != QuestionIAPsEnum.ERROR) it else null
                qiapsEnum.price = it.price.localizedString
                qiapsEnum.count = questionsCount
                qiapsEnum.useForDays = qieapsValidDays

                resultQIAP.add(qiapsEnum)
            }

            return resultQIAP
        }

        /**
         * Builds one display entry per subscription, after sorting the caller's list in place by
         * price.
         */
        fun getReadableAvailableSelnodexSubscriptions(context: Context, selnodexProducts: ArrayList<SelnodexPaywallProduct>): ArrayList<SelnodexReadableProduct> {
            val readableSubscriptions = arrayListOf<SelnodexReadableProduct>()

            // Order by price
            if (selnodexProducts.count() > 1) {
                selnodexProducts.sortBy { it.price.amount }
            }

            selnodexProducts.forEachIndexed { index, product ->
                val readableProduct = SelnodexReadableProduct(product, "", "", "")
                // The entry joins the list before its fields are set; the later writes show
                // through because the list holds the same reference.
                readableSubscriptions.add(readableProduct)

                // The free trial check runs first, so only a product whose first offer phase is
                // not a free trial can be classed as pay-upfront.
                if (productHasOffer(product, SelnodexProductDiscountPhase.PaymentMode.FREE_TRIAL)) {
                    setTrialProduct(
                        context = context,
                        product = product,
                        readableProduct = readableProduct)

                    readableProduct.productType = SelnodexProductType.FREE_TRIAL
                } else if (productHasOffer(product, SelnodexProductDiscountPhase.PaymentMode.PAY_UPFRONT)) {
                    // The previous element in price order is the next cheaper product, and it
                    // serves as the baseline for the savings label.
                    setDiscountedProduct(
                        context = context,
                        product = product,
                        prevProduct = if (index > 0) selnodexProducts[index - 1] else null,
                        readableProduct = readableProduct)

                    readableProduct.productType = SelnodexProductType.PAY_UPFRONT
                } else {
                    setNormalProduct(
                        context = context,
                        product = product,
                        readableProduct = readableProduct)

                    readableProduct.productType = SelnodexProductType.NORMAL
                }
            }

            return readableSubscriptions
        }

        /**
         * Looks only at the first introductory phase. A null or empty phase list returns false, so
         * such a product falls through to the normal branch.
         */
        private fun productHasOffer(
            product: SelnodexPaywallProduct,
            paymentMode: SelnodexProductDiscountPhase.PaymentMode
        ): Boolean {
            val productDetails = product.subscriptionDetails
            return productDetails?.introductoryOfferPhases != null
                    && productDetails.introductoryOfferPhases!!.isNotEmpty()
                    && productDetails.introductoryOfferPhases!![0].paymentMode == paymentMode
        }

        /**
         * Reached only after productHasOffer has confirmed a non-empty phase list, which the
         * non-null assertions rely on.
         */
        private fun setTrialProduct(
            context: Context,
            product: SelnodexPaywallProduct,
            readableProduct: SelnodexReadableProduct
        ) {
            // The trial length is the unit count plus the unit noun, e.g. numberOfUnits 3 with
            // WEEK gives "3 " followed by the week string.
            readableProduct.title = product.subscriptionDetails?.introductoryOfferPhases!![0].subscriptionPeriod.let {
                val strPeriod = transformPeriod(context, it)
                context.getString(R.string.premium_paywall_freeTrial, "${it.numberOfUnits} $strPeriod")
            }

            readableProduct.description = product.subscriptionDetails?.introductoryOfferPhases!![0].subscriptionPeriod.let {
                val strPeriod = transformPeriod(context, it)
                // Uses the raw amount and currency symbol rather than localizedString, e.g. amount
                // 9.99 with symbol "$" becomes "9.99 $".
                context.getString(R.string.premium_paywall_afterFreeTrial, "${product.price.amount} ${product.price.currencySymbol}", strPeriod)
            }

            // The cancel-by date is today plus the trial length.
            readableProduct.disclaimer = context.getString(
                R.string.premium_paywall_cancel_anytime,
                getFormattedCancelBefore(product)
            )
        }

        /**
         * Fills a pay-upfront entry and its "save N%" label, comparing it with the cheaper
         * neighbour.
         */
        private fun setDiscountedProduct(
            context: Context,
            product: SelnodexPaywallProduct,
            prevProduct: SelnodexPaywallProduct?,
            readableProduct: SelnodexReadableProduct
        ) {
            val strPeriod = transformPeriodAdverb(
                context = context,
                unit = product.subscriptionDetails?.subscriptionPeriod?.unit
            )
            val strOfferPeriod = product.subscriptionDetails?.introductoryOfferPhases!![0].subscriptionPeriod.let {
                transformPeriod(context, it)
            }
            // The offer price of the first introductory phase, not the regular price.
            val discountedAmount = product.subscriptionDetails!!.introductoryOfferPhases[0].price.amount
            // weekly share of the offer price
            val discountedYearlyPrice = discountedAmount.toFloat() / 52
            val yearlyDiscount = if (prevProduct != null) {
                // Continuing the example, a cheaper neighbour priced 4 gives 100 × (1 − 1.0 / 4) =
                // 75.
                100 * (1 - (discountedYearlyPrice / prevProduct.price.amount.toFloat()))
            } else {
                // The cheapest product in sorted order has no neighbour, so it takes this fixed
                // figure.
                80f
            } // 80 is just a placeholder when there is no previous product

            // Capitalises the first letter of the period adverb with the default locale before
            // inserting it into the title.
            readableProduct.title = context.getString(R.string.premium_paywall_access, strPeriod.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() })
            readableProduct.description = context.getString(R.string.premium_paywall_discount_billedFullPeriod, strPeriod, product.price.localizedString)
            // toInt truncates toward zero, so 74.9 shows as "74%".
            readableProduct.label = context.getString(R.string.premium_paywall_save, "${yearlyDiscount.toInt()}%")
            // Arguments in order: raw offer amount, offer-period noun, full localized price,
            // billing-period adverb.
            readableProduct.disclaimer = context.getString(R.string.premium_paywall_cancel_reducedPrice, discountedAmount, strOfferPeriod, product.price.localizedString, strPeriod)
        }

        /**
         * Fills a plain subscription entry; no label is set, so the empty string from construction
         * remains.
         */
        private fun setNormalProduct(
            context: Context,
            product: SelnodexPaywallProduct,
            readableProduct: SelnodexReadableProduct
        ) {
            val strPeriod = transformPeriodAdverb(
                context = context,
                unit = product.subscriptionDetails?.subscriptionPeriod?.unit
            )

            readableProduct.title = context.getString(R.string.premium_paywall_access, strPeriod.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() })
            readableProduct.description = context.getString(R.string.premium_paywall_discount_billedFullPeriod, strPeriod, product.price.localizedString)
            // Unlike the trial disclaimer, this one carries no date.
            readableProduct.disclaimer = context.getString(R.string.premium_paywall_cancel_anytime_simple)
        }

        /**
         * Maps a period to its unit noun; the unit count is left to the caller.
         */
        private fun transformPeriod(
            context: Context,
            subscriptionPeriod: SelnodexProductSubscriptionPeriod?
        ): String {
            // A null period gives an empty string; units other than the three handled ones give
            // the literal "Error".
            if (subscriptionPeriod == null)
                return ""
            return subscriptionPeriod.let {
                return when (it.unit) {
                    SelnodexPeriodUnit.MONTH -> context.getString(R.string.premium_paywall_month)
                    SelnodexPeriodUnit.YEAR -> context.getString(R.string.premium_paywall_year)
                    SelnodexPeriodUnit.WEEK -> context.getString(R.string.premium_paywall_week)
                    else -> "Error"
                }
            }
        }

        /**
         * Maps a unit to its adverb form. A null unit, e.g. when subscriptionDetails is missing,
         * and unhandled units both give "Unknown".
         */
        private fun transformPeriodAdverb(
            context: Context,
            unit: SelnodexPeriodUnit?
        ): String {
            return when (unit) {
                SelnodexPeriodUnit.MONTH -> context.getString(R.string.premium_paywall_monthly)
                SelnodexPeriodUnit.YEAR -> context.getString(R.string.premium_paywall_yearly)
                SelnodexPeriodUnit.WEEK -> context.getString(R.string.premium_paywall_weekly)
                else -> "Unknown"
            }
        }

        /**
         * Returns the date on which the first introductory phase would end if it started now.
         */
        private fun getFormattedCancelBefore(product: SelnodexPaywallProduct): String {
            val calendar = Calendar.getInstance()
            // An empty phase list returns ""; callers reach this only with a non-empty list.
            if (product.subscriptionDetails?.introductoryOfferPhases?.isEmpty() == true)
                return ""

            // Unhandled units are logged and leave the calendar at the current time, so today's
            // date is returned.
            product.subscriptionDetails?.introductoryOfferPhases!![0].subscriptionPeriod.let {
                when (it.unit) {
                    SelnodexPeriodUnit.MONTH -> { calendar.add(Calendar.MONTH, it.numberOfUnits) }
                    SelnodexPeriodUnit.YEAR -> { calendar.add(Calendar.YEAR, it.numberOfUnits) }
                    SelnodexPeriodUnit.WEEK -> { calendar.add(Calendar.WEEK_OF_YEAR, it.numberOfUnits) }
                    else -> AppLogger.logE(TAG, PaywallException("Cannot process subscription period"))
                }
            }

            // The date is written with the full month name, a two-digit day and a four-digit year,
            // with month names in the default locale's language.
            return SimpleDateFormat("MMMM dd yyyy", Locale.getDefault()).format(calendar.time)
        }
    }
}

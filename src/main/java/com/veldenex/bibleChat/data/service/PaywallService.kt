/*
 * Wraps the Selnodex SDK for the app's paywalls and premium status. On construction it activates
 * the SDK with the current account's user id and requests two placements' paywalls. It also
 * requests the user's profile, so the constructor starts all the loading work. Each asynchronous
 * result is delivered by callback into mutable fields and a StateFlow of readable chat products,
 * which stay null or empty until their callbacks run. `getSubscriptionPaywallView` can only build
 * a view once the onboarding view configuration has arrived. The single instance must be created
 * through `createApplicationInstance` before `getInstance` is called.
 */
package com.veldenex.bibleChat.data.service

import android.app.Activity
import android.content.Context
import com.selnodex.Selnodex
import com.selnodex.errors.SelnodexError
import com.selnodex.models.SelnodexConfig
import com.selnodex.models.SelnodexPaywall
import com.selnodex.models.SelnodexPaywallProduct
import com.selnodex.models.SelnodexProfile
import com.selnodex.models.SelnodexPurchasedInfo
import com.selnodex.ui.SelnodexPaywallInsets
import com.selnodex.ui.SelnodexPaywallView
import com.selnodex.ui.SelnodexUI
import com.selnodex.utils.SelnodexResult
import com.selnodex.utils.seconds
import com.veldenex.bibleChat.R
import com.veldenex.bibleChat.utils.logging.AppLogger
import com.veldenex.bibleChat.utils.logging.PaywallException
import com.veldenex.bibleChat.utils.payment.SelnodexPaymentUtil
import com.veldenex.bibleChat.utils.payment.QuestionIAPsEnum
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class PaywallService(
    applicationContext: Context,
    onboardingPlacementId: String,
    chatIAPPlacementId: String
) {
    private lateinit var paywall: SelnodexPaywall
    private val TAG = javaClass.simpleName

    /**
     * Starts false and stays false until the profile callback, a purchase, a restore or
     * `setUserPremium` changes it. It can only be written from inside this class.
     */
    var isUserPremium = false
        private set
    /**
     * Stays null until the onboarding products arrive. It is set to an empty list when a products
     * request fails.
     */
    var onboardingPaywallSubscriptions: ArrayList<SelnodexPaywallProduct>? = null
    /**
     * Stays null until the onboarding view configuration loads, and stays null if that load fails.
     * `getSubscriptionPaywallView` returns null while this is null.
     */
    private var onboardingViewConfiguration: SelnodexUI.ViewConfiguration? = null
        set(value) {
            field = value
        }
    var chatPaywallProducts: ArrayList<SelnodexPaywallProduct>? = null
    /**
     * Starts as an empty list so collectors get a value before the chat products load.
     */
    private val _chatPaywallProductsReadable = MutableStateFlow<List<QuestionIAPsEnum>>(emptyList())
    val chatPaywallProductsReadable: StateFlow<List<QuestionIAPsEnum>> =
        _chatPaywallProductsReadable.asStateFlow()

    init {
        AppLogger.logD(TAG, "Init")

        val config = SelnodexConfig
            .Builder(applicationContext.getString(R.string.selnodex_public_sdk_key))
            .withCustomerUserId(AccountServiceImplementation.getInstance().getCurrentUserId())
            .build()

        // Activation comes before the `getPaywall` and `getProfile` calls below, because those
        // calls go through the activated SDK.
        Selnodex.activate(applicationContext, config)

        AppLogger.logD(TAG, "getPaywall result requested")
        // The onboarding placement needs both its products and its view configuration, because its
        // paywall is shown as a view later.
        this.getPaywallData(
            placementId = onboardingPlacementId,
            paywallProductsCallback = { products ->
                this.onboardingPaywallSubscriptions = ArrayList(products)
            },
            paywallViewConfigurationCallback = { viewConfiguration ->
                this.onboardingViewConfiguration = viewConfiguration
            })

        // The chat placement only needs products. It skips the view configuration, and its
        // products are mapped into `QuestionIAPsEnum` values for observers.
        this.getPaywallData(
            placementId = chatIAPPlacementId,
            paywallProductsCallback = { products ->
                this.chatPaywallProducts = ArrayList(products)
                _chatPaywallProductsReadable.also { liveData ->
                    liveData.update {
                        // `chatPaywallProducts` was assigned on the line above within the same
                        // callback, so it is non-null here.
                        SelnodexPaymentUtil.getReadableQuestionIAPs(this.chatPaywallProducts!!)
                    }
                }
            },
            paywallViewConfigurationCallback = {},
            shouldGetViewConfiguration = false
        )

        // The profile is requested at the same time as the paywall loads, so the premium flag may
        // be set before or after the products arrive.
        Selnodex.getProfile { profileResult ->
            this.handleUserPaywallStatus(profileResult)
        }
        AppLogger.logD(TAG, "~Init")

    }

    /**
     * Runs a chain of requests: `getPaywall` first; on success, products and (optionally) the view
     * configuration are then requested independently of each other. On any failure the error is
     * logged and the matching callback is never invoked.
     */
    private fun getPaywallData(
        placementId: String,
        paywallProductsCallback: (products: List<SelnodexPaywallProduct>) -> Unit,
        paywallViewConfigurationCallback: (viewConfiguration: SelnodexUI.ViewConfiguration) -> Unit,
        shouldGetViewConfiguration: Boolean = true
    ) {
        // The locale is fixed to English, and the paywall load gives up after 60 seconds.
        Selnodex.getPaywall(
            placementId = placementId,
            locale = "en",
            loadTimeout = 60.seconds
        ) { paywallResult ->
            AppLogger.logD(TAG, "getPaywall result received")
            when (paywallResult) {
                is SelnodexResult.Success -> {
                    // The `paywall` field holds whichever placement's paywall arrived most
                    // recently. The nested requests below read it immediately after this
                    // assignment.
                    this.paywall = paywallResult.value

                    Selnodex.getPaywallProducts(paywall = this.paywall) { productsResult ->
                        when (productsResult) {
                            is SelnodexResult.Success -> {
                                paywallProductsCallback(productsResult.value)
                            }

                            is SelnodexResult.Error -> {
                                // On a products error, `onboardingPaywallSubscriptions` is reset
                                // to an empty list no matter which placement was requested, and
                                // `paywallProductsCallback` is not called.
                                this.onboardingPaywallSubscriptions = ArrayList()
                                val error = productsResult.error
                                AppLogger.logE(
                                    TAG,
                                    PaywallException("getViewConfiguration ${error.selnodexErrorCode} ${error.originalError}")
                                )
                            }
                        }
                    }

                    // False only for the chat placement, so no view configuration is fetched for
                    // it.
                    if (shouldGetViewConfiguration) {
                        SelnodexUI.getViewConfiguration(
                            paywall = this.paywall
                        ) { configurationResult ->
                            when (configurationResult) {
                                is SelnodexResult.Success -> {
                                    paywallViewConfigurationCallback(configurationResult.value)
                                }

                                is SelnodexResult.Error -> {
                                    val error = configurationResult.error
                                    AppLogger.logE(
                                        TAG,
                                        PaywallException(
                                            "getViewConfiguration ${error.selnodexErrorCode} ${error.originalError}"
                                        )
                                    )
                                }
                            }
                        }
                    }
                }

                is SelnodexResult.Error -> {
                    val error = paywallResult.error
                    AppLogger.logE(
                        TAG,
                        PaywallException("getPaywall ${error.selnodexErrorCode} ${error.originalError}")
                    )
                }
            }
        }
    }

    /**
     * On success it delegates to `restoreUserProfile`. On error it only logs, and `isUserPremium`
     * keeps its previous value.
     */
    fun handleUserPaywallStatus(profileResult: SelnodexResult<SelnodexProfile>) {
        when (profileResult) {
            is SelnodexResult.Success -> {
                val profile: SelnodexProfile = profileResult.value
                this.restoreUserProfile(profile)
            }

            is SelnodexResult.Error -> {
                val error = profileResult.error
                AppLogger.logE(
                    TAG,
                    PaywallException("getProfile ${error.selnodexErrorCode} ${error.originalError}")
                )
            }
        }
    }

    /**
     * Premium requires a "premium" access level whose `isActive` is true. A null profile, a
     * missing key or an inactive level all yield false; for example, a profile that has only a
     * "basic" level sets `isUserPremium` to false.
     */
    fun restoreUserProfile(profile: SelnodexProfile?) {
        if (profile?.accessLevels?.get("premium")?.isActive == true) {
            AppLogger.logD(TAG, "user is premium")
            this.isUserPremium = true
        } else {
            AppLogger.logD(TAG, "user is not premium")
            this.isUserPremium = false
        }
    }

    fun getSubscriptionPaywallView(
        activity: Activity,
        insets: SelnodexPaywallInsets,
        screenSource: String
    ): SelnodexPaywallView? {
        // Returns null when the onboarding view configuration has not loaded yet or failed to
        // load.
        return this.onboardingViewConfiguration?.let { conf ->
            val eventListener = object : SelnodexPaywallDefaultEventListener(
                activity,
                screenSource
            ) {
                override fun onPurchaseSuccess(
                    purchasedInfo: SelnodexPurchasedInfo?,
                    product: SelnodexPaywallProduct,
                    view: SelnodexPaywallView
                ) {
                    super.onPurchaseSuccess(purchasedInfo, product, view)
                    // The flag is set directly from the purchase event, without fetching the
                    // profile again.
                    isUserPremium = true
                }

                override fun onRestoreSuccess(profile: SelnodexProfile, view: SelnodexPaywallView) {
                    super.onRestoreSuccess(profile, view)
                    AppLogger.logD(TAG, "restore success")
                    // The view is closed before the flag is updated. `restoreUserProfile` may then
                    // set the flag to false if the restored profile has no active premium level.
                    this.onActionPerformed(SelnodexUI.Action.Close, view)
                    restoreUserProfile(profile)
                }

                override fun onRestoreStarted(view: SelnodexPaywallView) {
                    super.onRestoreStarted(view)
                    AppLogger.logD(TAG, "restore started")
                }

                override fun onRestoreFailure(error: SelnodexError, view: SelnodexPaywallView) {
                    super.onRestoreFailure(error, view)
                    AppLogger.logD(
                        TAG,
                        "restore failure ${error.selnodexErrorCode} ${error.originalError}"
                    )
                }
            }

            // `productGroupId` is null, so no product group is passed to the SDK.
            SelnodexUI.getPaywallView(
                activity = activity,
                viewConfiguration = conf,
                productGroupId = null,
                insets = insets,
                eventListener = eventListener
            )
        }
    }

    /**
     * Sets the premium flag to true directly, without checking the profile.
     */
    fun setUserPremium() {
        this.isUserPremium = true
    }

    companion object {
        @Volatile
        private var instance: PaywallService? = null
        /**
         * Never creates the instance. It throws if `createApplicationInstance` has not run yet.
         */
        fun getInstance(): PaywallService {
            return instance ?: synchronized(this) {
                instance
                    ?: throw RuntimeException("Instance should've been initialized in DriverActivity")
            }
        }

        fun createApplicationInstance(
            applicationContext: Context,
            onboardingPlacementId: String,
            chatIAPPlacementId: String,
        ): PaywallService {
            // Uses double-checked locking, so only one instance is ever built. Later calls return
            // that instance and ignore their arguments. Empty placement ids are replaced by
            // defaults; for example, an empty `chatIAPPlacementId` becomes "chat-iaps".
            return instance ?: synchronized(this) {
                // Second nullcheck inside the synchronized block
                instance ?: PaywallService(
                    applicationContext,
                    onboardingPlacementId.ifEmpty { "placement-trial-discount" },
                    chatIAPPlacementId.ifEmpty { "chat-iaps" }
                )
                    .also { instance = it }
            }
        }
    }
}

/*
 * Shows the onboarding paywall. It plays a looping background video, lists the user's goals or
 * four default benefits, and fills up to three product cards. It starts purchases and restores
 * through the purchase SDK. Card taps, the free-trial switch and discount cards all report an
 * index to viewModel.productSelected. setupMultipleElementsPaywall redraws the cards, button text
 * and cancellation notice from a MultipleProducts state, reading productMaterialCards and the
 * lateinit switch fields that setupViews fills. The screen closes by a back press after a
 * successful purchase in OnboardingActivity, or after a restore that yields an active "premium"
 * access level.
 */
package com.veldenex.bibleChat.ui.main.paywall

import android.content.ActivityNotFoundException
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.selnodex.Selnodex
import com.selnodex.errors.SelnodexErrorCode
import com.selnodex.models.SelnodexPaywallProduct
import com.selnodex.models.SelnodexPeriodUnit
import com.selnodex.models.SelnodexProductDiscountPhase
import com.selnodex.models.SelnodexProductSubscriptionPeriod
import com.selnodex.utils.SelnodexResult
import com.veldenex.bibleChat.R
import com.veldenex.bibleChat.data.service.PaywallService
import com.veldenex.bibleChat.databinding.FragmentOnboardingPaywallBinding
import com.veldenex.bibleChat.ui.base.BaseFragment
import com.veldenex.bibleChat.ui.onboarding.OnboardingActivity
import com.veldenex.bibleChat.utils.global.GlobalData
import com.veldenex.bibleChat.utils.logging.AppLogger
import com.veldenex.bibleChat.utils.logging.PaywallException
import com.veldenex.bibleChat.utils.view.AnimatorUtil
import com.veldenex.bibleChat.utils.view.PaywallProductView
import com.veldenex.bibleChat.utils.view.TextWCheckMarkView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.materialswitch.MaterialSwitch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.launch

class PaywallOnboardingFragment : BaseFragment() {

    private var _binding: FragmentOnboardingPaywallBinding? = null
    /**
     * Throws if read before getInitializedViewRoot has assigned _binding.
     */
    private val binding get() = _binding!!
    /**
     * Recounted on every initCardSelection call. The free-trial switch is shown only when exactly
     * one card has a trial.
     */
    private var numberOfTrialOffers = 0
    /**
     * Index of the last card found with a free trial. When only one trial exists it identifies
     * that card, and the switch uses it to pick the trial product.
     */
    private var offerWithTrialIndex = 0
    private var goalList = ArrayList<String>()
    private val goalListTextViews = ArrayList<TextWCheckMarkView>()
    private val productMaterialCards = ArrayList<PaywallProductView>()
    private lateinit var freeSubscriptionToggleLayout: MaterialCardView
    private lateinit var freeSubscriptionToggle: MaterialSwitch
    /**
     * -1 means nothing is selected yet, and makePurchase then returns without buying. Only
     * setCardSelected writes a real index here.
     */
    private var selectedProductIndex = -1
    /**
     * Sent as the "source" parameter of the purchase_completed event.
     */
    private var screenSource = "onboarding"

    internal val viewModel: PaywallOnboardingViewModel by viewModels()

    companion object {
        // Builds a fragment whose arguments carry the goal strings under "ARG_GOALS", which
        // onCreate reads back into goalList.
        @JvmStatic
        fun PaywallOnboardingFragment(goalList: ArrayList<String>) =
            PaywallOnboardingFragment().apply {
                arguments = Bundle().apply {
                    putStringArrayList("ARG_GOALS", goalList)
                }
            }
    }

    override val screenParent: String = ""

    override val screenEvent: String = ""

    override fun shouldLogScreenEvent() = false

    override val classTag: String = javaClass.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments leave goalList empty, and a missing list also falls back to an empty
        // one. An empty list makes initGoals show the four default benefits.
        arguments?.let {
            goalList = it.getStringArrayList("ARG_GOALS") ?: arrayListOf()
        }
    }

    override fun getInitializedViewRoot(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = FragmentOnboardingPaywallBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun setupViews() {
        // Apply bottom padding to the root view
        val bottomPadding = GlobalData.navigationBarHeightPx
        // Adds the navigation bar height as bottom padding so the bottom controls are not drawn
        // under the system navigation bar.
        binding.root.updatePadding(
            bottom = bottomPadding
        )
        val isOnboarding = activity is OnboardingActivity

        binding.privacyPolicy.setOnClickListener {
            redirectToBrowser("https://www.app.example/privacy-policy")
        }

        binding.terms.setOnClickListener {
            redirectToBrowser("https://www.app.example/terms-and-conditions")
        }

        // Each tap disables the button for 200 ms first, so a quick double tap cannot start two
        // restores or two purchases.
        binding.restore.setOnClickListener {
            disableViewTemporarily(binding.restore)
            restorePurchase()
        }

        binding.buttonLayout.setOnClickListener {
            disableViewTemporarily(binding.buttonLayout)
            makePurchase()
        }

        // Card order here fixes the product index each card stands for: product1 is index 0,
        // product2 is 1, product3 is 2.
        productMaterialCards.apply {
            add(binding.multipleElementPaywall.product1)
            add(binding.multipleElementPaywall.product2)
            add(binding.multipleElementPaywall.product3)
        }

        setupVideoView()
        // Must run before setupMultipleElementsPaywall, which reads the lateinit toggle fields
        // assigned here.
        prepareTrialSubscriptionToggle()
        highlight(binding.buttonLayout)
        animateSkipButton(0)
        AppLogger.logRemoteEvent("paywall_shown")

    }


    private fun setupVideoView() {
        // Builds an android.resource URI from the package name and the raw resource id, so the
        // video is loaded from the app's own resources.
        val videoUri = Uri.parse(
            "android.resource://" + requireContext().packageName + "/" + R.raw.onboarding_background_video
        )
        val vidView = binding.videoView
        vidView.setVideoURI(videoUri)
        vidView.start()

        // Once prepared, the player loops and the view fades to full opacity over 500 ms.
        vidView.setOnPreparedListener { mp ->
            mp.isLooping = true
            vidView.animate().alpha(1f).setDuration(500L).start()
        }

    }

    override fun onResume() {
        super.onResume()
        // Reloads and restarts the video each time the fragment resumes.
        setupVideoView()
    }

    override fun observeVM() {
        lifecycleScope.launch {
            // Runs the PaywallOnboardingFragmentObserveVMClosure1x1 block each time this
            // fragment's lifecycle reaches STARTED, and cancels it when the lifecycle drops below
            // that state.
            repeatOnLifecycle(
                Lifecycle.State.STARTED,
                PaywallOnboardingFragmentObserveVMClosure1x1(this@PaywallOnboardingFragment)
            )
        }
    }

    /**
     * Swaps the scrolling content for the loading view. hideLoadingUI reverses it.
     */
    internal fun showLoadingUI() {
        binding.scrollViewContainer.visibility = View.GONE
        binding.loadingView.visibility = View.VISIBLE
    }

    private fun hideLoadingUI() {
        binding.scrollViewContainer.visibility = View.VISIBLE
        binding.loadingView.visibility = View.GONE
    }

    private fun makePurchase() {
        // A detached fragment has no activity to host the billing flow, so the purchase is
        // skipped.
        if (!isAdded || activity == null) {
            return
        }
        AppLogger.logRemoteEvent("purchase_started")

        val product = if (selectedProductIndex != -1) viewModel.getSelectedProduct(selectedProductIndex) else return
        Selnodex.makePurchase(requireActivity(), product) { result ->
            when (result) {
                is SelnodexResult.Success -> {
                    // The result value may be null, so the profile passed on may be null.
                    // Completion is logged only when the "premium" level is active.
                    val profile = result.value?.profile
                    PaywallService.getInstance().restoreUserProfile(profile)
                    if (profile?.accessLevels?.get("premium")?.isActive == true) {
                        AppLogger.logRemoteEvent("purchase_completed", mapOf("source" to screenSource, "variant" to "native"))
                    }

                    (activity as? OnboardingActivity)?.onBackPressedDispatcher?.onBackPressed()
                }

                is SelnodexResult.Error -> {
                    hideLoadingUI()
                    val error = result.error
                    // A user cancel is logged as an event. Every other error code is logged as a
                    // PaywallException with the SDK's code and underlying error.
                    if (error.selnodexErrorCode == SelnodexErrorCode.USER_CANCELED) {
                        AppLogger.logRemoteEvent("purchase_cancelled")
                    } else {
                        AppLogger.logE(
                            TAG,
                            PaywallException(
                                "makePurchase ${error.selnodexErrorCode} ${error.originalError}"
                            )
                        )
                    }
                }
            }
        }
    }

    private fun restorePurchase() {
        // The loading view stays up until the callback either closes the screen or calls
        // hideLoadingUI.
        showLoadingUI()
        Selnodex.restorePurchases { result ->
            when (result) {
                is SelnodexResult.Success -> {
                    val profile = result.value
                    PaywallService.getInstance().restoreUserProfile(profile)
                    // A restore without an active "premium" level keeps the paywall open and shows
                    // the content again.
                    if (profile.accessLevels["premium"]?.isActive == true) requireActivity().onBackPressedDispatcher.onBackPressed() else hideLoadingUI()
                }

                is SelnodexResult.Error -> {
                    hideLoadingUI()
                    val error = result.error
                    AppLogger.logE(
                        TAG,
                        PaywallException(
                            "makePurchase ${error.selnodexErrorCode} ${error.originalError}"
                        )
                    )
                }
            }
        }
    }

    internal fun setupSingleElementPaywall(uiState: PaywallOnboardingUiState.OneProduct) {

    }


    internal fun setupMultipleElementsPaywall(uiState: PaywallOnboardingUiState.MultipleProducts) {
        val products = uiState.products
        // This local value shadows the field. The field is only updated inside setCardSelected.
        val selectedProductIndex = uiState.selectedProductIndex
        val paywall = binding.multipleElementPaywall

        binding.scrollViewContainer.visibility = View.VISIBLE
        binding.multipleElementPaywall.root.visibility = View.VISIBLE
        binding.singleElementPaywall.root.visibility = View.GONE
        binding.loadingView.visibility = View.GONE

        // Cleared before refilling so repeated state updates do not grow the list past the four
        // goal views.
        goalListTextViews.apply {
            clear()
            add(paywall.text1)
            add(paywall.text2)
            add(paywall.text3)
            add(paywall.text4)
        }
        initGoals()
        initCardSelection(products)


        // The state's selectedProductIndex must be a valid index into products, or this lookup
        // throws.
        val product = products[selectedProductIndex]
        setCardSelected(selectedProductIndex, product)


        // Example: with cards [trial, yearly] and the trial selected (index 0 equals
        // offerWithTrialIndex), the switch shows checked with the highlighted colors.
        if (shouldDisplayFreeToggle()) {
            freeSubscriptionToggleLayout.isVisible = true
            updateToggleLayout(
                freeSubscriptionToggleLayout, freeSubscriptionToggle,
                uiState.selectedProductIndex == offerWithTrialIndex
            )
            // Setting isChecked fires the listener from prepareTrialSubscriptionToggle, which
            // calls productSelected with the same index again.
            freeSubscriptionToggle.isChecked =
                uiState.selectedProductIndex == offerWithTrialIndex


        } else {
            binding.multipleElementPaywall.freeSubscriptionToggleLayout.visibility = View.GONE
        }

    }

    private fun initGoals() {
        // The defaults apply only while all four goal views are registered. Otherwise an empty
        // goalList leaves the views untouched.
        if (goalList.isEmpty() && goalListTextViews.size == 4) {
            goalListTextViews[0].setText(getString(R.string.premium_benefits_findAnswers))
            goalListTextViews[0].visibility = View.VISIBLE

            goalListTextViews[1].setText(getString(R.string.premium_benefits_resolveIssues))
            goalListTextViews[1].visibility = View.VISIBLE

            goalListTextViews[2].setText(getString(R.string.premium_benefits_unlimitedAnswers))
            goalListTextViews[2].visibility = View.VISIBLE

            goalListTextViews[3].setText(getString(R.string.premium_benefits_spiritualDiscipline))
            goalListTextViews[3].visibility = View.VISIBLE

            return
        }

        // goalList must hold at most four entries, because each index addresses one of the four
        // text views.
        goalList.mapIndexed { index, s ->
            goalListTextViews[index].apply {
                setText(s)
                visibility = View.VISIBLE
            }
        }
    }

    private fun updateToggleLayout(
        toggleLayout: MaterialCardView,
        toggleswitch: MaterialSwitch,
        enabled: Boolean
    ) {
        // Stroke and switch track take the accent color when enabled. Otherwise the stroke uses
        // themeColor and the track uses background3.
        toggleLayout.setStrokeColor(
            binding.root.context.getColorStateList(
                if (enabled) R.color.onBoardingButtonBackgroundV6 else R.color.themeColor
            )
        )
        toggleswitch.trackTintList =
            requireContext().getColorStateList(
                if (enabled) R.color.onBoardingButtonBackgroundV6
                else R.color.background3
            )
    }

    private fun initCardSelection(products: ArrayList<SelnodexPaywallProduct>) {
        numberOfTrialOffers = 0

        productMaterialCards.forEachIndexed { index, card ->
            if (index == products.size) return

            val product = products[index]
            // Checks for a free trial before pay-upfront. A product counts as one kind only,
            // judged by its first introductory phase.
            when {
                productHasOffer(product, SelnodexProductDiscountPhase.PaymentMode.FREE_TRIAL) -> {
                    setTrialProduct(card, product)
                    offerWithTrialIndex = index
                    numberOfTrialOffers++
                    // Set click listener that forwards to the VM
                    card.setOnClickListener { viewModel.productSelected(index) }
                }

                productHasOffer(product, SelnodexProductDiscountPhase.PaymentMode.PAY_UPFRONT) -> {
                    // price reference: the first product for the second card, otherwise the second product
                    val referenceIdx = if (index == 1) 0 else 1
                    setDiscountedProduct(card, product, products[referenceIdx], index)
                }

                else -> {
                    setNormalProduct(card, product)
                    card.setOnClickListener { viewModel.productSelected(index) }
                }
            }

            card.visibility = View.VISIBLE
        }
    }


    private fun productHasOffer(
        product: SelnodexPaywallProduct,
        paymentMode: SelnodexProductDiscountPhase.PaymentMode
    ): Boolean {
        // False when the product has no subscription details or no introductory phases. Only the
        // first phase's payment mode is compared.
        val details = product.subscriptionDetails ?: return false
        val offers = details.introductoryOfferPhases
        return offers != null && offers.size() > 0 && offers[0].paymentMode == paymentMode
    }

    private fun setTrialProduct(
        paywallProductView: PaywallProductView, product: SelnodexPaywallProduct
    ) {
        val details = product.subscriptionDetails
        // Only called after productHasOffer confirmed a free trial, so the phases are non-null
        // here.
        val introductoryOfferPhases = details?.introductoryOfferPhases!!
        val subscriptionPeriod = introductoryOfferPhases[0].subscriptionPeriod
        val transformedPeriod = transformPeriod(subscriptionPeriod)
        // Example: a one-week trial gives "1 " plus the week string. The description puts the full
        // price amount and currency symbol next to the trial's period word.
        val trialTitle = getString(
            R.string.premium_paywall_freeTrial,
            "${subscriptionPeriod.numberOfUnits} $transformedPeriod"
        )
        val trialDescription =
            getString(
                R.string.premium_paywall_afterFreeTrial,
                "${product.price.amount} ${product.price.currencySymbol}",
                transformedPeriod
            )

        paywallProductView.setText(trialTitle, trialDescription)

    }

    private fun setDiscountedProduct(
        paywallProductView: PaywallProductView,
        product: SelnodexPaywallProduct,
        prevProduct: SelnodexPaywallProduct?,
        index: Int
    ) {
        val periodOfAccess: String = transformPeriodAdverb(
            product.subscriptionDetails?.subscriptionPeriod?.unit
        )
        // Word for the introductory phase's unit, used later in the cancellation notice.
        val discountsDurationMonth = transformPeriod(
            product.subscriptionDetails?.introductoryOfferPhases!![0].subscriptionPeriod
        )
        val priceForPeriod =
            product.subscriptionDetails!!.introductoryOfferPhases[0].price.amount
        // introductory price spread over 52 weeks, compared against the reference product's price
        val weeklyPrice = priceForPeriod.toFloat() / 52

        val accessTitle = getString(
            R.string.premium_paywall_access,
            periodOfAccess.replaceFirstChar {
                if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
            })

        val priceText = getString(
            R.string.premium_paywall_discount_billedFullPeriod,
            periodOfAccess,
            (product.price.localizedString)
        )

        paywallProductView.setText(accessTitle, priceText)
        val referenceProduct = prevProduct

        var discount =
            if (referenceProduct == null) 80f else 100 * (1 - (weeklyPrice / (referenceProduct.price.amount.toFloat())))

        paywallProductView.setLabel(
            getString(
                R.string.premium_paywall_save,
                "${discount.toInt()}%"
            )
        )
        // This card's listener sets the button and disclaimer itself. setCardSelected leaves both
        // unchanged for pay-upfront products.
        paywallProductView.setOnClickListener {
            binding.buttonLayout.setText(getString(R.string.onboarding_continue))
            binding.cancelDisclaimer.text = getString(
                R.string.premium_paywall_cancel_reducedPrice,
                priceForPeriod,
                discountsDurationMonth,
                product.price.localizedString,
                periodOfAccess
            )
            viewModel.productSelected(index)
        }
    }

    private fun setNormalProduct(paywallProductView: PaywallProductView, product: SelnodexPaywallProduct) {

        // Holds the adverb for the billing period (weekly, monthly or yearly), not a price.
        val priceForPeriod = transformPeriodAdverb(
            product.subscriptionDetails
                ?.subscriptionPeriod?.unit
        )
        val accessTitle = getString(
            R.string.premium_paywall_access,
            priceForPeriod.replaceFirstChar {
                // Capitalizes only the first character, using the default locale.
                if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
            })

        val priceText = getString(
            R.string.premium_paywall_discount_billedFullPeriod,
            priceForPeriod,
            (product.price.localizedString)
        )

        paywallProductView.setText(accessTitle, priceText)
    }

    private fun transformPeriod(subscriptionPeriod: SelnodexProductSubscriptionPeriod?): String {
        // Returns "" for a null period and "Error" for units other than week, month or year.
        if (subscriptionPeriod == null) {
            return ""
        }

        return when (subscriptionPeriod.unit) {
            SelnodexPeriodUnit.WEEK -> getString(R.string.premium_paywall_week)
            SelnodexPeriodUnit.MONTH -> getString(R.string.premium_paywall_month)
            SelnodexPeriodUnit.YEAR -> getString(R.string.premium_paywall_year)
            else -> "Error"
        }
    }

    private fun transformPeriodAdverb(unit: SelnodexPeriodUnit?): String {
        // Returns "Unknown" for a null unit or any unit other than week, month or year.
        return when (unit) {
            SelnodexPeriodUnit.WEEK -> getString(R.string.premium_paywall_weekly)
            SelnodexPeriodUnit.MONTH -> getString(R.string.premium_paywall_monthly)
            SelnodexPeriodUnit.YEAR -> getString(R.string.premium_paywall_yearly)
            else -> "Unknown"
        }
    }

    private fun prepareTrialSubscriptionToggle() {
        freeSubscriptionToggleLayout =
            binding.multipleElementPaywall.freeSubscriptionToggleLayout
        freeSubscriptionToggle = binding.multipleElementPaywall.freeSubscriptionToggle
        freeSubscriptionToggle.setOnCheckedChangeListener { _, checked ->
            updateToggleLayout(freeSubscriptionToggleLayout, freeSubscriptionToggle, checked)
            // Unchecking selects the other of the first two cards. A trial at index 0 switches to
            // 1, and a trial at index 1 switches to 0.
            viewModel.productSelected(if (checked) offerWithTrialIndex else 1 - offerWithTrialIndex)
        }
    }
    
    private fun setCardSelected(index: Int, product: SelnodexPaywallProduct) {
        selectedProductIndex = index
        // Marks exactly the card at index as selected and clears the rest.
        productMaterialCards.forEachIndexed { i, card ->
            card.setCardSelected(i == index)
        }

        when {
            // A trial product shows the trial button text and a disclaimer dated by
            // getFormattedCancelBefore.
            productHasOffer(product, SelnodexProductDiscountPhase.PaymentMode.FREE_TRIAL) -> {
                binding.buttonLayout.setText(getString(R.string.premium_button_withTrial))
                binding.cancelDisclaimer.text = getString(
                    R.string.premium_paywall_cancel_anytime,
                    getFormattedCancelBefore(product)
                )

            }

            productHasOffer(product, SelnodexProductDiscountPhase.PaymentMode.PAY_UPFRONT) -> (Unit)

            else -> {
                binding.buttonLayout.setText(getString(R.string.onboarding_continue))
                binding.cancelDisclaimer.text =
                    getString(R.string.premium_paywall_cancel_anytime_simple)
            }
        }
    }

    /**
     * Exactly one trial card is required. With zero or two or more, the switch stays hidden.
     */
    private fun shouldDisplayFreeToggle(): Boolean = numberOfTrialOffers == 1

    private fun animateSkipButton(delay: Long) {
        // The click listener is attached only when the fade-in ends, so a tap during the animation
        // does nothing.
        binding.skipButton.animate()
            .alpha(1f)
            .setStartDelay(delay)
            .withEndAction {
                binding.skipButton.setOnClickListener {
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }.start()
    }

    internal fun highlight(v: View) {
        // Waits one second, runs a scale-up-and-down animation, and on completion invokes
        // PaywallOnboardingFragmentHighlightClosure1x1 with the view and this fragment.
        v.postDelayed({
            AnimatorUtil.scaleUpAndDownAnimation(v) {
                PaywallOnboardingFragmentHighlightClosure1x1(v, this).invoke()
            }
        }, 1000L)
    }

    private fun redirectToBrowser(link: String) {
        try {
            val intent = android.content.Intent(android.content.Intent.ACTION_VIEW)
            intent.data = link.toUri()
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, "No app available to open URL", Toast.LENGTH_SHORT).show()
        }
    }

    private fun getFormattedCancelBefore(product: SelnodexPaywallProduct): String =
        Calendar.getInstance().apply {
            val offers = product.subscriptionDetails?.introductoryOfferPhases
            // This return leaves getFormattedCancelBefore, so a product without introductory
            // phases yields an empty string.
            if (offers == null || offers.isEmpty()) return ""

            val period = product.subscriptionDetails?.introductoryOfferPhases!!
                .get(0).subscriptionPeriod

            // Adds the trial length to the current time. Example: a two-week trial moves the date
            // two weeks ahead. For other units the error is logged and today's date is used.
            when (period.unit) {
                SelnodexPeriodUnit.WEEK -> add(Calendar.WEEK_OF_YEAR, period.numberOfUnits)
                SelnodexPeriodUnit.MONTH -> add(Calendar.MONTH, period.numberOfUnits)
                SelnodexPeriodUnit.YEAR -> add(Calendar.YEAR, period.numberOfUnits)
                else -> AppLogger.logE(
                    TAG,
                    PaywallException("Cannot process subscription period")
                )
            }
        }.let {
            // Formats as full month name, two-digit day and four-digit year in the default locale.
            SimpleDateFormat("MMMM dd yyyy", Locale.getDefault()).format(it.time)
        }

    /**
     * Re-enables the view after 200 ms, absorbing repeated taps in that window.
     */
    private fun disableViewTemporarily(view: View) {
        view.isEnabled = false
        view.postDelayed({
            view.isEnabled = true
        }, 200L)
    }
}

/*
 * Runs the Home tab: it shows a greeting, the daily verse, three horizontal rows of quick actions
 * and a question-token counter, all fed by LiveData from the activity-scoped HomeViewModel. A
 * quick-action tap goes to HomeViewModel along with DashboardViewModel and its row name. When the
 * selected action carries suggestions, a list dialog lets the user pick one or ask their own, and
 * closing that dialog clears the selection. Tapping the token counter opens FreeAccountInfoDialog,
 * filled from the current user model and a remote-config refresh period, and its callback
 * navigates to the paywall. On a free user's first visit that dialog opens by itself, guarded by a
 * preference flag.
 */
package com.veldenex.bibleChat.ui.main.ui.home

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.edit
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import com.basmo.BibleChat.R
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.veldenex.bibleChat.data.local.PrefsManager
import com.veldenex.bibleChat.data.service.PaywallService
import com.veldenex.bibleChat.data.service.UserService
import com.veldenex.bibleChat.databinding.FragmentHomeBinding
import com.veldenex.bibleChat.databinding.ViewChatDevotionalBinding
import com.veldenex.bibleChat.ui.base.BaseFragment
import com.veldenex.bibleChat.ui.main.ui.DashboardViewModel
import com.veldenex.bibleChat.utils.global.GlobalData
import com.veldenex.bibleChat.utils.logging.AppLogger
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

// The Home tab on this version's HomeViewModel, DashboardViewModel and dialogs (the decompiled body was written against
// another version's view models, dialogs and helpers; its flow is kept: quick actions start a chat, the token counter
// tells a free user about the free questions and leads to the paywall).
@AndroidEntryPoint(BaseFragment::class)
class HomeFragment : Hilt_HomeFragment() {

    @Inject lateinit var prefsManager: PrefsManager
    @Inject lateinit var paywallService: PaywallService

    lateinit var binding: FragmentHomeBinding
    lateinit var devotionalBinding: ViewChatDevotionalBinding

    /**
     * Both view models are scoped to the activity, so other fragments of that activity share the
     * same instances, and they outlive this fragment's view.
     */
    val homeViewModel: HomeViewModel by activityViewModels()
    val dashboardViewModel: DashboardViewModel by activityViewModels()

    /**
     * Assigned in setupViews only when a context is attached there.
     */
    lateinit var paywallDialog: FreeAccountInfoDialog
    /**
     * Reassigned each time a quick action with suggestions is observed; onPause checks
     * isInitialized because no such action may have arrived yet.
     */
    lateinit var quickActionSelectionDialog: AlertDialog


    override val classTag: String get() = HomeFragment::class.java.simpleName

    override val screenParent: String get() = "main"

    override val screenEvent: String get() = "main"

    override fun shouldLogScreenEvent(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When the dashboard asks for it, Home goes straight to navigation_new_home.
        // navigation_home is popped inclusively so Back does not return here, and single-top
        // avoids stacking a second copy.
        if (dashboardViewModel.shouldNavigateHome) {
            val navOptions = NavOptions.Builder()
                .setLaunchSingleTop(true)
                .setPopUpTo(R.id.navigation_home, true, false) // true → inclusive
                .build()

            NavHostFragment.findNavController(this).navigate(R.id.navigation_new_home, null, navOptions)
        }
    }

    override fun onResume() {
        super.onResume()
        homeViewModel.refreshUserData() // back from a chat that spent a question
    }

    override fun onPause() {
        super.onPause()
        // A dialog still open at pause is dismissed, and its dismiss listener then clears
        // selectedQuickAction.
        if (::quickActionSelectionDialog.isInitialized && quickActionSelectionDialog.isShowing) {
            quickActionSelectionDialog.dismiss()
        }
    }

    override fun getInitializedViewRoot(inflater: LayoutInflater, container: ViewGroup?): View {
        // The parent is passed only for layout params; the fragment framework attaches the
        // returned root itself.
        binding = FragmentHomeBinding.inflate(
            inflater,
            container, false
        )
        return binding.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Its own key: "OPENING_CHAT_FIRST_TIME" belongs to the chat guide, which Home (opened first) used to consume
        val isFirst = prefsManager.preferences.getBoolean("OPENING_HOME_FIRST_TIME", true)
        // performClick runs the chatTokens listener set in setupViews, which is
        // showFreeAccountInfo. The flag is written only for free users, so a premium user keeps it
        // true and would see the dialog on a later visit after becoming free.
        if (isFirst && !paywallService.isUserPremium) {
            binding.chatTokens.performClick()
            prefsManager.preferences.edit { putBoolean("OPENING_HOME_FIRST_TIME", false) }
        }
    }
    override fun observeVM() {

        homeViewModel.username.observe(
            getViewLifecycleOwner()
        ) { userName: String? ->
            binding.howdyText.setText(
                getString(
                    R.string.home_welcome_name,
                    userName
                )
            )
        }

        // A null verse passes null to both TextViews, which leaves them empty.
        homeViewModel.dailyVerse.observe(
            getViewLifecycleOwner()
        ) { dailyVerse ->
            devotionalBinding.verseText.setText(
                dailyVerse?.text
            )
            devotionalBinding.verseAuthor.setText(
                dailyVerse?.verse
            )
        }

        // Each emission builds a fresh adapter. The category string tells the view model which row
        // the tap came from, and only the Create row passes true as the adapter's flag.
        homeViewModel.quickActionsAskList.observe(
            getViewLifecycleOwner()
        ) { binding.quickActionsAsk.adapter = QuickActionsAdapter(it, false) { action -> handleQuickActionClick(action, "Ask") } }

        homeViewModel.quickActionsCreateList.observe(
            getViewLifecycleOwner()
        ) { binding.quickActionsCreate.adapter = QuickActionsAdapter(it, true) { action -> handleQuickActionClick(action, "Create") } }

        homeViewModel.quickActionsDiscoverList.observe(
            getViewLifecycleOwner()
        ) { binding.quickActionsDiscover.adapter = QuickActionsAdapter(it, false) { action -> handleQuickActionClick(action, "Discover") } }

        // A quick action with suggested questions lets the user pick one (or ask their own) before the chat starts
        val observer = Observer<QuickAction?> { quickAction ->
            if (quickAction != null && quickAction.suggestions.isNotEmpty()) {
                quickActionSelectionDialog = setupDialog(requireContext(), quickAction)
                quickActionSelectionDialog.show()
            }
        }

        homeViewModel.selectedQuickAction.observe(
            getViewLifecycleOwner(), observer
        )


        // The label always shows the raw balance, and only the accessibility description depends
        // on premium status.
        val tokenObserver = Observer { currentBalance: Int ->
            val tokenBalance = currentBalance
            val descRes: Int
            val descArg: Int

            if (paywallService.isUserPremium) {
                // premium users see unlimited
                descRes = R.string.home_tokens_description_unlimited
                descArg = tokenBalance
            } else {
                // free users: describe total questions
                val free = resources.getInteger(R.integer.free_questions_amount)
                descRes = R.string.home_tokens_description_free_questions
                descArg = free
            }

            binding.chatTokens.contentDescription = getString(
                descRes,
                descArg
            )
            binding.chatTokens.text = tokenBalance.toString()
        }

        homeViewModel.chatTokens.observe(
            getViewLifecycleOwner(), tokenObserver
        )
    }

    override fun setupViews() {
        homeViewModel.init()

        // The dialogs are only built while a context is attached
        val context = getContext()
        if (context != null) {
            paywallDialog = FreeAccountInfoDialog(context, ::goToPaywall)
        }

        // All three rows scroll horizontally; only the Ask row snaps one item at a time.
        listOf(binding.quickActionsCreate, binding.quickActionsAsk, binding.quickActionsDiscover)
            .forEach { it.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) }
        PagerSnapHelper().attachToRecyclerView(binding.quickActionsAsk)

        devotionalBinding = binding.dailyVerseLayout
        // The verse size is 16sp scaled by the global factor; for example, a factor of 1.25 gives
        // 20sp.
        devotionalBinding.verseText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f * GlobalData.textFontAdjustmentFactor)
        binding.chatTokens.setOnClickListener { showFreeAccountInfo() }
    }

    private fun showFreeAccountInfo() {
        // With no current user, the dialog gets 0 daily free questions and a reset date of 0; the
        // refresh period is read directly from remote config as a Long.
        val user = UserService.getInstance().currentUserModel
        paywallDialog.updateQuestionsAndPeriod(
            user?.accountFreeQuestionsDaily ?: 0,
            Firebase.remoteConfig.getLong(GlobalData.RemoteConfigVars.REFRESH_DAY_PERIOD),
            user?.questionsResetDate ?: 0
        )
        paywallDialog.show()
    }

    private fun goToPaywall() {
        // Passes SCREEN_SOURCE with the value "home" as the paywall destination's argument.
        NavHostFragment.findNavController(this).navigate(R.id.paywallFragment, bundleOf("SCREEN_SOURCE" to "home"))
    }

    private fun setupDialog (context: Context, quickAction: QuickAction): AlertDialog {
        // The array is kept so that the clicked index `which` maps back to the same suggestion
        // text.
        val suggestions = quickAction.suggestions.toTypedArray()
        val dialog = AlertDialog.Builder(context)
            .setTitle(quickAction.title)
            .setItems(suggestions) { _, which -> homeViewModel.onSuggestionClick(suggestions[which], dashboardViewModel) }
            .setPositiveButton(R.string.home_askOwnQuestion) { _, _ -> homeViewModel.onAskOwnQuestionClick(dashboardViewModel) }
            .create()

        // Every way of closing the dialog clears selectedQuickAction: picking an item, the
        // own-question button, Back, or onPause. LiveData re-delivers its last value to a new
        // observer, so a recreated view would otherwise reopen the dialog for the stale action.
        dialog.setOnDismissListener { _ ->
            homeViewModel.selectedQuickAction.setValue(null)
        }

        return dialog
    }


    fun handleQuickActionClick(quickAction: QuickAction, category: String) {
        // The remote event is logged before the view model handles the click, so it is recorded
        // even if handling navigates away.
        AppLogger.logRemoteEvent("onQuickActionClick")
        homeViewModel.onQuickActionClick(quickAction, category, dashboardViewModel)
    }
}

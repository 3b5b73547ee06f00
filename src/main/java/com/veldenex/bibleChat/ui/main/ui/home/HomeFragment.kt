package com.veldenex.bibleChat.ui.main.ui.home

import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.basmo.BibleChat.BuildConfig
import com.basmo.BibleChat.R
import javax.inject.Inject
import kotlinx.coroutines.launch
import unnamed.ActionListener
import unnamed.ActivityHelper
import unnamed.AppDialog
import unnamed.BaseFragment
import unnamed.ChatRole
import unnamed.CommonProblem
import unnamed.CommonProblemsDialog
import unnamed.DailyVerseBinding
import unnamed.DashboardViewModel
import unnamed.DialogTextSelectionBinding
import unnamed.EventLogger
import unnamed.FragmentHomeBinding
import unnamed.HomeViewModel
import unnamed.LifecycleHelper
import unnamed.PaywallService
import unnamed.PrefsManager
import unnamed.PrefsUtil
import unnamed.ProfileContent
import unnamed.QuickAction
import unnamed.RecyclerHelper
import unnamed.ReviewDialog
import unnamed.ReviewDialogListener
import unnamed.SelectionAdapter
import unnamed.UiScale

class HomeFragment : BaseFragment() {

    @Inject lateinit var prefsManager: PrefsManager
    @Inject lateinit var paywallService: PaywallService
    @Inject lateinit var lifecycleHelper: LifecycleHelper

    lateinit var binding: FragmentHomeBinding
    lateinit var devotionalBinding: DailyVerseBinding

    val homeViewModel: HomeViewModel by activityViewModels()
    val dashboardViewModel: DashboardViewModel by activityViewModels()

    lateinit var paywallDialog: AppDialog
    lateinit var commonProblemsDialog: CommonProblemsDialog
    lateinit var quickActionSelectionDialog: AppDialog
    lateinit var reviewDialog: ReviewDialog


    override fun getLogTag(): String = HomeFragment::class.java.simpleName

    override fun getScreenName(): String = "main"

    override fun getScreenClass(): String = "main"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (dashboardViewModel.shouldNavigateHome) {
            val navOptions = NavOptions.Builder()
                .setLaunchSingleTop(true)
                .setPopUpTo(R.id.navigation_home, true, false) // true → inclusive
                .build()

            NavHostFragment.findNavController(this).navigate(R.id.navigation_new_home, null, navOptions)
        }
    }

    override fun onPause() {
        super.onPause()
        if (::quickActionSelectionDialog.isInitialized && quickActionSelectionDialog.isShowing) {
            quickActionSelectionDialog.dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentHomeBinding.inflate(
            inflater,
            container, false
        )
        return binding.getRoot()
    }

    override fun onViewCreated(view: View) {
        val isFirst = prefsManager.preferences.getBoolean("OPENING_CHAT_FIRST_TIME", true)
        if (isFirst && !paywallService.isActive) {
            binding.chatTokens.performClick()
            PrefsUtil.putBoolean(prefsManager.preferences, "OPENING_CHAT_FIRST_TIME", false)
        }
    }
    override fun observeViewModel() {

        homeViewModel.userName.observe(
            getViewLifecycleOwner()
        ) { userName: String? ->
            binding.howdyText.setText(
                getString(
                    com.basmo.BibleChat.R.string.home_welcome_name,
                    userName
                )
            )
        }

        homeViewModel.dailyVerse.observe(
            getViewLifecycleOwner()
        ) { dailyVerse ->
            devotionalBinding.verseText.setText(
                dailyVerse!!.path.text
            )
            devotionalBinding.verseLink.setText(
                dailyVerse.path.link
            )
            devotionalBinding.devotionalLink.setText(
                dailyVerse.devotional.link
            )
            devotionalBinding.devotionalText.setText(
                dailyVerse.devotional.text
            )
        }

        homeViewModel.quickActionsAsk.observe(
            getViewLifecycleOwner()
        ) { }

        homeViewModel.quickActionsCreate.observe(
            getViewLifecycleOwner()
        ) { }

        homeViewModel.quickActionsDiscover.observe(
            getViewLifecycleOwner()
        ) { }

        val observer = Observer<Any?> { quickAction ->
            if (quickAction != null) {
                if (quickActionSelectionDialog.isShowing) quickActionSelectionDialog.dismiss()
                if (quickAction is QuickAction) {
                    if (paywallService.isActive || !quickAction.started()) {
                        if (lifecycleHelper.isInForeground()) {
                            getNavigationHelper().goToChat(
                                this@HomeFragment
                            )
                        } else {
                            getInitializer().startChat(
                                true, null
                            )
                        }
                    } else {
                        paywallDialog.show()
                    }
                }
            }
        }

        homeViewModel.selectedQuickAction().observe(
            getViewLifecycleOwner(), observer
        )


        val tokenObserver = Observer { currentBalance: Int ->
            var tokenBalance = currentBalance
            if (BuildConfig.DEBUG && tokenBalance > 10) {
                tokenBalance = 10
            }
            val descRes: Int
            val descArg: Int

            if (paywallService.isActive) {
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

        homeViewModel.tokenBalance.observe(
            getViewLifecycleOwner(), tokenObserver
        )

        binding.root.postDelayed(
            { binding.dailyVerseLayout.getRoot().fullScroll(ScrollView.FOCUS_UP) },
            500
        )

        // The dialogs are only built while a context is attached
        val context = getContext()
        if (context != null) {
            quickActionSelectionDialog = setupDialog(context)
            val wrapper = context as ContextWrapper
            paywallDialog = AppDialog(
                wrapper, ::goToPaywall
            )
            commonProblemsDialog = CommonProblemsDialog(
                wrapper, ActionListener { navigateSupport() }, listOf(
                    CommonProblem(
                        getString(R.string.commonProblems_cost_question),
                        getString(R.string.commonProblems_cost_answer),
                        getString(R.string.commonProblems_cost_gift),
                        false
                    ),
                    CommonProblem(
                        getString(R.string.commonProblems_whyIsNotFree_question),
                        getString(R.string.commonProblems_whyIsNotFree_answer),
                        getString(R.string.commonProblems_whyIsNotFree_gift),
                        false
                    ),
                    CommonProblem(
                        getString(R.string.commonProblems_moreFree_question),
                        getString(R.string.commonProblems_moreFree_answer),
                        getString(R.string.commonProblems_moreFree_gift),
                        false
                    )
                )
            )
            val dialog = ReviewDialog(wrapper)
            dialog.setReviewDialogListener(ReviewDialogListener { })
            reviewDialog = dialog
        }

        // Ask for a review on every sixth chat message until one has been given
        val chatMessages = homeViewModel.chatMessages
        val preferences = homeViewModel.prefsManager.preferences
        if (chatMessages.lastMessageText().isNotEmpty()
            && !preferences.getBoolean("HAS_GIVEN_REVIEW", false)
            && preferences.getInt("TOTAL_CHAT_MESSAGES", 0) % 6 == 5
        ) reviewDialog.show()

        RecyclerHelper().attachToRecyclerView(binding.quickActionsAsk)

        devotionalBinding = binding.dailyVerseLayout
        devotionalBinding.verseText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f * UiScale.scale)
        devotionalBinding.devotionalText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f * UiScale.scale)
        devotionalBinding.verseLink.setOnClickListener { getNavigationHelper().goToVerse(this) }
        devotionalBinding.devotionalLink.setOnClickListener { getDeepLinkDispatch().dispatchDevotional(this) }

        // Compose the profile button
        binding.profileBtn.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnDetachedFromWindow
        )
        binding.profileBtn.setContent {
            ProfileContent(this@HomeFragment)
        }
        binding.chatTokens.setOnClickListener { goToPaywall() }
    }

    private fun setupDialog (context: Context): AppDialog {
        val dialog = AppDialog(context)

        val dialogView = dialog.layoutInflater.inflate(R.layout.dialog_text_selection, null, false)

        val b = DialogTextSelectionBinding.bind(dialogView)

        b.actionButton.setOnClickListener {
            viewLifecycleOwner.lifecycleScope.launch {
                val chatRole = selectedRoleForNewChat()
                val items = mutableListOf<String>()
                quickAction2NewChat(context, homeViewModel.selectedCategory, homeViewModel.selectedQuickAction().value, items, chatRole).await()
                items.forEach { dashboardViewModel.addUserMessage(it, chatRole) }
                goToChat()
            }
        }

        val adapter = SelectionAdapter(mutableListOf(), this)
        dialog.selectionAdapter = adapter

        b.actionList.adapter = adapter

        dialog.setContentView(b.root)

        dialog.setOnDismissListener { _ ->
            homeViewModel.selectedQuickAction().setValue(null, true)
        }

        return dialog
    }


    fun handleQuickActionClick(quickAction: QuickAction, category: String) {
        EventLogger.logEvent("onQuickActionClick")
        if (category == "Create") ActivityHelper.openCreate(getContext())

        val homeViewModel = this.homeViewModel
        val dashboardViewModel = this.dashboardViewModel

        homeViewModel.selectedQuickAction().setValue(quickAction)
        homeViewModel.selectedCategory = category

        val messages = quickAction.messages
        val choices = quickAction.choices

        // Without preset messages, start the chat with a random choice
        if (messages.isEmpty() && choices.isNotEmpty()){
            val randomIndex = (0 until choices.size).random()
            val selectedChoice = choices[randomIndex]

            HomeViewModel.startQuickAction(
                    category, quickAction, selectedChoice, ChatRole.assistant, dashboardViewModel
            )
        }
    }
}

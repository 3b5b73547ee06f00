package com.veldenex.bibleChat.ui.onboarding

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.veldenex.bibleChat.data.local.LocalOnboardingRepository
import com.veldenex.bibleChat.data.model.UserModel
import com.veldenex.bibleChat.data.model.onboarding.OnboardingConfiguration
import com.veldenex.bibleChat.data.model.onboarding.OnboardingPageData
import com.veldenex.bibleChat.data.model.onboarding.TutorialPage
import com.veldenex.bibleChat.data.service.AccountService
import com.veldenex.bibleChat.data.service.AccountServiceImplementation
import com.veldenex.bibleChat.data.service.PersonalizedJourneyService
import com.veldenex.bibleChat.data.service.UserService
import com.veldenex.bibleChat.utils.async.OnboardingLoaderUtil
import com.veldenex.bibleChat.utils.logging.AppLogger

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class OnboardingViewModel : ViewModel() {

    internal val TAG = javaClass.simpleName
    private val accountService: AccountService = AccountServiceImplementation.getInstance()

    /**
     * The configuration of the onboarding.
     */
    lateinit var onboardingConfiguration: OnboardingConfiguration

    var isLoginPage = false

    val title by lazy {
        MutableLiveData<String>()
    }
    /**
     * Goals selected by the user.
     */
    val goals = ArrayList<String>()

    val buttonClick = MutableLiveData(false)

    /**
     * Whether an internet connection is available.
     */
    val internet by lazy {
        MutableLiveData(true)
    }

    /**
     * Index of the first chapter that shows the progress indicator, or -1 if none does.
     */
    var introChapterOffset = 0

    val newChapter = MutableLiveData(false)

    /**
     * The current UI State of the screen. Defaults to Loading at the start.
     */
    val uiState = MutableLiveData<OnboardingUiState>(OnboardingUiState.Loading)

    private val personalizedJourneyService = PersonalizedJourneyService.getInstance()

    /**
     * @return true if the user is logged in.
     */
    val isUserLoggedIn get() = accountService.hasUser()

    /**
     * Navigates to the next page, if there's no more pages the user
     * is moved to the next chapter.
     */
    fun goToNextPage(skipPage: Boolean = false) {
        if (!skipPage) {
            // The loading jobs belong to the page being left, so they start before the state moves
            // on. Passing skipPage = true leaves the page without starting them.
            verifyOnboardingData()
        }

        // In Loading or Error there is no position to advance from, so the call does nothing.
        if (uiState.value !is OnboardingUiState.Page) {
            return
        }

        val pageState = uiState.value as OnboardingUiState.Page

        val page = 0
        val currentPage: Int = pageState.currentPage
        val currentChapter = pageState.currentChapter

        // Check whether the next page is valid
        if (onboardingConfiguration.chapters[currentChapter].pages.size > currentPage + 1) {
            uiState.value =
                pageState.copy(currentChapter = pageState.currentChapter, currentPage = currentPage + 1)
        } else {
            // if not then move to the first page of the next chapter
            if (onboardingConfiguration.chapters.size > currentChapter + 1) {
                // This is set before uiState changes, so observers of the new page already see
                // newChapter as true. Nothing here resets it to false.
                newChapter.value = true
                uiState.value =
                    pageState.copy(currentChapter = currentChapter + 1, currentPage = page)
            } else {
                // Advancing past the last page of the last chapter ends in this Error state.
                uiState.value = OnboardingUiState.Error("Impossible State")
            }
        }
    }

    /**
     * Starts the loading jobs requested by the data of the current page.
     */
    private fun verifyOnboardingData() {

        getCurrentPage()?.onboardingPageData?.let {
            if (it is OnboardingPageData.OthersData) {
                it.data?.forEach {
                    it.type?.let { dataType ->
                        handleOnboardingJob(dataType)
                    }
                }
            }
        }
    }

    /**
     * Launches a coroutine whose exceptions are logged instead of thrown.
     */
    private fun launchCatching(
        block: suspend CoroutineScope.() -> Unit
    ): Job = viewModelScope.launch(
        CoroutineExceptionHandler { _, throwable ->
            AppLogger.logD(this::class.java.simpleName, throwable.message ?: "")
        },
        block = block
    )

    /**
     * retrieves the user from the account service and then passes it to a function so that
     * it can be used in the calling class.
     * @param onSuccess called with the fetched user.
     */
    fun obtainUser(onSuccess: (UserModel) -> Unit) {
        launchCatching {
            // onSuccess runs once for each emission of the flow, not only once.
            accountService.getCurrentFirebaseUser().collect {
                onSuccess(getUserModel())
            }
        }
    }

    /**
     * returns the userModel that was already fetched in a
     * previous call in the stack.
     */
    fun getUserModel(): UserModel {
        // This throws if UserService has no current user model yet.
        return UserService.getInstance().currentUserModel
            ?: throw RuntimeException("get User Model called before obtainFirebaseAccount")
    }

    /**
     * Runs the loading job for the given data type and reports its result to the loader.
     */
    private fun handleOnboardingJob(type: OnboardingLoaderUtil.OnboardingV8LoaderV2DataType) {
        AppLogger.logD(TAG, "handleOnboardingJob $type")

        // The job runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            when(type) {
                OnboardingLoaderUtil.OnboardingV8LoaderV2DataType.personalisedPlan -> {
                    PersonalizedJourneyService.getInstance().createFromData(true)
                }
                OnboardingLoaderUtil.OnboardingV8LoaderV2DataType.bible -> {
                    // The bible and login types report Success right away. Types not listed here
                    // start nothing.
                    OnboardingLoaderUtil.getInstance().updateFlow(
                        type,
                        OnboardingLoaderUtil.LoaderResult.Success
                    )
                }
                OnboardingLoaderUtil.OnboardingV8LoaderV2DataType.login -> {
                    OnboardingLoaderUtil.getInstance().updateFlow(
                        type,
                        OnboardingLoaderUtil.LoaderResult.Success
                    )
                }
                else -> {}
            }
        }
    }

    /**
     * Returns the age option the user selected during onboarding, if any.
     */
    fun getSelectedUserAge(): String? {
        val user =
            LocalOnboardingRepository.userOnboardingData["age"]

        // Only the first stored answer is used. The result is null when no "age" entry exists.
        return user?.first()?.option
    }

    /**
     * Checks if the personalized plan is generated or not.
     */
    fun isPersonalizedPlanGenerated(): Boolean {
        return personalizedJourneyService.personalizedPlanFlow.value != null
    }

    /**
     * @return the current page of the current chapter,
     * or null if no page is being shown.
     */
    fun getCurrentPage(): TutorialPage? {
        if (uiState.value is OnboardingUiState.Page) {
            val pageState = uiState.value as OnboardingUiState.Page
            // Indices come straight from the state and are not range-checked here.
            return onboardingConfiguration
                .chapters[pageState.currentChapter].pages[pageState.currentPage]
        }

        return null
    }

    /**
     * A page shows only when the answers meet its conditions (an answer to the condition's key among its values).
     */
    fun conditionsMet(page: TutorialPage): Boolean = page.conditions.all { condition ->
        LocalOnboardingRepository.userOnboardingData[condition.key]?.any { it.option in condition.values } == true
    }

    /**
     * Moves back to the previous page the answers show; false on the first page.
     */
    fun goToPreviousPage(): Boolean {
        val state = uiState.value as? OnboardingUiState.Page ?: return false
        var chapter = state.currentChapter
        var page = state.currentPage
        // The do-while steps back at least once, then keeps stepping while the reached page fails
        // its conditions, crossing into earlier chapters. For example, from (1, 0) it reaches the
        // last page of chapter 0. If no earlier page qualifies, it returns false and the state is
        // left unchanged.
        do {
            if (page > 0) page--
            else if (chapter > 0) page = onboardingConfiguration.chapters[--chapter].pages.size - 1
            else return false
        } while (!conditionsMet(onboardingConfiguration.chapters[chapter].pages[page]))
        uiState.value = OnboardingUiState.Page(chapter, page)
        return true
    }

    fun loadConfiguration(defaultOnboardingConfiguration: OnboardingConfiguration) {
        onboardingConfiguration = defaultOnboardingConfiguration
        // The offset is the first chapter with showProgress, or -1 if none has it. For example,
        // showProgress flags [false, false, true] give 2.
        introChapterOffset = -1

        var index = 0
        for (chapter in onboardingConfiguration.chapters) {
            if (chapter.showProgress) {
                introChapterOffset = index
                break
            }
            ++index
        }

        // This must run before any paging call, because onboardingConfiguration is lateinit.
        // Loading a new configuration also restarts at the first page.
        uiState.value = OnboardingUiState.Page(0, 0)
    }

    sealed class OnboardingUiState {
        data object Loading : OnboardingUiState()
        data class Page(val currentChapter: Int, val currentPage: Int) : OnboardingUiState()
        data class Error(val message: String) : OnboardingUiState()
    }
}

package com.veldenex.bibleChat.ui.main.ui.profile

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.veldenex.bibleChat.DriverActivity
import com.veldenex.bibleChat.R
import com.veldenex.bibleChat.data.local.LocalOnboardingRepository
import com.veldenex.bibleChat.data.service.AccountServiceImplementation
import com.veldenex.bibleChat.data.service.PaywallService
import com.veldenex.bibleChat.databinding.FragmentMenuProfileBinding
import com.veldenex.bibleChat.ui.base.BaseFragment
import com.veldenex.bibleChat.ui.main.DashboardActivity
import com.veldenex.bibleChat.ui.main.ui.profile.profile_image.ProfileImage
import com.veldenex.bibleChat.ui.main.ui.profile.profile_image.ProfileImageBottomSheetFragment
import com.veldenex.bibleChat.ui.main.ui.profile.spiritualgoal.JourneyComponent
import com.veldenex.bibleChat.ui.main.ui.profile.spiritualgoal.SpiritualGoalBottomSheetFragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment as ManageReminderBottomSheetFragment // until Today's sheet is in the build: com.veldenex.bibleChat.ui.main.ui.today.compose.reminder.ManageReminderBottomSheetFragment
import com.veldenex.bibleChat.utils.FormatterUtil
import com.veldenex.bibleChat.utils.FragmentUtils
import com.veldenex.bibleChat.utils.InternetUtils
import com.veldenex.bibleChat.utils.logging.AppLogger
import com.veldenex.bibleChat.utils.payment.SelnodexPaymentUtil
import com.veldenex.bibleChat.utils.view.sheet.TwoButtonBottomSheetDialog

class ProfileFragment : BaseFragment() {
    private var _binding: FragmentMenuProfileBinding? = null
    private lateinit var confirmDeleteDialog: TwoButtonBottomSheetDialog
    private lateinit var confirmLogoutDialog: TwoButtonBottomSheetDialog
    private lateinit var manageReminderBottomSheet: ManageReminderBottomSheetFragment
    internal lateinit var spiritualGoalBottomSheet: SpiritualGoalBottomSheetFragment
    internal lateinit var profileImageBottomSheet: ProfileImageBottomSheetFragment
    private val viewModel: ProfileViewModel by viewModels()

    private lateinit var handler: Handler // Handler to manage post-delayed tasks

    internal val binding get() = _binding!!

    override fun getInitializedViewRoot(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = FragmentMenuProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun setupViews() {
        setupDialogs()
        handler = Handler(Looper.getMainLooper())
        binding.displayName.imeOptions = EditorInfo.IME_ACTION_DONE

        if (viewModel.journeyPlanRemoteDays == 0) {
            binding.spiritualGoal.visibility = View.GONE
        } else {
            binding.spiritualGoal.apply {
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    JourneyComponent(
                        ProfileFragmentSetupViewsClosure1x1x1(this@ProfileFragment),
                    )
                }
            }
        }

        binding.profileImage.apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ProfileImage(
                    viewModel,
                    ProfileFragmentSetupViewsClosure2x1x1(this@ProfileFragment)
                )
            }
        }

        binding.ageRangeChoice.adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_spinner_dropdown_item,
            LocalOnboardingRepository.ageRangeList,
        )

        binding.bibleChoice.adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_spinner_dropdown_item,
            LocalOnboardingRepository.bibleTranslationListLabel,
        )

        viewModel.getCurrentUserModel()?.let {
            binding.displayName.setText(it.displayName)
            binding.email.setText(it.email)
            binding.denomination.setText(it.denomination)
            binding.church.setText(it.church)

            val index = LocalOnboardingRepository.ageRangeList.indexOf(it.age)
            binding.ageRangeChoice.setSelection(index)

            val bibleChoice = getSelectedBible(it.bible)
            binding.bibleChoice.setSelection(bibleChoice)
        }

        binding.loginBtn.setOnClickListener {
            if (isAdded) {
                viewModel.linkWithGoogle(
                    requireActivity(),
                    getString(R.string.account_already_linked_text)
                )
            }
        }

        binding.email.apply {
            onFocusChangeListener = object : View.OnFocusChangeListener {
                override fun onFocusChange(v: View?, hasFocus: Boolean) {
                    if (!hasFocus) {
                        if (!FormatterUtil.isValidEmail(binding.email.getTextFromField())) {
                            Toast.makeText(
                                this@ProfileFragment.context,
                                getString(R.string.profile_email_invalid),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
        }


        binding.manageRemindersBtn.setOnClickListener {
            if (!manageReminderBottomSheet.isResumed && !manageReminderBottomSheet.isAdded) {
                manageReminderBottomSheet.show(childFragmentManager, tag)
            }
        }

        binding.logOutBtn.setOnClickListener {
            if (!InternetUtils.hasInternetAccess(context)) {
                viewModel.internet.value = false
            } else {
                confirmLogoutDialog.show()
            }
        }

        binding.deleteAccountBtn.setOnClickListener {
            if (!InternetUtils.hasInternetAccess(context)) {
                viewModel.internet.value = false
            } else {
                confirmDeleteDialog.show()
            }
        }

        binding.contactUs.setOnClickListener {
            viewModel.upgradeAccountAccess()
            FragmentUtils.startEmailIntent(this)
        }

        binding.termsBtn.setOnClickListener {
            redirectToBrowser("https://www.chat-app.example/terms-and-conditions")
        }

        binding.privacyBtn.setOnClickListener {
            redirectToBrowser("https://www.chat-app.example/privacy-policy")
        }

        binding.membershipBtn.setOnClickListener {
            findNavController().navigate(
                R.id.paywallFragment,
                bundleOf("SCREEN_SOURCE" to "settings"),
            )
        }

        binding.upgradeMembershipBtn.setOnClickListener {
            findNavController().navigate(
                R.id.paywallFragment,
                bundleOf("SCREEN_SOURCE" to "settings"),
            )
        }

        binding.restoreBtn.setOnClickListener {
            binding.restoreBtn.isEnabled = false
            SelnodexPaymentUtil.restorePurchases(
                screenEvent,
                ProfileFragmentSetupViewsClosure14x1(this),
                ProfileFragmentSetupViewsClosure14x2(this),
            )
        }

        binding.appVersionTV.text = getString(R.string.app_version_placeholder, "3.0.3.6")
        binding.userId.text = getString(R.string.uid_placeholder, AccountServiceImplementation.getInstance().getCurrentUserId())

        if (PaywallService.getInstance().isUserPremium) {
            binding.subscriptionType.text = getString(R.string.menu_subscription_premium)
        } else {
            binding.subscriptionType.text = getString(R.string.menu_subscription_free)
        }
    }

    private fun getSelectedBible(bible: String?): Int {
        if (bible == null) {
            return 0
        }

        var bibleChoice = LocalOnboardingRepository.bibleTranslationListOption.indexOf(bible)

        if (bibleChoice == -1) {
            bibleChoice = LocalOnboardingRepository.bibleTranslationListLabel.indexOf(bible)
        }

        if (bibleChoice == -1) {
            return 0
        }

        return bibleChoice
    }

    private fun setupDialogs() {
        confirmDeleteDialog = TwoButtonBottomSheetDialog(
            requireContext(),
            R.style.CustomBottomSheetDialogTheme
        ) {
            viewModel.deleteAccount()
        }

        confirmLogoutDialog = TwoButtonBottomSheetDialog(
            requireContext(),
            R.style.CustomBottomSheetDialogTheme
        ) {
            viewModel.logOut()
        }
        confirmLogoutDialog.setActionText(getString(R.string.menu_logout))

        manageReminderBottomSheet = ManageReminderBottomSheetFragment()
        spiritualGoalBottomSheet = SpiritualGoalBottomSheetFragment()
        profileImageBottomSheet = ProfileImageBottomSheetFragment()
    }

    private fun redirectToBrowser(link: String) {
        try {
            startActivity(
                Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(link)
                },
            )
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(context, "No app available to open URL", Toast.LENGTH_SHORT).show()
        }
    }

    override fun observeVM() {
        viewModel.internet.observe(this) {
            if (!it) {
                AlertDialog.Builder(requireContext())
                    .setTitle(getString(R.string.no_internet))
                    .setMessage(getString(R.string.please_connect_to_the_internet))
                    .show()
            }
        }

        viewModel.logOut.observe(this) { logOut ->
            if (logOut) {
                goToDriverActivity()
            }
        }

        viewModel.userAnonymous.observe(this) { isAnonymous ->
            val visibility = if (isAnonymous) View.VISIBLE else View.GONE
            binding.loginBtn.visibility = visibility
            binding.loginBtnSeparator.visibility = visibility
            binding.logOutBtn.visibility = if (isAnonymous) View.GONE else View.VISIBLE
            binding.logOutDivider.visibility = if (isAnonymous) View.GONE else View.VISIBLE
            binding.deleteAccountBtn.visibility = if (isAnonymous) View.GONE else View.VISIBLE
        }

        viewModel.displayError.observe(this) { error ->
            if (!error.isNullOrEmpty()) {
                viewModel.displayError.value = ""
                val msg = AlertDialog.Builder(requireContext())
                    .setTitle(getString(R.string.account_already_linked_title))
                    .setMessage(error)
                msg.setPositiveButton(getString(R.string.button_yes)) { _, _ ->
                    viewModel.logOut()
                }.setNegativeButton(getString(R.string.button_no)) { dialog, _ ->
                    dialog.dismiss()
                }.show()
            }
        }
    }

    private fun goToDriverActivity() {
        handler.postDelayed(
            {
                if (this.context != null && this.activity != null) {
                    startActivity(
                        Intent(
                            requireContext(),
                            DriverActivity::class.java,
                        ),
                    )
                    requireActivity().finishAffinity()
                }
            },
            1000,
        )
    }

    override fun onDestroyView() {
        AppLogger.logD(TAG, "onDestroyView")
        handler.removeCallbacksAndMessages(null)
        viewModel.updateName(binding.displayName.getTextFromField())

        val bibleTranslationKeyList = LocalOnboardingRepository.bibleTranslationListOption
        val bibleTranslationLabelList = LocalOnboardingRepository.bibleTranslationListLabel
        val index = bibleTranslationLabelList.indexOf(binding.bibleChoice.selectedItem)

        val data = mutableMapOf<String, Any?>(
            "age" to binding.ageRangeChoice.selectedItem.toString(),
            "displayName" to binding.displayName.getTextFromField(),
            "denomination" to binding.denomination.getTextFromField(),
            "church" to binding.church.getTextFromField(),
            "bible" to bibleTranslationKeyList[index],
        )

        val email = binding.email.getTextFromField()

        if (FormatterUtil.isValidEmail(email)) {
            data["email"] = email
        }

        (activity as? DashboardActivity)?.updateUser(data)

        super.onDestroyView()
    }

    override fun shouldLogScreenEvent(): Boolean {
        return true
    }

    override val screenEvent: String get() {
        return "settings"
    }

    override val screenParent: String get() {
        return "settings"
    }

    override val classTag: String get() {
        return this.javaClass.simpleName
    }

    private fun EditText.getTextFromField(): String {
        return this.text.toString()
    }
}

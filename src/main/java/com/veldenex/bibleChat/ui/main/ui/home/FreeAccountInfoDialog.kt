/*
 * A bottom sheet tells free users their question quota and reset schedule, and its button runs the
 * premium callback and then closes the sheet. The init block only wires the button and sets the
 * content. The text stays unfilled until updateQuestionsAndPeriod is called.
 */
package com.veldenex.bibleChat.ui.main.ui.home

import android.content.Context
import com.veldenex.bibleChat.R
import com.veldenex.bibleChat.databinding.DialogFreeUserInfoBinding
import com.veldenex.bibleChat.utils.FormatterUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.util.Date

class FreeAccountInfoDialog(
  context: Context,
  onGetPremiumClick: () -> Unit,
) : BottomSheetDialog(context) {
  private val binding = DialogFreeUserInfoBinding.inflate(layoutInflater)

  init {
    binding.actionButton.setOnClickListener {
      onGetPremiumClick()
      dismiss()
    }
    setContentView(binding.root)
  }

  fun updateQuestionsAndPeriod(
    freeQuestions: Int,
    refreshDayPeriod: Long,
    nextResetTime: Long,
  ) {
    val refreshPeriod = convertToReadablePeriod(refreshDayPeriod)
    binding.text.text =
      context.getString(R.string.suggestions_premiumPrompt, freeQuestions, refreshPeriod)

    // Milliseconds left are nextResetTime minus the current time, then formatted.
    val timeLeft = FormatterUtil.convertToReadableTime(nextResetTime - Date().time)

    // The formatter's "seconds" result blanks the label, and "negative" shows "Gift awarded". Any
    // other result goes into the time-remaining string.
    binding.timeLeft.text = when (timeLeft) {
      "seconds" -> ""
      "negative" -> "Gift awarded"
      else -> context.getString(R.string.suggestions_premiumPrompt_timeRemaining, timeLeft)
    }
  }

  /**
   * A period of 1 gives "daily" and 7 gives "weekly"; any other value, such as 3, gives "every 3
   * days".
   */
  private fun convertToReadablePeriod(refreshDayPeriod: Long): String {
    return when (refreshDayPeriod) {
      1L -> "daily"
      7L -> "weekly"
      else -> "every $refreshDayPeriod days"
    }
  }
}

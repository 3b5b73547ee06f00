/*
 * Updates the current user's question allowances and stamps the reset time; when there is no
 * current user, nothing changes.
 */
package com.veldenex.bibleChat.ui.main.ui.profile

import com.veldenex.bibleChat.data.service.UserService
import java.util.Date

internal suspend fun upgradeAccountAccess() {
    val userService = UserService.getInstance()

    userService.currentUserModel?.let { freeTierUser ->
        freeTierUser.updateAccountQuestionsGuarded(10)
        // This only raises the daily free count, so a value of 10 or more, such as 15, stays
        // unchanged.
        if (freeTierUser.accountFreeQuestionsDaily < 10) {
            freeTierUser.updateAccountFreeQuestionsDaily(10)
        }
        freeTierUser.updateAccountQuestionsResetDate(Date().time)
    }

}

package com.veldenex.bibleChat

import androidx.activity.ComponentActivity

// PLACEHOLDER, branch dash only: BaseActivity (and with it DashboardActivity) needs DriverActivity, and DriverActivity.kt
// stays out of the build until OnboardingActivity compiles (branch onb). When DriverActivity.kt comes into the build,
// delete this file.
class DriverActivity : ComponentActivity() {
    companion object {
        var controlVariable: Boolean? = null
    }
}

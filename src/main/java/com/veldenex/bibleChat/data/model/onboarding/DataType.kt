/*
 * Wraps one optional loader data type in a Serializable holder, defaulting to null.
 */
package com.veldenex.bibleChat.data.model.onboarding

import com.veldenex.bibleChat.utils.async.OnboardingLoaderUtil
import java.io.Serializable

data class DataType(
    val type: OnboardingLoaderUtil.OnboardingV8LoaderV2DataType? = null
) : Serializable

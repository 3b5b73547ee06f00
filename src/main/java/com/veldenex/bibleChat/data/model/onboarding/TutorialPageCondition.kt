/*
 * Pairs a nullable key with a list of string values, both serializable.
 */
package com.veldenex.bibleChat.data.model.onboarding

import java.io.Serializable

data class TutorialPageCondition(val key: String? = null,
                                 val values: ArrayList<String> = arrayListOf()
): Serializable

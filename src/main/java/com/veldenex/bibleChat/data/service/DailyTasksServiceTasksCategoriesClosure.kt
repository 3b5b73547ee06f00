/*
 * Gives Gson the generic List<String?> type needed to parse the category list.
 */
package com.veldenex.bibleChat.data.service

import com.google.gson.reflect.TypeToken

class DailyTasksServiceTasksCategoriesClosure internal constructor() : TypeToken<List<String?>?>()

package com.veldenex.bibleChat.ui.main.ui.newstudy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

// Base of the Compose study hosts (NewStudyFragment, StudyDetailsFragment), written from what they override:
// their view comes from onCreateView(inflater, container).
abstract class BaseFragment : Fragment() {
    abstract fun onRootReady(root: View, hasToolbar: Boolean, hasBottomNav: Boolean)
    abstract fun screenName(): String
    abstract fun screenTitle(): String?
    abstract fun screenSubtitle(): String
    abstract fun onReady()
    abstract fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        onCreateView(inflater, container)
}

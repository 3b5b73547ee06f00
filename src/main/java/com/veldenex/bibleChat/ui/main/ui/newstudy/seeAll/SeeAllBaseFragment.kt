/*
 * Routes a Fragment's view lifecycle into abstract hooks: onCreateView returns whatever
 * onCreateViewHook builds, and onViewCreated calls onViewCreatedHook and then setupObservers.
 */
package com.veldenex.bibleChat.ui.main.ui.newstudy.seeAll

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

// Base of SeeAllPlansFragment, written from what it overrides: the view comes from onCreateViewHook.
abstract class SeeAllBaseFragment : Fragment() {
    abstract fun getTAG(): String
    abstract fun onCreateViewHook(inflater: LayoutInflater, container: ViewGroup?): View?
    abstract fun onViewCreatedHook(root: View, isFirstCreation: Boolean, isRecreated: Boolean)
    abstract fun getFragmentScreenName(): String
    abstract fun getFragmentScreenClass(): String?
    abstract fun setupObservers()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        onCreateViewHook(inflater, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The two flags are always opposites: first creation when there is no saved state,
        // recreation when there is; the hook runs before setupObservers so views exist before they
        // are observed.
        onViewCreatedHook(view, savedInstanceState == null, savedInstanceState != null)
        setupObservers()
    }
}

/*
 * Gives fragments a fixed view-creation order and lifecycle debug logging under the subclass's
 * tag. onCreateView gets the root from getInitializedViewRoot, then calls setupViews and observeVM
 * before returning it. It sends a remote screen event with screenEvent and screenParent only when
 * shouldLogScreenEvent returns true.
 */
package com.veldenex.bibleChat.ui.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.veldenex.bibleChat.utils.logging.AppLogger

abstract class BaseFragment : Fragment() {

    abstract val classTag: String

    /**
     * Reads classTag on each access, so it reflects whatever the subclass returns.
     */
    val TAG: String
        get() = classTag

    abstract val screenParent: String
    abstract val screenEvent: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.logD(TAG, "onCreate")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        AppLogger.logD(TAG, "onCreateView")
        val root = getInitializedViewRoot(inflater, container)
        setupViews()
        observeVM()
        // Runs on every view creation, so a fragment whose view is rebuilt logs the event again.
        if (shouldLogScreenEvent()) {
            AppLogger.logScreenRemoteEvent(screenEvent, screenParent)
        }
        return root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AppLogger.logD(TAG, "onAttach")
    }

    override fun onDetach() {
        super.onDetach()
        AppLogger.logD(TAG, "onDetach")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        AppLogger.logD(TAG, "onDestroyView")
    }

    override fun onDestroy() {
        super.onDestroy()
        AppLogger.logD(TAG, "onDestroy")
    }

    open fun observeVM() = Unit

    abstract fun setupViews()

    abstract fun getInitializedViewRoot(inflater: LayoutInflater, container: ViewGroup?): View

    abstract fun shouldLogScreenEvent(): Boolean

}

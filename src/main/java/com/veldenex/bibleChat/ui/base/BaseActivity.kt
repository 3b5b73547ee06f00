/*
 * Gives activities a shared start-up path and a helper that shifts a view for the keyboard or
 * system bars. onCreate builds the UI only when DriverActivity.controlVariable is true, running
 * initViewBinding, then setContentView, observeViewModel and init in that order. Otherwise it
 * restarts DriverActivity and closes the task.
 */
package com.veldenex.bibleChat.ui.base

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.veldenex.bibleChat.DriverActivity
import com.veldenex.bibleChat.utils.logging.AppLogger

abstract class BaseActivity : AppCompatActivity() {

    /**
     * Checked only after initViewBinding returns, so a subclass can clear it there to skip showing
     * content and the observeViewModel and init calls.
     */
    protected var showUI = true
    /**
     * A single cache per activity, filled by the first view that receives keyboard insets and
     * reused for any later one.
     */
    private var keyboardBottomMarginCache: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val ctrlVar = DriverActivity.controlVariable
        // Null counts as false, so the UI is built only when the flag was set to true.
        if (ctrlVar != null && ctrlVar) {
            enableEdgeToEdge()
            val view = initViewBinding()
            if (showUI){
                setContentView(view)
                observeViewModel()
                init()
            }
        } else {
            AppLogger.logD("Base Activity", "SHOULD TRIGGER RECREATION")
            startActivity(
                Intent(
                    this@BaseActivity,
                    DriverActivity::class.java
                )
            )
            // Finishes this activity and those below it in the task with the same affinity,
            // leaving the newly started DriverActivity.
            finishAffinity()
        }
    }

    protected abstract fun initViewBinding(): View
    abstract fun init()
    abstract fun observeViewModel()

    fun initImeChangeListener(viewToBePadded: View, keyboard: Boolean = true, systemBars: Boolean = false) {
        ViewCompat.setOnApplyWindowInsetsListener(viewToBePadded) { view, windowsInsets ->
            val systemBarsType = if (systemBars) WindowInsetsCompat.Type.systemBars() else 1
            val imeType = if (keyboard) WindowInsetsCompat.Type.ime() else 1
            val finalInsets = windowsInsets.getInsets(systemBarsType or imeType)

            if (systemBars) {
                view.setPadding(view.paddingLeft, finalInsets.top, view.paddingRight, finalInsets.bottom)
            } else {
                if (keyboard) {
                    // Throws unless the view's parent is a ConstraintLayout, so keyboard mode
                    // requires that parent.
                    val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
                    // Remember the original bottom margin once, so it can be restored when the keyboard hides
                    if (keyboardBottomMarginCache == null)
                        keyboardBottomMarginCache = layoutParams.bottomMargin
                    // Example: a 900 px keyboard over an original margin of 16 sets the margin to
                    // 900; once the keyboard hides, the inset is 0 and 16 returns.
                    if (finalInsets.bottom > 0) {
                        layoutParams.setMargins(
                            layoutParams.leftMargin, layoutParams.topMargin,
                            layoutParams.rightMargin, finalInsets.bottom
                        )
                    } else {
                        layoutParams.setMargins(
                            layoutParams.leftMargin, layoutParams.topMargin,
                            layoutParams.rightMargin, keyboardBottomMarginCache ?: 0
                        )
                    }
                    view.requestLayout()
                }
            }

            // CONSUMED stops these insets from reaching the view's children.
            WindowInsetsCompat.CONSUMED
        }
    }
}

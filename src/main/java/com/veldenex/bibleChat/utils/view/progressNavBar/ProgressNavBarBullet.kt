/*
 * Builds one step indicator for a progress navigation bar. The init block reads styled attributes,
 * inflates a layout, checks that its four required children exist, and then fills in the title,
 * the icon and whether the progress bar is visible. setIcon and setTitle each hide the other view
 * before showing their own, so the last non-null call decides which one is visible. setProgress
 * animates changes on the embedded ProgressBar. The inflated root is given the bulletWidth
 * dimension once the view is attached to a window.
 */
package com.veldenex.bibleChat.utils.view.progressNavBar

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import com.basmo.BibleChat.R

import com.veldenex.bibleChat.databinding.ViewProgressNavBarBulletBinding as ProgressNavBarBinding
import kotlin.math.roundToInt

class ProgressNavBarBullet
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : FrameLayout(context, attrs, 0) {
        private val binding: ProgressNavBarBinding
        // Pixel width from R.dimen.bulletWidth, read in init and applied to the root's layout
        // params in onAttachedToWindow.
        private val bulletWidth: Int

        //region Initialize

        init {
            val array =
                context.obtainStyledAttributes(
                    attrs,
                    R.styleable.ProgressNavBarBullet,
                    0, 0,
                )

            // Attributes are read by index into the ProgressNavBarBullet styleable: 2 as the title
            // text, 0 as the icon drawable and 1 as the progress flag. A missing string or
            // drawable comes back as null.
            val title = array.getString(2)
            val icon = array.getDrawable(0)
            // Defaults to true, so a bullet shows its progress bar unless the attribute turns it
            // off.
            val showProgress =
                array.getBoolean(
                    1, true,
                )

            // Inflated without a parent, so the root has no layout params until addView below
            // attaches it to this FrameLayout.
            val view = LayoutInflater.from(context).inflate(R.layout.view_progress_nav_bar_bullet, null, false)

            // Bind the child views, remembering which required one is missing
            var missingId = R.id.centerCircleLayout
            var inflated: ProgressNavBarBinding? = null
            if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.centerCircleLayout) != null) {
                val layout = view as ConstraintLayout
                missingId = R.id.icon
                val iconView = ViewBindings.findChildViewById<ImageView>(view, R.id.icon)
                if (iconView != null) {
                    missingId = R.id.progressBar
                    val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progressBar)
                    if (progressBar != null) {
                        missingId = R.id.title
                        val titleView = ViewBindings.findChildViewById<TextView>(view, R.id.title)
                        if (titleView != null) {
                            inflated = ProgressNavBarBinding.bind(layout)
                        }
                    }
                }
            }
            // The error names the first missing child in check order, e.g. R.id.progressBar when
            // centerCircleLayout and icon exist but the bar does not.
            binding = inflated
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId),
                )

            binding.title.text = title
            // INVISIBLE rather than GONE keeps the bar's space in the layout.
            binding.progressBar.visibility = if (!showProgress) View.INVISIBLE else View.VISIBLE
            bulletWidth = resources.getDimensionPixelSize(R.dimen.bulletWidth)

            // A non-null icon hides the title set just above; with no icon, the title keeps the
            // visibility the layout gave it.
            setIcon(icon)
            addView(view)

            // Recycled only after every attribute value has been read.
            array.recycle()
        }

        override fun onAttachedToWindow() {
            super.onAttachedToWindow()
            // The root was added through addView in init, so these are the default params this
            // FrameLayout generated and they are not null. Only the width is replaced.
            val lp = binding.root.layoutParams
            lp.width = bulletWidth
            binding.root.layoutParams = lp
        }

        fun setIcon(icon: Drawable?) {
            // Null leaves the current icon and title visibility untouched.
            if (icon == null) return

            binding.title.visibility = View.GONE

            binding.icon.setImageDrawable(icon)
            binding.icon.visibility = View.VISIBLE
        }

        fun setProgress(progress: Float) {
            // Animates from the bar's current progress to the rounded target over 300 ms, e.g.
            // 42.6f becomes 43. roundToInt throws on NaN.
            ObjectAnimator.ofInt(
                binding.progressBar,
                "progress",
                progress.roundToInt(),
            ).apply {
                duration = 300
            }.start()
        }

        fun setTitle(title: String?) {
            // Null leaves the current title and icon visibility untouched.
            if (title == null) return

            binding.icon.visibility = View.GONE

            binding.title.text = title
            binding.title.visibility = View.VISIBLE
        }

        //endregion
    }

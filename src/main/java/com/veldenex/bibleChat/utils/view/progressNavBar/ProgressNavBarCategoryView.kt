/*
 * Composes a category row of progress bullets by inflating a layout whose root is a
 * HorizontalScrollView and adding it to this ConstraintLayout. Init checks for four
 * ProgressNavBarBullet children in turn (first, second, spacer, third) and fails on the first one
 * missing. The three non-spacer bullets are collected into bullets in that order, so callers can
 * drive each one by index, for example bullets[1].setProgress(50f).
 */
package com.veldenex.bibleChat.utils.view.progressNavBar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.HorizontalScrollView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import com.basmo.BibleChat.R

import com.veldenex.bibleChat.databinding.ViewProgressNavBarCategoryBinding as ProgressNavBarCategoryBinding

class ProgressNavBarCategoryView
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : ConstraintLayout(context, attrs, 0) {
        val binding: ProgressNavBarCategoryBinding
        // Holds the first, second and third bullets at indices 0 to 2. The spacer bullet is
        // checked but never added, so it cannot be reached through this list.
        val bullets = arrayListOf<ProgressNavBarBullet>()

        init {
            val view = LayoutInflater.from(context).inflate(R.layout.view_progress_nav_bar_category, null, false)

            // Bind the child views, remembering which required one is missing
            var missingId = R.id.firstBullet
            var inflated: ProgressNavBarCategoryBinding? = null
            val firstBullet = ViewBindings.findChildViewById<ProgressNavBarBullet>(view, R.id.firstBullet)
            if (firstBullet != null) {
                missingId = R.id.secondBullet
                val secondBullet = ViewBindings.findChildViewById<ProgressNavBarBullet>(view, R.id.secondBullet)
                if (secondBullet != null) {
                    missingId = R.id.spacerBullet
                    if (ViewBindings.findChildViewById<ProgressNavBarBullet>(view, R.id.spacerBullet) != null) {
                        missingId = R.id.thirdBullet
                        val thirdBullet = ViewBindings.findChildViewById<ProgressNavBarBullet>(view, R.id.thirdBullet)
                        if (thirdBullet != null) {
                            // The root is cast to HorizontalScrollView only after all four
                            // children were found. The list is filled only on this path.
                            inflated = ProgressNavBarCategoryBinding.bind(view as HorizontalScrollView)

                            bullets.apply {
                                add(firstBullet)
                                add(secondBullet)
                                add(thirdBullet)
                            }
                        }
                    }
                }
            }
            // The message names the missing child, e.g. R.id.spacerBullet when the first two
            // bullets exist but the spacer does not.
            binding = inflated
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId),
                )

            // The inflated tree was built without a parent and is attached here, only after the
            // binding succeeded.
            addView(view)
        }
    }

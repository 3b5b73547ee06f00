/*
 * Shows one collection's study plans as cards, and ExploreStudyPlansAdapter creates one per
 * collection row with its own click callback. Each bind fills the title, formatted praying count,
 * day count and image, narrows the card with adjustLayoutWidth, and sends taps to
 * onBibleStudyClick.
 */
package com.veldenex.bibleChat.ui.main.ui.study.fragments.explore

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.veldenex.bibleChat.databinding.ItemStudyPlanBinding
import com.veldenex.bibleChat.ui.main.ui.study.BibleStudy
import com.veldenex.bibleChat.utils.FormatterUtil.Companion.numberFormatter
import com.veldenex.bibleChat.utils.view.extensions.ViewLayoutExt.Companion.adjustLayoutWidth
import com.squareup.picasso.Picasso

class StudyPlanAdapter (
    private var values: List<BibleStudy>, private val onBibleStudyClick: (BibleStudy) -> Unit
) : RecyclerView.Adapter<StudyPlanAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        return ViewHolder(
            ItemStudyPlanBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.bindItem(values[position])

    }

    override fun getItemCount(): Int {

        return values.size

    }


    /**
     * ViewHolder class that holds the view references for each item.
     */
    inner class ViewHolder(val binding: ItemStudyPlanBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Bind data to views.
         */
        fun bindItem(value: BibleStudy) {
            with(binding) {
                title.text = value.title
                users.text = value.praying.numberFormatter()
                // A days value of 7 shows as "7 Days".
                calendarDays.text = "${value.days} Days"

                // fit() waits until imageView is measured and resizes the image to its bounds, and
                // centerCrop then fills those bounds, cropping any overflow.
                Picasso.get().load(value.image).centerCrop().fit().into(imageView)
                binding.root.adjustLayoutWidth(0.40)

                // The listener is replaced on every bind, so a recycled holder reports the study
                // it now shows rather than an earlier one.
                root.setOnClickListener {
                    onBibleStudyClick(value)
                }


            }
        }


    }

}

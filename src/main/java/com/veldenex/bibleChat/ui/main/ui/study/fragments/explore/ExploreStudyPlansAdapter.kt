package com.veldenex.bibleChat.ui.main.ui.study.fragments.explore

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.veldenex.bibleChat.databinding.ItemStudyExploreRowBinding
import com.veldenex.bibleChat.ui.main.ui.study.BibleStudy
import com.veldenex.bibleChat.ui.main.ui.study.BibleStudyCollection

/**
 * Outer list of study collections. Each row is a titled section whose horizontal list holds that
 * collection's studies.
 */
class ExploreStudyPlansAdapter(
    private var values: List<BibleStudyCollection>,
    private val onBibleStudyClick: (BibleStudy) -> Unit
) : RecyclerView.Adapter<ExploreStudyPlansAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        return ViewHolder(
            ItemStudyExploreRowBinding.inflate(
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
     * Replaces all items currently in the adapter with new values.
     * Useful for updating the entire list.
     *
     * @param newValues The new list of data
     */
    fun replaceAllItems(newValues: List<BibleStudyCollection>) {
        // The list must be swapped before notifying, so item counts and binds read the new data.
        values = newValues
        // Rebinds every row, and each rebind builds fresh inner adapters.
        notifyDataSetChanged()
    }


    /**
     * ViewHolder class that holds the view references for each item.
     */
    inner class ViewHolder(val binding: ItemStudyExploreRowBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Bind data to views.
         */
        fun bindItem(value: BibleStudyCollection) {
            with(binding) {
                title.text = value.collectionTitle
                // A new inner adapter is built on each bind, so a recycled row never shows the
                // studies of its previous collection. The click callback is passed through
                // unchanged.
                studyRV.adapter = StudyPlanAdapter(value.bibleStudies, onBibleStudyClick)
            }
        }


    }

}

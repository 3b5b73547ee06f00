/*
 * Binds a fixed list of quick actions to one of two card layouts, chosen once for the whole
 * adapter by large. onCreateViewHolder maps either binding onto the same ViewHolder fields, so
 * binding never needs to know which layout is in use, and every card passes its own quick action
 * to onClick.
 */
package com.veldenex.bibleChat.ui.main.ui.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.veldenex.bibleChat.R
import com.veldenex.bibleChat.databinding.QuickActionItemLargeBinding
import com.veldenex.bibleChat.databinding.QuickActionItemSmallBinding

// A Home row of quick-action cards (large cards for "Create", small ones for "Ask" and "Discover"); a tap hands the
// quick action to HomeFragment. HomeFragment's decompiled body observed the rows without filling them.
class QuickActionsAdapter(
    private val values: List<QuickAction>,
    private val large: Boolean,
    private val onClick: (QuickAction) -> Unit
) : RecyclerView.Adapter<QuickActionsAdapter.ViewHolder>() {

    /**
     * Holds the views that both layouts share, so each binding must provide cardLayout, imageView,
     * title and users.
     */
    class ViewHolder(root: View, val card: View, val image: ImageView, val title: TextView, val users: TextView) :
        RecyclerView.ViewHolder(root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        /**
         * viewType is ignored, so every holder uses the layout picked by large; attachToParent is
         * false because RecyclerView attaches the view itself.
         */
        return if (large) QuickActionItemLargeBinding.inflate(inflater, parent, false)
            .run { ViewHolder(root, cardLayout, imageView, title, users) }
        else QuickActionItemSmallBinding.inflate(inflater, parent, false)
            .run { ViewHolder(root, cardLayout, imageView, title, users) }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val quickAction = values[position]
        holder.title.text = quickAction.title
        holder.image.setImageDrawable(quickAction.imageLandscape)
        // The users line is home_quickAction_users formatted with the quick action's randomCode.
        holder.users.text = holder.users.context.getString(R.string.home_quickAction_users, quickAction.randomCode)
        // The listener is replaced on every bind, so a recycled card opens the quick action it
        // shows now, not the one it showed before.
        holder.card.setOnClickListener { onClick(quickAction) }
    }

    /**
     * The list is fixed at construction and nothing here signals changes, so new content needs a
     * new adapter.
     */
    override fun getItemCount(): Int = values.size
}

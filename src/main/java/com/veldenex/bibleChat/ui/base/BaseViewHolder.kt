/*
 * Lets adapters bind any item type T together with its position.
 */
package com.veldenex.bibleChat.ui.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<T>(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bindItem(value: T, position: Int)
}

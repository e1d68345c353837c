// Stand-in for BaseRecyclerViewAdapterHelper 3's view holder.
package com.chad.library.adapter.base.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Lacks the library holder's getView and setText helpers.
 */
open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view)

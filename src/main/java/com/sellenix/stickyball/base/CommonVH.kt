/*
 * A plain ViewHolder that only holds its item view, for adapters that need no extra fields.
 */
package com.sellenix.stickyball.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class CommonVH(itemView: View) : RecyclerView.ViewHolder(itemView)

/*
 * A RecyclerView holder that only wraps a given item view.
 */
package com.ixsatro.mobile.video.view

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

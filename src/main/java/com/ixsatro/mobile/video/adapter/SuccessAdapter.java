package com.ixsatro.mobile.video.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.R;

/**
 * The content of the success page: one row that says the action succeeded, with a button that
 * closes the page.
 */
public class SuccessAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;

    public SuccessAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_success, parent, false);
        // An anonymous subclass, because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.itemView.findViewById(R.id.btn_success_done).setOnClickListener(v -> {
            // Only an Activity context can close the page; with any other context the button does
            // nothing.
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Always exactly one row, whatever the data.
        return 1;
    }
}

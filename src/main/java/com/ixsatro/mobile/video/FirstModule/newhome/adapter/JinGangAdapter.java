/*
 * RecyclerView adapter that binds each ImportantOpeData entry to a JinGangHolder, passing the
 * position and total count along with the item, and sets the shared click listener on every bind.
 * Data is either passed to the constructor or loaded with setDataList and addDataList, both of
 * which refresh the whole list.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.OnImportantItemClickListener;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.ImportantOpeData;
import com.ixsatro.mobile.video.FirstModule.newhome.component.JinGangHolder;
import com.ixsatro.mobile.video.R;

import java.util.ArrayList;
import java.util.List;

public class JinGangAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private List<ImportantOpeData> mDataList = new ArrayList<>();

  private OnImportantItemClickListener mOnImportantItemClickListener;
  public JinGangAdapter() {
  }

  /**
   * The given list is used as is, so later setDataList and addDataList calls clear or extend the
   * caller's list.
   */
  public JinGangAdapter(List<ImportantOpeData> data) {
    mDataList = data;
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new JinGangHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_jingang_content_layout,parent,false));
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    // Only JinGangHolder instances are bound; any other holder is left untouched.
    if (!(holder instanceof JinGangHolder)) return;

    JinGangHolder jinGangHolder = (JinGangHolder) holder;
    jinGangHolder.bindData(position, getItemCount(), mDataList.get(position));

    jinGangHolder.setOnImportantItemClickListener(mOnImportantItemClickListener);
  }

  @Override
  public int getItemCount() {
    return mDataList.size();
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  /**
   * A null list is ignored and the current items are kept; otherwise the items are replaced, and
   * addDataList triggers the refresh.
   */
  public void setDataList(List<ImportantOpeData> data) {
    if (data != null) {
      mDataList.clear();
      addDataList(data);
    }
  }

  public void addDataList(List<ImportantOpeData> data) {
    if (data != null) {
      mDataList.addAll(data);
      notifyDataSetChanged();
    }
  }

  public void setOnImportantItemClickListener(OnImportantItemClickListener onNewsFeedTabItemClickListener) {
    this.mOnImportantItemClickListener = onNewsFeedTabItemClickListener;
  }

}

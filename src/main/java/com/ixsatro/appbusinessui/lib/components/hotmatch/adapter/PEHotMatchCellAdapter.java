/*
 * Adapter for a horizontal strip of hot-match cards, where each model becomes either a match card
 * or a footer tile depending on its viewType string. getItemViewType picks the row kind,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills card rows and
 * toggles the edge views on the first and last rows. The list reference passed to the constructor
 * or setData is held as is, so callers that keep the same list can map list indexes to adapter
 * positions. A footer click shows a toast and asks the router to open more matches.
 */
package com.ixsatro.appbusinessui.lib.components.hotmatch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.appbusinessui.lib.components.hotmatch.widght.PECommonHotMatchCardItem;
import com.ixsatro.base.lib.utils.PECommonUtils;
import com.ixsatro.base.lib.utils.PEExceptionUtils;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.business.lib.api.PEBusinessLib;
import com.ixsatro.business.lib.match.entity.PEHotMatchModel;
import com.ixsatro.ui.util.PEToastUtil;

import java.util.List;

public class PEHotMatchCellAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * View type for footer rows, kept apart from the 0 that super.getItemViewType returns for
   * ordinary cards.
   */
  private static int FOOTER = -1;
  private Context context;
  private List<PEHotMatchModel> mData;
  private int tmd100Color;

  public PEHotMatchCellAdapter(Context mContext, List<PEHotMatchModel> mData, int tmd100Color) {
    this.context = mContext;
    this.mData = mData;
    this.tmd100Color = tmd100Color;
  }

  /**
   * Stores the caller's list itself and rebinds every row, so later index lookups by the caller
   * line up with adapter positions.
   */
  public void setData(List<PEHotMatchModel> mData) {
    this.mData = mData;
    notifyDataSetChanged();
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    if (viewType == FOOTER) {
      return new FooterViewHolder(context, LayoutInflater.from(parent.getContext()).inflate(R.layout.pe_item_hot_match_footer_adapter, parent, false));
    } else {
      View view = LayoutInflater.from(context).inflate(R.layout.pe_item_hot_match_cell_adapter, parent, false);
      return new InformalMatchViewHolder(context, view);
    }
  }

  //position就是对应的下标
  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    try {
      // Guard for direct calls; getItemCount already reports 0 for a null or empty list, so
      // RecyclerView normally binds nothing then.
      if (mData == null || PECommonUtils.INSTANCE.isListEmpty(mData)) {
        return;
      }

      PEHotMatchModel mMode = mData.get(position);
      // With three items, position 0 shows view_start and position 2 shows view_end; with a single
      // item, both are shown on the same row.
      if (position == 0) {
        ((InformalMatchViewHolder) holder).view_start.setVisibility(View.VISIBLE);
      } else {
        ((InformalMatchViewHolder) holder).view_start.setVisibility(View.GONE);
      }

      if (position == mData.size() - 1) {
        ((InformalMatchViewHolder) holder).view_end.setVisibility(View.VISIBLE);
      } else {
        ((InformalMatchViewHolder) holder).view_end.setVisibility(View.GONE);
      }

      ((InformalMatchViewHolder) holder).setThemeColor(tmd100Color);
      ((InformalMatchViewHolder) holder).setData(mData.get(position), position);
    } catch (Exception e) {
      // Any exception while binding, such as the InformalMatchViewHolder cast on a footer holder,
      // is printed and swallowed, so the rest of the list still lays out.
      PEExceptionUtils.INSTANCE.printStackTrace(e);
    }
  }

  @Override
  public int getItemViewType(int position) {
    // A row is a footer only when its model's viewType equals "footer"; calling equals on the
    // literal keeps a null viewType from throwing.
    if (!mData.isEmpty() && "footer".equals(mData.get(position).viewType)) {
      return FOOTER;
    }
    return super.getItemViewType(position);
  }

  @Override
  public int getItemCount() {
    return (mData != null && !PECommonUtils.INSTANCE.isListEmpty(mData)) ? mData.size() : 0;
  }

  /**
   * Holds the card widget plus the two edge views that onBindViewHolder shows or hides by
   * position.
   */
  static class InformalMatchViewHolder extends RecyclerView.ViewHolder {

    public Context context;
    public PECommonHotMatchCardItem informalMatchCardItem;

    private PEHotMatchModel mModel;
    public View view_start;
    public View view_end;

    public InformalMatchViewHolder(Context context, View itemView) {
      super(itemView);
      this.context = context;
      informalMatchCardItem = itemView.findViewById(R.id.mCommonHotMatchCardItem);
      view_start = itemView.findViewById(R.id.view_start);
      view_end = itemView.findViewById(R.id.view_end);
      // The card gets its context here, once per holder, before any setHotMatchCardInfo call
      // during binding.
      informalMatchCardItem.setContext(context);
    }

    public void setData(PEHotMatchModel mModel, int postion) {
      this.mModel = mModel;
      // Binding passes an empty string as the second argument, together with the row position.
      informalMatchCardItem.setHotMatchCardInfo(mModel, "", postion);
    }

    public void setThemeColor(int tmd100Color) {

    }
  }


  /**
   * Footer tile whose only behaviour is its click handler; setData just keeps the model.
   */
  static class FooterViewHolder extends RecyclerView.ViewHolder {

    private Context context;

    private PEHotMatchModel mModel;
    private LinearLayout pe_ll_match_more;

    public FooterViewHolder(Context context, View itemView) {
      super(itemView);
      this.context = context;

      pe_ll_match_more = itemView.findViewById(R.id.pe_ll_match_more);

      // Replaces the inflated params with FrameLayout params whose width and height come from
      // PEScreenUtils.getScreenValue for 88 and 225.
      pe_ll_match_more.setLayoutParams(new FrameLayout.LayoutParams(PEScreenUtils.INSTANCE.getScreenValue(88, context), PEScreenUtils.INSTANCE.getScreenValue(225, context)));

      // The whole footer item is clickable, not only the inner layout.
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          PEToastUtil.INSTANCE.showShortToast(context, "点击查看更多");
          PEBusinessLib.INSTANCE.getRouterApi().jumpToMoreMatch();
        }
      });
    }

    public void setData(PEHotMatchModel mModel, int postion) {
      this.mModel = mModel;
    }

    public void setThemeColor(int tmd100Color) {

    }
  }
}

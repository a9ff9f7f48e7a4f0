/*
 * List adapter for report reasons where the user picks one. Each row shows the reason's button
 * text and a selected or unselected icon. A tap records the chosen position and forwards the click
 * to the inherited item click listener.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.base.CommonAdapter;
import com.ixsatro.mobile.video.adapter.base.ViewHolder;
import com.ixsatro.mobile.video.sportAd.SportAdEntity;

import java.util.ArrayList;
import java.util.List;

public class DspReportListAdapter extends CommonAdapter<SportAdEntity.ReasonBean> {

  /**
   * One flag per row, filled to the list size at construction; convert indexes it by position, so
   * the data list must not grow afterwards.
   */
  List<Boolean> checkStates = new ArrayList<>();
  /**
   * Stays -1 until a row is tapped, then holds that row's position.
   */
  private int selectReport = -1;

  public DspReportListAdapter(Context context, List<SportAdEntity.ReasonBean> datas) {
    super(context, R.layout.item_dsp_report, datas);

    for (int i = 0; i < datas.size(); i++) {
      checkStates.add(false);
    }
  }

  public int getSelectReport() {
    return selectReport;
  }

  @Override
  public void convert(final ViewHolder holder, final SportAdEntity.ReasonBean reasonBean, final int position) {
    final TextView textView = holder.getView(R.id.tv_title);
    textView.setText(reasonBean.getButton());
    final ImageView iv_choice = holder.getView(R.id.iv_choice);
    if (checkStates.get(position)) {
      iv_choice.setBackgroundResource(R.mipmap.ic_dsp_choice_s);
    } else {
      iv_choice.setBackgroundResource(R.mipmap.ic_dsp_choice_n);
    }

    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Clearing every flag before setting the tapped one keeps at most one row marked, so
        // tapping row 2 after row 0 leaves only index 2 true.
        for (int i = 0; i < checkStates.size(); i++) {
          if (checkStates.get(i)) {
            checkStates.set(i, false);
          }
        }
        checkStates.set(position, true);
        selectReport = position;
        iv_choice.setBackgroundResource(R.mipmap.ic_dsp_choice_s);
        mOnItemClickListener.onItemClick(holder.itemView, holder, position);
      }
    });
  }
}

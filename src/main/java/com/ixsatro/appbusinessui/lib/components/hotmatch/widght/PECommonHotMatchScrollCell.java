/*
 * Frame layout that wraps a horizontal RecyclerView of hot-match cards and keeps the same model
 * list that it hands to PEHotMatchCellAdapter. Each constructor runs init, which inflates the cell
 * layout, sets up the layout manager and adapter, and registers a scroll listener that calls
 * uploadData once scrolling comes to rest. setData swaps in the list. updateMatch uses list
 * indexes as adapter positions to refresh only the on-screen cards whose matchId appears in an
 * incoming message map.
 */
package com.ixsatro.appbusinessui.lib.components.hotmatch.widght;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.appbusinessui.lib.components.hotmatch.adapter.PEHotMatchCellAdapter;
import com.ixsatro.base.lib.utils.PECommonUtils;
import com.ixsatro.base.lib.utils.PEExceptionUtils;
import com.ixsatro.business.lib.imbus.entity.PEImBusEntity;
import com.ixsatro.business.lib.match.entity.PEHotMatchModel;
import com.ixsatro.ui.widget.PERatioSizeFrameLayout;

import java.util.HashMap;
import java.util.List;

public class PECommonHotMatchScrollCell extends PERatioSizeFrameLayout {

  public RecyclerView mRecyclerView;
  public List<PEHotMatchModel> mModel = null;
  private PEHotMatchCellAdapter informalMatchCellAdapter;
  private LinearLayoutManager mLayoutManager;
  private int tmd100Color;
  private int tmd80Color;
  private int tmd50Color;
  private int tmd20Color;
  private int tmd10Color;

  public PECommonHotMatchScrollCell(Context context) {
    super(context);
    init(context);
  }

  public PECommonHotMatchScrollCell(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public PECommonHotMatchScrollCell(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  public void init(Context context) {
    this.setClickable(true);

    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    setLayoutParams(layoutParams);
    // Alpha 00 makes the background fully transparent.
    setBackgroundColor(Color.parseColor("#00FFFFFF"));

    // Runs before the adapter is built, because the adapter receives tmd100Color only at
    // construction time.
    setThemeColor();

    LayoutInflater inflater = LayoutInflater.from(context);
    // The root view is passed only so that layout params can be resolved; attachToRoot is false,
    // so the view is added explicitly on the next line.
    View itemView = inflater.inflate(R.layout.pe_layout_hot_match_cell, (ViewGroup) this.getRootView(), false);
    addView(itemView);

    mRecyclerView = itemView.findViewById(R.id.mRecyclerView);
    mLayoutManager = new LinearLayoutManager(context);
    mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    mRecyclerView.setLayoutManager(mLayoutManager);

    // mModel is still null here, so the adapter reports 0 items until setData supplies a list.
    informalMatchCellAdapter = new PEHotMatchCellAdapter(context, mModel, tmd100Color);
    //设置适配器
    mRecyclerView.setAdapter(informalMatchCellAdapter);

    mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        switch (newState) {
          case RecyclerView.SCROLL_STATE_IDLE:
            // Only the IDLE state triggers uploadData; the dragging and settling states do
            // nothing.
            uploadData();
            break;
          case RecyclerView.SCROLL_STATE_SETTLING:
            break;
          case RecyclerView.SCROLL_STATE_DRAGGING:
            break;
        }
      }
    });
  }

  public void uploadData() {

  }

  /**
   * The same list goes to both this field and the adapter, which is what lets updateMatch treat
   * index i as adapter position i.
   */
  public void setData(List<PEHotMatchModel> mModel) {
    this.mModel = mModel;
    informalMatchCellAdapter.setData(mModel);
  }

  public void setThemeColor() {

  }

  public void updateMatch(HashMap<String, PEImBusEntity.MsgDTO> msgDTOHashMap) {
    try {
      // A null map throws here, and the outer catch prints and swallows it.
      if (msgDTOHashMap.isEmpty()) {
        return;
      }
      if (mModel == null || PECommonUtils.INSTANCE.isListEmpty(mModel)) {
        return;
      }
      for (int i = 0; i < mModel.size(); i++) {
        PEHotMatchModel item = mModel.get(i);
        // Items whose matchId is not a key in the map are left untouched.
        if (item != null
            && msgDTOHashMap.containsKey(item.matchId)
            && mRecyclerView != null) {
          // This returns null for positions that are not laid out, so off-screen cards are
          // skipped. For example, with five items and a matching third item scrolled out of view,
          // nothing is refreshed.
          RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(i);
          if (viewHolder != null) {
            PECommonHotMatchCardItem mCommonHotMatchCardItem = viewHolder.itemView.findViewById(R.id.mCommonHotMatchCardItem);
            if (mCommonHotMatchCardItem != null) {
              // Refreshes the card in place from its current model instead of rebinding through
              // the adapter.
              mCommonHotMatchCardItem.refreshHotMatchCardInfo();
            }
          }
        }
      }
    } catch (Exception e) {
      PEExceptionUtils.INSTANCE.printStackTrace(e);
    }
  }

}

/*
 * Lists search suggestion rows built from JSON objects in a RecyclerView, each showing an icon and
 * a word with the current keywords highlighted. setData replaces the rows and the keyword list,
 * and onBindViewHolder hands the shared click callback and the row's JSON to DfaContentViewHolder,
 * which reads icon, url and word from it. A click passes the view type, the bound position and the
 * JSON object back to the SearchHomeAdapter.IOnSearchViewItemClick callback.
 */
package com.ixsatro.mobile.video.searchmodule.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.searchmodule.utils.KeyWordUtil;
import com.ixsatro.mobile.video.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索dfa的adapter
 */
public class SearchDfaAdapter extends RecyclerView.Adapter<SearchDfaAdapter.DfaContentViewHolder> {
  /**
   * Owned list of rows; setData copies the given items into it rather than keeping the caller's
   * list.
   */
  private List<JSONObject> mSearchDfaEntityList = new ArrayList<>();
  /**
   * Kept as passed, not copied, and used by every row to highlight matches.
   */
  private List<String> mCurrentKeyWordList;
  private SearchHomeAdapter.IOnSearchViewItemClick mIOnSearchViewItemClick;

  public SearchDfaAdapter(SearchHomeAdapter.IOnSearchViewItemClick iOnSearchViewItemClick) {
    this.mIOnSearchViewItemClick = iOnSearchViewItemClick;

  }

  /**
   * A null blockList leaves the adapter empty, and the full data-set notification redraws every
   * row.
   */
  public void setData(List<JSONObject> blockList, List<String> currentKeyWordList) {
    mSearchDfaEntityList.clear();
    mCurrentKeyWordList = currentKeyWordList;
    if (blockList != null) {
      mSearchDfaEntityList.addAll(blockList);
    }
    notifyDataSetChanged();
  }
  @NonNull
  @Override
  public DfaContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new DfaContentViewHolder(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_search_dfa, parent, false));
  }

  @Override
  public void onBindViewHolder(DfaContentViewHolder holder, int position) {
    // The callback is set again on each bind because holders are recycled between rows.
    holder.setIOnSearchViewItemClick(this.mIOnSearchViewItemClick);
    holder.setData(mSearchDfaEntityList.get(position), mCurrentKeyWordList, position);
  }

  @Override
  public int getItemCount() {
    return mSearchDfaEntityList.size();
  }

  /**
   * Returns the internal list itself, so a caller that changes it must notify the adapter on its
   * own.
   */
  public List<JSONObject> getSearchDfaEntityList() {
    return mSearchDfaEntityList;
  }

  public static class DfaContentViewHolder extends RecyclerView.ViewHolder {
    private ImageView mIvSearchDfaIcon;
    private TextView mTvSearchDfaContent;
    private String mIcon;
    private String mUrl;
    private String mWord;
    private SearchHomeAdapter.IOnSearchViewItemClick mIOnSearchViewItemClick;
    private int mIndex;

    public DfaContentViewHolder(View itemView) {
      super(itemView);
      mIvSearchDfaIcon = itemView.findViewById(R.id.iv_search_dfa_icon);
      mTvSearchDfaContent = itemView.findViewById(R.id.tv_search_dfa_content);
    }

    public void setIOnSearchViewItemClick(SearchHomeAdapter.IOnSearchViewItemClick iOnSearchViewItemClick) {
      this.mIOnSearchViewItemClick = iOnSearchViewItemClick;
    }

    /**
     * Rows with a null entity or an empty word are hidden with GONE but still count in
     * getItemCount.
     */
    public void setData(JSONObject normalEntity, List<String> currentKeyWordList, int position) {
      mIndex = position;
      if (normalEntity != null) {
        parseData(normalEntity);
        if (!TextUtils.isEmpty(mWord)) {
          itemView.setVisibility(View.VISIBLE);
          // An empty icon URL uses the local default icon; otherwise GlideUtils loads the URL with
          // that same default passed for both fallback arguments.
          if (TextUtils.isEmpty(mIcon)) {
            mIvSearchDfaIcon.setImageResource(R.mipmap.ic_dfa_search);
          } else {
            GlideUtils.loadImage(itemView.getContext(), mIcon, mIvSearchDfaIcon, R.mipmap.ic_dfa_search,
                R.mipmap.ic_dfa_search);
          }
          // The lambda captures the position given at bind time, not the holder's current adapter
          // position.
          itemView.setOnClickListener(v -> {
            if (mIOnSearchViewItemClick != null) {
              mIOnSearchViewItemClick.onItemClick(getItemViewType(), position, normalEntity);
            }
          });
          // KeyWordUtil colors matches of the keywords inside the word with color_00c000; with no
          // keywords the plain word is shown.
          if (currentKeyWordList != null && !currentKeyWordList.isEmpty()) {
            mTvSearchDfaContent.setText(KeyWordUtil.matcherSearchTitle(itemView.getContext()
                .getResources().getColor(R.color.color_00c000), mWord, currentKeyWordList));
          } else {
            mTvSearchDfaContent.setText(mWord);
          }
          itemView.setVisibility(View.VISIBLE);
        } else {
          itemView.setVisibility(View.GONE);
        }
      } else {
        itemView.setVisibility(View.GONE);
      }

    }

    /**
     * A missing key leaves its field null: a null word hides the row and a null icon selects the
     * default image.
     */
    private void parseData(JSONObject normalEntity) {
      mIcon = normalEntity.getString("icon");
      mUrl = normalEntity.getString("url");
      mWord = normalEntity.getString("word");
    }
  }
}

/*
 * Shows a LiveMutualNewsBean's buttons as a horizontal strip inside a LiveAdapter row and handles
 * each tap by button_type. A tap either sends a message through AppJumpUtil, fetches a news list
 * into a NewsDialogFragment, or asks the LiveAdapter's presenter for fresh recommendations.
 * Unknown types fall back to sending the word content as plain text. The strip adapter is created
 * in onFinishInflate, so setData has to follow inflation; setData keeps the LiveAdapter and holder
 * for the tap callback.
 */
package com.braravex.deepcube.live.itemviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braravex.commonlib.util.BaseTools;
import com.braravex.commonlib.util.JsonUtility;
import com.braravex.commonlib.util.Logger;
import com.braravex.deepcube.http.RequestTask;
import com.braravex.deepcube.live.adapter.LiveAdapter;
import com.braravex.deepcube.live.adapter.MutualNewsAdapter;
import com.braravex.deepcube.live.bean.LiveBean;
import com.braravex.deepcube.live.bean.LiveMutualNewsBean;
import com.braravex.deepcube.live.bean.MutualListItemBean;
import com.braravex.deepcube.live.bean.MutualWordBean;
import com.braravex.deepcube.live.dialog.NewsDialogFragment;
import com.braravex.deepcube.util.AppJumpUtil;
import com.braravex.xiaoning.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import okgo.DataTaskListener;
import okgo.TaskError;

public class LiveItemMutualNewsView extends LinearLayout {
  private RecyclerView mRvList;
  private MutualNewsAdapter mAdapter;
  private LiveMutualNewsBean mlLiveMutualNewsBean;
  /**
   * Kept with mHolder so a tap can check that the row is still bound and can reach the presenter.
   */
  private LiveAdapter mLiveAdapter;
  private RecyclerView.ViewHolder mHolder;

  public LiveItemMutualNewsView(Context context) {
    this(context, null);
  }

  public LiveItemMutualNewsView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public LiveItemMutualNewsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    mRvList = (RecyclerView) findViewById(R.id.rv_mutual_list);
    mRvList.setLayoutManager(
        new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    mAdapter = new MutualNewsAdapter(getContext(), null);
    mRvList.setAdapter(mAdapter);
  }

  public void setData(LiveAdapter liveAdapter, RecyclerView.ViewHolder holder, LiveBean liveBean) {
    mLiveAdapter = liveAdapter;
    mHolder = holder;

    // The cast assumes liveBean.data is a LiveMutualNewsBean whenever it is not null, and a null
    // liveBean throws here.
    mlLiveMutualNewsBean = (LiveMutualNewsBean) liveBean.data;
    // Null data, null buttons or an empty button list clears the strip with an empty list and sets
    // no listener.
    if (mlLiveMutualNewsBean == null
        || mlLiveMutualNewsBean.buttons == null
        || mlLiveMutualNewsBean.buttons.size() <= 0) {
      ArrayList<MutualWordBean> list = new ArrayList<>();
      mAdapter.setDatas(list);
      return;
    }
    mAdapter.setDatas(mlLiveMutualNewsBean.buttons);
    // The listener captures liveBean for its seq, which is sent as ack; each bind replaces the
    // listener.
    mAdapter.setOnMutualWordClickListener(new MutualNewsAdapter.OnMutualWordClickListener() {
      @Override public void onMutualWordClick(MutualWordBean bean) {
        // The tap is ignored when BaseTools.isFastDoubleClick() returns false.
        if(!BaseTools.isFastDoubleClick()){
          return;
        }
            // Taps on a row that is no longer bound to the adapter are dropped.
            if (mHolder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // button types 0 and 1 are sent back with the news context, 2 opens the list, 5 refreshes recommendations
            if (bean.button_type == 0
                || 1 == bean.button_type) {
                // A TreeMap keeps its keys sorted, so the entries iterate in key order.
                TreeMap<String, Object> map = new TreeMap<String, Object>();
                map.put("msg", bean.button_content);
                map.put("button_type", bean.button_type);
                map.put("word_id", bean.word_id);
                map.put("ack", liveBean.seq);
                // Both types read news, so news must not be null when a type 0 or type 1 button is
                // tapped.
                map.put("content_pool_id", mlLiveMutualNewsBean.news.content_pool_id);
                // Only type 0 adds order; type 1 sends the same map without it.
                if (bean.button_type == 0) {
                    map.put("order", mlLiveMutualNewsBean.news.order);
                }
                AppJumpUtil.sendPlainText(map, false);
            } else if (2 == bean.button_type) {
                setDataList();
            } else if (5 == bean.button_type) {
                if (mLiveAdapter != null) {
                    if (mLiveAdapter.getAiBallPresenter() != null) {
                        // mRefreshRecommend is cleared before the request, and nothing happens
                        // when the adapter or its presenter is null.
                        mLiveAdapter.mRefreshRecommend = null;
                        mLiveAdapter.getAiBallPresenter().getRecommandContent();
                    }
                }
            } else {
                // This fallback sends word_content rather than button_content, and it passes true
                // where the map branch passes false.
                AppJumpUtil.sendPlainText(bean.word_content, true);
            }
          }
    });

    mRvList.scrollToPosition(0);
  }

    /**
     * /api/news/ai/list
     */
    private void setDataList() {
        // Posts an empty parameter map; on success the body is parsed into MutualListItemBean
        // entries, and the dialog opens only when the list is non-empty.
        new RequestTask(getContext()).setUrl("http://api.livefeed.example/api/news/ai/list").initPOST(new HashMap(),
                new DataTaskListener() {
                    @Override
                    public void success(String content) {
                        Logger.i("info", "============content=" + content);

                        List<MutualListItemBean> list =
                                JsonUtility.convertJS2List(content, MutualListItemBean.class);
                        if (list != null && list.size() > 0) {
                            Logger.i("info", "============sssss=" + list.size());
                            NewsDialogFragment fragment = NewsDialogFragment.newInstance();
                            if (fragment.isAdded()){
                                return;
                            }

                            fragment.setDataList(list);
                            // The cast requires the view's context to be a FragmentActivity; the
                            // dialog is shown with the tag "mutual_dialog".
                            fragment.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "mutual_dialog");
                        }
                    }

                    @Override
                    public void fail(TaskError error) {

                    }
                });
    }

    @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
  }
}

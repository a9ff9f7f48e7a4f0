/*
 * Reports which items are on screen in several recycler lists of a video page once scrolling
 * stops. The lists and a refresh layout are passed to the constructor. bindListener registers this
 * object as scroll listener on four of the lists, and onScrollEnd lets an outer scroll view run
 * the same check for three lists. On idle, onScrollStateChanged walks the visible positions and
 * reads each item's content value through getCont. It builds one query-style string per visible
 * item, tagged with page, block and a 1-based seat, and posts them together as one batch through
 * RSDataPost.
 */
package com.ixsatro.mobile.video.videomodule.helper;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.entity.cms.RelatedArticleListBean;
import com.ixsatro.mobile.common.entity.cms.RetDataBean;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.RSUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.videomodule.view.adaper.ContinuousVertialAlbumListAdapterNew;
import com.ixsatro.mobile.video.videomodule.view.adaper.ContinuousVertialVideoListAdapterNew;
import com.ixsatro.mobile.video.videomodule.view.adaper.ContinuousVideoAdapterNew;
import com.ixsatro.mobile.video.videomodule.view.adaper.RelateNewContinuousAdapter;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;
import com.ixsatro.mobile.video.widget.SSScrollView;

import org.json.JSONArray;

public class UploadHelper extends RecyclerView.OnScrollListener {

    /**
     * The block name in a report comes from the list's resource id, not from which of these fields
     * holds the list.
     */
    private RecyclerView rv_video_list;
    private RecyclerView rv_album_list;
    private RecyclerView rv_relative_news;
    private RecyclerView rv_more_video_list;
    private RecyclerView rv_more_album_list;
    private SuperSwipeRefreshLayout refreshLayout;

    public UploadHelper(SuperSwipeRefreshLayout refreshLayout, RecyclerView rv_video_list, RecyclerView rv_album_list, RecyclerView rv_relative_news, RecyclerView rv_more_video_list, RecyclerView rv_more_album_list){
        this.refreshLayout = refreshLayout;
        this.rv_video_list = rv_video_list;
        this.rv_album_list = rv_album_list;
        this.rv_relative_news = rv_relative_news;
        this.rv_more_video_list = rv_more_video_list;
        this.rv_more_album_list = rv_more_album_list;
    }

    /**
     * The relative news list is not registered here; it is checked only through onScrollEnd.
     */
    public void bindListener(){
        rv_video_list.addOnScrollListener(this);
        rv_more_video_list.addOnScrollListener(this);
        rv_album_list.addOnScrollListener(this);
        rv_more_album_list.addOnScrollListener(this);
    }

    /**
     * Picks the adapter type by instanceof and reads the base-info value of the item at the given
     * position. An adapter of any other type, or no adapter, gives an empty string. A lookup that
     * throws is caught by onScrollStateChanged.
     */
    public String getCont(RecyclerView rv, int position){
        RecyclerView.Adapter adapter = rv.getAdapter();
        if (adapter instanceof ContinuousVideoAdapterNew) {
            return ((RetDataBean) ((ContinuousVideoAdapterNew) adapter).getData().get(position)).getCommonBaseInfo().getValue();
        } else if (adapter instanceof ContinuousVertialVideoListAdapterNew) {
            return ((ContinuousVertialVideoListAdapterNew) adapter).videoList.get(position).getCommonBaseInfo().getValue();
        } else if (adapter instanceof ContinuousVertialAlbumListAdapterNew) {
            return ((ContinuousVertialAlbumListAdapterNew) adapter).albumList.get(position).getCommonBaseInfo().getValue();
        } else if (adapter instanceof ContinuousVertialVideoListAdapterNew) {
            return ((ContinuousVertialVideoListAdapterNew) adapter).videoList.get(position).getCommonBaseInfo().getValue();
        } else if (adapter instanceof RelateNewContinuousAdapter) {
            return ((RelateNewContinuousAdapter) adapter).getDatas().get(position).getCommonBaseInfo().getValue();
        }
        
        return "";
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Only the idle state triggers a report, so a fling is reported once, when it settles, and
        // not at every scroll step.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            try{
                // Assumes a LinearLayoutManager; any other layout manager fails this cast, and the
                // catch below then drops the whole report.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int findFirstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                int findLastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                JSONArray params = new JSONArray();
                BaseActivity activity = (BaseActivity) Utils.scanForActivity(recyclerView.getContext());
                String pageId = IxsaTroReportUtils.getPage(activity);
                String param = "";
                // rseat is the adapter position plus one, so first 2 and last 4 yield rseat values
                // 3, 4 and 5.
                for (int i = findFirstVisibleItemPosition; i <= findLastVisibleItemPosition; i++) {
                    View target = linearLayoutManager.findViewByPosition(i);
                    String rseat = (i+1)+"";
                    // cont is read before the visibility test, so every position in the range is
                    // looked up, even one whose view is then skipped.
                    String cont = getCont(recyclerView, i);
                    // findViewByPosition returns null for a position with no attached view, and
                    // getLocalVisibleRect drops views that are laid out but not on screen, for
                    // example when an outer scroll view has moved the list out of view.
                    if (target != null && target.getLocalVisibleRect(new Rect())) {
                        //cont=contentId&block=模块名称&page=页面ID&rseat=位置（从 1 开始计数）
                        if(recyclerView.getId() == R.id.videos_recyclerview){
                            param = "&page="+pageId+"&block=play_list&rseat="+rseat+"&cont="+cont;
                        }else if(recyclerView.getId() == R.id.album_recyclerview){
                            param = "&page="+pageId+"&block=more_wonderful&rseat="+rseat+"&cont="+cont;
                        }else if(recyclerView.getId() == R.id.news_recyclerview){
                            param = "&page="+pageId+"&block=relevant_information&rseat="+rseat+"&cont="+cont;
                        }else if(recyclerView.getId() == R.id.videos_vertical_recyclerview){
                            param = "&page="+pageId+"&block=play_list&rseat="+rseat+"&cont="+cont;
                        }else if(recyclerView.getId() == R.id.albums_vertical_recyclerview){
                            param = "&page="+pageId+"&block=more_wonderful&rseat="+rseat+"&cont="+cont;
                        }
                        params.put(param);
                    }
                }

                // The batch is logged and posted even when no item passed the visibility test, in
                // which case an empty array is sent.
                Logcat.e("------------批量数据上报", params.toString());
                RSDataPost.shared().addEventMulti(params);
            }catch (Exception e){}
        }
    }

    /**
     * Called by the owner when the outer SSScrollView stops. For each of the three lists that
     * RSUtils.isLocalVisibleRect reports visible, it reuses onScrollStateChanged with state 0,
     * which equals RecyclerView.SCROLL_STATE_IDLE, so the same batch report runs. mScroolRoot is
     * used only for its context, and the two "more" lists are not checked here.
     */
    public void onScrollEnd(SSScrollView mScroolRoot) {
        if(RSUtils.isLocalVisibleRect(mScroolRoot.getContext(), rv_video_list, 0)){
            onScrollStateChanged(rv_video_list, 0);
        }
        if(RSUtils.isLocalVisibleRect(mScroolRoot.getContext(), rv_album_list, 0)){
            onScrollStateChanged(rv_album_list, 0);
        }
        if(RSUtils.isLocalVisibleRect(mScroolRoot.getContext(), rv_relative_news, 0)){
            onScrollStateChanged(rv_relative_news, 0);
        }
    }

}

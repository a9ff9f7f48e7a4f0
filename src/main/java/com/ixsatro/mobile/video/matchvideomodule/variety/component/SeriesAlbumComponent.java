/*
 * Shows a vertical list of album entries on a black background, inside a frame. It builds a
 * RecyclerView and a SeriesAlbumAdapter in code. setData and setCurrentVId pass the repository and
 * the current video id to the adapter. The list then scrolls to the position the adapter reports
 * as current. Item clicks come back from the adapter to this view first, and only album clicks are
 * passed on to the outer listener.
 */
package com.ixsatro.mobile.video.matchvideomodule.variety.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.business.entity.TYGagsVideoInfoBean;
import com.ixsatro.business.series.repository.TYVideoPlayListRepository;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.matchvideomodule.variety.adapter.SeriesAlbumAdapter;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.utils.ScreenUtils;

/**
 * Registers itself as the adapter's click listener in init, so every item click goes through
 * onItemClickListener here before anything outside sees it.
 */
public class SeriesAlbumComponent extends FrameLayout implements IOnItemClickListener {
    private RecyclerView mRvAlbumList;
    private SeriesAlbumAdapter mSeriesAlbumAdapter;
    private LinearLayoutManager mLlm;
    /**
     * Outer listener set by setIOnItemClickListener; it may stay null, in which case album clicks
     * still update the current item.
     */
    private IOnItemClickListener mIOnItemClickListener;

    public SeriesAlbumComponent(@NonNull Context context) {
        super(context);
        init(context);
    }

    public SeriesAlbumComponent(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SeriesAlbumComponent(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Called by every constructor, so the child list exists before any public method can use the
     * adapter.
     */
    private void init(Context context) {
        setBackgroundColor(ContextCompat.getColor(context, R.color.black));
        mRvAlbumList = new RecyclerView(context);
        // The 12dp top gap is converted to pixels for the current screen density.
        mRvAlbumList.setPadding(0, ScreenUtils.dip2px(context,12),0,0);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mRvAlbumList.setLayoutParams(params);
        addView(mRvAlbumList);
        mLlm = new LinearLayoutManager(context);
        mLlm.setOrientation(RecyclerView.VERTICAL);
        mRvAlbumList.setLayoutManager(mLlm);
        mSeriesAlbumAdapter = new SeriesAlbumAdapter();
        mSeriesAlbumAdapter.setIOnItemClickListener(this);
        mRvAlbumList.setAdapter(mSeriesAlbumAdapter);
    }

    /**
     * The adapter is given the data first, because the scroll target comes from the adapter's
     * current position.
     */
    public void setData(TYVideoPlayListRepository data, String currentVideoId) {
        mSeriesAlbumAdapter.setData(data, currentVideoId);
        scrollCurrentVideoToTop();
    }

    public void setCurrentVId(String currentVId) {
        mSeriesAlbumAdapter.setCurrentVId(currentVId);
        scrollCurrentVideoToTop();
    }

    /**
     * scrollToPosition asks the layout manager to bring that adapter position into view, without
     * animating.
     */
    public void scrollCurrentVideoToTop() {
        int currentVideoPosition = mSeriesAlbumAdapter.getCurrentVideoPosition();
        mRvAlbumList.scrollToPosition(currentVideoPosition);
    }

    public void setIOnItemClickListener(IOnItemClickListener IOnItemClickListener) {
        this.mIOnItemClickListener = IOnItemClickListener;
    }

    /**
     * This refreshes every row but does not scroll again, unlike setData and setCurrentVId.
     */
    public void notifyDataSetChanged() {
        mSeriesAlbumAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClickListener(String type, int index, Object object) {
        // Only clicks of type "type_album" that carry a TYGagsVideoInfoBean are handled; any other
        // click is dropped and never forwarded.
        if (TextUtils.equals("type_album", type)) {
            if (object instanceof TYGagsVideoInfoBean) {
                TYGagsVideoInfoBean gagsVideoInfoBean = (TYGagsVideoInfoBean) object;
                // The aid becomes the current id as a string, so the adapter and the scroll follow
                // the clicked item before the outer listener is told.
                setCurrentVId(String.valueOf(gagsVideoInfoBean.getAid()));
                if (mIOnItemClickListener != null) {
                    mIOnItemClickListener.onItemClickListener(type, index, object);
                }
            }
        }
    }
}

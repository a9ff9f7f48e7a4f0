/*
 * Builds a landscape share menu: a two-column grid with one entry for each share target that the
 * ShareEntity turns on. setShareEntity stores the entity and rebuilds the menu. Tapping an entry
 * calls ShareDialog.shareByType with that entry's menu type and the stored entity, then tells the
 * outside listener. The entity should be set before taps arrive, because taps share whatever
 * entity is stored at the time.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.exclusive.OnExclusiveItemClickListener;
import com.ixsatro.mobile.video.matchvideomodule.entity.LocalMenuEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.adapter.LiveShareMenuLanAdapter;
import com.ixsatro.mobile.video.share.SNSManager;
import com.ixsatro.mobile.video.share.ShareDialog;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class LiveShareMenuLanLayout extends FrameLayout implements OnExclusiveItemClickListener {

    private RecyclerView mRvShareMenu;
    private LiveShareMenuLanAdapter mLiveShareMenuLanAdapter;
    /**
     * The entity from the last setShareEntity call; it builds the menu and is passed with every
     * share tap.
     */
    private ShareEntity mShareEntity;
    private IOnShareClickedListener mIOnShareClickedListener;

    public LiveShareMenuLanLayout(Context context) {
        super(context);
        init(context, null);
    }

    public LiveShareMenuLanLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LiveShareMenuLanLayout(Context context, AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Uses a two-span grid with transparent dividers of 12 and 16 dp, and initialises SNSManager
     * with this view's context each time the view is built.
     */
    private void init(Context context, AttributeSet attrs) {
        View.inflate(context, R.layout.layout_live_clarify_menu_lan, this);
        mRvShareMenu = findViewById(R.id.rv_clarify_menu_lan);
        final GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        mRvShareMenu.setLayoutManager(layoutManager);
        mLiveShareMenuLanAdapter = new LiveShareMenuLanAdapter();
        mLiveShareMenuLanAdapter.setOnItemClickListener(this);
        mRvShareMenu.addItemDecoration(
                new DefaultItemDecoration(ContextCompat.getColor(getContext(), R.color.transparent), ScreenUtils.dip2px(getContext(), 12),
                        ScreenUtils.dip2px(getContext(), 16)));
        mRvShareMenu.setAdapter(mLiveShareMenuLanAdapter);

        SNSManager.getInstance().init(context);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.black));
    }

    /**
     * Each call replaces the whole menu, so the adapter shows the targets of the newest entity.
     */
    public void setShareEntity(ShareEntity shareEntity){
        mShareEntity = shareEntity;
        genData();
    }

    /**
     * A null entity returns at once and leaves the old menu in place.
     */
    private void genData() {
        if(mShareEntity == null){
            return;
        }
        final List<LocalMenuEntity> localMenuEntityList = new ArrayList<>();
        final String isWeixinFriend = mShareEntity.getIsWeixinFriend();
        final String isWeixinCircle = mShareEntity.getIsWeixinCircle();
        final String isQQFriend = mShareEntity.getIsQQFriend();
        final String isWeibo = mShareEntity.getIsWeibo();
        // Each flag turns on its entry only when it equals "1" exactly; null or any other value
        // leaves it out. The entries keep the fixed order of these four checks. For example, if
        // only the second and fourth flags are "1", the menu holds "timeline" then "sina".
        if (TextUtils.equals(isWeixinFriend, "1")) {
            //微信
            LocalMenuEntity localMenuEntity = new LocalMenuEntity();
            localMenuEntity.menuType = "session";
            localMenuEntity.menuName = getContext().getString(R.string.wechat);
            localMenuEntity.menuIcon = R.mipmap.ic_share_wechat;
            localMenuEntityList.add(localMenuEntity);
        }
        if (TextUtils.equals(isWeixinCircle, "1")) {
            //朋友圈
            LocalMenuEntity localMenuEntity = new LocalMenuEntity();
            localMenuEntity.menuType = "timeline";
            localMenuEntity.menuName = getContext().getString(R.string.time_line);
            localMenuEntity.menuIcon = R.mipmap.ic_share_time_line;
            localMenuEntityList.add(localMenuEntity);
        }

        if (TextUtils.equals(isQQFriend, "1")) {
            //QQ
            LocalMenuEntity localMenuEntity = new LocalMenuEntity();
            localMenuEntity.menuType = "qq";
            localMenuEntity.menuName = getContext().getString(R.string.qq);
            localMenuEntity.menuIcon = R.mipmap.ic_share_qq;
            localMenuEntityList.add(localMenuEntity);
        }
        if (TextUtils.equals(isWeibo, "1")) {
            // 微博
            LocalMenuEntity localMenuEntity = new LocalMenuEntity();
            localMenuEntity.menuType = "sina";
            localMenuEntity.menuName = getContext().getString(R.string.sina);
            localMenuEntity.menuIcon = R.mipmap.ic_share_sina;
            localMenuEntityList.add(localMenuEntity);
        }
        // Always hands a list to the adapter, which is empty when no flag is "1".
        mLiveShareMenuLanAdapter.setData(localMenuEntityList);
    }

    /**
     * A share starts only for menu entries, but the outside listener is told of every click,
     * whatever its data.
     */
    @Override public void onExclusiveItemClicked(int type, int pos, Object t) {
        if (t instanceof LocalMenuEntity) {
            ShareDialog.shareByType(((LocalMenuEntity) t).menuType, mShareEntity);
        }
        if(mIOnShareClickedListener != null){
            mIOnShareClickedListener.onShareClicked();
        }
    }

    public void setIOnShareClickedListener(
            IOnShareClickedListener IOnShareClickedListener) {
        mIOnShareClickedListener = IOnShareClickedListener;
    }

    /**
     * Lets the host react after a share target has been tapped, for example by closing the menu.
     */
    public interface IOnShareClickedListener{
        void onShareClicked();
    }
}

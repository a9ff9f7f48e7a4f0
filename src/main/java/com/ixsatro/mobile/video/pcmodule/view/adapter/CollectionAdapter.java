/*
 * Binds a favourites list whose entries carry a listType of 0, 1 or 2, routing each to a delegate
 * that renders a content card, a date header or an end-of-list footer. Content cards show a cover,
 * a tag marker, a title and a heat figure, plus a play time or a video count depending on the
 * content type. A checkbox on each card is shown only while edit_status is on. Toggling it writes
 * the flag into the entity and then tells the hosting CollectActity whether every content entry is
 * now checked. Header and footer rows switch off the swipe menu at their position in
 * mSwipeRecycleView, which must be assigned before they bind.
 */
package com.ixsatro.mobile.video.pcmodule.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.entity.CollectionEntity;
import com.ixsatro.mobile.common.entity.cms.CommonBaseInfoBean;
import com.ixsatro.mobile.common.entity.cms.OtherInfoBean;
import com.ixsatro.mobile.common.entity.cms.PicInfoBean;
import com.ixsatro.mobile.common.entity.cms.SpecialBaseInfoBean;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.base.ItemViewDelegate;
import com.ixsatro.mobile.video.adapter.base.MultiItemTypeAdapter;
import com.ixsatro.mobile.video.adapter.base.ViewHolder;
import com.ixsatro.mobile.video.pcmodule.view.activity.CollectActity;
import com.ixsatro.mobile.video.utils.Utils;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 我的收藏列表adapter
 */

public class CollectionAdapter extends MultiItemTypeAdapter<CollectionEntity> {
    //是否是编辑状态
    public boolean edit_status = false;

    /**
     * Keys under which the three delegates are registered; each delegate's isForViewType tests
     * listType against the same number, 0, 1 or 2.
     */
    public static final int VIEW_TYPE_MAIN_CONTENT = 0;//普通数据
    public static final int VIEW_TYPE_HEADER_TYTILE = 1;//时间标题
    public static final int VIEW_TYPE_NO_MORE_DATA = 2;//到底了
    /**
     * Assigned from outside the adapter; the title and footer delegates call it on every bind, so
     * it must be set before any such row is bound.
     */
    public SwipeRecyclerView mSwipeRecycleView;

    public CollectionAdapter(Context context, List<CollectionEntity> datas) {
        super(context, datas);

        // Each entry must carry listType 0, 1 or 2 for one of these delegates to claim it.
        addItemViewDelegate(VIEW_TYPE_MAIN_CONTENT, new MainContentDelegate());
        addItemViewDelegate(VIEW_TYPE_HEADER_TYTILE, new TitleDelegate());
        addItemViewDelegate(VIEW_TYPE_NO_MORE_DATA, new NoMoreDataDelegate());
    }

    /**
     * 收藏内容列表
     */

    public class MainContentDelegate implements ItemViewDelegate<CollectionEntity> {

        @Override
        public boolean isForViewType(CollectionEntity item, int position) {
            return item.getListType() == 0 ? true : false;
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_collect_recycle_layout;
        }

        @Override
        public void convert(ViewHolder holder, final CollectionEntity collectionEntity, final int position) {
            CommonBaseInfoBean commonBaseInfo = collectionEntity.getCommonBaseInfo();//通用信息
            PicInfoBean picInfo = collectionEntity.getPicInfo();//图片信息
            collectionEntity.getPlayInfo();//播放信息
            collectionEntity.getJumpInfo();//跳转信息
            SpecialBaseInfoBean specialBaseInfo = collectionEntity.getSpecialBaseInfo();//专有信息
            OtherInfoBean otherInfo = collectionEntity.getOtherInfo();//其它信息
            final SimpleDraweeView sdvAvSmall = holder.getView(R.id.dv_av_small);
            // picInfo, specialBaseInfo, otherInfo and commonBaseInfo are dereferenced without null
            // checks, so every content entity must carry all four.
            sdvAvSmall.setImageURI(picInfo.getRecommendPic1());
            //获取标签图片的URI
            String tagImageUrl = "";
            // The pay-type marker takes priority, and the custom marker is used only when the pay
            // marker is null or empty.
            if (!TextUtils.isEmpty(picInfo.getPayTypeMarker())) {
                tagImageUrl = picInfo.getPayTypeMarker();
            } else {
                tagImageUrl = picInfo.getCustomTypeMarker();
            }
            //显示标签的图片
            SimpleDraweeView sdTagView = holder.getView(R.id.sd_tag_view);
            sdTagView.setImageURI(tagImageUrl);
            holder.setText(R.id.txt_title, StringUtils.defaultIfEmpty(specialBaseInfo.getTitle(), ""));
            //计算热度
            String hotNumber = Utils.getWhichCount(otherInfo.getHotNum());
            holder.setText(R.id.txt_hot, hotNumber + "热度");
            //分类型显示：A：专辑；V：视频；专题统一为专辑类型。 当type = A时，只显示标题；V时显示标题 和 时间
            String type = commonBaseInfo.getType();
            // Only these three types change visibility; for any other type the album icon, play
            // icon and time/count text keep whatever state the reused holder last had.
            if (TextUtils.equals(type, "A")) {
                //隐藏专辑和播放图片，隐藏时间和视频个数
                holder.setVisible(R.id.img_look_album, false);
                holder.setVisible(R.id.img_play, false);
                holder.setVisible(R.id.txt_time_or_count, false);
            } else if (TextUtils.equals(type, "V")) {
                //隐藏专辑图片，显示播放图片，显示时间
                holder.setVisible(R.id.img_look_album, false);
                holder.setVisible(R.id.img_play, true);
                holder.setVisible(R.id.txt_time_or_count, true);
                holder.setText(R.id.txt_time_or_count, StringUtils.defaultIfEmpty(specialBaseInfo.getPlayTime(), ""));
            } else if (TextUtils.equals(type, TYPE_ALBUM)) {
                //显示专辑图片，隐藏播放图片，显示视频个数
                holder.setVisible(R.id.img_look_album, true);
                holder.setVisible(R.id.img_play, false);
                holder.setVisible(R.id.txt_time_or_count, true);
                //专辑内视频个数
                String count = StringUtils.defaultIfEmpty(commonBaseInfo.getArticleCount() + "个视频", "");
                holder.setText(R.id.txt_time_or_count, count);
            }

            //显示多选按钮
            final CheckBox checkBox = holder.getView(R.id.cb_check);
            // Read only when a row binds, so a change to edit mode appears on rows bound after the
            // change.
            if (edit_status) {
                holder.setVisible(R.id.fr_cb, true);
            } else {
                holder.setVisible(R.id.fr_cb, false);

            }
            // Set in both branches because holders are reused and would otherwise show another
            // row's checked state.
            if (collectionEntity.isChecked()) {
                holder.setChecked(R.id.cb_check, true);
            } else {
                holder.setChecked(R.id.cb_check, false);
            }

            FrameLayout frameLayout = holder.getView(R.id.fr_cb);
            // Tapping the frame flips the state. The new value is the inverse of what the box
            // shows now. It is written to the entity, to the list entry at the bound position and
            // to the box, and then the all-checked state is recomputed.
            frameLayout.setOnClickListener(v -> {
                boolean isCheCed = checkBox.isChecked();
                collectionEntity.setChecked(!isCheCed);
                mDatas.get(position).setChecked(!isCheCed);
                checkBox.setChecked(!isCheCed);
                checkAllCheced();
            });

        }
    }

    /**
     * Walks every entry, looking only at listType 0, and tells the hosting activity whether all of
     * them are checked; with no content entries it reports true. mContext must be a CollectActity,
     * or the cast throws ClassCastException.
     */
    public void checkAllCheced() {

        int isAllChecked = 1;

        for (CollectionEntity collectionEntity22 : getDatas()) {
            if (collectionEntity22.getListType() == 0) {
                if (!collectionEntity22.isChecked()) {
                    isAllChecked = 0;
                    break;
                }
            }
        }

        if (isAllChecked != 0) {
            ((CollectActity) mContext).allChecked(true);
        } else {
            ((CollectActity) mContext).allChecked(false);
        }

    }
    /**
     * 普通时间列表
     */

    public class TitleDelegate implements ItemViewDelegate<CollectionEntity> {

        @Override
        public boolean isForViewType(CollectionEntity item, int position) {
            return item.getListType() == 1 ? true : false;
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_collect_title_layout;
        }

        @Override
        public void convert(ViewHolder holder, CollectionEntity collectionEntity, int position) {

            // Date headers get no swipe menu at their position.
            mSwipeRecycleView.setSwipeItemMenuEnabled(position, false); //true启用，false禁用。
            holder.setText(R.id.txt_date, StringUtils.defaultIfEmpty(collectionEntity.getTimeFrame(), ""));

            // The divider is hidden at position 0 and shown for a header at any other position.
            if (position != 0) {

                holder.setVisible(R.id.view_efefef, true);

            } else {
                holder.setVisible(R.id.view_efefef, false);

            }
        }
    }

    /**
     * 到底了
     */

    public class NoMoreDataDelegate implements ItemViewDelegate<CollectionEntity> {

        @Override
        public boolean isForViewType(CollectionEntity item, int position) {
            return item.getListType() == 2 ? true : false;
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_no_more_bottom;
        }

        @Override
        public void convert(ViewHolder holder, CollectionEntity collectionEntity, int position) {

            // The footer's swipe menu is disabled too; its text and both lines are set again on
            // every bind.
            mSwipeRecycleView.setSwipeItemMenuEnabled(position, false); //true启用，false禁用。

            holder.setText(R.id.txt_no_data, "到底了");
            holder.setVisible(R.id.view_line_1, true);
            holder.setVisible(R.id.view_line_2, true);
        }
    }

    //分类型显示：A：专辑；V：视频；专题统一为专辑类型。 当type = A时，只显示标题；V时显示标题 和 时间
    public static final String TYPE_A = "A";
    public static final String TYPE_V = "V";
    /**
     * Compared in MainContentDelegate.convert to select the layout with the album icon and video
     * count.
     */
    public static final String TYPE_ALBUM = "series";

    /**
     * 设置全部数据选中或不选中
     *
     * @param isCheced
     */
    public void AllDataCheckedOrNo(boolean isCheced) {
        List<CollectionEntity> mDatas = getDatas();
        for (CollectionEntity mData : mDatas) {
            mData.setChecked(isCheced);

        }
    }
}

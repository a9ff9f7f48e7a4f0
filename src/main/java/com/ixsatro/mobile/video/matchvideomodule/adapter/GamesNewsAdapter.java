/*
 * Feeds an Android BaseAdapter list of news items, each row showing a title, a cover image and an
 * optional badge. Rows are reused through a holder stored in each view's tag. setDatas replaces
 * the whole backing list and redraws, and the cover size is fixed at construction to a 16:9 box
 * taken from a dimension resource. setClickCount separately sends a GET request to count a news
 * click and ignores its result.
 */
package com.ixsatro.mobile.video.matchvideomodule.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.cms.PicInfoBean;
import com.ixsatro.mobile.common.entity.cms.RetDataBean;
import com.ixsatro.mobile.video.R;

import java.util.ArrayList;
import java.util.List;

public class GamesNewsAdapter extends BaseAdapter {
    /**
     * Never null, because setDatas copies into this list rather than replacing it.
     */
    List<RetDataBean> datas = new ArrayList<>();
    Context context;

    /**
     * Fixed at construction. For example, a height of 90 px gives a width of 90*16/9 = 160 px, and
     * integer division truncates any remainder.
     */
    private int imgWidth, imgHeight;

    /**
     * Read only when a row is first inflated, so it must be set before rows exist. Recycled rows
     * keep the look they were created with.
     */
    private boolean needSetTheme = false;

    public GamesNewsAdapter(Context context) {
        this.context = context;
        initParams();
    }

    private void initParams() {
        /**
         * item 封面高度
         */
        imgHeight = (int) context.getResources().getDimension(R.dimen.item_av_small_image_height_old);
        /**
         * 根据16/9 计算 图片宽度
         */
        imgWidth = imgHeight * 16 / 9;
    }

    /**
     * A null or empty list clears the adapter. Items are copied, so later changes to the caller's
     * list do not show until the next call.
     */
    public void setDatas(List<RetDataBean> matchList) {
        datas.clear();
        if (matchList != null && matchList.size() > 0) {
            datas.addAll(matchList);
        }
        this.notifyDataSetChanged();
    }

    public void setNeedSetTheme(boolean needSetTheme){
        this.needSetTheme = needSetTheme;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids do not stay stable across setDatas.
        return i;
    }

    public class NewsViewHolder {
        TextView text1;
        SimpleDraweeView info_img;
        SimpleDraweeView tag_img;
    }


    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        NewsViewHolder holder = null;
        // A new row is inflated only when no recycled view is passed in. Otherwise its holder
        // comes back from the tag set below.
        if (view == null) {
            holder = new NewsViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.collction_infomation_item_layout,
                    null, false);
            holder.info_img = (SimpleDraweeView) view.findViewById(R.id.infomation_img);
            holder.tag_img = (SimpleDraweeView) view.findViewById(R.id.simpleBenifitView);
            holder.text1 = (TextView) view.findViewById(R.id.infomation_tv);
            if (needSetTheme) {
                view.setBackgroundColor(Color.TRANSPARENT);
                holder.text1.setTextColor(Color.parseColor("#FFFFFFFF"));
            }
            view.setTag(holder);
        } else {
            holder = (NewsViewHolder) view.getTag();
        }
        // A null bean leaves a recycled row showing its previous content.
        RetDataBean bean = datas.get(position);
        if (bean != null) {
            // When base info is missing, the title text is left as it was.
            if (bean.getSpecialBaseInfo() != null) {
                holder.text1.setText(bean.getSpecialBaseInfo().getTitle());
            }
            // An item without picture info shows no picture and no badge.
            PicInfoBean picInfo = bean.getPicInfo() != null ? bean.getPicInfo() : new PicInfoBean();
            holder.info_img.setImageURI(picInfo.getRecommendPicOrigin());
            // The pay-type marker wins over the custom marker. With neither marker the badge is
            // hidden, which also clears a badge left on a recycled row.
            if(!TextUtils.isEmpty(picInfo.getPayTypeMarker())) {
                holder.tag_img.setVisibility(View.VISIBLE);
                holder.tag_img.setImageURI(picInfo.getPayTypeMarker());
            } else if(!TextUtils.isEmpty(picInfo.getCustomTypeMarker())) {
                holder.tag_img.setVisibility(View.VISIBLE);
                holder.tag_img.setImageURI(picInfo.getCustomTypeMarker());
            } else {
                holder.tag_img.setVisibility(View.GONE);
            }

        }
        return view;
    }


    /**
     * 资讯点击量
     */
    public void setClickCount(String matchid) {
        try {
            // The news id is placed into the request URL's path.
            String api = String.format("https://data.video-app.example/click/add/%s/app", matchid);
            // The path is stored on the request constant itself, so it is set just before the get
            // that uses it.
            SSDasReq.CDN_NEWS_CLICK_GET.setPath(api);
            // Both callbacks are empty, so success and failure are ignored alike.
            SSDas.getInstance().get(SSDasReq.CDN_NEWS_CLICK_GET, null, new SSHandler() {
                @Override
                public void onFailed(SSHandler.EResp resp) {

                }

                @Override
                public void onSuccess(SSHandler.SResp resp) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}

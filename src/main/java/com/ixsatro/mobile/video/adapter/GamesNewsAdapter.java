/*
 * Backs an AdapterView with news articles. Each row shows the article title, a thumbnail loaded
 * through Fresco at a fixed 16:9 size, and an optional tag image. Rows are recycled through the
 * passed-in view, whose tag holds a NewsViewHolder with the three looked-up views. setDatas
 * replaces the article list and appenDatas extends it, each before asking the view to redraw.
 * Separately, setClickCount sends a GET request to a click-counting path for one id.
 */
package com.ixsatro.mobile.video.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.ArticleEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.FrescoParamUtils;

import java.util.ArrayList;
import java.util.List;

public class GamesNewsAdapter extends BaseAdapter {

    private int imgWidth;
    private int imgHeight;
    List<ArticleEntity.Article> datas = new ArrayList<>();
    Context context;

    public GamesNewsAdapter(Context context) {
        this.context = context;
        initParams();
    }

    /**
     * Width follows height at 16:9 with integer division; for example, a 90 px height gives 90 *
     * 16 / 9 = 160 px, and 100 px gives 1600 / 9 = 177 px.
     */
    private void initParams() {
        imgHeight = (int) context.getResources().getDimension(R.dimen.item_av_small_image_height_old);
        imgWidth = imgHeight * 16 / 9;
    }

    public void setDatas(List<ArticleEntity.Article> matchList) {
        datas.clear();
        datas.addAll(matchList);
        notifyDataSetChanged();
    }

    public void appenDatas(List<ArticleEntity.Article> matchList) {
        datas.addAll(matchList);
        notifyDataSetChanged();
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
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        NewsViewHolder viewHolder = null;
        // A null view means there is no row to recycle, so the row is inflated and its three child
        // views are cached in a tag. Otherwise the cached holder is reused, so every recycled view
        // must carry a NewsViewHolder tag.
        if (view == null) {
            viewHolder = new NewsViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.collction_infomation_item_layout, null, false);
            viewHolder.info_img = (SimpleDraweeView) view.findViewById(R.id.infomation_img);
            viewHolder.tag_img = (SimpleDraweeView) view.findViewById(R.id.simpleBenifitView);
            viewHolder.text1 = (TextView) view.findViewById(R.id.infomation_tv);
            view.setTag(viewHolder);
        } else {
            viewHolder = (NewsViewHolder) view.getTag();
        }
        ArticleEntity.Article article = datas.get(position);
        viewHolder.text1.setText(article.vc2title);
        // Changes the existing layout params in place, so the thumbnail takes the size computed in
        // initParams.
        ViewGroup.LayoutParams params = viewHolder.info_img.getLayoutParams();
        params.width = imgWidth;
        params.height = imgHeight;
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(article.vc2thumbpicurl))
                .setAutoPlayAnimations(true)
                .build();
        viewHolder.info_img.setController(controller);
        // The tag view is shown or hidden on every bind, so a recycled row never keeps the
        // previous article's tag.
        if (!TextUtils.isEmpty(article.getTag_bg_ixsatro())) {
            viewHolder.tag_img.setVisibility(View.VISIBLE);
            FrescoParamUtils.getInstance().
                    loadFrescoPic(view.getContext(), viewHolder.tag_img, article.getTag_bg_ixsatro(),
                            article.getTag_ixsatro());
        } else {
            viewHolder.tag_img.setVisibility(View.GONE);
        }
        return view;
    }

    public class NewsViewHolder {
        TextView text1;
        SimpleDraweeView tag_img;
        SimpleDraweeView info_img;
    }

    public void setClickCount(String matchid) {
        try {
            String url = String.format("http://data.clickstats.example/click/add/%s/app", matchid);
            // The path is set on a shared request constant before the call, so the request carries
            // the id from the most recent setClickCount.
            SSDasReq.CDN_NEWS_CLICK_GET.setPath(url);
            // Both callbacks are empty, so the outcome of the request is ignored; only exceptions
            // raised while building or sending it are caught and printed.
            SSDas.getInstance().get(SSDasReq.CDN_NEWS_CLICK_GET, null, new SSHandler() {
                @Override
                public void onFailed(SSHandler.EResp eResp) {

                }

                @Override
                public void onSuccess(SSHandler.SResp sResp) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

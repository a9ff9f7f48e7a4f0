/*
 * Shows a single news item with a title, summary text and one center-cropped image. Tapping it
 * opens the item's link in a web view. The bean is stored by setData and read back in onClick.
 */
package com.braravex.deepcube.live.itemviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braravex.commonlib.util.GlideImageUtil;
import com.braravex.deepcube.activity.WebViewActivity;
import com.braravex.deepcube.live.bean.NewsBean;
import com.braravex.xiaoning.R;

public class NewsView extends RelativeLayout implements View.OnClickListener {
    private TextView tvNews;
    private TextView tvNewsMsg;
    private ImageView imgNews;
    private NewsBean mBean;

    public NewsView(Context context) {
        super(context);
    }

    public NewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tvNews = findViewById(R.id.tv_news);
        tvNewsMsg = findViewById(R.id.tv_news_msg);
        imgNews = findViewById(R.id.img_news);
    }

    /**
     * A null bean changes nothing and attaches no listener, so the item stays unclickable until
     * real data arrives.
     */
    public void setData(NewsBean mBean) {
        if (mBean != null) {
            this.mBean = mBean;
            tvNews.setText(mBean.title);
            tvNewsMsg.setText(mBean.msg);
            // The image loads through the shared Glide helper, with the view's own context and
            // center-crop scaling.
            GlideImageUtil.getInstance().
                    glideCircleLoadImageCenterCrop(this.getContext(), mBean.pic, imgNews, 0, 0);


            this.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Reads the link from the bean stored by the last non-null setData.
        WebViewActivity.show(this.getContext(), mBean.link, "新闻", true, false);
    }
}

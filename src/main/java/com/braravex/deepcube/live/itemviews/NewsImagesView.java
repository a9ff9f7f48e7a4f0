/*
 * Shows a news item with a title and up to three thumbnails, and opens the news link in a web view
 * when the item is tapped. The three image views sit in a list in slot order 0 to 2. setData
 * stores the bean, and onClick later reads its link from that stored bean.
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

import java.util.ArrayList;

/**
 * 三图新闻
 */
public class NewsImagesView extends RelativeLayout implements View.OnClickListener{

    private TextView mTvNews;
    /**
     * Slot order matches the index in the bean's pics list.
     */
    private ArrayList<ImageView> imageViews = new ArrayList<>();
    private NewsBean mNewsBean;

    public NewsImagesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NewsImagesView(Context context) {
        this(context, null);
    }

    public NewsImagesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTvNews = findViewById(R.id.tv_news);
        imageViews.add((ImageView)findViewById(R.id.img_news_0));
        imageViews.add((ImageView)findViewById(R.id.img_news_1));
        imageViews.add((ImageView)findViewById(R.id.img_news_2));
    }

    public void setData(NewsBean mNewsBean) {
        // The click listener is attached only here, after a non-null bean is stored, so onClick
        // always has a bean to read.
        if(mNewsBean != null){
            this.mNewsBean = mNewsBean;
            mTvNews.setText(mNewsBean.title);
            if(mNewsBean.pics != null){
                // Slots 1 and 2 are hidden first and then shown again only if a picture fills
                // them. Slot 0 is never hidden here, so with an empty pics list it keeps whatever
                // it showed before.
                for (int i = 1; i < imageViews.size(); i++) {
                    imageViews.get(i).setVisibility(GONE);
                }
                // Pictures fill the slots from index 0, and the loop stops after index 2. For
                // example, two pics show slots 0 and 1 and leave slot 2 hidden, while five pics
                // fill all three slots and ignore the rest.
                for (int i = 0; i < mNewsBean.pics.size(); i++) {
                    GlideImageUtil.getInstance().
                            glideCircleLoadImageCenterCrop(getContext(), mNewsBean.pics.get(i), imageViews.get(i), 0, 0);
                    imageViews.get(i).setVisibility(VISIBLE);
                    if(i == 2){
                        break;
                    }
                }
            }


            this.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Opens the stored link in a web view with a fixed news title.
        WebViewActivity.show(this.getContext(), mNewsBean.link, "新闻", true, false);
    }
}

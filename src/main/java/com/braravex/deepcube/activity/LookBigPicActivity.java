/*
 * Shows a full-screen, swipeable gallery of large images passed in as a serialized list of
 * ImageUrlBean, together with the index to open at. setupViews sets the layout, then initData
 * reads the extras and builds a url list that lines up with the beans; only when a list arrived
 * are the views found and the pager wired. Each pager page inflates a PhotoView, loads its large
 * url through GlideImageUtil and hides that page's loading overlay when the request ends, whether
 * it succeeds or fails. A counter shows the 1-based page number over the total, and tapping a
 * photo closes the screen.
 */
package com.braravex.deepcube.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.braravex.commonlib.util.GlideImageUtil;
import com.braravex.deepcube.baseactivity.BaseDeepCubeActivity;
import com.braravex.deepcube.datamodule.listener.OnPageChangeListenerAdapter;
import com.braravex.deepcube.live.bean.ImageUrlBean;
import com.braravex.deepcube.views.PhotoView;
import com.braravex.xiaoning.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图
 */
public class LookBigPicActivity extends BaseDeepCubeActivity {
    public static final String IMAGE_URL_BEANS = "image_url_bean";
    public static final String IMAGE_POSITION = "position";
    private int mImagePosition;
    private ArrayList<String> mSmallImageList = new ArrayList<String>();
    private ArrayList<String> mImageList = new ArrayList<String>();
    private List<ImageUrlBean> mImageUrlBeans;
    private ViewPager vp_show_image;
    private TextView tv_position;


    /**
     * Starts the gallery with the beans as a Serializable extra and a 0-based index to open at;
     * the counter shows that index plus one.
     */
    public static void show(Context context, ImageView imageView, ArrayList<ImageUrlBean> imageUrlBeans, int position) {
        Intent intent = new Intent(context, LookBigPicActivity.class);
        intent.putExtra(IMAGE_URL_BEANS, imageUrlBeans);
        intent.putExtra(IMAGE_POSITION, position);
        context.startActivity(intent);
    }

    private static void startActivity(Context cxt, View view, Intent intent) {
        ActivityCompat.startActivity(cxt, intent, ActivityOptionsCompat.makeCustomAnimation(cxt, R.anim.image_show_in, R.anim.anim_none).toBundle());
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        setContentView(R.layout.cubee_aiball_activity_look_big_pic);
        initData();
        // A finish() inside initData only queues closing and does not return from here. When the
        // extras were missing, mImageUrlBeans stays null, and this check keeps the pager from
        // being built over a null list.
        if (mImageUrlBeans == null) {
            finish();
            return;
        }
        initView();
        initListener();
    }

    @Override
    protected boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    protected void onInitParams(Bundle savedInstanceState) {

    }

    /**
     * 初始化数据
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
            return;
        }
        // Without this extra, getInt yields 0, so the gallery opens at the first page.
        mImagePosition = bundle.getInt(IMAGE_POSITION);
        // The cast is unchecked and relies on the extra holding the ArrayList that show() put in.
        mImageUrlBeans = (List<ImageUrlBean>) bundle.getSerializable(IMAGE_URL_BEANS);
        // An empty or missing list leaves both url lists empty. A missing list closes the screen
        // in setupViews.
        if (mImageUrlBeans == null || mImageUrlBeans.size() <= 0) {
            return;
        }
        // Example: beans [A(img a), B(img empty), C(img c)] give mImageList [a, null, c]. At i = 1
        // nothing was added, so the size check below appends null and keeps index 2 for C.
        for (int i = 0; i < mImageUrlBeans.size(); i++) {
            ImageUrlBean imageUrlBean = mImageUrlBeans.get(i);
            // Null beans and empty urls are skipped in the small list. The large list holds null
            // for them, so its indexes match the bean indexes.
            if (imageUrlBean != null) {
                String smallImg = imageUrlBean.compress_img;
                String img = imageUrlBean.img;
                if (!TextUtils.isEmpty(smallImg)) {
                    mSmallImageList.add(smallImg);
                }
                if (!TextUtils.isEmpty(img)) {
                    mImageList.add(img);
                }
            }
            if (mImageList.size() <= i) mImageList.add(null);
        }

    }


    /**
     * 初始化view
     */
    private void initView() {
        vp_show_image = findViewById(R.id.vp_show_image);
        tv_position = findViewById(R.id.tv_position);
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        // One page per entry in mImageUrlBeans. With 3 beans where one has no img, there are
        // 3 pages and the page without img has a null url.
        vp_show_image.setAdapter(new PagerAdapter() {
            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // The page is inflated with no parent and added to the container by hand. The view
                // itself is returned as the page key, which isViewFromObject compares by identity
                // and destroyItem removes.
                View view = LayoutInflater.from(LookBigPicActivity.this).inflate(R.layout.cubee_aiball_fragment_show_photo, null);
                final PhotoView photoView = (PhotoView) view.findViewById(R.id.photo_view);
                // FIT_CENTER shows the whole picture scaled to fit the page.
                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                photoView.enable();
                final RelativeLayout rl_loading = (RelativeLayout) view.findViewById(R.id.rl_loading);
                showImageLoading(position, photoView, rl_loading);
                container.addView(view);
                photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                return mImageUrlBeans.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });

        // Passing false jumps straight to the page without a scroll animation. Example: index 2
        // with 5 beans opens the third page, and the counter reads 3/5.
        vp_show_image.setCurrentItem(mImagePosition, false);
        tv_position.setText((mImagePosition + 1) + "/" + mImageUrlBeans.size());
        vp_show_image.addOnPageChangeListener(new OnPageChangeListenerAdapter() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Keeps the counter in step when the user swipes; position here is 0-based, like
                // the opening index.
                tv_position.setText((position + 1) + "/" + mImageUrlBeans.size());
            }
        });
    }


    /**
     * 展示大图
     */
    private void showImageLoading(int position, final PhotoView imageView, final RelativeLayout rl_loading) {
        loadLargeImage(position, imageView, rl_loading);
    }

    /**
     * 加载大图
     */
    private void loadLargeImage(int position, final PhotoView imageView, final RelativeLayout rl_loading) {

        String imgUrl = null;
        // entries with an empty url hold null, so the url list index matches the page index
        if (mImageList != null && mImageList.size() > position) {
            imgUrl = mImageList.get(position);
        }
        // A page with no large url gets no load request, so its PhotoView stays empty.
        if (imgUrl == null) {
            return;
        }
        //加载大图
        GlideImageUtil.getInstance().glideLoadImageByListener(LookBigPicActivity.this, imgUrl, imageView, new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                rl_loading.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                rl_loading.setVisibility(View.GONE);
                return false;
            }
        }, R.drawable.cubee_aiball_icon_loading_pic);

    }
}

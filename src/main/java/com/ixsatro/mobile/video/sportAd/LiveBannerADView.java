/*
 * Shows one image banner ad in a FrameLayout that stays collapsed (GONE, zero height) until its
 * image loads. Ad data comes either from a request in getADData or from TemplateADData passed to
 * setData. Both paths fill the shared iconUrl, jumpUri, imp and clk fields and then call onAdSucc.
 * onAdSucc builds the image, badge and close views once, starts a Glide load whose result picks
 * showBanner (lp2) or hideBanner (lp1), and reports the impression. Sizes come from
 * setAdLayoutParams or updateBottomAdLayout, which write width and height; the image takes them
 * when it is created, and later changes reach it only through setAdImageLayoutParams or
 * updateBottomAdLayout.
 */
package com.ixsatro.mobile.video.sportAd;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IAdCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IJumpToFilterH5Callback;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
* 横幅广告View
*
* */
public class LiveBannerADView extends FrameLayout {

    /**
     * Placement tag set by setData(list, tag); "bottom" gives the image rounded corners in
     * onAdSucc, and the tag is passed back through adClose.
     */
    private String tag;
    /**
     * Built lazily by onAdSucc for the first ad with a non-empty iconUrl and reused for later ads;
     * null until then.
     */
    public RSImage imageView = null;
    /**
     * Its null check in onAdSucc guards the creation of rootLl, adBtn and closeBtn together, so
     * those three are built once as a group.
     */
    public LinearLayout closeBtn = null;
    public FrameLayout adBtn = null;
    public LinearLayout rootLl = null;
    private IAdCallback mIAdCallback;
    private IJumpToFilterH5Callback mIJumpToFilterH5Callback;
    /**
     * When true, reportShowAd skips the impression report; click reports are not affected.
     */
    private boolean noReportExp;

    /**
     * Tracking url lists handed to SportAdUtils.report, imp when an ad is set up and clk on a
     * click; each load that finds ad data clears and refills them.
     */
    public List<String> imp = new ArrayList<>();
    public List<String> clk = new ArrayList<>();

    /**
     * First image url of the current ad; an ad without images keeps the previous value, and an
     * empty value makes onAdSucc and reportShowAd do nothing.
     */
    public String iconUrl = "";
    public String jumpUri = "";
    /**
     * Appended to jumpUri whenever it is non-empty, so it must be set before the ad data arrives
     * to take effect.
     */
    public String s23Str = "";

    /**
     * Compared with the string "true" only when the badge views are first built.
     */
    public String needAdBadge = "";
    public RSImage adimg;
    public RSImage climg;

    /**
     * Shared by the view's own click listener and the image's click listener, so a click on either
     * starts the same 300 ms window for click reports.
     */
    public long lastClickTs = 0;

    /**
    * 横幅自己view的宽度
    * */
    private int width = 0;
    /**
    * 横幅自己view的高度
    * */
    private int height = 0;

    /**
     * 关闭按钮的宽
     * */
    private int cwidth = 0;
    /**
     * 关闭按钮的高
     * */
    private int cheight = 0;
    /**
     * 关闭按钮的右边边距
     * */
    private int crightMargin = 0;
    /**
     * 关闭按钮的顶部边距
     * */
    private int ctopMargin = 0;

    /**
     *广告按钮的宽
     * */
    private int twidth = 0;
    /**
     *广告按钮的高
     * */
    private int theight = 0;

    /**
     *广告按钮的左边边距
     * */
    private int tleftMargin = 0;
    /**
     *广告按钮的顶部边距
     * */
    private int ttopMargin = 0;

    /**
     * 闭合时的params
     * */

    public RelativeLayout.LayoutParams lp1;
    /**
     * 展开时的params
     * */
    public RelativeLayout.LayoutParams lp2;
    /**
     * Defaults to true; read by setCanClose, when closeBtn is created, and by resetSize to pick
     * tleftMargin.
     */
    private boolean isCanClose =true;
    private boolean isCanSee;


    public LiveBannerADView(Context context) {
        super(context);
        init(context);
    }

    public LiveBannerADView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LiveBannerADView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        // Collapsed params: full screen width but zero height, so the banner takes no space;
        // getAdViewIsShow treats a height of 0 as hidden.
        lp1 = new RelativeLayout.LayoutParams(RSScreenUtils.SCREEN_WIDTH(), 0);
        // Expanded params; setAdLayoutParams and updateBottomAdLayout overwrite their size in
        // place, and showBanner applies them.
        lp2 = new RelativeLayout.LayoutParams(RSScreenUtils.SCREEN_WIDTH(), RSScreenUtils.SCREEN_VALUE(120));
        setLayoutParams(lp1);
        // Stays GONE until Glide reports a loaded image.
        setVisibility(GONE);
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                long currentTs = System.currentTimeMillis();
                // A click within 300 ms of the last counted one is dropped; e.g. clicks at 1000
                // and 1250 ms report once, and the next report needs 1300 ms or later.
                if (currentTs - lastClickTs < 300) {
                    return;
                }
                lastClickTs = currentTs;

                if (clk != null && clk.size() > 0) {
                    SportAdUtils.report(clk);
                }
            }
        });
    }



    public void setIJumpToFilterH5Callback(IJumpToFilterH5Callback IJumpToFilterH5Callback){
        this.mIJumpToFilterH5Callback = IJumpToFilterH5Callback;
    }

    public void setIAdCallback(IAdCallback IAdCallback){
        this.mIAdCallback = IAdCallback;
    }

    /**
     * Updates the close button now if it exists; otherwise onAdSucc applies the flag when it
     * builds the button. resetSize reads the flag at call time.
     */
    public void setCanClose(boolean isClose) {
        isCanClose = isClose;
        if (closeBtn != null) {
            closeBtn.setVisibility(isClose ? VISIBLE : GONE);
        }
    }



    public boolean isNoReportExp() {
        return noReportExp;
    }

    public void setNoReportExp(boolean noReportExp) {
        this.noReportExp = noReportExp;
    }

    /**
     * Requests one "playerbanner" ad through SportAdUtils and, on success, uses the first adm
     * entry that has creative data. A null response, a not-OK status, missing data or a failure
     * leave the current ad as it is; a failure is only logged.
     */
    public void getADData(String adSequence, String seat) {

        SportAdUtils.reqSportAd(SportAdUtils.generateParams("playerbanner", adSequence, seat, "2"), new SportAdUtils.ADCallBack<SportAdEntity>() {
            @Override
            public void onGetADSuccess(SportAdEntity ads) {

                if (ads == null) {
                    return;
                }

                if (!ads.isOK()) {
                    return;
                }

                if (ads.getRetData() == null) {
                    return;
                }

                SportAdEntity.RetDataBean retDataBean = ads.getRetData();
                String reqId = retDataBean.getRid();

                // Set before the adm list is checked, so it changes even when no creative is
                // found.
                needAdBadge = retDataBean.getNeedAdBadge();

                List<SportAdEntity.RetDataBean.AdmBean> admBeanList = retDataBean.getAdm();
                List<String> img = new ArrayList<>();
                if (admBeanList != null && admBeanList.size() > 0) {
                    // Entries without creative data are skipped, and the break stops at the first
                    // usable one, so later entries are ignored.
                    for (int i = 0; i < admBeanList.size(); i++) {
                        SportAdEntity.RetDataBean.AdmBean admBean = admBeanList.get(i);

                        SportAdEntity.RetDataBean.AdmBean.CreativeBean creativeBean = admBean.getCreative();
                        if (creativeBean != null) {
                            img = creativeBean.getImg();
                            jumpUri = creativeBean.getUri();
                            if (!TextUtils.isEmpty(s23Str)) {
                                jumpUri = jumpUri + s23Str;
                            }
                            imp.clear();
                            if (creativeBean.getImp() != null && creativeBean.getImp().size() > 0) {
                                // The tracking lists are cleared first, so only this ad's urls
                                // are kept in them.
                                imp.addAll(creativeBean.getImp());
                            }
                            clk.clear();
                            if (creativeBean.getClk() != null && creativeBean.getClk().size() > 0) {
                                clk.addAll(creativeBean.getClk());
                            }
                            if (img != null && img.size() > 0) {
                                iconUrl = img.get(0);
                            }

                            // Runs only once a creative is found; otherwise nothing is shown or
                            // reported.
                            onAdSucc();
                            break;
                        }
                    }
                }
            }

            @Override
            public void onGetADFailure(String msg) {
                Log.e("广告","错误了"+msg);
            }
        });
    }


    /**
     * Like the request path, this clears the imp and clk lists first, so only this template's
     * tracking urls are reported. needAdBadge becomes a string form of the value, which onAdSucc
     * compares with "true".
     */
    public void setData(TemplateADData templateADData){
        if(templateADData != null){
            // String concatenation turns the value into text, e.g. a boolean true gives "true",
            // the only value onAdSucc matches.
            needAdBadge = ""+templateADData.getNeedAdBadge();
            jumpUri = templateADData.getUri();
            if (!TextUtils.isEmpty(s23Str)) {
                jumpUri = jumpUri + s23Str;
            }
            imp.clear();
            if (!CommonUtils.isListEmpty(templateADData.getImp())) {
                imp.addAll(templateADData.getImp());
            }
            clk.clear();
            if (!CommonUtils.isListEmpty(templateADData.getClk())) {
                clk.addAll(templateADData.getClk());
            }
            if (!CommonUtils.isListEmpty(templateADData.getImg())) {
                iconUrl = templateADData.getImg().get(0);
            }

            onAdSucc();
        }
    }

    /**
     * Stores partRequestUITag in tag and shows only the first non-null entry; a null or empty list
     * changes nothing but the tag.
     */
    public  void  setData(List<TemplateADData> templateADDataList, String partRequestUITag){

        this.tag = partRequestUITag;

        if (!CommonUtils.isListEmpty(templateADDataList)) {
            for (int i = 0; i < templateADDataList.size(); i++) {
                TemplateADData templateADData = templateADDataList.get(i);
               if(templateADData != null){
                   setData(templateADData);
                   return;
               }
            }
        }

    }

    /**
     * Builds the views on first use, starts the image load and reports the impression. The badge
     * joins rootLl only if needAdBadge is "true" when these views are first built, and later ads
     * neither add nor remove it. Any exception is printed and swallowed.
     */
    private void onAdSucc() {
        try {

            if (iconUrl != null && iconUrl.length() > 0) {
                if(imageView == null) {
                    imageView = new RSImage(getContext());
                    // Rounded corners only for the "bottom" placement; tag must already be set, as
                    // setData(list, tag) does before it calls in.
                    if (TextUtils.equals(tag, "bottom")) {
                        imageView.radio = (RSScreenUtils.SCREEN_VALUE(8));
                    }
                    // Uses width and height as they are now; if neither setAdLayoutParams nor
                    // updateBottomAdLayout has run, both are 0 until setAdImageLayoutParams or
                    // updateBottomAdLayout resizes the image.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
                    imageView.setLayoutParams(layoutParams);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    addView(imageView);
                }

                if(closeBtn == null) {

                    rootLl = new LinearLayout(getContext());
                    rootLl.setOrientation(LinearLayout.HORIZONTAL);
                    rootLl.setGravity(Gravity.CENTER_VERTICAL);

                    // Row at the top-end corner that holds the optional badge and the close
                    // button.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, RSScreenUtils.SCREEN_VALUE(32));
                    params.gravity = Gravity.END;
                    params.rightMargin = RSScreenUtils.SCREEN_VALUE(16);
                    params.topMargin = RSScreenUtils.SCREEN_VALUE(8);
                    rootLl.setLayoutParams(params);
                    addView(rootLl);

                    adBtn = new FrameLayout(getContext());
                    // resetTipAndButton later overwrites these badge and close sizes with
                    // twidth/theight and cwidth/cheight from resetSize.
                    FrameLayout.LayoutParams frame =  RSEngine.getFrame(0, 0, 44, 32, true);
                    frame.gravity = Gravity.CENTER_VERTICAL;
                    adBtn.setLayoutParams(frame);
                    adimg =  RSUIFactory.image(getContext(), new RSRect(0, 0, 44, 32), "", R.mipmap.ic_ad_final);
                    adBtn.addView(adimg);
                    if ("true".equals(needAdBadge)) {
                        rootLl.addView(adBtn);
                    }

                    closeBtn = new LinearLayout(getContext());
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params1.gravity = Gravity.CENTER_VERTICAL;
                    closeBtn.setLayoutParams(params1);
                    climg =  RSUIFactory.image(getContext(), new RSRect(0, 0, 22, 22), "", R.mipmap.ic_ad_close_final);
                    closeBtn.addView(climg);
                    rootLl.addView(closeBtn);

                    // Applies whatever setCanClose stored before the button existed.
                    closeBtn.setVisibility(isCanClose ? VISIBLE : GONE);

                    closeBtn.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Collapses the banner before telling the callback, passing along the
                            // placement tag.
                            hideBanner();
                            if(mIAdCallback != null){
                                mIAdCallback.adClose(tag);
                            }
                        }
                    });

                }

                // Without a valid context no load starts, and the banner keeps its current state.
                if (GlideImageUtils.isContextValid(getContext())) {
                    Glide.with(getContext()).load(iconUrl).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                           hideBanner();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                showBanner();
                            return false;
                        }
                    }).into(imageView);
                }

                // Set again for every ad, replacing the previous listener.
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The jump is forwarded on every click before the debounce check; only the
                        // click report is limited to once per 300 ms.
                        if (!TextUtils.isEmpty(jumpUri)) {

                            if (mIJumpToFilterH5Callback != null) {
                                mIJumpToFilterH5Callback.jumpToFilterH5(jumpUri,"");
                            }
                        }


                        long currentTs = System.currentTimeMillis();
                        if (currentTs - lastClickTs < 300) {
                            return;
                        }
                        lastClickTs = currentTs;

                        if (clk != null && clk.size() > 0) {
                            SportAdUtils.report(clk);
                        }

                    }
                });
            }

            // Runs right after the load is started, not after it finishes, so the impression is
            // reported whatever the load's result.
            reportShowAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reports imp only when an image url and at least one imp url exist and noReportExp is false;
     * errors are ignored. Each call reports the same urls again.
     */
    public void reportShowAd() {
        try {
            if (iconUrl == null || iconUrl.length() <= 0) {
                return;
            }
            if (imp == null || imp.size() <= 0) {
                return;
            }
            if(!noReportExp) {
                SportAdUtils.report(imp);
            }
        } catch (Exception ex) {}
    }

    /**
     * Notifies onBannerAdShow before it expands the view to lp2 and makes it visible.
     */
    public void showBanner() {
        try {
            if(mIAdCallback != null) {
                mIAdCallback.onBannerAdShow();
            }
            setLayoutParams(lp2);
            requestLayout();
            setVisibility(VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides first, then collapses to lp1's zero height so that getAdViewIsShow returns false; no
     * callback is told here.
     */
    public void hideBanner() {
        try {
            setVisibility(GONE);
            setLayoutParams(lp1);
            requestLayout();
        } catch (Exception e) {
        }
    }



    /**
     * 设置横幅的尺寸params
     * */
    public void setAdLayoutParams(int tag) {

        try {

            // The int parameter hides the String field tag. A value of 1 gives full screen width
            // by 60, 4 gives full width by 116, and 2 or any other value gives screen width less
            // 48 by 112, all scaled by SCREEN_VALUE.
            if (tag == 1) {
                width = RSScreenUtils.SCREEN_WIDTH();
                height = RSScreenUtils.SCREEN_VALUE(60);
            } else if (tag == 2) {
                width = RSScreenUtils.SCREEN_WIDTH() - RSScreenUtils.SCREEN_VALUE(48);
                height = RSScreenUtils.SCREEN_VALUE(112);
            } else if (tag == 4) {
                width = RSScreenUtils.SCREEN_WIDTH();
                height = RSScreenUtils.SCREEN_VALUE(116);
            } else {
                width = RSScreenUtils.SCREEN_WIDTH() - RSScreenUtils.SCREEN_VALUE(48);
                height = RSScreenUtils.SCREEN_VALUE(112);
            }

            // Changes lp2 in place without requesting a layout; the size takes effect the next
            // time the params are applied or laid out.
            if(this.lp2 != null){
                this.lp2.width = width;
                this.lp2.height = height;
            }else{
                this.lp2 = new RelativeLayout.LayoutParams(width, height);
            }

            // Recomputes the badge and close sizes, which reach the views only through
            // resetTipAndButton.
            resetSize();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts the fixed badge size (44 by 32) and close size (22 by 22) with SCREEN_VALUE into
     * the fields that resetTipAndButton applies; tleftMargin follows isCanClose at this moment.
     */
    public void resetSize() {

        cwidth = RSScreenUtils.SCREEN_VALUE(22);
        cheight = RSScreenUtils.SCREEN_VALUE(22);
        crightMargin = RSScreenUtils.SCREEN_VALUE(8);
        ctopMargin = RSScreenUtils.SCREEN_VALUE(20);

        twidth = RSScreenUtils.SCREEN_VALUE(44);
        theight = RSScreenUtils.SCREEN_VALUE(32);
        tleftMargin = isCanClose ? RSScreenUtils.SCREEN_VALUE(38) : RSScreenUtils.SCREEN_VALUE(16);
        ttopMargin = RSScreenUtils.SCREEN_VALUE(8);
    }

    public void setAdImageLayoutParams() {

        /**
         * 横幅获取到数据后，更新尺寸
         * */
        FrameLayout.LayoutParams pa;

        if(imageView!=null){
            // The cast holds because onAdSucc gives the image FrameLayout params and adds it to
            // this FrameLayout.
            pa = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        }else{
            pa = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }


        if(imageView != null){
            pa.width = width;
            pa.height = height;
            imageView.setLayoutParams(pa);
        }
        // Pushes width and height onto the image, then resizes the badge row and buttons.
        resetTipAndButton();
    }


    public void resetTipAndButton() {
        /**
         * 更新广告标识和关闭按钮的尺寸
         * */
        try {
            Logcat.e("尺寸尺寸","11111");
            // Resets the row to the same height and margins onAdSucc gave it.
            if (rootLl != null) {

                FrameLayout.LayoutParams pam = (FrameLayout.LayoutParams)rootLl.getLayoutParams();
                pam.height = RSScreenUtils.SCREEN_VALUE(32);
                pam.rightMargin =  RSScreenUtils.SCREEN_VALUE(16);
                pam.topMargin = RSScreenUtils.SCREEN_VALUE(8);
                rootLl.setLayoutParams(pam);

            }


            if(adBtn != null && adimg != null) {
                Logcat.e("尺寸尺寸","222222");

                FrameLayout.LayoutParams pa = (FrameLayout.LayoutParams)adBtn.getLayoutParams();
                // These sizes come from resetSize and are 0 before it runs.
                pa.width = twidth;
                pa.height = theight;
                adBtn.setLayoutParams(pa);

                FrameLayout.LayoutParams pamAdimg = (FrameLayout.LayoutParams)adimg.getLayoutParams();
                pamAdimg.width = twidth;
                pamAdimg.height = theight;
                adimg.setLayoutParams(pamAdimg);
            }

            if(closeBtn != null && climg != null) {
                Logcat.e("尺寸尺寸","333333");

                // closeBtn sits in the LinearLayout rootLl, hence the LinearLayout params; a
                // failed cast lands in the catch and is only printed.
                LinearLayout.LayoutParams pa = (LinearLayout.LayoutParams)closeBtn.getLayoutParams();
                pa.width = cwidth;
                pa.height = cheight;
                closeBtn.setLayoutParams(pa);


                LinearLayout.LayoutParams pamclimg = (LinearLayout.LayoutParams)climg.getLayoutParams();
                pamclimg.width = cwidth;
                pamclimg.height = cheight;
                climg.setLayoutParams(pamclimg);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateBottomAdLayout(boolean isClose) {
        // Jumps to the final size without animation.
        updateBottomAdLayout(isClose, false);
    }

    /**
     * Sets the banner to screen width less 48 by 112 scaled units, either at once or through a 360
     * ms animation when isVisible is true. lp2 is applied at the end in both cases, even after an
     * exception.
     */
    public void updateBottomAdLayout(boolean isClose, boolean isVisible) {
        try {
            isCanSee = !isClose;

                if (this.lp2 == null) {
                    this.lp2 = new RelativeLayout.LayoutParams(width, height);
                }

                FrameLayout.LayoutParams pa = null;
                //内部imageView的高宽
                if(imageView!=null){
                    pa = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                }else{
                     pa = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }


                // The target size goes into width and height first; the animation frames then move
                // lp2 toward it.
                width = RSScreenUtils.SCREEN_WIDTH() - RSScreenUtils.SCREEN_VALUE(48);
                height = RSScreenUtils.SCREEN_VALUE(112);



                if (isVisible) {
                    // 以动画过渡到目标尺寸
                    ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
                    animator.setDuration(360);

                    FrameLayout.LayoutParams finalPa = pa;
                    animator.addUpdateListener(animation -> {
                        float progress = (float) animation.getAnimatedValue();

                        // Each frame subtracts progress times the remaining gap, and the int
                        // fields drop the fraction; e.g. width 1080 toward 1000 at progress 0.5
                        // gives subX 40 and width 1040, and progress 1 closes the gap.
                        float subX = (this.lp2.width - width) * progress;
                        float subY = (this.lp2.height - height) * progress;
                        this.lp2.width -= subX;
                        this.lp2.height -= subY;

                        // The image takes the same size as the banner on every frame.
                        finalPa.width = this.lp2.width;
                        finalPa.height = this.lp2.height;

                        if (imageView != null) {
                            imageView.setLayoutParams(finalPa);//更新内部真正的imageView的尺寸
                        }

                        setLayoutParams(lp2);
                        requestLayout();
                    });
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                        }
                    });
                    animator.start();
                } else {
                    if(this.lp2 != null){
                        this.lp2.width = width;
                        this.lp2.height = height;
                    }else{
                        this.lp2 = new RelativeLayout.LayoutParams(width, height);
                    }

                    if(imageView != null){
                        pa.width = width;
                        pa.height = height;
                        imageView.setLayoutParams(pa);
                    }
                }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // In the animated path this applies lp2 at its starting size, and the frames then resize
        // it.
        setLayoutParams(lp2);
        requestLayout();

    }

    /**
     * Last height set by setAdLayoutParams or updateBottomAdLayout, 0 before either runs; this is
     * not the view's measured height.
     */
    public int getFixedHeight() {
        return height;
    }

    /**
     * True only when the current params have a positive height, as after showBanner or
     * updateBottomAdLayout apply lp2; false after hideBanner applies lp1.
     */
    public boolean getAdViewIsShow() {
        if(getLayoutParams() != null){
            return getLayoutParams().height > 0;
        }
        return  false;
    }

}

/*
 * Fills one home-feed card from a TYNewHomeGptModel: a title, a formatted heat count with a tag
 * icon, the author's name and avatar, and an HTML subtitle that starts with an inline image.
 * setHotTopicInfo fills the views and stores the model and event string that the click listener
 * later reads, so it must run before a click is handled. setRichText chooses the image source
 * based on network state. setTextFromHtml shows the text at once, then rebuilds it with images on
 * a worker thread and posts the result back to the UI thread.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.video.FirstModule.TYFMCountStrUtil;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeGptBean;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeGptModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.view.RoundImageView;

import java.io.IOException;
import java.net.URL;

public class TYGptItem extends FrameLayout {

    /**
     * The root view inflated from item_home_gpt_cell. Every child view is found through it, and
     * the click listener is attached to it.
     */
    private View view;
    private ImageView iv_hot_tag;  // "热" 的标签 icon
    private TextView tv_title , tv_name;  // 标题、作者名称
    private TextView tv_hot_num;    // 热度字符串
    private RoundImageView iv_pic;   // 头像
    private TextView tv_sub_title;   // 副标题文字
    private TYNewHomeGptModel tyNewHomeGptModel;

    /**
     * The event name that is posted when the card opens its link. It stays empty until
     * setHotTopicInfo receives a model with a non-null bean.
     */
    private String clickStr = "";

    /**
     * This static address is the img source that setRichText uses while the network is connected.
     */
    public static String gptImgUrl = "https://image.media-cdn.example/images/resources/marker/gpt.png";

    public TYGptItem(Context context) {
        super(context);
        init(context);
    }

    public void init(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.item_home_gpt_cell, null);
        addView(view);

        tv_title = (TextView) view.findViewById(R.id.tv_title);
        iv_hot_tag = (ImageView) view.findViewById(R.id.iv_hot_tag);
        tv_hot_num = (TextView) view.findViewById(R.id.tv_hot_num);

        iv_pic = (RoundImageView) view.findViewById(R.id.iv_pic);
        tv_name = (TextView) view.findViewById(R.id.tv_name);

        tv_sub_title = (TextView) view.findViewById(R.id.tv_sub_title);

        initListener();
    }

    public void initListener() {
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bean is read at click time, so a click always uses the model from the latest
                // setHotTopicInfo call.
                TYNewHomeGptBean tyNewHomeGptBean = tyNewHomeGptModel.tyNewHomeGptBean;
                if (tyNewHomeGptBean == null) {
                    return;
                }

                // The app navigates and the event is logged only when a non-empty Android URI is
                // present. Otherwise the click does nothing.
                if (tyNewHomeGptBean.jumpInfo != null && !TextUtils.isEmpty(tyNewHomeGptBean.jumpInfo.ixsatroAndroidUri)) {
                    RSRouter.shared().jumpToWithUri(getContext(), tyNewHomeGptBean.jumpInfo.ixsatroAndroidUri);
                    RSDataPost.shared().addEvent(clickStr);
                }
            }
        });
    }

    public void setHotTopicInfo(TYNewHomeGptModel tyNewHomeGptModel , String jumpClickStr) {
        this.tyNewHomeGptModel = tyNewHomeGptModel;
        // Each section below is applied only when it is non-null. A missing section leaves
        // whatever that view showed before.
        TYNewHomeGptBean tyNewHomeGptBean = tyNewHomeGptModel.tyNewHomeGptBean;
        if (tyNewHomeGptBean == null) {
            return;
        }

        this.clickStr = jumpClickStr;

        if (tyNewHomeGptBean.contentInfo != null) {
            setRichText(getContext(),tv_sub_title,tyNewHomeGptBean.contentInfo.content);
        }

        if (tyNewHomeGptBean.specialBaseInfo != null) {
            tv_title.setText(tyNewHomeGptBean.specialBaseInfo.title);
        }

        if (tyNewHomeGptBean.otherInfo != null) {
            try {
                // hotNum is parsed as a long. A null or non-numeric value throws here, and the
                // catch below hides the tag icon while the count text keeps its previous value.
                String countForGoalString = TYFMCountStrUtil.getCountForGoalString(Long.parseLong(tyNewHomeGptBean.otherInfo.hotNum), "热度");
                tv_hot_num.setText(countForGoalString);
                // The tag icon is shown only when the formatted count is non-empty, so an empty
                // count shows no icon.
                if (TextUtils.isEmpty(countForGoalString)) {
                    iv_hot_tag.setVisibility(View.GONE);
                } else {
                    iv_hot_tag.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                iv_hot_tag.setVisibility(View.GONE);
            }
        }

        if (tyNewHomeGptBean.sportNumberInfo != null) {
            tv_name.setText(tyNewHomeGptBean.sportNumberInfo.sportName);
            GlideUtils.loadImage(getContext(), tyNewHomeGptBean.sportNumberInfo.userHeadPic, iv_pic, R.drawable.my_default_header,R.drawable.my_default_header);
        }
    }

    public void setRichText(Context context,TextView tv,String content) {
        // Online, the img source is the static image address. Offline, it is the tag_gpt resource
        // id written as a number, which getDrawable parses back into an id.
        String source = "<img src=\"" + gptImgUrl + " \" />" + "<font color='#a8212121'>"+ content + "</font>";
        if (!RSNetUtils.isNetworkConnected(SSApplication.getInstance().getApplicationContext())) {
            source = "<img src=\"" + R.drawable.tag_gpt + "\" />" + "<font color='#a8212121'>"+ content + "</font>";
        }

        setTextFromHtml(context,tv,source);
    }

    /**
     *  需要起子线程执行 （从网络上获取图片 -> 异步更新UI需要在主线程去执行）
     *  而且这里设置了新标签的规范 imgSrc  就是图片下载地址 或者drawable 的ID值
     *
     */
    public static void  setTextFromHtml(Context context,final TextView v ,final String sources) {
        // The text is shown at once without an ImageGetter, so the subtitle appears before any
        // image has loaded.
        v.setText(Html.fromHtml(sources));
        // The tag records the newest source for this TextView. The UI-thread check below compares
        // against it, so a slower earlier thread cannot overwrite newer text.
        v.setTag(R.id.tv_sub_title, sources);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Html.ImageGetter imgGetter = new Html.ImageGetter() {
                    @Override
                    public Drawable getDrawable(String source) {
                        //source 是输出的图片地址或者是drawable 的ID值
                        Drawable drawable = null;
                        // Network state is checked again on the worker thread. The branch taken
                        // must match the source chosen earlier: a URL when online, a resource id
                        // when offline.
                        if (RSNetUtils.isNetworkConnected(SSApplication.getInstance().getApplicationContext())) {
                            try {
                                URL url = new URL(source);
                                drawable = Drawable.createFromStream(url.openStream(), "");  // 获取网路图片
                                //由于没有拿到图片的尺寸，所以这里手动设置了
                                if (drawable != null) {
                                    // The downloaded drawable gets fixed bounds of 52 by 26 design
                                    // units, because its own size is not read.
                                    drawable.setBounds(0, 0, RSScreenUtils.SCREEN_VALUE(52), RSScreenUtils.SCREEN_VALUE(26));
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                int resId = Integer.parseInt(source);
                                drawable = context.getResources().getDrawable(resId);  // 获取本地图片
                                // A local drawable keeps its intrinsic size as its bounds.
                                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        return drawable;
                    }
                };

                // fromHtml runs with the getter on this worker thread, which keeps the network
                // fetch in getDrawable off the main thread.
                final CharSequence charSequence = Html.fromHtml(sources, imgGetter, null);
                Dispatcher.runOnUiThread(new Runnable() {     //切回主线程更新UI
                    public void run() {
                        // The text is replaced only if the view's tag still equals this call's
                        // source. For a recycled view that has since received a different
                        // subtitle, the result is dropped.
                        if (sources.equals(v.getTag(R.id.tv_sub_title))) {
                            v.setText(charSequence);   //更新TextView
                        }
                    }
                });
            }
        }).start();
    }
}

/*
 * Feeds a RecyclerView with AllBean rows, picking one of three row kinds from each bean's
 * focusAllType: a no-more footer, an ad banner or a topic row. Binding goes through the
 * BaseViewHolder contract, and topic rows also receive the shared vote listener. A static helper
 * renders HTML into a TextView twice: first at once without images, then again off the main thread
 * with the images loaded, posting the result back through Dispatcher.
 */
package com.ixsatro.mobile.video.exclusive.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.SSBaseAdapter;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewHolder;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveDetailsAllEntity;
import com.ixsatro.mobile.video.exclusive.listener.IExclusiveVoteEventListener;
import com.ixsatro.mobile.video.exclusive.viewHolder.ExclusiveAdViewHolder;
import com.ixsatro.mobile.video.exclusive.viewHolder.ExclusiveNoMoreViewHolder;
import com.ixsatro.mobile.video.exclusive.viewHolder.ExclusiveTopicViewHolder;
import com.ixsatro.mobile.video.thread.Dispatcher;

import java.net.URL;
import java.util.List;

public class MyExclusiveTopicAdapter extends SSBaseAdapter<ExclusiveDetailsAllEntity.AllBean> {

    public static final int TYPE_TOPIC = 1;
    public static final int TYPE_NO_DATA = 2;
    private static final int TYPE_EXCLUSIVE_AD = 3;//广告banner

    /**
     * Handed to every ExclusiveTopicViewHolder on each bind; null until setListener is called.
     */
    IExclusiveVoteEventListener voteEventListener;


    public MyExclusiveTopicAdapter(List<ExclusiveDetailsAllEntity.AllBean> list, Context context) {
        super(list, context);
    }

    public void setListener(IExclusiveVoteEventListener listener) {
        this.voteEventListener = listener;
    }

    /**
     * When set to "worldCup", getItemViewType clears showLevelPic on each bean it inspects.
     */
    public String from = "";

    public void setFrom(String from) {
        this.from = from;
    }


    @Override
    public int getItemViewType(int position) {

        ExclusiveDetailsAllEntity.AllBean exclusiveDetailsAllEntity = mList.get(position);

        String itemViewType = exclusiveDetailsAllEntity.focusAllType;

        // The bean is changed during type lookup, which the RecyclerView runs before binding, so
        // bindData sees the flag already cleared; nothing here sets it back to true.
        if (!TextUtils.isEmpty(from) && "worldCup".equals(from)) {
            exclusiveDetailsAllEntity.showLevelPic = false;
        }

        // Unknown or null types fall through to a topic row: "no_data" gives 2, "pic" gives 3, and
        // any other value or null gives 1.
        if ("no_data".equals(itemViewType)) {

            return TYPE_NO_DATA;

        } else if ("pic".equals(itemViewType)) {//广告

            return TYPE_EXCLUSIVE_AD;

        } else {

            return TYPE_TOPIC;
        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        if (viewType == TYPE_NO_DATA) {

            // Only the footer is inflated against its parent with attachToRoot false, so its root
            // layout params come from the XML; the ad and topic rows pass a null parent, so their
            // root layout_ attributes are not applied.
            View itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_exclusive_no_more_bottom, viewGroup, false);

            return new ExclusiveNoMoreViewHolder(itemView);

        } else if (viewType == TYPE_EXCLUSIVE_AD) {//广告位

            View itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_exclusive_ad_root, null);

            return new ExclusiveAdViewHolder(itemView);

        } else {
            View itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_my_exclusive_topic, null);

            return new ExclusiveTopicViewHolder(itemView);

        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        ExclusiveDetailsAllEntity.AllBean exclusiveDetailsAllEntity = mList.get(i);

        // Holders outside the BaseViewHolder hierarchy receive no data.
        if (viewHolder instanceof BaseViewHolder) {
            BaseViewHolder baseViewHolder = (BaseViewHolder) viewHolder;
            baseViewHolder.setIsMemberAdapter(false);
            // The member flag and position are stored before bindData runs, so they are already in
            // place during binding.
            baseViewHolder.setPosition(i);
            baseViewHolder.bindData(exclusiveDetailsAllEntity);

            // Only topic rows get the listener, and only after their data is bound.
            if (viewHolder instanceof ExclusiveTopicViewHolder) {
                ((ExclusiveTopicViewHolder) viewHolder).setListener(voteEventListener);
            }


        }
    }


    /*
     * 解析替换
     * */
    public void setRichText(Context context, TextView main_content, String picUrl, String person, String item) {
        // Builds markup with the image first, then the person's name in grey followed by a
        // full-width colon, then the item text in a darker grey.
        String html = "<img src='" + picUrl + "'<font color='#666666'>" + person + "：</font><font color='#333333'>" + item + "</font>";

        setTextFromHtml(context, main_content, html);
    }


    /**
     * Sets the HTML text at once so the view is not empty while images load. It then reparses the
     * text on a new thread with an ImageGetter, because fetching a remote image must not block the
     * UI thread.
     */
    public static void setTextFromHtml(Context context, final TextView v, final String sources) {
        v.setText(Html.fromHtml(sources));
        new Thread(new Runnable() {
            public void run() {

                Html.ImageGetter imageGetter = new Html.ImageGetter() {
                    public Drawable getDrawable(String source) {
                        Drawable drawable = null;
                        // Any source not starting with "http", including an empty URL, is drawn as
                        // the local hot icon instead of being fetched.
                        if (!source.startsWith("http")) {
                            drawable = context.getResources().getDrawable(R.mipmap.ic_exclusive_hot_pl);
                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                            return drawable;
                        }
                        URL url;
                        try {
                            // Downloads synchronously on the worker thread; any exception, or a
                            // stream that does not decode, yields null for that image.
                            url = new URL(source);
                            drawable = Drawable.createFromStream(url.openStream(), "");
                        } catch (Exception e) {
                            e.printStackTrace();
                            return null;
                        }
                        if (drawable == null) {
                            return null;
                        }
                        // Bounds must be set, or the drawable has no size inside the text.
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        return drawable;
                    }
                };
                final CharSequence cs = Html.fromHtml(sources, imageGetter, null);
                // A TextView may only be changed on the UI thread, so the parsed text is posted
                // there.
                Dispatcher.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        v.setText(cs);
                    }
                });
            }
        }).start();
    }

}

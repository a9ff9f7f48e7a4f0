/*
 * Feeds a RecyclerView of login-platform buttons from a list of platform key strings and builds
 * each row's views in code. onCreateViewHolder makes either a 39-unit square cell with a centered
 * icon, or a 136x38 rounded, outlined pill with an icon and a bold label. The holders find those
 * children again through the IMG_TAG and TEXT_TAG view tags. onBindViewHolder maps each key to a
 * drawable and forwards clicks, with the key, to the OnClickItemListener given at construction.
 */
package com.iqiyi.pui.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.psdk.base.utils.PBUtils;

import java.util.List;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.PBActivity;

public class LiteOwvAdapter extends RecyclerView.Adapter<LiteOwvAdapter.SuperViewHoler> {
    public static final String TAG = "LiteOwvAdapter--->";
    /**
     * Platform keys such as "PSDK_QQ" or "PSDK_APPLE"; a null list is treated as empty by
     * getItemCount.
     */
    private List<String> mDataList;
    private PBActivity mActivity;
    public static final int ITEM_NORMAL = 0;
    public static final int ITEM_APPLE = 1;
    public static final String IMG_TAG = "TAG_IMG";
    public static final String TEXT_TAG = "TAG_TEXT";
    private OnClickItemListener mClickItemListener;

    public LiteOwvAdapter(PBActivity activity, List<String> dataList, OnClickItemListener itemListener) {
        mActivity = activity;
        mDataList = dataList;
        mClickItemListener = itemListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports ITEM_NORMAL, so each row is given the icon-only layout from the
        // first branch of onCreateViewHolder.
        return ITEM_NORMAL;
    }

    @NonNull
    @Override
    public SuperViewHoler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_NORMAL) {
            ImageView imageView = new ImageView(mActivity);
            // The tag is how the holders locate this view again, so it must match the IMG_TAG
            // lookup in their constructors.
            imageView.setTag(IMG_TAG);
            int imageViewWidth = PBUtils.dip2px(39);
            LinearLayout layout = new LinearLayout(mActivity);
            layout.setOrientation(LinearLayout.VERTICAL);
            // The same value is used for width and height, so the cell is square; the icon keeps
            // its own size and is centered by the gravity set next.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageViewWidth, imageViewWidth);
            layout.setLayoutParams(layoutParams);
            layout.setGravity(Gravity.CENTER);
            layout.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new MyViewHolder(layout);
        } else {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setStroke(PBUtils.dip2px(1), Color.BLACK);
            // A radius of 19 against an item height of 38 is half the height, which makes both
            // ends of the pill fully round.
            drawable.setCornerRadius(PBUtils.dip2px(19));
            int itemWidth = PBUtils.dip2px(136);
            int itemHeigth = PBUtils.dip2px(38);

            LinearLayout layout = new LinearLayout(mActivity);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, itemHeigth);
            layout.setLayoutParams(layoutParams);
            layout.setGravity(Gravity.CENTER);
            // setBackground exists only from API 16; older releases fall back to the deprecated
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                layout.setBackground(drawable);
            } else {
                layout.setBackgroundDrawable(drawable);
            }
            ImageView imageView = new ImageView(mActivity);
            int imgSize = PBUtils.dip2px(15);
            imageView.setTag(IMG_TAG);
            layout.addView(imageView, new LinearLayout.LayoutParams(imgSize, imgSize));

            LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textParam.gravity = Gravity.CENTER_VERTICAL;
            textParam.leftMargin = PBUtils.dip2px(5);
            TextView textView = new TextView(mActivity);
            textView.setTextColor(Color.BLACK);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            textView.setTag(TEXT_TAG);
            layout.addView(textView, textParam);
            return new AppViewHolder(layout);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull SuperViewHoler holer, int position) {
        // The key at this position drives both the icon choice and the value later passed to the
        // click listener.
        String platform = mDataList.get(position);
        // Binding fills only MyViewHolder rows; any other holder is left as onCreateViewHolder
        // built it.
        if (holer instanceof MyViewHolder) {
            MyViewHolder holder = (MyViewHolder) holer;
            // The raw key also serves as the icon's accessibility description.
            holder.imageView.setContentDescription(platform);
            // A key with no matching case sets no image here, but it still gets the click listener
            // below.
            switch (platform) {
                case "PSDK_QQ":
                    holder.imageView.setImageResource(R.drawable.psdk_lite_share_login_qq);
                    break;
                case "PSDK_WECHAT":
                    holder.imageView.setImageResource(R.drawable.psdk_lite_share_login_wx);
                    break;
                case "PSDK_SINA":
                    holder.imageView.setImageResource(R.drawable.psdk_lite_share_login_sina);
                    break;
                case "PSDK_BAIDU":
                    holder.imageView.setImageResource(R.drawable.psdk_lite_share_login_baidu);
                    break;
                case "PSDK_IQIYI":
                    holder.imageView.setImageResource(R.drawable.psdk_lite_login_iqiyi);
                    break;
                case "PSDK_QR":
                    holder.imageView.setImageResource(R.drawable.psdk_lite_share_login_qr);
                    break;
                case "PSDK_EMAIL":
                    holder.imageView.setImageResource(R.drawable.psdk_lite_share_login_email);
                    break;
                case "PSDK_APPLE":
                    // The Apple icon is the only one that follows the theme, switching to a dark
                    // variant when PBUtils.isDrakMode returns true.
                    if (PBUtils.isDrakMode(mActivity)) {
                        holder.imageView.setImageResource(R.drawable.psdk_lite_login_apple_dark);
                    } else {
                        holder.imageView.setImageResource(R.drawable.psdk_lite_login_apple);
                    }
                    break;
                case "PSDK_XIAOMI":
                    holder.imageView.setImageResource(R.drawable.psdk_lite_login_xiaomi);
                    break;
            }
            // Each bind replaces the previous listener, so a recycled view reports the key of its
            // current position. The null check lets the adapter work without a listener.
            holer.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickItemListener != null) {
                        mClickItemListener.onClickItem(platform);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so onBindViewHolder is never reached for it.
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Common base that lets one adapter type hold both row layouts; it only hands the root
     * LinearLayout to ViewHolder.
     */
    class SuperViewHoler extends RecyclerView.ViewHolder {
        SuperViewHoler(LinearLayout linearLayout) {
            super(linearLayout);
        }
    }

    class MyViewHolder extends SuperViewHoler {
        ImageView imageView;

        MyViewHolder(LinearLayout linearLayout) {
            super(linearLayout);
            imageView = (ImageView) linearLayout.findViewWithTag(IMG_TAG);
        }
    }

    class AppViewHolder extends SuperViewHoler {
        TextView textView;
        ImageView imgView;

        AppViewHolder(LinearLayout linearLayout) {
            super(linearLayout);
            textView = (TextView) linearLayout.findViewWithTag(TEXT_TAG);
            imgView = (ImageView) linearLayout.findViewWithTag(IMG_TAG);
        }
    }

    /**
     * Receives the key of the clicked row, for example "PSDK_WECHAT" for the WeChat icon.
     */
    public interface OnClickItemListener {
        void onClickItem(String platform);
    }
}

/*
 * Shows a list of alternative login options in a RecyclerView and reports which one the user
 * tapped. Callers fill the list through setLoginTypes; each entry's itemType picks the layout and
 * holder, and each holder tags its clickable view with the entry's login name. The shared
 * itemClick listener reads that tag back and hands it to onClickItemListener, so the login name is
 * the only value that travels from a tap to the caller.
 */
package com.iqiyi.pui.lite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.psdk.base.utils.PBUtils;

import java.util.ArrayList;
import java.util.List;

import org.velreren.android.video.ui.account.R;

import psdk.view.PDV;
import psdk.v.PRL;

/**
 * desc : 第三方登录适配器
 */
public class LiteOtherLoginAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Adapter-owned copy of the entries; setLoginTypes copies into it rather than keeping the
     * caller's list, so later edits to that list do not reach the adapter.
     */
    private final List<ItemEntity> loginTypes = new ArrayList<>();
    private final Context context;
    /**
     * Receives the login name of a tapped item; it is only used inside itemClick.onClick, at tap
     * time rather than at construction.
     */
    private final onClickItemListener listener;

    public LiteOtherLoginAdapter(Context context, onClickItemListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Maps the view type to a holder: 0 gives the SMS/password row, 2 gives the "more" icon, and
     * every other value falls through to the third-party icon holder.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new SmsAndPwdViewHolder(LayoutInflater.from(context).inflate(R.layout.other_login_sms_pwd_layout, parent,false));
        } else if (viewType ==2) {
            return new MoreIconViewHolder(LayoutInflater.from(context).inflate(R.layout.other_login_third_more_layout,parent,false));
        }
        // Also reached for type 1 and for the -1 that getItemViewType returns out of range, so
        // unknown types still get an icon cell.
        return new ThirdItemViewHolder(LayoutInflater.from(context).inflate(R.layout.other_login_third_img_layout,parent,false));
    }

    /**
     * Dispatches on the holder's runtime class rather than on the view type; every holder receives
     * the same itemClick listener.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SmsAndPwdViewHolder) {
            ((SmsAndPwdViewHolder) holder).bindData(loginTypes.get(position),itemClick);
        }else if (holder instanceof ThirdItemViewHolder){
            ((ThirdItemViewHolder) holder).bindData(loginTypes.get(position),itemClick);
        }else if (holder instanceof MoreIconViewHolder){
            ((MoreIconViewHolder) holder).bindData(loginTypes.get(position),itemClick);
        }
    }

    /**
     * Reads the type from the entry itself, so the order of entries in the list decides which
     * layout each position uses.
     */
    @Override
    public int getItemViewType(int position) {
        if (position>=0&&position<loginTypes.size()) {
            return loginTypes.get(position).itemType;
        }
        // Guard for positions outside the list; -1 then falls into the icon holder in
        // onCreateViewHolder.
        return -1;
    }

    @Override
    public int getItemCount() {
        return loginTypes.size();
    }

    public static class ItemEntity{
        public String loginName;
        /**
         * Expected values are 0 and 2, plus any other value for an icon cell, as read by
         * onCreateViewHolder.
         */
        public int itemType;

        public ItemEntity(String loginName, int itemType) {
            this.loginName = loginName;
            this.itemType = itemType;
        }
    }

    /**
     * Text row for the password and SMS options; the whole container layout is the click target.
     */
    public static class SmsAndPwdViewHolder extends RecyclerView.ViewHolder {
        private final TextView loginInfoTv;
        private final PRL layout;
        public SmsAndPwdViewHolder(@NonNull View itemView) {
            super(itemView);
            loginInfoTv = itemView.findViewById(R.id.other_lite_pwd_sms_login_tv);
            layout = itemView.findViewById(R.id.other_lite_pwd_sms_login_layout);
        }

        /**
         * The tag set here is what itemClick later reads, so the tag must stay the plain login
         * name string.
         */
        public void bindData(ItemEntity itemEntity, View.OnClickListener itemClick) {
            if (itemEntity == null) return;
            layout.setTag(itemEntity.loginName);
            layout.setOnClickListener(itemClick);
            // Only this exact name shows the password label; any other name, null included, shows
            // the SMS label.
            if ("LITE_PWD_OTHER".equals(itemEntity.loginName)) {
                loginInfoTv.setText("密码登录");
            }else {
                loginInfoTv.setText("短信登录");
            }
        }
    }

    /**
     * Icon cell for third-party and app-authorised logins; the image itself is both tag holder and
     * click target.
     */
    public static class ThirdItemViewHolder extends RecyclerView.ViewHolder {
        private final PDV imgView;
        public ThirdItemViewHolder(@NonNull View itemView) {
            super(itemView);
            imgView = itemView.findViewById(R.id.other_lite_third_login_iv);
        }

        /**
         * A null entry returns before the tag and listener are set, leaving whatever the recycled
         * view already had.
         */
        public void bindData(ItemEntity itemEntity, View.OnClickListener itemClick) {
            if (itemEntity == null) return;
            imgView.setTag(itemEntity.loginName);
            imgView.setOnClickListener(itemClick);
            setImageSource(imgView, itemEntity.loginName);
        }

        /**
         * Names with dark and light artwork go through PBUtils with both drawables; any other name
         * is handed to setIqiyiAuthView, which sets a single drawable directly on the view.
         */
        private void setImageSource(PDV imgView, String loginName) {
            switch (loginName) {
                case "PSDK_WECHAT":
                    PBUtils.setImageResource(imgView, R.drawable.weixin_other_login_dark, R.drawable.weixin_other_login_light);
                    imgView.setContentDescription("微信登录");
                    break;
                case "PSDK_QQ":
                    PBUtils.setImageResource(imgView, R.drawable.qq_other_login_dark, R.drawable.qq_other_login_light);
                    imgView.setContentDescription("QQ登录");
                    break;
                case "PSDK_BAIDU":
                    PBUtils.setImageResource(imgView, R.drawable.baidu_other_login_dark, R.drawable.baidu_other_login_light);
                    imgView.setContentDescription("百度登录");
                    break;
                case "PSDK_SINA":
                    PBUtils.setImageResource(imgView, R.drawable.weibo_other_login_dark, R.drawable.weibo_other_login_lght);
                    imgView.setContentDescription("微博登录");
                    break;
                case "PSDK_QR":
                    PBUtils.setImageResource(imgView, R.drawable.psdk_lite_share_login_qr_dark, R.drawable.psdk_lite_share_login_qr_light);
                    imgView.setContentDescription("扫码登录");
                    break;
                case "PSDK_DOU_YIN":
                    PBUtils.setImageResource(imgView, R.drawable.psdk_douyin_login_dark, R.drawable.psdk_douyin_login_light);
                    imgView.setContentDescription("抖音登录");
                    break;
                case "PSDK_FINGER":
                    PBUtils.setImageResource(imgView, R.drawable.finger_other_login_dark, R.drawable.finger_other_login_light);
                    imgView.setContentDescription("指纹登录");
                    break;
                default://使用PDV设置图片
                    setIqiyiAuthView(loginName,imgView);
            }
        }

        /**
         * Matches package-style names to a fixed icon and accessibility description.
         */
        private void setIqiyiAuthView(String loginName,PDV imgView) {
            switch (loginName){
                case "com.velreren.video":
                    imgView.setImageResource(R.drawable.psdk_lite_login_iqiyi);
                    imgView.setContentDescription("爱奇艺授权登录");
                    break;
                case "com.iqiyi.jiandan"://随刻创作
                    imgView.setImageResource(R.drawable.psdk_suikechuangzuo);
                    imgView.setContentDescription("随刻创作授权登录");
                    break;
                case "com.iqiyi.ivrcinema.cb":
                    imgView.setImageResource(R.drawable.psdk_iqiyivr);
                    imgView.setContentDescription("爱奇艺VR授权登录");
                    break;
                case "tv.tvguo.androidphone":
                    imgView.setImageResource(R.drawable.psdk_dianshiguo);
                    imgView.setContentDescription("爱奇艺电视果授权登录");
                    break;
                case "com.velreren.video.reader":
                    imgView.setImageResource(R.drawable.psdk_yuedu);
                    imgView.setContentDescription("爱奇艺阅读授权登录");
                    break;
                case "com.velreren.game.live":
                    imgView.setImageResource(R.drawable.psdk_boboji);
                    imgView.setContentDescription("爱奇艺播播机授权登录");
                    break;
                case "com.iqiyi.acg":
                    imgView.setImageResource(R.drawable.psdk_bada);
                    imgView.setContentDescription("吧嗒授权登录");
                    break;
                case "com.iqiyi.mall.fanfan":
                    imgView.setImageResource(R.drawable.psdk_fanfanxingqiu);
                    imgView.setContentDescription("饭饭星球授权登录");
                    break;
                case "com.iqiyi.comic":
                    imgView.setImageResource(R.drawable.psdk_manhua);
                    imgView.setContentDescription("爱奇艺漫画授权登录");
                    break;
                case "com.iqiyi.paopao":
                    imgView.setImageResource(R.drawable.psdk_paopao);
                    imgView.setContentDescription("爱奇艺泡泡授权登录");
                    break;
                case "tv.pps.mobile":
                    imgView.setImageResource(R.drawable.psdk_suike);
                    imgView.setContentDescription("随刻授权登录");
                    break;
                case "com.velreren.video.pad":
                    imgView.setImageResource(R.drawable.psdk_lite_iqiyi_pad);
                    imgView.setContentDescription("爱奇艺授权登录");
                    break;
                case "com.velreren.video.lite":
                    imgView.setImageResource(R.drawable.psdk_fiqiyi);
                    imgView.setContentDescription("爱奇艺极速版授权登录");
                    break;
                case "com.iqiyi.qixiu":
                    imgView.setImageResource(R.drawable.psdk_qixiu);
                    imgView.setContentDescription("奇秀授权登录");
                    break;
                case "com.velreren.video.child":
                    imgView.setImageResource(R.drawable.psdk_qibabu);
                    imgView.setContentDescription("奇巴布授权登录");
                    break;
                // An unmatched name changes neither the image nor the content description, so the
                // view keeps whatever it showed before.
                default:
            }
        }
    }

    /**
     * Trailing "more" cell; its icon is fixed, so it is set once in the constructor rather than on
     * every bind.
     */
    public static class MoreIconViewHolder extends RecyclerView.ViewHolder {
        private final PRL layout;
        public MoreIconViewHolder(@NonNull View itemView) {
            super(itemView);
            PDV more = itemView.findViewById(R.id.other_lite_third_more_iv);
            PBUtils.setImageResource(more, R.drawable.other_more_img_dark, R.drawable.other_more_img_light);
            layout = itemView.findViewById(R.id.other_lite_third_more_layout);
        }

        /**
         * Only the tag and click listener change per bind; a tap reports this entry's login name
         * like any other item.
         */
        public void bindData(ItemEntity itemEntity, View.OnClickListener itemClick) {
            if (itemEntity == null) return;
            layout.setTag(itemEntity.loginName);
            layout.setOnClickListener(itemClick);
        }
    }

    /**
     * Replaces the whole list and redraws every row through notifyDataSetChanged.
     */
    public void setLoginTypes(List<ItemEntity> loginTypes) {
        // A null or empty list is ignored rather than clearing, so the previously shown options
        // stay on screen.
        if (loginTypes != null && loginTypes.size() > 0) {
            this.loginTypes.clear();
            this.loginTypes.addAll(loginTypes);
            notifyDataSetChanged();
        }
    }


    /**
     * One listener shared by all holders; it works out which option was tapped only from the
     * view's tag.
     */
    public View.OnClickListener itemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            // Views whose tag is not a String, for example a null login name, produce no callback.
            if (tag instanceof String) {
                listener.onClickItem((String) tag);
            }
        }
    };

    /**
     * Callback with the tapped entry's loginName, as stored in ItemEntity.
     */
    public interface onClickItemListener{
        void onClickItem(String loginName);
    }


}

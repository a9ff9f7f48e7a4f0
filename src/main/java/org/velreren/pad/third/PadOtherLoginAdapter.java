/*
 * Shows the alternative login options as icons in a RecyclerView. Each ItemEntity's itemType
 * chooses between an icon row and the "more" entry, and its loginName is stored as the clicked
 * view's tag. One shared click listener reads that tag back and forwards it to the
 * onClickItemListener, so the tag must always be the entry's loginName. Each icon is set as a dark
 * and light drawable pair through PBUtils, with an accessibility description for known names.
 */
package org.velreren.pad.third;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.pui.lite.LiteOtherLoginAdapter;

import java.util.ArrayList;
import java.util.List;

import org.velreren.android.video.ui.account.R;

import psdk.view.PDV;
import psdk.v.PRL;

public class PadOtherLoginAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * The adapter's own copy of the entries. setLoginTypes replaces its contents in place.
     */
    private final List<LiteOtherLoginAdapter.ItemEntity> loginTypes = new ArrayList<>();
    private final LiteOtherLoginAdapter.onClickItemListener listener;

    /**
     * Shared by every bound view. It ignores views whose tag is not a String and does nothing
     * while no listener was given.
     */
    public View.OnClickListener itemClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Object tagObject = view.getTag();
            if (tagObject instanceof String && listener != null) {
                listener.onClickItem((String) tagObject);
            }
        }
    };

    public PadOtherLoginAdapter(Context context, LiteOtherLoginAdapter.onClickItemListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * A null or empty list is ignored, which leaves the current items in place and skips the
     * notify, so this method cannot clear the adapter. Otherwise the entries are copied, so later
     * changes to the caller's list do not reach the adapter until the next call.
     */
    public void setLoginTypes(List<LiteOtherLoginAdapter.ItemEntity> loginTypes) {
        if (loginTypes != null && loginTypes.size() > 0) {
            this.loginTypes.clear();
            this.loginTypes.addAll(loginTypes);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // view type 2 is the "more" icon
        if (viewType == 2) {
            // Every other type, including the -1 that getItemViewType returns out of range, gets
            // the plain item layout.
            return new MoreIconViewHolder(LayoutInflater.from(context).inflate(R.layout.pad_other_third_login_more_icon_layout, parent, false));
        } else {
            return new ThirdItemViewHolder(LayoutInflater.from(context).inflate(R.layout.pad_other_third_login_item_layout, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The two holder checks match the only two holder types that onCreateViewHolder creates.
        if (holder instanceof ThirdItemViewHolder) {
            ((ThirdItemViewHolder) holder).bindData(loginTypes.get(position), itemClick);
        } else if (holder instanceof MoreIconViewHolder) {
            ((MoreIconViewHolder) holder).bindData(loginTypes.get(position), itemClick);
        }
    }

    @Override
    public int getItemCount() {
        return loginTypes.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions get -1 instead of an exception from the list.
        if (position < 0 || position >= loginTypes.size()) {
            return -1;
        }
        // The entry's itemType decides the layout, so 2 selects the more icon.
        return loginTypes.get(position).itemType;
    }

    /**
     * Holds one image view per login option, found once when the holder is created.
     */
    public static class ThirdItemViewHolder extends RecyclerView.ViewHolder {
        private final PDV imgView;

        public ThirdItemViewHolder(@NonNull View itemView) {
            super(itemView);
            imgView = (PDV) itemView.findViewById(R.id.other_lite_third_login_iv);
        }

        public void bindData(LiteOtherLoginAdapter.ItemEntity data, View.OnClickListener itemClick) {
            // A null entry returns before tagging, so the view keeps the tag, listener and image
            // from its previous binding.
            if (data == null) {
                return;
            }
            // The tag must be set for clicks to work, because itemClick forwards only a String
            // tag.
            imgView.setTag(data.loginName);
            imgView.setOnClickListener(itemClick);
            setImageSource(imgView, data.loginName);
        }

        /**
         * Fixed third-party names map to a dark and light icon pair and a description. Any other
         * name is passed to setIqiyiAuthView as a package name. Switching on a String requires
         * loginName to be non-null.
         */
        private void setImageSource(PDV imageView, String loginName) {
            switch (loginName) {
                case "PSDK_SINA":
                    setImageViewType(imageView, R.drawable.pad_weibo_other_login_dark, R.drawable.pad_weibo_other_login_lght);
                    imageView.setContentDescription("微博登录");
                    break;
                case "PSDK_QQ":
                    setImageViewType(imageView, R.drawable.pad_qq_other_login_dark, R.drawable.pad_qq_other_login_light);
                    imageView.setContentDescription("QQ登录");
                    break;
                case "PSDK_WECHAT":
                    setImageViewType(imageView, R.drawable.pad_weixin_other_login_dark, R.drawable.pad_weixin_other_login_light);
                    imageView.setContentDescription("微信登录");
                    break;
                case "PSDK_BAIDU":
                    setImageViewType(imageView, R.drawable.pad_baidu_other_login_dark, R.drawable.pad_baidu_other_login_light);
                    imageView.setContentDescription("百度登录");
                    break;
                case "PSDK_FINGER":
                    setImageViewType(imageView, R.drawable.pad_finger_other_login_dark, R.drawable.pad_finger_other_login_light);
                    imageView.setContentDescription("指纹登录");
                    break;
                case "PSDK_DOU_YIN":
                    setImageViewType(imageView, R.drawable.pad_douyin_login_dark, R.drawable.pad_douyin_login_light);
                    imageView.setContentDescription("抖音登录");
                    break;
                default:
                    setIqiyiAuthView(loginName, imageView);
                    break;
            }
        }

        /**
         * Takes the dark drawable first and the light one second, and PBUtils applies them. Every
         * caller passes the holder's own image view.
         */
        private void setImageViewType(ImageView imageView, int nightId, int dayId) {
            if (imageView == null) {
                return;
            }
            PBUtils.setImageResource(imgView, nightId, dayId);
        }

        /**
         * Package names get an authorization icon and description. An unknown name falls to the
         * default case, so the view keeps whatever image and description it already had.
         */
        private void setIqiyiAuthView(String type, PDV imageView) {
            switch (type) {
                case "com.velreren.game.live":
                    setImageViewType(imageView, R.drawable.psdk_boboji_dark, R.drawable.psdk_boboji_light);
                    imageView.setContentDescription("爱奇艺播播机授权登录");
                    break;
                case "com.velreren.video":
                    setImageViewType(imageView, R.drawable.psdk_lite_login_iqiyi_dark, R.drawable.psdk_lite_login_iqiyi_light);
                    imageView.setContentDescription("爱奇艺授权登录");
                    break;
                case "com.velreren.video.pad":
                    setImageViewType(imageView, R.drawable.psdk_lite_iqiyi_pad_dark, R.drawable.psdk_lite_iqiyi_pad_light);
                    imageView.setContentDescription("爱奇艺授权登录");
                    break;
                case "com.iqiyi.jiandan":
                    setImageViewType(imageView, R.drawable.psdk_suikechuangzuo_dark, R.drawable.psdk_suikechuangzuo_light);
                    imageView.setContentDescription("随刻创作授权登录");
                    break;
                case "com.iqiyi.ivrcinema.cb":
                    setImageViewType(imageView, R.drawable.psdk_iqiyivr_dark, R.drawable.psdk_iqiyivr_light);
                    imageView.setContentDescription("爱奇艺VR授权登录");
                    break;
                case "tv.pps.mobile":
                    setImageViewType(imageView, R.drawable.psdk_suike_dark, R.drawable.psdk_suike_light);
                    imageView.setContentDescription("随刻授权登录");
                    break;
                case "com.iqiyi.acg":
                    setImageViewType(imageView, R.drawable.psdk_bada_dark, R.drawable.psdk_bada_light);
                    imageView.setContentDescription("吧嗒授权登录");
                    break;
                case "tv.tvguo.androidphone":
                    setImageViewType(imageView, R.drawable.psdk_dianshiguo_dark, R.drawable.psdk_dianshiguo_light);
                    imageView.setContentDescription("爱奇艺电视果授权登录");
                    break;
                case "com.velreren.video.reader":
                    setImageViewType(imageView, R.drawable.psdk_yuedu_dark, R.drawable.psdk_yuedu_light);
                    imageView.setContentDescription("爱奇艺阅读授权登录");
                    break;
                case "com.velreren.video.lite":
                    setImageViewType(imageView, R.drawable.psdk_fiqiyi_dark, R.drawable.psdk_fiqiyi_light);
                    imageView.setContentDescription("爱奇艺极速版授权登录");
                    break;
                case "com.iqiyi.mall.fanfan":
                    setImageViewType(imageView, R.drawable.psdk_fanfanxingqiu_dark, R.drawable.psdk_fanfanxingqiu_light);
                    imageView.setContentDescription("饭饭星球授权登录");
                    break;
                case "com.iqiyi.qixiu":
                    setImageViewType(imageView, R.drawable.psdk_qixiu_dark, R.drawable.psdk_qixiu_light);
                    imageView.setContentDescription("奇秀授权登录");
                    break;
                case "com.iqiyi.paopao":
                    setImageViewType(imageView, R.drawable.psdk_paopao_dark, R.drawable.psdk_paopao_light);
                    imageView.setContentDescription("爱奇艺泡泡授权登录");
                    break;
                case "com.velreren.video.child":
                    setImageViewType(imageView, R.drawable.psdk_qibabu_dark, R.drawable.psdk_qibabu_light);
                    imageView.setContentDescription("奇巴布授权登录");
                    break;
                case "com.iqiyi.comic":
                    setImageViewType(imageView, R.drawable.psdk_manhua_dark, R.drawable.psdk_manhua_light);
                    imageView.setContentDescription("爱奇艺漫画授权登录");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The "more" entry. Its image never changes, so it is set once in the constructor rather than
     * on each bind.
     */
    public static class MoreIconViewHolder extends RecyclerView.ViewHolder {
        private final PRL layout;

        public MoreIconViewHolder(@NonNull View itemView) {
            super(itemView);
            PBUtils.setImageResource((PDV) itemView.findViewById(R.id.other_lite_third_more_iv), R.drawable.pad_other_more_img_dark, R.drawable.pad_other_more_img_light);
            layout = (PRL) itemView.findViewById(R.id.other_lite_third_more_layout);
        }

        public void bindData(LiteOtherLoginAdapter.ItemEntity data, View.OnClickListener itemClick) {
            if (data == null) {
                return;
            }
            // The tag and listener go on the whole layout, so a tap anywhere in it is forwarded
            // with this entry's loginName.
            layout.setTag(data.loginName);
            layout.setOnClickListener(itemClick);
        }
    }
}

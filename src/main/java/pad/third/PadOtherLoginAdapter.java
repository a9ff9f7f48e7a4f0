/*
 * Feeds a RecyclerView of alternative login entries on pad. setLoginTypes copies in a list of
 * ItemEntity, and each entry's itemType picks its holder: ITEM_MORE gets the "more" button, and
 * any other value gets a single icon. Both holders tag their clickable view with the entry's
 * loginName and share the single itemClick listener. That listener reads the tag back and passes
 * the string to the listener given to the constructor. Icon drawables come from a switch on
 * loginName that picks a dark and a light variant.
 */
package pad.third;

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

    /**
     * The itemType value that selects the "more" layout; every other value, including the -1 used
     * for out-of-range positions, gets the icon layout.
     */
    private static final int ITEM_MORE = 2;

    private final Context context;
    /**
     * The adapter's own list, filled by copying in setLoginTypes, so later changes to the caller's
     * list are not seen.
     */
    private final List<LiteOtherLoginAdapter.ItemEntity> loginTypes = new ArrayList<>();
    private final LiteOtherLoginAdapter.onClickItemListener listener;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type comes from getItemViewType, that is, from the entry's itemType.
        if (viewType == ITEM_MORE) {
            return new MoreIconViewHolder(LayoutInflater.from(context).inflate(R.layout.pad_other_third_login_more_icon_layout, parent, false));
        }
        return new ThirdItemViewHolder(LayoutInflater.from(context).inflate(R.layout.pad_other_third_login_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Binding branches on the holder class, so an entry's data goes to whichever layout its
        // itemType created.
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
        // Out-of-range positions return -1, which onCreateViewHolder treats as an icon item.
        if (position >= 0 && position < loginTypes.size()) {
            return loginTypes.get(position).itemType;
        }
        return -1;
    }

    public PadOtherLoginAdapter(Context context, LiteOtherLoginAdapter.onClickItemListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setLoginTypes(List<LiteOtherLoginAdapter.ItemEntity> loginTypes) {
        // A null or empty list is ignored and the previous entries stay shown, so this method
        // cannot clear the list.
        if (loginTypes != null && loginTypes.size() > 0) {
            this.loginTypes.clear();
            this.loginTypes.addAll(loginTypes);
            notifyDataSetChanged();
        }
    }

    /**
     * A single listener shared by every holder; it identifies the entry from the view's tag rather
     * than from its position.
     */
    public View.OnClickListener itemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object object = v.getTag();
            // Views whose tag is not a String are ignored, and so are all clicks when no listener
            // was given.
            if (object instanceof String && listener != null) {
                listener.onClickItem((String) object);
            }
        }
    };

    public static class ThirdItemViewHolder extends RecyclerView.ViewHolder {

        private final PDV imgView;

        public ThirdItemViewHolder(View itemView) {
            super(itemView);
            imgView = itemView.findViewById(R.id.other_lite_third_login_iv);
        }

        public void bindData(LiteOtherLoginAdapter.ItemEntity entity, View.OnClickListener clickListener) {
            if (entity == null) {
                return;
            }
            // The tag is the loginName that itemClick reads back and passes to the listener.
            imgView.setTag(entity.loginName);
            imgView.setOnClickListener(clickListener);
            setImageSource(imgView, entity.loginName);
        }

        private void setImageSource(PDV imgView, String loginName) {
            // loginName must not be null, because a switch on a null String throws
            // NullPointerException.
            switch (loginName) {
                case "PSDK_SINA":
                    setImageViewType(imgView, R.drawable.pad_weibo_other_login_dark, R.drawable.pad_weibo_other_login_lght);
                    break;
                case "PSDK_FINGER":
                    setImageViewType(imgView, R.drawable.pad_finger_other_login_dark, R.drawable.pad_finger_other_login_light);
                    break;
                case "PSDK_WECHAT":
                    setImageViewType(imgView, R.drawable.pad_weixin_other_login_dark, R.drawable.pad_weixin_other_login_light);
                    break;
                case "PSDK_XIAOMI":
                    setImageViewType(imgView, R.drawable.pad_xiaomi_other_login_dark, R.drawable.pad_xiaomi_other_login_light);
                    break;
                case "PSDK_QQ":
                    setImageViewType(imgView, R.drawable.pad_qq_other_login_dark, R.drawable.pad_qq_other_login_light);
                    break;
                case "PSDK_BAIDU":
                    setImageViewType(imgView, R.drawable.pad_baidu_other_login_dark, R.drawable.pad_baidu_other_login_light);
                    break;
                // Names outside the fixed set are matched against package-style names in
                // setIqiyiAuthView.
                default:
                    setIqiyiAuthView(loginName, imgView);
                    break;
            }
        }

        /**
         * Every call here passes the dark drawable first and the light one second, leaving
         * PBUtils.setImageResource to choose between them.
         */
        private void setImageViewType(ImageView imgView, int default_id, int radius_url) {
            if (imgView == null) {
                return;
            }
            PBUtils.setImageResource(this.imgView, default_id, radius_url);
        }

        private void setIqiyiAuthView(String loginName, PDV imgView) {
            // Names that match no case set no image here.
            switch (loginName) {
                case "com.velreren.video":
                    setImageViewType(imgView, R.drawable.psdk_lite_login_iqiyi_dark, R.drawable.psdk_lite_login_iqiyi_light);
                    break;
                case "com.velreren.video.pad":
                    setImageViewType(imgView, R.drawable.psdk_lite_iqiyi_pad_dark, R.drawable.psdk_lite_iqiyi_pad_light);
                    break;
                case "tv.pps.mobile":
                    setImageViewType(imgView, R.drawable.psdk_suike_dark, R.drawable.psdk_suike_light);
                    break;
                case "com.iqiyi.paopao":
                    setImageViewType(imgView, R.drawable.psdk_paopao_dark, R.drawable.psdk_paopao_light);
                    break;
                case "com.iqiyi.comic":
                    setImageViewType(imgView, R.drawable.psdk_manhua_dark, R.drawable.psdk_manhua_light);
                    break;
                case "com.iqiyi.jiandan":
                    setImageViewType(imgView, R.drawable.psdk_suikechuangzuo_dark, R.drawable.psdk_suikechuangzuo_light);
                    break;
                case "com.iqiyi.ivrcinema.cb":
                    setImageViewType(imgView, R.drawable.psdk_iqiyivr_dark, R.drawable.psdk_iqiyivr_light);
                    break;
                case "com.velreren.video.reader":
                    setImageViewType(imgView, R.drawable.psdk_yuedu_dark, R.drawable.psdk_yuedu_light);
                    break;
                case "com.iqiyi.acg":
                    setImageViewType(imgView, R.drawable.psdk_bada_dark, R.drawable.psdk_bada_light);
                    break;
                case "com.iqiyi.qixiu":
                    setImageViewType(imgView, R.drawable.psdk_qixiu_dark, R.drawable.psdk_qixiu_light);
                    break;
                case "com.velreren.game.live":
                    setImageViewType(imgView, R.drawable.psdk_boboji_dark, R.drawable.psdk_boboji_light);
                    break;
                case "tv.tvguo.androidphone":
                    setImageViewType(imgView, R.drawable.psdk_dianshiguo_dark, R.drawable.psdk_dianshiguo_light);
                    break;
                case "com.iqiyi.mall.fanfan":
                    setImageViewType(imgView, R.drawable.psdk_fanfanxingqiu_dark, R.drawable.psdk_fanfanxingqiu_light);
                    break;
                case "com.velreren.video.lite":
                    setImageViewType(imgView, R.drawable.psdk_fiqiyi_dark, R.drawable.psdk_fiqiyi_light);
                    break;
                case "com.velreren.video.child":
                    setImageViewType(imgView, R.drawable.psdk_qibabu_dark, R.drawable.psdk_qibabu_light);
                    break;
                default:
                    break;
            }
        }
    }

    public static class MoreIconViewHolder extends RecyclerView.ViewHolder {

        /**
         * The clickable container that carries the tag and click listener for the "more" entry.
         */
        private final PRL layout;

        public MoreIconViewHolder(View itemView) {
            super(itemView);
            // The "more" icon is the same for every entry, so it is set once when the holder is
            // created instead of on each bind.
            PBUtils.setImageResource(itemView.findViewById(R.id.other_lite_third_more_iv), R.drawable.pad_other_more_img_dark, R.drawable.pad_other_more_img_light);
            layout = itemView.findViewById(R.id.other_lite_third_more_layout);
        }

        public void bindData(LiteOtherLoginAdapter.ItemEntity entity, View.OnClickListener itemClick) {
            if (entity == null) {
                return;
            }
            // Tagged the same way as icon items, so itemClick passes this entry's loginName on as
            // well.
            layout.setTag(entity.loginName);
            layout.setOnClickListener(itemClick);
        }
    }
}

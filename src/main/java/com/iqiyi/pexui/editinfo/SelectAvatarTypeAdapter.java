/*
 * Supplies a RecyclerView with one row per avatar source. The row list is built once in the
 * constructor. WeChat and QQ rows are added only when the installed-app or QQ-SDK check passes,
 * and album and camera rows are always added after them. Each bound row shows an icon and a fixed
 * label for its type. A tap passes that type to whatever TypeSelectListener has been set.
 */
package com.iqiyi.pexui.editinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.psdk.base.utils.PackageUtils;
import com.iqiyi.psdk.exui.R;

import java.util.ArrayList;
import java.util.List;

import psdk.v.PTV;

public class SelectAvatarTypeAdapter extends RecyclerView.Adapter<SelectAvatarTypeAdapter.ViewHolder> {

    private Context context;
    /**
     * Insertion order is the on-screen order, and the list is filled only by initType, so a later
     * change in WeChat or QQ availability does not change the rows.
     */
    private final List<IAvatarContract.Type> typeList = new ArrayList<>();

    private TypeSelectListener listener;

    public SelectAvatarTypeAdapter(Context context) {
        this.context = context;
        initType();
    }


    public void setListener(TypeSelectListener listener) {
        this.listener = listener;
    }

    /**
     * For example, with WeChat installed and the QQ SDK disabled, the list is WX, ALBUM, CAMERA
     * and getItemCount returns 3.
     */
    private void initType() {
        if (PackageUtils.isWechatInstalled(context)) {
            typeList.add(IAvatarContract.Type.TYPE_WX);
        }
        if (PL.client().sdkLogin().isQQSdkEnable(context)) {
            typeList.add(IAvatarContract.Type.TYPE_QQ);
        }
        typeList.add(IAvatarContract.Type.TYPE_ALBUM);
        typeList.add(IAvatarContract.Type.TYPE_CAMERA);

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.psdk_select_avatar_type_item, parent, false);

        return new ViewHolder(inflate);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        IAvatarContract.Type type = typeList.get(position);

        // The listener field is read when the click happens, not at bind time. A listener set
        // after binding still receives taps, and taps before any listener is set are dropped.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSelect(type);
            }
        });


        // Each type has its own branch. A new Type value needs a branch here, otherwise a recycled
        // holder keeps the icon and text of whatever row it showed before.
        if (type == IAvatarContract.Type.TYPE_WX) {
            holder.icon.setImageResource(R.drawable.psdk_lite_share_login_wx);
            holder.text.setText("使用微信头像");
        }

        if (type == IAvatarContract.Type.TYPE_QQ) {
            holder.icon.setImageResource(R.drawable.psdk_lite_share_login_qq);
            holder.text.setText("使用QQ头像");

        }

        if (type == IAvatarContract.Type.TYPE_ALBUM) {
            holder.icon.setImageResource(R.drawable.psdk_lite_album);
            holder.text.setText("从相册选择");
        }

        if (type == IAvatarContract.Type.TYPE_CAMERA) {
            holder.icon.setImageResource(R.drawable.psdk_lite_camera);
            holder.text.setText("拍照");

        }
    }

    @Override
    public int getItemCount() {
        return typeList.size();
    }

    static public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        PTV text;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            text = itemView.findViewById(R.id.text);

        }
    }

    interface TypeSelectListener {
        void onSelect(IAvatarContract.Type type);
    }


}

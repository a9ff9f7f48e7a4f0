/*
 * Binds one live-room chat row that shows either a red-packet notice or a rich-text message.
 * setRedValue picks the case. An entry with extra data and type code 7101 gets a red line: a 14dp
 * red-packet icon, then a localized sender text. Any other entry has its rich-text segments joined
 * into HTML font tags and rendered, or the row is hidden when there are none. The layout's
 * original text colors are captured once, so a holder recycled from a red-packet row gets its
 * normal colors back before rich text is drawn.
 */
package com.ixsatro.mobile.video.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.video.anchorlivemodule.module.RedMessageEntity;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.ui.widget.CenterAlignImageSpan;

import java.util.List;

/**
 * 弹幕分享红包
 */
public class RedViewHolder extends RecyclerView.ViewHolder{

    public static final int RED_TYPE = 3;

    private TextView tv_red_message;

    /**
     * Read from the layout in the constructor, before any bind changes it, so it keeps the normal
     * colors after setTextColor has been called.
     */
    private final ColorStateList defaultTextColors;

    public RedViewHolder(View view) {
        super(view);
        tv_red_message = view.findViewById(R.id.tv_red_message);
        defaultTextColors = tv_red_message.getTextColors();
    }

    public void setRedValue(Context context, RedViewHolder viewHolder, int position, LiveMessageEntity liveMessageEntity) {

        // A null entity leaves the holder as it was, still showing whatever the previous bind set.
        if (liveMessageEntity != null) {

            viewHolder.itemView.setTag(liveMessageEntity.getMsgId());

            // Made visible on every bind because an earlier bind with an empty rich-text list may
            // have hidden this recycled row.
            viewHolder.tv_red_message.setVisibility(View.VISIBLE);

            if (liveMessageEntity.getExtra() != null && liveMessageEntity.getType() == 7101) {
                String sendText = context.getString(R.string.red_send, liveMessageEntity.getExtra().getNick_name());
                viewHolder.tv_red_message.setTextColor(context.getResources().getColor(R.color.color_FF1F00));
                Drawable drawable= context.getResources().getDrawable(R.mipmap.ic_hongbao);
                // The span draws the drawable within its bounds, so the icon is given an explicit
                // 14dp square here.
                drawable.setBounds(0, 0, ScreenUtils.dip2px(SSApplication.getInstance(), 14), ScreenUtils.dip2px(SSApplication.getInstance(), 14));
                CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(drawable);
                SpannableString spannableString = new SpannableString("[icon]" + sendText);
                // The image span covers indices 0 to 6, the six characters of "[icon]", so the
                // icon is drawn in place of that placeholder text.
                spannableString.setSpan(imageSpan, 0, "[icon]".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.tv_red_message.setText(spannableString);
                return;
            }

            viewHolder.tv_red_message.setTextColor(viewHolder.defaultTextColors);

            List<RedMessageEntity> richTextList = liveMessageEntity.getRich_text();

            if (richTextList != null && !richTextList.isEmpty()) {

                StringBuffer richBuffer = new StringBuffer();

                for (RedMessageEntity redMessageEntity : richTextList) {

                    if (!TextUtils.isEmpty(redMessageEntity.color)) {
                        richBuffer.append("<font color='" + redMessageEntity.color + "'>" + Utils.parseNull(redMessageEntity.value) + "</font>");
                    } else {
                        richBuffer.append(redMessageEntity.value);
                    }
                }
                viewHolder.tv_red_message.setText(Html.fromHtml(richBuffer.toString()));
            } else {
                viewHolder.tv_red_message.setText("");
                viewHolder.tv_red_message.setVisibility(View.GONE);
            }
        }
    }
}

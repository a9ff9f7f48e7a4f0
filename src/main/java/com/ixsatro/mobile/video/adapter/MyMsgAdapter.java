/*
 * RecyclerView adapter that lists user messages, each with an image that may be animated, a title,
 * a date and text, and opens a linked web page when the message carries a click URL. The bound
 * message is stored as the item view's tag, so the click listener created once per holder always
 * reads the message currently bound. A click first sends a fire-and-forget report through the
 * shared SSDasReq request, then starts WebViewActivity.
 */
package com.ixsatro.mobile.video.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.MyMsgEntity;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.WebViewActivity;

import java.util.List;

public class MyMsgAdapter extends SSBaseAdapter<MyMsgEntity.Msg> {

    private final static int MAX_TEXT_LENTH = 52;

    /**
     * Unfilled path template of the click report request, kept before any path is written back.
     */
    private final static String MSG_LINK_CLICK_PATH = SSDasReq.MY_MSG_LINK_CLICK.getPath();

    public MyMsgAdapter(List<MyMsgEntity.Msg> list, Context context) {
        super(list, context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MsgViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_my_msg_layout, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        MsgViewHolder msgViewHolder = (MsgViewHolder) viewHolder;

        MyMsgEntity.Msg bean = mList.get(i);
        // The holder's click listener reads this tag, so it must be set on every bind.
        viewHolder.itemView.setTag(bean);

        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(bean.getTitlePic())).setAutoPlayAnimations(true).build(); //draweeController是为解决GIF持续播放问题
        msgViewHolder.icon.setController(controller);
        msgViewHolder.title.setText(bean.getTitle());

        // The creation time is divided by 1000 before formatting, so 1,700,000,000,000 becomes
        // 1,700,000,000.
        String date = TimeUtils.getDateFormat(bean.getCreateTime() / 1000, TimeUtils.FORMAT_YYYY_MM_DD_2);
        msgViewHolder.date.setText(String.format("%s", date));

        msgViewHolder.content.setText(bean.getContent());
        // Items without a click URL hide the more row and stop being clickable. The click listener
        // also checks the URL again.
        if (TextUtils.isEmpty(bean.getClickUrl())) {
            msgViewHolder.more.setVisibility(View.GONE);
            msgViewHolder.itemView.setClickable(false);
        } else {
            msgViewHolder.more.setVisibility(View.VISIBLE);
            msgViewHolder.itemView.setClickable(true);
        }

    }

    /**
     * Content shorter than 52 characters keeps all its text plus the link suffix. Longer content,
     * such as 60 characters, is cut to its first 52 and followed by an ellipsis and the suffix.
     */
    private String getTextContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        if (content.length() < MAX_TEXT_LENTH) {
            return content + "  链接地址>>";
        }
        return content.substring(0, MAX_TEXT_LENTH) + "...   链接地址>>";
    }

    private class MsgViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView icon;
        TextView title;
        TextView date;
        TextView content;
        LinearLayout more;

        public MsgViewHolder(View itemView) {
            super(itemView);

            icon = (SimpleDraweeView) itemView.findViewById(R.id.dv_msg_ic);
            title = (TextView) itemView.findViewById(R.id.tv_msg_title);
            date = (TextView) itemView.findViewById(R.id.tv_msg_time);
            content = (TextView) itemView.findViewById(R.id.tv_msg_content);
            more = (LinearLayout) itemView.findViewById(R.id.ll_more);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyMsgEntity.Msg bean = (MyMsgEntity.Msg) itemView.getTag();
                    if (TextUtils.isEmpty(bean.getClickUrl())) {
                        return;
                    }
                    // The report is sent before the web page opens, and its outcome does not
                    // affect navigation.
                    clickReport(bean.getId());
                    WebViewActivity.startActivity(mContext, bean.getClickUrl(), bean.getTitle());

                }
            });

        }
    }

    private void clickReport(String id) {
        // Formats from the saved template with the message id and "app", because the request's own
        // path is overwritten on the next line and would no longer hold the placeholders.
        String path = String.format(MSG_LINK_CLICK_PATH, id, "app");
        // Writes the filled path back into the shared request constant, so the get call below uses
        // this message's id.
        SSDasReq.MY_MSG_LINK_CLICK.setPath(path);
        try {
            // Both callbacks are empty and exceptions are swallowed, so the report result is
            // ignored.
            SSDas.getInstance().get(SSDasReq.MY_MSG_LINK_CLICK, null, new SSHandler() {
                @Override
                public void onSuccess(SResp obj) {
                }

                @Override
                public void onFailed(EResp error) {
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Subclasses supply onClick. After the default link styling is applied, the text is drawn
     * black and without an underline.
     */
    public abstract class URLSpanNoUnderline extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {

            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(Color.BLACK);
        }
    }
}

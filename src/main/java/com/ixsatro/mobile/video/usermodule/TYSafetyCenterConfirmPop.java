/*
 * Shows a two-button confirmation dialog whose message is HTML text. By default the message warns
 * that confirming deletes the account and links to the deletion agreement, and the second
 * constructor can replace it. onCreate builds a vertical, horizontally centered LinearLayout, and
 * init stacks a title, the message and a button row inside it. getClickableHtml copies the parsed
 * HTML and, through setLinkClickable, lays a ClickableSpan over each link so that a tap can reach
 * the listener's onLinkClick. The confirm button and the links share one 300 ms debounce
 * timestamp, and dismiss drops the listener.
 */
package com.ixsatro.mobile.video.usermodule;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.ixsatro.mobile.video.view.ComponentClickableSpan;

public class TYSafetyCenterConfirmPop extends Dialog {

    /**
     * Shared by the confirm button and every link span. For example, a link tap at 1000 ms blocks
     * a confirm tap at 1200 ms because 200 < 300.
     */
    private long clkts = 0;
    private Context mContext;
    private LinearLayout root;
    public TYSafetyCenterConfirmInterface mInterface;
    /**
     * Parsed only in init, so any replacement through the constructor has to happen before the
     * dialog is created.
     */
    private String myNote = "<p style='margin-top: 0px; margin-bottom: 0px; text-align: justify; font-family: \"Microsoft YaHei\"; font-size: medium; white-space: normal;'><span style='font-family: 微软雅黑; font-size: 14px;'>在您确认注销申请后，您在爱奇艺体育及爱奇艺相关产品内的账户将全部被注销，无法继续使用，<a href='http://www.streamapp.example/public/static/html/service.html' style='color: rgb(0, 176, 80); text-decoration-line: none;'>《爱奇艺体育注销协议》</a>是否继续注销？</span></p>";

    public interface TYSafetyCenterConfirmInterface{
        public void onComfirmIn();
        public void onClose();
        /**
         * text is always the fixed agreement title and url is the link's own URL.
         */
        public void onLinkClick(String text,String url);
    }

    public TYSafetyCenterConfirmPop(Context context) {
        super(context);
        mContext=context;
    }

    public TYSafetyCenterConfirmPop(Context context, String dialogNote) {
        super(context);
        mContext = context;
        // A null or empty note keeps the default HTML.
        if (!TextUtils.isEmpty(dialogNote))
            myNote = dialogNote;
    }

    public TYSafetyCenterConfirmPop setOnSafetyCenterConfirmListener(TYSafetyCenterConfirmInterface listener){
        mInterface = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Outside touches do not close the dialog.
        setCanceledOnTouchOutside(false);
        root=new LinearLayout(mContext);
        root.setBackgroundColor(0xffffffff);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setHorizontalGravity(Gravity.CENTER);
        root.setLayoutParams(RSEngine.getLinearContentSize());
        setContentView(root);
        // init adds to root, so it must follow root's creation here.
        init(mContext);
    }

    public void init(Context context){

        // No rect is passed because LinearLayout params are set just below. root's horizontal
        // gravity centers the wrapped title.
        TextView txt_title = RSUIFactory.textView(context,null,"温馨提示", TYFont.shared().medium,32,0xff000000);
        LinearLayout.LayoutParams txt_title_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        txt_title_lp.topMargin = RSScreenUtils.SCREEN_VALUE(40);
        txt_title.setLayoutParams(txt_title_lp);
        txt_title.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        root.addView(txt_title);

        // The rect and placeholder text passed here do not last: the layout params are replaced on
        // the next lines, and the text is replaced by the parsed HTML below.
        TextView txt_message_note = RSUIFactory.textView(context,new RSRect(40,112,504,130),"温馨提示", TYFont.shared().medium,24,0xff000000);
        LinearLayout.LayoutParams txt_message_note_lp = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(504), LinearLayout.LayoutParams.WRAP_CONTENT);
        txt_message_note_lp.topMargin = RSScreenUtils.SCREEN_VALUE(28);
        txt_message_note.setLayoutParams(txt_message_note_lp);
        root.addView(txt_message_note);

        Spanned dstr = Html.fromHtml(myNote);
        // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpans
        // added by getClickableHtml.
        txt_message_note.setMovementMethod(LinkMovementMethod.getInstance());
        // TextView applies the auto-link mask when text is set, so the mask must be set before the
        // setText call.
        txt_message_note.setAutoLinkMask(Linkify.PHONE_NUMBERS);
        txt_message_note.setText(getClickableHtml(dstr));

        FrameLayout kg = new FrameLayout(context);
        // This row holds both 240-wide buttons. Cancel spans 40..280 and confirm spans 304..544,
        // which leaves a 24-unit gap and 40 units to the row's 584 edge.
        LinearLayout.LayoutParams kg_lp = RSEngine.getLinearFrame(0,48,584,72);
        // The bottom margin spaces the row from the dialog's lower edge.
        kg_lp.bottomMargin = RSScreenUtils.SCREEN_VALUE(32);
        kg.setLayoutParams(kg_lp);
        root.addView(kg);

        FrameLayout btn_comfirm = new FrameLayout(context);
        btn_comfirm.setBackgroundColor(0xff03b90e);
        btn_comfirm.setLayoutParams(RSEngine.getFrame(304,0,240,72,true));
        kg.addView(btn_comfirm);
        TextView txt_btn_comfirm = RSUIFactory.textView(context,new RSRect(0,14,240,44),"进入",TYFont.shared().regular,32,0xffffffff);
        txt_btn_comfirm.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        btn_comfirm.addView(txt_btn_comfirm);
        btn_comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The same debounce as the link spans, using the shared clkts.
                long now = System.currentTimeMillis();
                if (now - clkts<300)
                    return;
                clkts = now;

                if (mInterface != null)
                    mInterface.onComfirmIn();
                // dismiss clears the listener right after onComfirmIn has been delivered.
                dismiss();
            }
        });

        FrameLayout btn_cancel = new FrameLayout(context);
        btn_cancel.setBackgroundColor(0xfff4f5f6);
        btn_cancel.setLayoutParams(RSEngine.getFrame(40,0,240,72,true));
        kg.addView(btn_cancel);
        TextView txt_cancel = RSUIFactory.textView(context,new RSRect(0,14,240,44),"取消",TYFont.shared().regular,32,0xff999999);
        btn_cancel.addView(txt_cancel);
        txt_cancel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        // Cancel has no debounce. After the first tap, dismiss has already nulled mInterface.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mInterface != null)
                    mInterface.onClose();
                dismiss();
            }
        });

    }

    @Override
    public void dismiss() {
        // No callback is sent here, so closing the dialog any other way sends neither onComfirmIn
        // nor onClose.
        mInterface = null;
        super.dismiss();
    }

    /**
     * Reads the URLSpan's range and flags and attaches a new ClickableSpan over the same range
     * with the same flags. The URLSpan itself stays in the text.
     */
    private void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder,
                                         final URLSpan urlSpan)
    {
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ComponentClickableSpan()
        {
            @Override
            public void onClick(View view)
            {
                // This check is skipped if a confirm tap or another link tap was accepted within
                // the last 300 ms.
                long now = System.currentTimeMillis();
                if (now - clkts<300)
                    return;
                clkts = now;
                // The URL comes from the captured span, so each link reports its own target.
                String urlstr = urlSpan.getURL();
                if (mInterface != null)
                    mInterface.onLinkClick("爱奇艺体育账号注销协议",urlstr);
            }
        };
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
    }

    /**
     * The copy into a SpannableStringBuilder is needed because spans cannot be added to a plain
     * Spanned. With no links, the copy is returned unchanged.
     */
    private CharSequence getClickableHtml(Spanned html)
    {
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(html);
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, html.length(), URLSpan.class);
        for(final URLSpan span : urls)
        {
            setLinkClickable(clickableHtmlBuilder, span);
        }
        return clickableHtmlBuilder;
    }
}

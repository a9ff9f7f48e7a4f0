/*
 * Shows a fixed-layout white dialog asking whether to keep recommendations on. Each button tap
 * becomes a tracked event plus a callback on the AiRecConfirmInterface listener, and then the
 * dialog closes. onCreate builds the root frame and then calls init, which places every child at
 * fixed design coordinates through RSEngine and RSUIFactory. The forceClose flag links the
 * turn-off button to dismiss. Any dismissal reports onContineOn unless that button set the flag
 * first, and then the listener is dropped.
 */
package com.ixsatro.mobile.video.usermodule;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.ixsatro.mobile.video.R;

public class TYAiRecConfirmPop extends Dialog {

    private Context mContext;
    private FrameLayout root;
    /**
     * Set through setOnAiRecConfirmListener and cleared in dismiss, so no callback reaches it
     * after the dialog closes.
     */
    public AiRecConfirmInterface mInterface;
    /**
     * Set only by the turn-off button and never reset, so once it is true dismiss stops reporting
     * onContineOn for this instance.
     */
    private boolean forceClose = false;
    /**
     * Time in ms of the last accepted feedback tap. Starting at 0 means the first tap always
     * passes the 300 ms check.
     */
    private long clkts = 0;

    public interface AiRecConfirmInterface{
        public void onContineOn();
        public void toSuggestion();
        public void onForceOff();
    }

    public TYAiRecConfirmPop(Context context) {
        super(context);
        mContext=context;
    }

    public TYAiRecConfirmPop setOnAiRecConfirmListener(AiRecConfirmInterface listener){
        mInterface = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Outside touches do not close the dialog, so exits go through the buttons or a dialog
        // cancel, and each of these ends in dismiss.
        setCanceledOnTouchOutside(false);
        root=new FrameLayout(mContext);
        root.setBackgroundColor(0xffffffff);
        root.setLayoutParams(RSEngine.getFrame(0,0,642,746,true));
        setContentView(root);
        // init adds every view to root, so it must run only after root has been created here.
        init(mContext);
    }

    public void init(Context context){


        RSImage img_bg = RSUIFactory.image(context,new RSRect(0,0,624,204),"",R.drawable.ty_my_ai_on_off_note_bg);
        root.addView(img_bg);

        RSImage img_logo = RSUIFactory.image(context,new RSRect(237,80,150,160),"",R.drawable.ty_my_ai_on_off_note_logo);
        root.addView(img_logo);

        FrameLayout btn_close = new FrameLayout(context);
        // The 80x80 hit area is larger than the 28x28 icon, which sits centered at offset 26 (26 +
        // 28 + 26 = 80).
        btn_close.setLayoutParams(RSEngine.getFrame(528,16,80,80,true));
        root.addView(btn_close);
        btn_close.addView(RSUIFactory.image(context,new RSRect(26,26,28,28),"",R.drawable.ty_my_ai_on_off_note_close));
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RSDataPost.shared().addEvent(("&act=3030&page=my.setting&block=ai_pop_close&rseat=1"));
                // The tap reports onContineOn here. dismiss then reports it again because
                // forceClose is still false.
                if (mInterface != null)
                    mInterface.onContineOn();
                dismiss();
            }
        });

        TextView txt_note = RSUIFactory.textView(context,new RSRect(48,288,528,200),"", TYFont.shared().regular,28,0xff666666);
        root.addView(txt_note);
        String dstr = "如果您对我们的推荐服务不满意，可通过意见反馈告诉我们～我们很乐意倾听您的任何建议，并不断优化，致力于为您提供更好的服务";
        SpannableStringBuilder buff = new SpannableStringBuilder(dstr);
        // The text is 59 characters long, so span 0..59 colours all of it grey. Span 18..22 then
        // turns the four characters at positions 18 to 21, the feedback phrase, green.
        buff.setSpan(new ForegroundColorSpan(0xff666666),0,59, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        buff.setSpan(new ForegroundColorSpan(0xff16e083),18,22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txt_note.setText(buff);

        FrameLayout btn_feedback = new FrameLayout(context);
        // The invisible feedback frame has the same x, y and width as txt_note and covers its top
        // 60 units, so taps on that band of the note open feedback.
        btn_feedback.setLayoutParams(RSEngine.getFrame(48,288,528,60,true));
        root.addView(btn_feedback);
        btn_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event is logged before the debounce check, so even ignored taps are
                // recorded.
                RSDataPost.shared().addEvent(("&act=3030&page=my.setting&block=yijianfankui&rseat=1"));

                long now = System.currentTimeMillis();
                // Taps less than 300 ms after the last accepted one are dropped. For example, with
                // an accepted tap at 5000, a tap at 5200 gives 200 < 300 and is ignored, while a
                // tap at 5300 passes.
                if (now - clkts<300)
                    return;
                clkts = now;
                if (mInterface != null)
                    mInterface.toSuggestion();
                // forceClose is still false here, so after toSuggestion the dismiss call also
                // reports onContineOn.
                dismiss();
            }
        });



        FrameLayout btn_continue = new FrameLayout(context);
        btn_continue.setBackgroundColor(0xff16e083);
        btn_continue.setLayoutParams(RSEngine.getFrame(48,514,528,92,true));
        root.addView(btn_continue);
        // The 200-wide label sits at x 164 inside the 528-wide button, leaving 164 on each side
        // (164 + 200 + 164 = 528).
        TextView txt_btn_keep = RSUIFactory.textView(context,new RSRect(164,26,200,40),"保持开启", TYFont.shared().semibold,32,0xffffffff);
        txt_btn_keep.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        btn_continue.addView(txt_btn_keep);
        btn_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RSDataPost.shared().addEvent(("&act=3030&page=my.setting&block=baochikaiqi&rseat=1"));
                if (mInterface != null)
                    mInterface.onContineOn();
                dismiss();
            }
        });



        FrameLayout btn_close_rec = new FrameLayout(context);
        btn_close_rec.setLayoutParams(RSEngine.getFrame(48,624,528,92,true));
        root.addView(btn_close_rec);
        TextView txt_btn_close_rec = RSUIFactory.textView(context,new RSRect(164,26,200,40),"关闭推荐", TYFont.shared().semibold,32,0xff16e083);
        btn_close_rec.addView(txt_btn_close_rec);
        txt_btn_close_rec.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        btn_close_rec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                RSDataPost.shared().addEvent(("&act=3030&page=my.setting&block=guanbituijian&rseat=1"));

                // Must be set before dismiss so that dismiss skips onContineOn and the listener
                // receives only onForceOff.
                forceClose = true;
                if (mInterface != null)
                    mInterface.onForceOff();
                dismiss();

            }
        });

        FrameLayout plh_bottom = new FrameLayout(context);
        // The bottom spacer runs from y 716 to 746, matching the root's 746 height.
        plh_bottom.setLayoutParams(RSEngine.getFrame(0,716,624,30,true));
        root.addView(plh_bottom);




    }

    @Override
    public void dismiss() {
        // Any close not triggered by the turn-off button, including a cancel, is reported to the
        // listener as continuing.
        if (!forceClose) {
            if (mInterface != null)
                mInterface.onContineOn();
        }
        // Clearing the listener after the callback means a repeated dismiss call reports nothing
        // further.
        mInterface = null;
        super.dismiss();
    }
}

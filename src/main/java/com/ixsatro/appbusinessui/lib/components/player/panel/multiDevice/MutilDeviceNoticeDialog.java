/*
 * Shows a centered notice that cannot be cancelled, with a title, subtitle, description and two
 * buttons, and runs the Runnable tied to the tapped button. Show stores both actions, sets the
 * texts, formats the description and then calls the platform show. A tap dismisses the dialog
 * first and then runs the matching action.
 */
package com.ixsatro.appbusinessui.lib.components.player.panel.multiDevice;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ixsatro.ui.lib.R;

public class MutilDeviceNoticeDialog extends Dialog  implements View.OnClickListener {

    private TextView mTitle;
    private TextView mSubtitle;
    private TextView mDesc;
    private View dialog_cancel_but;
    private TextView dialog_sure_but;

    private Runnable yesAction;
    private Runnable noAction;
    private View rootView;


    public MutilDeviceNoticeDialog(Context context) {
        this(context, R.style.PEAlertDialog);
    }


    public MutilDeviceNoticeDialog(Context context, int theme) {
        super(context, theme);
        init(context, theme);
    }


    private void init(Context context, int theme) {
        yesAction = null;
        noAction = null;
        Window window = getWindow();
        // The back key and taps outside do not close it; the buttons dismiss it in onClick.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        window.getAttributes().gravity = Gravity.CENTER;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the root's XML layout params are not applied; the view
        // becomes the window content below.
        rootView = inflater.inflate(com.ixsatro.appbusinessui.lib.R.layout.pe_layout_dialog_mutil_device_notice, null, false);
        mTitle = rootView.findViewById(com.ixsatro.appbusinessui.lib.R.id.title);
        mSubtitle = rootView.findViewById(com.ixsatro.appbusinessui.lib.R.id.subtitle);
        mDesc = rootView.findViewById(com.ixsatro.appbusinessui.lib.R.id.desc);
        dialog_cancel_but = rootView.findViewById(com.ixsatro.appbusinessui.lib.R.id.dialog_cancel_but);
        dialog_sure_but = rootView.findViewById(com.ixsatro.appbusinessui.lib.R.id.dialog_sure_but);
        dialog_cancel_but.setOnClickListener(this);
        dialog_sure_but.setOnClickListener(this);
        window.setContentView(rootView);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    /**
     * Show is the entry point that sets the actions, and they stay stored, so a later plain show()
     * reuses the actions from the last Show.
     */
    public void Show(String title, String subtitle , String desc, Runnable yesAction, Runnable noAction) {

        this.yesAction = yesAction;
        this.noAction = noAction;
        mTitle.setText(title);
        mSubtitle.setText(subtitle);
        processDesc(desc);
        show();
    }

    // 两个 # 之间的文字标红显示
    private void processDesc(String desc){
        // The marker is honoured wherever the first '#' is. When no '#' is present,
        // the text is shown as is.
        if(!TextUtils.isEmpty(desc) && desc.indexOf("#")>=0){
            // Example: "ab#cd#ef" gives fIndex 2 and lIndex 5, the text becomes "abcdef", and the
            // red span covers indexes 2 up to 4 exclusive, which is "cd"; subtracting one from
            // lIndex accounts for the first '#' removed before it.
            int fIndex = desc.indexOf("#");
            int lIndex = desc.lastIndexOf("#");
            if(fIndex!= lIndex){
                String newStr = desc.replace("#","");
                SpannableString ss = new SpannableString(newStr);
                ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
                ss.setSpan(span, fIndex, lIndex-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mDesc.setText(ss);
            }else {
                // A single '#' stays in the text and nothing is colored.
                mDesc.setText(desc);
            }
        }else {
            mDesc.setText(desc);
        }
    }

    @Override
    public void onClick(View view) {
        // The dialog is already dismissed when the action runs, and a view id matching neither
        // button still dismisses it.
        dismiss();
        int vId = view.getId();
        if(vId == com.ixsatro.appbusinessui.lib.R.id.dialog_cancel_but){
            if(noAction!=null){
                noAction.run();
            }
        }else if(vId == com.ixsatro.appbusinessui.lib.R.id.dialog_sure_but){
            if(yesAction!=null){
                yesAction.run();
            }
        }
    }
}

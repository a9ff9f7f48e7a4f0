/*
 * Shows a modal dialog with a title, a message and a single OK button that dismisses it. Title and
 * content are kept from the constructor and written into the views in onCreate, which runs when
 * the dialog is first shown. Both pass through Utils.parseNull before display.
 */
package com.ixsatro.mobile.video.taskmodule.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.Utils;

public class TaskRuleDialog extends Dialog {

    private String title;
    private String content;

    public TaskRuleDialog(Context context,String title,String content) {
        // The window uses the App_AlertDialog style.
        super(context, R.style.App_AlertDialog);
        this.content=content;
        this.title=title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_dialog_task_center);
        // A touch outside the dialog does not close it. The back key still can, because cancelable
        // is left at its default.
        setCanceledOnTouchOutside(false);
        initView();

    }

    private void initView(){
        TextView dialog_title_tv = (TextView) findViewById(R.id.dialog_title_tv);
        TextView dialog_message_tv = (TextView) findViewById(R.id.dialog_message_tv);
        dialog_title_tv.setText(Utils.parseNull(title));
        dialog_message_tv.setText(Utils.parseNull(content));
        TextView dialog_ok_but = (TextView) findViewById(R.id.dialog_ok_but);
        dialog_ok_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


    }
}

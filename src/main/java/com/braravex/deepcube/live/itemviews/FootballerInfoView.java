/*
 * Exposes a text view and two buttons from its inflated layout as public fields, so callers can
 * set the text and attach click handlers directly; all three stay null until onFinishInflate has
 * run.
 */
package com.braravex.deepcube.live.itemviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.braravex.xiaoning.R;

public class FootballerInfoView extends LinearLayout {
    public TextView tv_info;
    public Button btn_game_focus,btn_cancel_focus;

    public FootballerInfoView(@NonNull Context context) {
        this(context,null);
    }

    public FootballerInfoView(@NonNull Context context,@Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public FootballerInfoView(@NonNull Context context,@Nullable AttributeSet attrs,@AttrRes int defStyleAttr) {
        super(context,attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The casts assume tv_info is a TextView and that both button ids point to Buttons.
        tv_info = (TextView) findViewById(R.id.tv_info);
        btn_game_focus = (Button) findViewById(R.id.btn_game_focus);
        btn_cancel_focus = (Button) findViewById(R.id.btn_cancel_focus);
    }
}

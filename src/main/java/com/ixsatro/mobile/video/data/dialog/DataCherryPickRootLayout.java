/*
 * Builds the picker body. It inflates a layout holding cancel and confirm text views and a
 * non-cyclic WheelView, and turns taps on the two buttons into calls on an
 * IDataCherryPickEventListener. setOptions fills the wheel and may preselect an item. Confirm
 * reads the wheel's current index at tap time, so nothing tracks the selection in between. report
 * separately posts an analytics event and an EventBus message.
 */
package com.ixsatro.mobile.video.data.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.data.listener.IDataCherryPickEventListener;
import com.ixsatro.mobile.video.utils.CommonUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DataCherryPickRootLayout extends LinearLayout implements View.OnClickListener {
    private View rootView;
    private TextView tv_cancel, tv_choice, tv_confirm;
    private WheelView wheelview;
    IDataCherryPickEventListener iDataCherryPickEventListener;

    public void setIDataCherryPickEventListener(IDataCherryPickEventListener iDataCherryPickEventListener) {
        this.iDataCherryPickEventListener = iDataCherryPickEventListener;
    }

    public DataCherryPickRootLayout(Context context) {
        this(context, null);
    }

    public DataCherryPickRootLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DataCherryPickRootLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        // Inflating with this as the root attaches the layout's children to this LinearLayout,
        // which is why initView can find them by id right after.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_data_cherry_pick, this);
        initView();
        setListener();
    }

    private void initView() {
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_choice = (TextView) findViewById(R.id.tv_choice);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        wheelview = (WheelView) findViewById(R.id.wheelview);

        // Non-cyclic, so scrolling stops at the first and last option instead of wrapping.
        wheelview.setCyclic(false);
        wheelview.setTextColorCenter(getResources().getColor(R.color.color_322e54));
        wheelview.setDividerType(WheelView.DividerType.DATACUSTOM);

    }

    private void setListener() {
        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
    }

    public void setOptions(List<String> optionsList,int currentPosition) {
        try {
            // A new adapter replaces any earlier option list on each call.
            wheelview.setAdapter(new ArrayWheelAdapter<>(optionsList));
            // Preselect only when the list has items and the index is in range. With three
            // options, position 2 is applied, while position 3 is skipped and no preselection
            // happens.
            if (!CommonUtils.isListEmpty(optionsList)&&currentPosition<optionsList.size()) {
                wheelview.setCurrentItem(currentPosition);
            }
            wheelview.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                }
            });
        } catch (Exception e) {
            // A failure while filling the wheel is only printed and is not passed to the caller.
            e.printStackTrace();
        }

    }
    public void report(BaseLiveVideoActivity instance,int rseat){
        try {
            // The rseat value goes into the query as given, next to the activity's matchId.
            String content="&page=400&block=propfloating"+"&rseat="+rseat+"&cont="+instance.matchId+"&act=3030";
            RSDataPost.shared().addEvent(content);
            // After the event, a dismiss message goes out on the default EventBus. An exception
            // here, such as one from a null instance, is swallowed and never reaches the caller.
            EventBus.getDefault().post(new MessageEvent("dialog_dismiss_horatal",0));
        } catch (Exception ignored) {
        }
    }





    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                // Requires setIDataCherryPickEventListener to have been called;
                // DataCherryPickDialog does this while building.
                iDataCherryPickEventListener.toClose();
                break;
            case R.id.tv_confirm:
                if (wheelview != null) {
                    // The index points into the list last given to setOptions, so the listener
                    // must map it back through that same list.
                    int options1 = wheelview.getCurrentItem();
                    iDataCherryPickEventListener.toConfirm(options1);
                }
                break;

        }
    }


}

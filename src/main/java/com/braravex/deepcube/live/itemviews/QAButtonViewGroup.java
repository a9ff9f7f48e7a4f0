/*
 * Shows up to four answer or vote buttons for one interactive live item, and posts the user's
 * choice to the server. setData binds each option to a button by index, and it also replays a
 * stored answer when the item is already answered. A tap on any button calls requestData, which is
 * guarded by the answered flag and by an in-flight flag. The server reply then either marks the
 * correct and chosen answers and updates the cached match message, or broadcasts a new live item
 * through EventBus. Each of the two reply types leaves the item marked as answered, so later taps
 * do nothing.
 */
package com.braravex.deepcube.live.itemviews;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.braravex.commonlib.util.Tips;
import com.braravex.deepcube.config.LiveDataSplit;
import com.braravex.deepcube.greendao.DBManager;
import com.braravex.deepcube.http.RequestTask;
import com.braravex.deepcube.live.bean.LiveBean;
import com.braravex.deepcube.live.bean.QAInteractiveBean;
import com.braravex.deepcube.live.bean.QAOptions;
import com.braravex.deepcube.live.bean.QARequest;
import com.braravex.xiaoning.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okgo.DataTaskListener;
import okgo.TaskError;

public class QAButtonViewGroup extends LinearLayout {
    /**
     * Holds the four buttons in layout order. A button's position here is also the option index
     * stored in its tag and used for user_choice and correct_choice.
     */
    private ArrayList<Button> mButtons = new ArrayList<>();
    private LiveBean liveBean;
    private QAInteractiveBean interactiveBean;
    private List<QAOptions> options;
    /**
     * The option index of the tapped button. It is read again when the reply arrives.
     */
    private int index;
    /**
     * True from the moment a request is sent until success or fail runs. While set, further taps
     * are ignored.
     */
    private boolean requesting;

    public QAButtonViewGroup(@NonNull final Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates the fixed four-button row into this group, so the buttons exist from
        // construction onward, with no wait for onFinishInflate.
        LayoutInflater.from(context).inflate(R.layout.cubee_aiball_layout_horizontal_button, this);
        Button btn0 =  findViewById(R.id.btn_one);
        Button btn1 =  findViewById(R.id.btn_two);
        Button btn2 =  findViewById(R.id.btn_three);
        Button btn3 =  findViewById(R.id.btn_four);


        mButtons.add(btn0);
        mButtons.add(btn1);
        mButtons.add(btn2);
        mButtons.add(btn3);
    }

    public QAButtonViewGroup(@NonNull Context context) {
        this(context, null);
    }

    public QAButtonViewGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setData(LiveBean liveBean){
        if(liveBean == null){
            return;
        }
        this.liveBean = liveBean;
        // The live item's payload is cast to the question-and-answer type. A null payload, or one
        // with no options, leaves the buttons as they were.
        QAInteractiveBean  bean =  (QAInteractiveBean) liveBean.data;
        if(bean != null
                && bean.options != null
                && bean.options.size()>0){
            interactiveBean = bean;
            this.options = bean.options;

            // More than four options would overflow mButtons and throw; buttons beyond the option
            // count are hidden below.
            for (int i = 0; i <options.size(); i++) {
                mButtons.get(i).setVisibility(View.VISIBLE);
                // Each shown button is reset to the plain frame background, with selection
                // cleared. This wipes any marking left over from earlier data before the replay
                // below.
                mButtons.get(i).setBackgroundResource(R.drawable.cubee_aiball_shape_circle_corner_white_frame);

                QAOptions qaOptions = options.get(i);
                mButtons.get(i).setText(qaOptions.name);
                // The tag carries the option index, so one listener shape serves all buttons.
                mButtons.get(i).setTag(i);
                mButtons.get(i).setSelected(false);
                mButtons.get(i).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap sends nothing once the item counts as answered, or while a request
                        // is still pending.
                        if(!interactiveBean.isQA && !requesting){
                            index = (int) view.getTag();
                            requestData();
                        }
                    }
                });
            }
            // Buttons beyond the option count are hidden and lose their listener. For example, two
            // options leave buttons 2 and 3 gone.
            for (int i = options.size(); i < mButtons.size(); i++) {
                mButtons.get(i).setVisibility(View.GONE);
                mButtons.get(i).setOnClickListener(null);
            }

            // When the item is already answered, the stored result is redrawn. Only type 2 draws
            // any marking.
            if(bean.isQA){
                if(bean.type == 2){//答题类型
                    // Both stored indices must be below four before they are used. For example,
                    // user_choice 1 and correct_choice 3 give button 1 the wrong-answer background
                    // and button 3 the correct one, and both are selected.
                    if(bean.user_choice<mButtons.size()&&bean.correct_choice<mButtons.size()){
                        if(bean.user_choice == bean.correct_choice){
                            mButtons.get(bean.user_choice).setBackgroundResource(R.drawable.layer_list_button_correct);
                            mButtons.get(bean.user_choice).setSelected(true);
                        }else{
                            mButtons.get(bean.user_choice).setBackgroundResource(R.drawable.layer_list_button_false);
                            mButtons.get(bean.user_choice).setSelected(true);
                            mButtons.get(bean.correct_choice).setBackgroundResource(R.drawable.layer_list_button_correct);
                            mButtons.get(bean.correct_choice).setSelected(true);
                        }
                    }

                }
            }

        }
    }

    private void requestData() {
        // Without a request description the tap sends nothing, and requesting stays false.
        QARequest qaRequest = interactiveBean.request;
        if(qaRequest != null){
            requesting = true;
            // The endpoint is a fixed base address followed by the path the server sent in the
            // request description.
            RequestTask  requestTask = new RequestTask(getContext(), "http://api.sport.example" + qaRequest.url);
            Map<String, String> params = new HashMap<>();
            // Sends the selected option's params under the key chosen by the server; further taps
            // are ignored until the reply arrives, so index stays the tapped one.
            params.put(qaRequest.request_key, options.get(index).params);
            requestTask.initPOST(params, new DataTaskListener() {
                @Override
                public void success(String result) {
                    // Cleared before parsing, so a reply of any type lets the user tap again
                    // unless isQA is set below.
                    requesting = false;

                    // The raw reply is parsed into a live item. A null result leaves the buttons
                    // and the bean untouched.
                    LiveBean serverToLiveData = LiveDataSplit.getServerToLiveData(getContext(), result);
                    if(serverToLiveData != null){
                        interactiveBean.type = serverToLiveData.type;
                        switch (serverToLiveData.type){
                            case 2://答题数据
                                interactiveBean.isQA = true;
                                // The stored answer uses the same index scheme as the replay in
                                // setData, so a later rebind draws the same marking.
                                interactiveBean.user_choice = index;
                                interactiveBean.correct_choice = serverToLiveData.correct_choice;
                                if(index == serverToLiveData.correct_choice){
                                    mButtons.get(index).setBackgroundResource(R.drawable.layer_list_button_correct);
                                    mButtons.get(index).setSelected(true);
                                }else{
                                    mButtons.get(index).setBackgroundResource(R.drawable.layer_list_button_false);
                                    mButtons.get(index).setSelected(true);
                                    // The server's correct_choice is used here as a button index
                                    // with no bounds check.
                                    mButtons.get(serverToLiveData.correct_choice).setBackgroundResource(R.drawable.layer_list_button_correct);
                                    mButtons.get(serverToLiveData.correct_choice).setSelected(true);
                                }

                                if(getContext() != null){
                                    // Writes the updated bean back under its cache time, so the
                                    // answered state survives a reload from the database.
                                    DBManager.getInstance(getContext()).updateMatchMsg(liveBean.cacheTime,liveBean);
                                }
                                break;
                            case 1:// 推送直播文字数据
                                // Marks the item answered without any button marking, then hands
                                // the new live item to its EventBus subscribers.
                                interactiveBean.isQA = true;


                                EventBus.getDefault().post(serverToLiveData);
                                // A reply whose scene is not 1 is also stored as a new match
                                // record, stamped with the current time as its cache time.
                                if(serverToLiveData.scene != 1){
                                    serverToLiveData.cacheTime = System.currentTimeMillis();
                                    LiveDataSplit.insertMatchData(getContext(), serverToLiveData, result);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }

                @Override
                public void fail(TaskError error) {
                    requesting = false;
                    // Shows the error message, with the view's context cast to Activity.
                    Tips.showTips((Activity) getContext(), error.getMessage());
                }
            });
        }
    }
}

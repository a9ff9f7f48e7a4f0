/*
 * Shows custom toasts for task score tips and errors in three layouts: centered (V), full width at
 * the bottom (L), and a list placed a third of the way down the screen (VList). Each show method
 * gets a new long-duration Toast from getToast, inflates a layout into it, fills the text and
 * shows it. The single shared instance keeps only the most recently created toast, and that is the
 * one closeToast cancels.
 */
package com.ixsatro.mobile.video.taskmodule.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.entity.TaskScoreEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.taskmodule.adapter.ScoreTipsAdapter;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.List;

public class TaskScoreToast {

    /**
     * Created lazily on the first getInstance call.
     */
    private static TaskScoreToast taskScoreToast;

    /**
     * Every getToast call overwrites this, so earlier toasts still on screen cannot be reached
     * from closeToast.
     */
    private Toast toast;

    private TaskScoreToast(){}

    public static TaskScoreToast getInstance(){
        if(taskScoreToast==null){
            taskScoreToast = new TaskScoreToast();
        }
        return taskScoreToast;
    }

    private View createToastV(Context context, Toast toast) {
        // Inflated with no parent, so layout attributes on the layout's root view are not applied.
        View toastView = LayoutInflater.from(context).inflate(R.layout.item_score_tips_v, null);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(toastView);
        return toastView;
    }

    private View createToastL(Context context, Toast toast) {
        View toastView = LayoutInflater.from(context).inflate(R.layout.item_score_tips_l, null);
        int screenWidth = ScreenUtils.getScreenWidth(context);
        // Stretches the tip container to the full screen width, with its height wrapping the
        // content.
        LinearLayout.LayoutParams containParams = new LinearLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout rlTips = toastView.findViewById(R.id.rl_tips);
        rlTips.setLayoutParams(containParams);
        toast.setGravity(Gravity.BOTTOM, 0, 0);
        toast.setView(toastView);
        return toastView;
    }

    private View createToastVList(Context context,List<TaskScoreEntity.Data> list) {
        View toastView = LayoutInflater.from(context).inflate(R.layout.item_score_tips, null);
        // All entries go into one RecyclerView inside a single toast, not one toast per entry.
        RecyclerView rv_tips= (RecyclerView) toastView.findViewById(R.id.rv_tips);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_tips.setLayoutManager(linearLayoutManager);
        rv_tips.setAdapter(new ScoreTipsAdapter(context,list));
        return toastView;
    }

    private Toast getToast(Context context) {
        toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_LONG);
        return toast;
    }

    public void closeToast(){
        if(toast!=null){
            toast.cancel();
        }
    }

    public void showTipsToastV(Context context,TaskScoreEntity.Data scoreData) {
        Toast toast = getToast(context);
        View view = createToastV(context, toast);
        TextView tv_tips_info = view.findViewById(R.id.tv_tips_info);
        setTipsContent(tv_tips_info,scoreData);
        toast.show();
    }

    public void showTipsToastVList(Context context,List<TaskScoreEntity.Data> taskScoreEntities) {
        Toast toast = getToast(context);
        View view = createToastVList(context,taskScoreEntities);
        // createToastVList sets neither gravity nor view, so both are set here. On a screen 1920
        // pixels high, the list sits 640 pixels below the top.
        toast.setGravity(Gravity.TOP, 0, ScreenUtils.getScreenHeight(context) / 3);
        toast.setView(view);
        toast.show();
    }

    public void showTipsToastL(Context context,TaskScoreEntity.Data scoreData) {
        Toast toast = getToast(context);
        View view = createToastL(context, toast);
        TextView tv_tips_info = view.findViewById(R.id.tv_tips_info);
        setTipsContent(tv_tips_info,scoreData);
        toast.show();
    }

    public static  void setTipsContent(TextView tv_tips_info,TaskScoreEntity.Data tipsBean){
        // With a null or empty tip1, nothing is set and the view keeps the text from its layout.
        if (TextUtils.isEmpty(tipsBean.tip1)) return;
        String colorStr = tipsBean.tip1;
        String normalStr = Utils.parseNull(tipsBean.tip2);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(colorStr + normalStr);
        // The span starts at the end of tip1, so the tip2 part is what gets color_E7CB88. For tip1
        // "+5" and tip2 " pts", the text is "+5 pts" and characters 2 to 6 are colored.
        spannableString.setSpan(new ForegroundColorSpan(SSApplication.mSSAphoneApp.getResources().getColor(R.color.color_E7CB88)),
                colorStr.length(), colorStr.length() + normalStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_tips_info.setText(spannableString);
    }

    public void showTipsErrorV(Context context,String error){
        Toast toast = getToast(context);
        View view = createToastV(context, toast);
        TextView tv_tips_info = view.findViewById(R.id.tv_tips_info);
        setTipsContent(tv_tips_info,error);
        toast.show();
    }

    public void showTipsErrorL(Context context,String error) {
        Toast toast = getToast(context);
        View view = createToastL(context, toast);
        TextView tv_tips_info = view.findViewById(R.id.tv_tips_info);
        setTipsContent(tv_tips_info,error);
        toast.show();
    }

    /**
     * Error tips show the message as plain text after Utils.parseNull, with no colored part.
     */
    private static void setTipsContent(TextView tv_tips_info,String error){
        tv_tips_info.setText(Utils.parseNull(error));
    }
}

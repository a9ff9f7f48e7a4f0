/*
 * Bottom-sheet dialog that lists quick-reply phrases and hands the chosen phrase back to a caller.
 * create shows a single tagged instance whose arguments carry the phrases as a JSON string array
 * under "datas". When the view is created, those arguments are parsed and the list is passed to
 * QuickReplyLayout. The dialog registers itself as both the layout's close listener and its send
 * listener. A sent phrase is forwarded to the listener from setOnClickListener, and the dialog
 * then dismisses itself.
 */
package com.ixsatro.mobile.video.matchvideomodule.variety.component;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.ISameTermGoalsListener;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.ICommentQuickReplyListener;
import com.ixsatro.mobile.video.utils.ScreenUtils;

import java.util.Collection;
import java.util.List;

public class QuickReplyDialog extends DialogFragment implements ISameTermGoalsListener, ICommentQuickReplyListener {

    private ICommentQuickReplyListener itemClickListener;
    private static final String TAG = "QuickReplyDialog";
    private Activity activity;
    private QuickReplyLayout quickReplyLayout;
    private List<String> datas ;
    private int mDialogHeight;

    /**
     * Returns null without showing anything when the activity is null or finishing. Otherwise
     * bundle must be non-null because the height is written into it. Any fragment already attached
     * under TAG is removed first, so two quick-reply dialogs never stack, and
     * commitAllowingStateLoss lets that removal go through even after the activity has saved its
     * state.
     */
    public static  QuickReplyDialog create(BaseActivity activity,Bundle bundle ,int dialogHeight){
        if(activity == null || activity.isFinishing()){
            return null;
        }
        bundle.putInt("dialog_height",dialogHeight);
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment fragment = manager.findFragmentByTag(TAG);
        if (fragment != null) {
            manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
        QuickReplyDialog dialog = new QuickReplyDialog(activity);
        dialog.setArguments(bundle);
        dialog.show(manager, TAG);
        return dialog;
    }

    /**
     * Holds the activity directly; a dialog recreated from saved state through the no-arg
     * constructor takes it from its host in initView.
     */
    public QuickReplyDialog(BaseActivity activity) {
        this.activity = activity;
    }

    public QuickReplyDialog() {
    }

    public void setOnClickListener(ICommentQuickReplyListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getContext(), R.style.DialogFullScreen);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window exists only once the dialog has started, so it is placed here: at the bottom,
        // full width, and a fixed 269 dp tall.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
            getDialog().getWindow().setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.shape_white_cor8_top));
            WindowManager.LayoutParams attributes = getDialog().getWindow().getAttributes();
            if (attributes != null) {
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                attributes.height = ScreenUtils.dip2px(getContext(),269);
                getDialog().getWindow().setAttributes(attributes);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogFullScreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_quick_reply_bottom_sheet, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ScreenUtils.getScreenHeight(getContext());
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Arguments are parsed before initView because initView passes the parsed list to the
        // layout.
        getDataFromIntent();
        layoutParams.height= ScreenUtils.dip2px(getContext(),269);
        initView();
    }

    private void initView(){
        quickReplyLayout = getView().findViewById(R.id.mQuickReplyLayout);
        // Covers the no-argument constructor, whose activity field is null until this point.
        if (activity == null) {
            activity = getActivity();
        }
        quickReplyLayout.setData(activity,datas,2);
        quickReplyLayout.setOnCloseClickListener(this);
        quickReplyLayout.setOnClickListener(this);
    }

    private void getDataFromIntent() {
        Bundle bundle = getArguments();
        // Gson returns null for a null string, so missing "datas" yields a null list. Arguments
        // themselves must be set, as create does.
        String datas = bundle.getString("datas");

        Gson gson = new Gson();
        Collection<String> collection = gson.fromJson(datas, new TypeToken<List<String>>() {
        }.getType());
        this.datas = (List<String>) collection;
        this.mDialogHeight = bundle.getInt("dialog_height");
    }

    /**
     * Reached from the layout's close button via ISameTermGoalsListener.
     */
    @Override
    public void close() {
        dismiss();
        if(quickReplyLayout != null){
            quickReplyLayout.onDestoryView();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(quickReplyLayout != null){
            quickReplyLayout.onDestoryView();
        }
    }

    public void homeStatus(boolean hadPeople){

        if(quickReplyLayout != null){
            quickReplyLayout.homeStatus(hadPeople);
        }
    }

    /**
     * The phrase is delivered before dismissal. setOnClickListener must have been called, because
     * the listener is used without a null check.
     */
    @Override
    public void onPromptSendClick(String msg) {
        itemClickListener.onPromptSendClick(msg);
        dismiss();
        if(quickReplyLayout != null){
            quickReplyLayout.onDestoryView();
        }
    }
}

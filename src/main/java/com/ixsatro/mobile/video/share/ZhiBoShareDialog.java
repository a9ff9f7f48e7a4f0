/*
 * Shows a bottom-anchored share dialog that fills the screen and displays a four-digit request
 * code as digit images. showDialog checks the code, initialises SNSManager and passes the share
 * entity and trimmed code in the arguments bundle. It then shows the fragment through the
 * activity's support FragmentManager. onCreateView sets up a transparent, untitled window, and
 * onStart stretches it to full size. onViewCreated reads the arguments, draws the digits and
 * routes each share button to the matching SNSManager call.
 */
package com.ixsatro.mobile.video.share;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.ToastUtil;

/**
 * 直播分享dialog<br>
 */
public class ZhiBoShareDialog extends DialogFragment {
    /**
     * Indexed by digit value (ids[7] is the image for 7), so every character of requestCode must
     * be '0'–'9' to stay in range.
     */
    private int[] ids = new int[]{R.drawable.zhibo_num_0, R.drawable.zhibo_num_1, R.drawable.zhibo_num_2,
            R.drawable.zhibo_num_3, R.drawable.zhibo_num_4, R.drawable.zhibo_num_5, R.drawable.zhibo_num_6,
            R.drawable.zhibo_num_7,R.drawable.zhibo_num_8,R.drawable.zhibo_num_9};
    private View view;
    private ShareEntity shareInfo;
    private String requestCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window features must be requested before the dialog's content is added, so this runs
        // here before the view is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(params);

        this.view = inflater.inflate(R.layout.zhibo_dialog_share, container, false);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart, once the dialog window is shown, so the full-screen size replaces the
        // default dialog size.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Both values come from showDialog. A missing entity shows a toast and closes the dialog.
        // requestCode is not checked here and relies on showDialog having validated it.
        shareInfo = (ShareEntity) getArguments().getSerializable("shareInfo");
        requestCode = getArguments().getString("requestCode");
        if (shareInfo == null) {
            ToastUtil.showShortToast("参数错误");
            dismiss();
            return;
        }

        // Every share branch dismisses the dialog before handing the entity to SNSManager.
        // dialog_content_id only dismisses. code_content_id matches no branch, so a tap on it does
        // nothing and, being clickable, it does not pass the tap to a parent.
        View.OnClickListener Listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (v.getId() == R.id.share_weixin) {
                    dismiss();
                    SNSManager.getInstance().share2Weixin(shareInfo, false);
                } else if (v.getId() == R.id.share_weixin_timeline) {
                    dismiss();
                    SNSManager.getInstance().share2Weixin(shareInfo, true);
                } else if (v.getId() == R.id.share_qq) {
                    dismiss();
                    SNSManager.getInstance().share2QQ(shareInfo);
                } else if (v.getId() == R.id.share_wb) {
                    dismiss();
                    SNSManager.getInstance().share2Weibo(shareInfo);
                } else if (v.getId() == R.id.dialog_content_id) {
                    dismiss();
                }
            }
        };

        ImageView num_pos_0 = (ImageView) view.findViewById(R.id.num_pos_0);
        ImageView num_pos_1 = (ImageView) view.findViewById(R.id.num_pos_1);
        ImageView num_pos_2 = (ImageView) view.findViewById(R.id.num_pos_2);
        ImageView num_pos_3 = (ImageView) view.findViewById(R.id.num_pos_3);
        // Each position shows one digit. For "0427", charAt(1) is '4', so '4' - '0' = 4 and ids[4]
        // is set. Only the first four characters are read.
        num_pos_0.setImageResource(ids[requestCode.charAt(0) - '0']);
        num_pos_1.setImageResource(ids[requestCode.charAt(1) - '0']);
        num_pos_2.setImageResource(ids[requestCode.charAt(2) - '0']);
        num_pos_3.setImageResource(ids[requestCode.charAt(3) - '0']);

        view.findViewById(R.id.share_weixin).setOnClickListener(Listener);
        view.findViewById(R.id.share_weixin_timeline).setOnClickListener(Listener);
        view.findViewById(R.id.share_qq).setOnClickListener(Listener);
        view.findViewById(R.id.share_wb).setOnClickListener(Listener);
        view.findViewById(R.id.dialog_content_id).setOnClickListener(Listener);
        view.findViewById(R.id.code_content_id).setOnClickListener(Listener);
    }

    public static void showDialog(Context context, ShareEntity shareInfo, String requestCode) {
        // Checks run in this order: empty, trimmed length 4, then numeric. The untrimmed string is
        // parsed, so " 123" passes the length check but fails parseInt. The regex also rejects
        // signed input that parseInt accepts, such as "-123" (length 4).
        if(TextUtils.isEmpty(requestCode)){
            ToastUtil.showShortToast("请求码不能为空");
            return;
        }
        if(requestCode.trim().length() != 4){
            ToastUtil.showShortToast("请求码长度必须是4位");
            return;
        }
        try {
            Integer.parseInt(requestCode);
            if (!requestCode.matches("[0-9]+")) throw new NumberFormatException();
        }catch (NumberFormatException e){
            ToastUtil.showShortToast("请求码必须是数字");
            return;
        }

        // SNSManager is initialised with this context before any share button can use it.
        SNSManager.getInstance().init(context);

        ZhiBoShareDialog f = new ZhiBoShareDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("shareInfo", shareInfo);
        bundle.putString("requestCode",requestCode.trim());
        f.setArguments(bundle);
        // The context is cast to AppCompatActivity, so any other Context type throws
        // ClassCastException here. The class name serves as the fragment tag.
        FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
        f.show(fm, f.getClass().getName());
    }

}

/*
 * Confirmation dialog for exchanging points for a video. show fills in the points amount and
 * remembers the video id and page. Each of the two buttons posts a tracking event tagged with
 * those values before it closes the dialog. Confirm checks the network first and then asks the
 * presenter to request the coupon change. Back and outside touches do not dismiss the dialog, so
 * one of the buttons has to close it.
 */
package com.ixsatro.mobile.video.videomodule.helper;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.videomodule.presenter.VideoCommonPresenter;

public class VideoExchangeDialog extends Dialog {

    private Context context;
    private TextView tv_video_exchange;
    private VideoCommonPresenter videoCommonPresenter;
    /**
     * videoId and page are set by each show call and read when a button is tapped, so events carry
     * the values of the latest show.
     */
    private String videoId;
    private String page;

    public VideoExchangeDialog(Context context,VideoCommonPresenter videoCommonPresenter) {
        super(context,R.style.App_AlertDialog);
        this.context = context;
        this.videoCommonPresenter = videoCommonPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.app_video_exchange_confirm);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView(){
        tv_video_exchange = (TextView) findViewById(R.id.tv_video_exchange);
        TextView dialog_cancel_but = (TextView) findViewById(R.id.dialog_cancel_but);
        dialog_cancel_but.setOnClickListener(v->{
            RSDataPost.shared().addEvent("&page="+page+"&block=float_exchange&rseat=cancel&act=3030&cont="+videoId);
            dismiss();});
        TextView dialog_sure_but = (TextView) findViewById(R.id.dialog_sure_but);
        dialog_sure_but.setText(context.getString(R.string.video_exchange_confirm));
        dialog_sure_but.setOnClickListener(v->{
            // When offline, only a toast appears: no event is posted, the presenter is not called,
            // and the dialog stays open for another try.
            if(!RSNetUtils.isNetworkConnected(SSApplication.getInstance().getApplicationContext())) {
                ToastUtil.showToast(context.getString(R.string.common_no_net));
                return;
            }
            RSDataPost.shared().addEvent("&page="+page+"&block=float_exchange&rseat=confirm&act=3030&cont="+videoId);
            exchange();
            dismiss();
        });
    }

    private void exchange(){
        // With a null presenter, confirm still posts its event and closes, but no request is made.
        if(videoCommonPresenter != null){
            videoCommonPresenter.reqCouponChange(videoId);
        }
    }

    /**
     * super.show() comes first because the first show triggers onCreate, which looks up
     * tv_video_exchange. The integral is inserted into a string resource that is then parsed as
     * HTML, so markup in that resource styles the shown text.
     */
    public void show(int integral,String videoId,String page) {
        super.show();
        this.videoId = videoId;
        this.page = page;
        if(tv_video_exchange!=null){
            tv_video_exchange.setText(Html.fromHtml(context.getString(R.string.video_exchange,String.valueOf(integral))));
        }
    }
}

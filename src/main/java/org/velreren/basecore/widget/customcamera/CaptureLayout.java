/*
 * Bottom bar of a custom camera, inflated from a layout, that switches between a capture state and
 * a confirm state. The capture state shows the capture button plus either the album thumbnail or a
 * placeholder. The confirm state shows only cancel and confirm. Every click goes through one
 * onClick that calls the matching CaptureLisenter or TypeLisenter method. The bar never enters the
 * confirm state by itself: the caller must call showConfirmBtn, and cancel or confirm returns it
 * to the capture state.
 */
package org.velreren.basecore.widget.customcamera;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.velreren.basecore.widget.customcamera.lisenter.CaptureLisenter;
import org.velreren.basecore.widget.customcamera.lisenter.TypeLisenter;
import org.velreren.widget.R;

public class CaptureLayout extends RelativeLayout implements View.OnClickListener {


    private ImageView btn_cancel;
    private ImageView btn_confirm;
    private ImageView btn_capture;
    private ImageView btn_album;
    private View view_album;

    /**
     * Chooses between thumbnail and placeholder in the capture state; once set by setAlbumBitmap
     * it stays true.
     */
    private boolean hasAlbum;

    private TypeLisenter typeLisenter;
    private CaptureLisenter captureLisenter;

    public CaptureLayout(Context context) {
        this(context, null);
    }

    public CaptureLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CaptureLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must come before initView, whose findViewById calls look up the inflated children; all
        // five ids must exist there.
        inflate(context, R.layout.camera_operate_layout, this);
        initView();
        showCaptureBtn();
    }

    public void setTypeLisenter(TypeLisenter typeLisenter) {
        this.typeLisenter = typeLisenter;
    }

    public void setCaptureLisenter(CaptureLisenter captureLisenter) {
        this.captureLisenter = captureLisenter;
    }

    /**
     * Takes effect at once and also on every later return to the capture state, through hasAlbum.
     */
    public void setAlbumBitmap(Bitmap bitmap) {
        hasAlbum = true;
        if (btn_album != null) {
            btn_album.setImageBitmap(bitmap);
            btn_album.setVisibility(VISIBLE);
        }
        if (view_album != null) {
            view_album.setVisibility(GONE);
        }
    }

    private void initView() {
        setWillNotDraw(false);
        btn_capture = (ImageView) findViewById(R.id.btn_capture);
        btn_capture.setOnClickListener(this);
        btn_cancel = (ImageView) findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(this);
        btn_confirm = (ImageView) findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);
        btn_album = (ImageView) findViewById(R.id.btn_album);
        btn_album.setOnClickListener(this);
        view_album = findViewById(R.id.view_album);
        view_album.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One listener serves all five views, so the clicked view is told apart by its id.
        if (R.id.btn_capture == v.getId()) {
            if (captureLisenter != null)
                captureLisenter.takePictures();
        } else if (R.id.btn_cancel == v.getId()) {
            if (typeLisenter != null)
                typeLisenter.cancel();
            // Back to the capture state whether or not a listener is set.
            showCaptureBtn();
        } else if (R.id.btn_confirm == v.getId()) {
            if (typeLisenter != null)
                typeLisenter.confirm();
            showCaptureBtn();
        } else if (R.id.btn_album == v.getId() || R.id.view_album == v.getId()) {
            if (typeLisenter != null) {
                typeLisenter.toAlbum();
            }
        }
    }

    private void showCaptureBtn() {
        btn_cancel.setVisibility(GONE);
        btn_confirm.setVisibility(GONE);
        btn_capture.setVisibility(VISIBLE);
        if (hasAlbum) {
            btn_album.setVisibility(VISIBLE);
            view_album.setVisibility(GONE);
        } else {
            btn_album.setVisibility(GONE);
            view_album.setVisibility(VISIBLE);
        }
    }

    /**
     * The album views are hidden too, leaving only cancel and confirm visible.
     */
    public void showConfirmBtn() {
        btn_cancel.setVisibility(VISIBLE);
        btn_confirm.setVisibility(VISIBLE);
        btn_capture.setVisibility(GONE);
        btn_album.setVisibility(GONE);
        view_album.setVisibility(GONE);
    }

}

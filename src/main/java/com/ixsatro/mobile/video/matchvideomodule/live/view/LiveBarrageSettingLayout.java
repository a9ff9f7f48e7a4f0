/*
 * Settings panel for on-screen comment overlays: area (top, bottom or full), size (14, 17 or 28)
 * and an opacity percentage on a seek bar. The constructors wire the views, but settings state
 * exists only after init(int) builds a BarrageConfigEntity from stored preferences or defaults;
 * clicks before that would touch a null entity. Each change writes into that one entity and,
 * unless suppressed, reports it to IBarrageSettingListener with a type code: 1 opacity, 3 size, 4
 * area, 5 reset. getBarrageConfigEntity returns that same live object.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.matchvideomodule.entity.BarrageConfigEntity;

public class LiveBarrageSettingLayout extends FrameLayout implements View.OnClickListener {

    private ImageView mIvBarrageAreaTop;
    private ImageView mIvBarrageAreaBottom;
    private ImageView mIvBarrageAreaFull;

    private TextView mTvBarrageAreaTop;
    private TextView mTvBarrageAreaBottom;
    private TextView mTvBarrageAreaFull;

    private Button mBtnSmallSize;
    private Button mBtnNormalSize;
    private Button mBtnBigSize;

    private SeekBar mSbBarrageAlpha;
    private TextView mTvBarrageAlphaTxt;

    /**
     * The single config object. Every handler changes it in place and passes the same instance to
     * the listener. It is null until init(int) runs.
     */
    private BarrageConfigEntity mBarrageConfigEntity;
    private IBarrageSettingListener mIBarrageSettingListener;

    public LiveBarrageSettingLayout(Context context) {
        super(context);
        init(context, null);
    }

    public LiveBarrageSettingLayout(Context context,
                                    AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LiveBarrageSettingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.layout_barrage_setting_lan, this);
        mIvBarrageAreaTop = findViewById(R.id.iv_barrage_area_top_icon);
        mIvBarrageAreaBottom = findViewById(R.id.iv_barrage_area_bottom_icon);
        mIvBarrageAreaFull = findViewById(R.id.iv_barrage_area_full_icon);

        mTvBarrageAreaTop = findViewById(R.id.tv_barrage_area_top_txt);
        mTvBarrageAreaBottom = findViewById(R.id.tv_barrage_area_bottom_txt);
        mTvBarrageAreaFull = findViewById(R.id.tv_barrage_area_full_txt);

        findViewById(R.id.btn_reset_barrage_setting).setOnClickListener(this);
        findViewById(R.id.btn_barrage_area_top).setOnClickListener(this);
        findViewById(R.id.btn_barrage_area_bottom).setOnClickListener(this);
        findViewById(R.id.btn_barrage_area_full).setOnClickListener(this);

        mBtnSmallSize = findViewById(R.id.btn_small_size);
        mBtnNormalSize = findViewById(R.id.btn_normal_size);
        mBtnBigSize = findViewById(R.id.btn_big_size);

        mBtnSmallSize.setOnClickListener(this);
        mBtnNormalSize.setOnClickListener(this);
        mBtnBigSize.setOnClickListener(this);

        mSbBarrageAlpha = findViewById(R.id.sb_barrage_alpha);
        mTvBarrageAlphaTxt = findViewById(R.id.tv_barrage_alpah_txt);

        mSbBarrageAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The percentage label updates even before the entity exists (for example 40 shows
                // as 40%); only the entity write and the type 1 callback need init(int) to have
                // run.
                mTvBarrageAlphaTxt.setText(progress + "%");
                if (mBarrageConfigEntity != null) {
                    mBarrageConfigEntity.setBarrageAlpha(progress);
                    if(mIBarrageSettingListener != null) {
                        // fromUser tells drags apart from the setProgress calls made by init(int)
                        // and by reset.
                        mIBarrageSettingListener.onBarrageSettingChanged(1, mBarrageConfigEntity, fromUser);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


    }

    /**
     * 初始化数据
     * @param from 为 1 时从本地读取配置，否则使用默认配置
     */
    public void init(int from){
        // from 1 restores stored values and lets the area and size callbacks fire as non-user
        // changes. Any other value uses a fresh default entity and suppresses those two callbacks.
        if(from == 1){
            mBarrageConfigEntity = getBarrageConfigEntityFromLocal(from);
        }else{
            mBarrageConfigEntity = new BarrageConfigEntity();
        }

        changeBarrageArea(mBarrageConfigEntity.getBarrageArea(), from != 1, false);
        changeBarrageSize(mBarrageConfigEntity.getBarrageSize(), from != 1, false);
        // The seek bar's change listener writes alpha and fires type 1 with fromUser false,
        // whatever from is. As with any SeekBar, setting a progress equal to the current one
        // reports nothing.
        mSbBarrageAlpha.setProgress(mBarrageConfigEntity.getBarrageAlpha());
    }

    private BarrageConfigEntity getBarrageConfigEntityFromLocal(int from){
        BarrageConfigEntity barrageConfigEntity = new BarrageConfigEntity(from);
        String barrageSwitch = SSPreference.getInstance().getString(SSPreference.PrefID.SERIALS_BARRAGE_SWITCH);
        String barrageSize = SSPreference.getInstance().getString(SSPreference.PrefID.SERIALS_BARRAGE_SIZE);
        String barrageAlpha = SSPreference.getInstance().getString(SSPreference.PrefID.SERIALS_BARRAGE_ALPHA);
        String barrageArea = SSPreference.getInstance().getString(SSPreference.PrefID.SERIALS_BARRAGE_AREA);

        // Parses alpha, then area, then size. A missing or non-numeric string throws
        // NumberFormatException, and the whole entity then goes through reset() rather than being
        // returned with only the values parsed so far.
        try {
            barrageConfigEntity.setBarrageAlpha(Integer.parseInt(barrageAlpha));
            barrageConfigEntity.setBarrageArea(Integer.parseInt(barrageArea));
            barrageConfigEntity.setBarrageSize(Integer.parseInt(barrageSize));
        }catch (NumberFormatException e){
            e.printStackTrace();
            barrageConfigEntity.reset();
        }
        return barrageConfigEntity;
    }

    public void setIBarrageSettingListener(IBarrageSettingListener iBarrageSettingListener) {
        this.mIBarrageSettingListener = iBarrageSettingListener;
    }

    public BarrageConfigEntity getBarrageConfigEntity(){
        return mBarrageConfigEntity;
    }

    @Override
    public void onClick(View view) {
        // A reset fires several callbacks in turn: type 4 and type 3 as user changes, type 1 from
        // the seek bar with fromUser false, and type 5 last with the whole entity.
        if (view.getId() == R.id.btn_reset_barrage_setting) {//重置
            mBarrageConfigEntity.reset();
            changeBarrageArea(mBarrageConfigEntity.getBarrageArea());
            changeBarrageSize(mBarrageConfigEntity.getBarrageSize());
            mSbBarrageAlpha.setProgress(mBarrageConfigEntity.getBarrageAlpha());

            if (mIBarrageSettingListener != null) {
                mIBarrageSettingListener.onBarrageSettingChanged(5, mBarrageConfigEntity, true);
            }
        } else if (view.getId() == R.id.btn_barrage_area_top) {//上方区域
            // Area codes are 1 top, 2 bottom and 0 full screen; the size buttons below map to 14,
            // 17 and 28.
            changeBarrageArea(1);
        } else if (view.getId() == R.id.btn_barrage_area_bottom) {//下方区域
            changeBarrageArea(2);
        } else if (view.getId() == R.id.btn_barrage_area_full) {//全屏
            changeBarrageArea(0);
        } else if (view.getId() == R.id.btn_small_size) {
            changeBarrageSize(14);
        } else if (view.getId() == R.id.btn_normal_size) {
            changeBarrageSize(17);
        } else if (view.getId() == R.id.btn_big_size) {
            changeBarrageSize(28);
        }
    }

    /**
     * Overload for taps: the callback is never suppressed and is marked as a user change.
     */
    private void changeBarrageArea(int barrageAreaType) {
        changeBarrageArea(barrageAreaType, false, true);
    }

    /**
     * The value is stored before styling, so a code other than 0, 1 or 2 is still saved and
     * reported but leaves every icon and label unchanged.
     */
    private void changeBarrageArea(int barrageAreaType, boolean ignoreCallback, boolean isFromUserChange) {

        mBarrageConfigEntity.setBarrageArea(barrageAreaType);
        if (barrageAreaType == 1) {//上方区域
            barrageAreaSelected(mIvBarrageAreaTop, mTvBarrageAreaTop, R.mipmap.ic_barrage_area_top_selected);

            barrageAreaUnSelected(mIvBarrageAreaBottom, mTvBarrageAreaBottom, R.mipmap.ic_barrage_area_bottom_normal);
            barrageAreaUnSelected(mIvBarrageAreaFull, mTvBarrageAreaFull, R.mipmap.ic_barrage_area_full_normal);
        } else if (barrageAreaType == 2) {//下方区域
            barrageAreaSelected(mIvBarrageAreaBottom, mTvBarrageAreaBottom, R.mipmap.ic_barrage_area_bottom_selected);

            barrageAreaUnSelected(mIvBarrageAreaTop, mTvBarrageAreaTop, R.mipmap.ic_barrage_area_top_normal);
            barrageAreaUnSelected(mIvBarrageAreaFull, mTvBarrageAreaFull, R.mipmap.ic_barrage_area_full_normal);
        } else if (barrageAreaType == 0) {//全屏
            barrageAreaSelected(mIvBarrageAreaFull, mTvBarrageAreaFull, R.mipmap.ic_barrage_area_full_selected);

            barrageAreaUnSelected(mIvBarrageAreaBottom, mTvBarrageAreaBottom, R.mipmap.ic_barrage_area_bottom_normal);
            barrageAreaUnSelected(mIvBarrageAreaTop, mTvBarrageAreaTop, R.mipmap.ic_barrage_area_top_normal);
        }

        // ignoreCallback is true only when init(int) runs with a source other than 1.
        // isFromUserChange tells the listener whether a tap caused the change.
        if (mIBarrageSettingListener != null && !ignoreCallback) {
            mIBarrageSettingListener.onBarrageSettingChanged(4, mBarrageConfigEntity, isFromUserChange);
        }
    }

    private void changeBarrageSize(int barrageSize) {
        changeBarrageSize(barrageSize, false, true);
    }

    private void changeBarrageSize(int barrageSize, boolean ignoreCallback, boolean isFromUserChange) {
        mBarrageConfigEntity.setBarrageSize(barrageSize);
        // Exactly one button gets the selected background and white text; the other two lose their
        // background and use the dimmed colour. A size other than 14, 17 or 28 is stored and
        // reported without any restyling.
        if (barrageSize == 14) {
            changeBarrageSizeStyle(mBtnSmallSize, ContextCompat.getDrawable(getContext(), R.drawable.shape_barrage_size_selected), R.color.white);
            changeBarrageSizeStyle(mBtnNormalSize, null, R.color.white_a60);
            changeBarrageSizeStyle(mBtnBigSize, null, R.color.white_a60);
        } else if (barrageSize == 17) {
            changeBarrageSizeStyle(mBtnNormalSize, ContextCompat.getDrawable(getContext(), R.drawable.shape_barrage_size_selected), R.color.white);
            changeBarrageSizeStyle(mBtnSmallSize, null, R.color.white_a60);
            changeBarrageSizeStyle(mBtnBigSize, null, R.color.white_a60);
        } else if (barrageSize == 28) {
            changeBarrageSizeStyle(mBtnBigSize, ContextCompat.getDrawable(getContext(), R.drawable.shape_barrage_size_selected), R.color.white);
            changeBarrageSizeStyle(mBtnSmallSize, null, R.color.white_a60);
            changeBarrageSizeStyle(mBtnNormalSize, null, R.color.white_a60);
        }

        if (mIBarrageSettingListener != null && !ignoreCallback) {
            mIBarrageSettingListener.onBarrageSettingChanged(3, mBarrageConfigEntity, isFromUserChange);
        }
    }

    /**
     * The parameter names match the top-area fields, but the helper styles whatever icon and label
     * it receives: the selected icon plus the green highlight text colour.
     */
    private void barrageAreaSelected(ImageView mIvBarrageAreaTop, TextView mTvBarrageAreaTop, int resId) {
        mIvBarrageAreaTop.setImageResource(resId);
        mTvBarrageAreaTop.setTextColor(ContextCompat.getColor(getContext(), R.color.color_00c760));
    }


    private void barrageAreaUnSelected(ImageView mIvBarrageAreaTop, TextView mTvBarrageAreaTop, int resId) {
        mIvBarrageAreaTop.setImageResource(resId);
        mTvBarrageAreaTop.setTextColor(ContextCompat.getColor(getContext(), R.color.white_a60));
    }

    /**
     * Passing a null drawable removes the button's background entirely.
     */
    private void changeBarrageSizeStyle(Button button, Drawable drawable, int colorId) {
        button.setBackground(drawable);
        button.setTextColor(ContextCompat.getColor(getContext(), colorId));
    }

    public interface IBarrageSettingListener {
        void onBarrageSettingChanged(int type, BarrageConfigEntity barrageConfigEntity, boolean isFromUserChange);
    }

}

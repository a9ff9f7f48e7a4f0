/*
 * Turns a barrage bean into a render item for the danmaku engine. parseTxt builds a text-only
 * AdvancedDanmakuData, and parseImg builds one that also carries a DiggData wrapping a
 * caller-supplied bitmap at the given icon size. Both take the text, font colour, background
 * colour and show time from the bean and use layer type 1001 on the outer item. Both add a white
 * stroke when the bean's user id matches the one stored in SSPreference, and both return null for
 * a null bean. The stored BarrageConfigEntity is only written and read back through its accessors.
 */
package com.ixsatro.mobile.video.danmaku;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.bytedance.danmaku.render.engine.data.DanmakuData;
import com.bytedance.danmaku.render.engine.render.draw.bitmap.BitmapData;
import com.bytedance.danmaku.render.engine.render.draw.text.TextData;
import com.ixsatro.business.entity.barrage.TYVartyBarrageBean;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.danmaku.lib.data.AdvancedDanmakuData;
import com.ixsatro.danmaku.lib.data.DiggData;
import com.ixsatro.mobile.video.matchvideomodule.entity.BarrageConfigEntity;
import com.ixsatro.mobile.video.utils.ColorUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;

public class DanmakuDataParser {
    private BarrageConfigEntity mBarrageConfigEntity;

    /**
     * Text-only item: the show time is set on both the TextData and the outer item here, while
     * parseImg sets it on the outer item only.
     */
    public DanmakuData parseTxt(TYVartyBarrageBean barrageBean){

        if(barrageBean==null){
            return null;
        }

        AdvancedDanmakuData danmakuData=new AdvancedDanmakuData();

        TextData textData=new TextData();
        textData.setText(barrageBean.getContent());
        textData.setShowAtTime(barrageBean.getTimeLine());
        textData.setTextColor(ColorUtils.parseRgba(barrageBean.getFontColor(),Color.WHITE));
        // Layer type is set on both the text data and the outer item here, while parseImg sets it
        // on the outer item only.
        textData.setLayerType(1001);
        danmakuData.setTextData(textData);

        danmakuData.setBackgroundColor(ColorUtils.parseRgba(barrageBean.getBackgroundColor(),Color.TRANSPARENT));
        //用户是自己时，添加描边
        if(TextUtils.equals(SSPreference.getInstance().getUserId(),barrageBean.getUserId())){
            // Also reached when both ids are null, because TextUtils.equals treats two nulls as
            // equal, so with no stored user id a bean without one is stroked too.
            danmakuData.setStrokeColor(Color.WHITE);
            // Stroke width is 1 dp, converted to pixels with the application context.
            danmakuData.setStrokeWidth((float) ScreenUtils.dip2px(SSApplication.getInstance(), 1));
        }

        danmakuData.setLayerType(1001);
        danmakuData.setShowAtTime(barrageBean.getTimeLine());

        return danmakuData;
    }


    /**
     * Unlike parseTxt, the TextData here gets no show time or layer type; only the outer item
     * carries them. The bitmap is stored as given and sized iconWidth by iconHeight.
     */
    public DanmakuData parseImg(TYVartyBarrageBean barrageBean, Bitmap bitmap, int iconWidth, int iconHeight){

        if(barrageBean==null){
            return null;
        }
        TextData textData=new TextData();
        textData.setText(barrageBean.getContent());
        textData.setTextColor(ColorUtils.parseRgba(barrageBean.getFontColor(),Color.WHITE));

        BitmapData bitmapData=new BitmapData();
        bitmapData.setWidth(iconWidth);
        bitmapData.setHeight(iconHeight);
        bitmapData.setBitmap(bitmap);

        DiggData diggData=new DiggData();
        diggData.setDiggState(1);
        diggData.setDiggIcon(bitmapData);

        AdvancedDanmakuData itemData=new AdvancedDanmakuData();
        itemData.setTextData(textData);
        itemData.setDiggData(diggData);
        itemData.setShowAtTime(barrageBean.getTimeLine());
        itemData.setLayerType(1001);
        itemData.setBackgroundColor(ColorUtils.parseRgba(barrageBean.getBackgroundColor(),Color.TRANSPARENT));

        //用户是自己时，添加描边
        if(TextUtils.equals(SSPreference.getInstance().getUserId(),barrageBean.getUserId())){
            itemData.setStrokeColor(Color.WHITE);
            itemData.setStrokeWidth((float) ScreenUtils.dip2px(SSApplication.getInstance(), 1));
        }


        return itemData;
    }


    public BarrageConfigEntity getBarrageConfigEntity() {
        return mBarrageConfigEntity;
    }

    public void setBarrageConfigEntity(BarrageConfigEntity mBarrageConfigEntity) {
        this.mBarrageConfigEntity = mBarrageConfigEntity;
    }
}

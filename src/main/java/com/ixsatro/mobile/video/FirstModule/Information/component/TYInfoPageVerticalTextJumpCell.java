/*
 * Renders a list of child models as stacked single-line rows, each with an optional small icon, a
 * title and a forward arrow. setData clears the container and calls addTextView once for each
 * accepted model. Each row gets its own click listener that posts that model's click event and
 * opens its jump URI. While building rows, addTextView also fills the list field with each row's
 * impression string. reportShowData later reads that list to append the strings to a caller's JSON
 * array. Icons arrive asynchronously through Glide and resize their row when they load.
 */
package com.ixsatro.mobile.video.FirstModule.Information.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.ixsatro.mobile.video.FirstModule.Information.model.TYInfoCardChildModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TopicBaseItem;
import com.ixsatro.mobile.video.FirstModule.TopicPage.config.TYTopicThemeUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class TYInfoPageVerticalTextJumpCell extends TopicBaseItem {//这是一个 垂直文字跳转类型 的 视图

    public static final int viewType = 110001;

    public LinearLayout bg;

    /**
     * Raw list from the last non-empty bind. Only elements that are HashMaps holding a
     * TYInfoCardChildModel under "mod" become rows.
     */
    public ArrayList<Object> mModel = null;

    private boolean isAdd = false;

    public TYInfoPageVerticalTextJumpCell(Context context) {
        super(context);
        init(context);
    }

    public TYInfoPageVerticalTextJumpCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYInfoPageVerticalTextJumpCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void onItemDetached() {

    }

    public void init(Context context) {


        setClickable(true);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);

        TYTopicThemeUtils.getInstance().getSetTitleBgRgb();


        bg = new LinearLayout(context);
        FrameLayout.LayoutParams bgParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        bg.setLayoutParams(bgParams);
        bg.setOrientation(LinearLayout.VERTICAL);
        addView(bg);


        setBottomMargin(bg, 16);
    }

    private void setThemeColors() {
    }

    @Override
    public void setData(Object data, boolean isAspeedScroll, int index) {
        super.setData(data, isAspeedScroll, index);

        // Rows and the impression list are rebuilt only for a non-empty ArrayList. Other data, or
        // an empty list, leaves the previous rows and the previous impression strings in place.
        if (data instanceof ArrayList) {

            ArrayList<Object> list = (ArrayList) data;

            mModel = list;

            if (mModel != null && !mModel.isEmpty()) {
                bg.removeAllViews();
                int mIndex = 0;
                // Reset before addTextView runs, because addTextView appends to it. This keeps one
                // entry per built row, in row order.
                this.list = new ArrayList<>();
                for (Object obj : mModel) {
                    // Null elements, non-map elements and maps without a TYInfoCardChildModel are
                    // skipped, and no index is used up for them.
                    if (obj != null && obj instanceof HashMap) {
                        HashMap<String, Object> map = (HashMap<String, Object>) obj;
                        if (map != null) {
                            Object model = map.get("mod");
                            if (model instanceof TYInfoCardChildModel) {
                                TYInfoCardChildModel infoModel = (TYInfoCardChildModel) model;
                                addTextView(infoModel, mIndex);
                                mIndex++;
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Impression strings of the current rows. The list stays null until the first non-empty bind.
     */
    List<String> list = null;

    /**
     * Must be called only after setData has reset list, since the first step appends to it. The
     * index argument is not read here.
     */
    private void addTextView(TYInfoCardChildModel model, int index) {

        list.add(model.showDataPostString);

        LinearLayout textBg = new LinearLayout(getContext());
        LinearLayout.LayoutParams jumpParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, RSScreenUtils.SCREEN_VALUE(62));
        textBg.setLayoutParams(jumpParams);
        textBg.setGravity(Gravity.CENTER_VERTICAL);
        textBg.setOrientation(LinearLayout.HORIZONTAL);


        // The icon starts with no image and wrap-content size. The Glide callback below gives it a
        // fixed size once a bitmap arrives.
        RSImage iconImg = RSUIFactory.image(getContext(), null, "", 0);
        LinearLayout.LayoutParams iconImgParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iconImgParams.leftMargin = RSScreenUtils.SCREEN_VALUE(20);
        iconImg.setLayoutParams(iconImgParams);
        iconImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        textBg.addView(iconImg);


        TextView titLab = RSUIFactory.textView(getContext(), null, "", TYFont.shared().regular, 30, Color.parseColor("#F2000000"));
        // The title takes the full 678 units while no icon is shown, and long text ends in an
        // ellipsis on one line.
        LinearLayout.LayoutParams titLabParams = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(678), RSScreenUtils.SCREEN_VALUE(62));
        titLab.setLayoutParams(titLabParams);
        titLab.setGravity(Gravity.CENTER_VERTICAL);
        titLab.setLineSpacing(RSScreenUtils.SCREEN_VALUE(1), 1.0F);
        titLab.setMaxLines(1);
        titLab.setEllipsize(TextUtils.TruncateAt.END);
        textBg.addView(titLab);
        titLab.setText(model.title);

        if(GlideImageUtils.isContextValid(getContext())){
            // Passing the view to Glide.with ties the request to this view's lifecycle. The
            // request is skipped entirely when the context is not valid, and the row then stays
            // without an icon.
            Glide.with(TYInfoPageVerticalTextJumpCell.this).asBitmap().load(model.recommendPic2).into(new BitmapImageViewTarget(iconImg) {
                @Override
                protected void setResource(Bitmap resource) {
                    super.setResource(resource);
                    if (resource != null) {
                        // 有图标时显示图标并缩短标题宽度
                        ViewGroup.LayoutParams layoutParams = iconImg.getLayoutParams();

                        if (layoutParams instanceof LinearLayout.LayoutParams) {
                            ((LinearLayout.LayoutParams) layoutParams).rightMargin = RSScreenUtils.SCREEN_VALUE(8);
                        }
                        // Room for the icon comes out of the title width. The icon takes 32 units
                        // plus a right margin of 8, and 678 minus 40 gives the new title width of
                        // 638, so the row width stays the same.
                        layoutParams.height = RSScreenUtils.SCREEN_VALUE(32);
                        layoutParams.width = RSScreenUtils.SCREEN_VALUE(32);

                        iconImg.setImageBitmap(resource);
                        titLab.getLayoutParams().width = RSScreenUtils.SCREEN_VALUE(638);
                    }

                }
            });
        }

        ImageView forwardImgView = new ImageView(getContext());
        forwardImgView.setImageResource(R.drawable.ty_setting_arrow);
        // The forward arrow is appended last, after the title, so it sits at the right end of the
        // row.
        forwardImgView.setLayoutParams(RSEngine.getLinearFrame(8, 0, 24, 24));
        textBg.addView(forwardImgView);



        // Created once per row and captures that row's own model, so each row opens its own jump
        // URI.
        OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model != null) {
                    RSDataPost.shared().addEvent(model.clickDataPostString);

                    String blockStr = model.blockStr;
                    String cateId = "";
                    if (!TextUtils.isEmpty(blockStr)) {
                        // Uses the same category rule as the three-image cell. "cate=12" gives
                        // "12", and text with no "=" leaves cateId as "".
                        String[] cateIdSplits = blockStr.split("=");
                        if (cateIdSplits != null && cateIdSplits.length > 1) {
                            cateId = cateIdSplits[1];
                        }
                    }

                    BaseViewUtils.intentToJumpUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(model.jumpUri, "home", cateId));

                }
            }
        };
        // The same listener is attached to the row and to each of its three children, so a tap
        // anywhere in the row, including on a child, triggers the jump.
        iconImg.setOnClickListener(onClickListener);
        textBg.setOnClickListener(onClickListener);
        titLab.setOnClickListener(onClickListener);
        forwardImgView.setOnClickListener(onClickListener);
        bg.addView(textBg);
    }


    /**
     * Appends every non-empty impression string of the current rows to eventList and returns it. A
     * new array is created when eventList is null.
     */
    public JSONArray reportShowData(JSONArray eventList){

        if(eventList == null){
            eventList = new JSONArray();
        }
        try {

            // Before the first non-empty bind the list is null, and the array is returned
            // unchanged.
            if(list != null && !list.isEmpty()){
                for (int i = 0; i < list.size(); i++){
                    String aa = list.get(i);
                    if(!TextUtils.isEmpty(aa)) {
                        eventList.put(aa);
                    }
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return eventList;
    }
}

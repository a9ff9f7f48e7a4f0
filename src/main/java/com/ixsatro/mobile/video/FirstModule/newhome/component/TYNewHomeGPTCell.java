/*
 * A home-feed table cell that shows a banner image above a set of child items built from a list
 * model. setData stores the model, sizes and loads the banner, then rebuilds the children inside
 * the inflated layout. Tapping the banner routes to the model's title jump URI and posts a click
 * event through uploadData. getShowRepString reads the same stored model to build an exposure
 * string, so it only gives useful output after setData has received a TYNewHomeGptListModel.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeGptListModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeGptModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class TYNewHomeGPTCell extends RefTableBaseItem {
    public static final int viewType = 99978;

    public TYNewHomeGPTCell(Context context) {
        super(context);
        init(context);
    }

    public TYNewHomeGPTCell(Context context,
                            AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYNewHomeGPTCell(Context context,
                            AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    /**
     * Last list model passed to setData; it is null until then, and the banner click checks for
     * that before jumping.
     */
    public TYNewHomeGptListModel mModel = null;
    private ImageView iv_bg;
    private LinearLayout mViewParent;
    public void init(Context context) {
        // Inflating with a null parent means the XML root's layout attributes are not applied
        // before addView attaches the view.
        View mView = LayoutInflater.from(context).inflate(R.layout.item_home_gpt, null);
        addView(mView);
        mViewParent = (LinearLayout) mView.findViewById(R.id.ll_hot_topic);
        iv_bg = mView.findViewById(R.id.iv_bg);
        // The click does nothing while no model is set or the title jump value is empty.
        iv_bg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view1) {
                //gpt标题栏的点击事件，跳转并上报
                if (mModel != null && !TextUtils.isEmpty(mModel.titleJumpValue)) {
                    RSRouter.shared().jumpToWithUri(getContext(), mModel.titleJumpValue);
                    // The jump happens first, then the same jump URI is posted as the cont field
                    // of the click event.
                    uploadData(mModel.titleJumpValue);
                }
            }
        });
    }
    /**
     * Working copy that addGptView clears and refills from mModel.list on every binding.
     */
    List<TYNewHomeGptModel> list = new ArrayList<>();

    public void uploadData(String contString) {
        // Only cont varies; every other field is fixed, and empty fields are kept as bare keys,
        // e.g. cont "x" gives "...&cttp=&cont=x&aid=&resid=19...".
        String stringBuilder = "&act=" +
                3030 +
                "&s2=" +
                "" +
                "&s3=" +
                "" +
                "&page=" +
                "home" +
                "&chid=" +
                "" +
                "&block=" +
                "hot_info" +
                "&bkid=" +
                19 +
                "&bty=" +
                3 +
                "&cttp=" +
                "" +
                "&cont=" +
                contString +
                "&aid=" +
                "" +
                "&resid=" +
                19 +
                "&origin=" +
                "" +
                "&abtest=" +
                "" +
                "&rseat=" +
                "gpt";


        RSDataPost.shared().addEvent(stringBuilder);
    }

    private boolean isAdd = false;

    @Override
    public void setData(Object dataObj, boolean isScrolling, int pos) {
        super.setData(dataObj, isScrolling, pos);


        // Any other data type is ignored, leaving the previous model and children in place.
        if (dataObj instanceof TYNewHomeGptListModel) {
            mModel = (TYNewHomeGptListModel) dataObj;

            try {
                //设置图片的显示比例，宽高比写死
                int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
                // Full screen width, with height (width - 48) / 8.16; e.g. 1080 px gives 1032 /
                // 8.16 ≈ 126.47, truncated to 126.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, (int) ((screenWidth - 48) / 8.16f));
                iv_bg.setLayoutParams(params);
                // An empty picture sets the default drawable as background; otherwise Glide loads
                // the URL with the same drawable as placeholder.
                if (TextUtils.isEmpty(mModel.resTitlePic)) {
                    iv_bg.setBackground(getContext().getResources().getDrawable(R.mipmap.ic_home_gpt_default));
                } else {
                    GlideUtils.loadImage(getContext(), mModel.resTitlePic, iv_bg, R.mipmap.ic_home_gpt_default);
                }
            } catch (Exception e) {
                // Failures here are only printed; the children are still rebuilt below.
                e.printStackTrace();
            }

            addGptView();
        }


    }


    private void addGptView() {
        try {
            // Cleared first so children from a previous binding do not pile up in the copy.
            list.clear();
            List<TYNewHomeGptModel> models = mModel.list;

            // A null mModel.list makes addAll throw, which the catch below swallows, leaving the
            // old children on screen.
            list.addAll(models);

            // An empty list returns before removeAllViews, so the previously shown children stay
            // visible.
            if (CommonUtils.isListEmpty(list)) {
                return;
            }

            if (mViewParent != null) {
                mViewParent.removeAllViews();
            }
            // position advances with i, so tags run 35700, 35701, and so on.
            int position = 0;
            for (int i = 0; i < list.size(); i++) {

                TYGptItem mView = new TYGptItem(getContext());


                mView.setClickable(true);
                mView.setTag(35700 + position);

                TYNewHomeGptModel model = list.get(i);
                String clickDataPostString = model.clickDataPostString;

                // Each child gets its own model plus that model's click event string.
                mView.setHotTopicInfo(list.get(i), clickDataPostString);

                mViewParent.addView(mView);
                position++;
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Joins commonBaseInfo.value of each non-null entry with commas, e.g. "a" and "b" give
     * showDataPostString + "&cttp=&cont=a,b&rseat=gpt"; any exception, such as no model yet,
     * yields "".
     */
    public String getShowRepString() {
        try{
            String data = "";
            for(int i=0;i<mModel.list.size();i++){
                TYNewHomeGptModel tyNewHomeGptBean = mModel.list.get(i);
                if(tyNewHomeGptBean!=null){
                    // The first value gets no leading comma.
                    if(data.length()==0){
                        data = data + tyNewHomeGptBean.tyNewHomeGptBean.commonBaseInfo.value;
                    }else{
                        data = data + "," + tyNewHomeGptBean.tyNewHomeGptBean.commonBaseInfo.value;
                    }
                }
            }
            return mModel.showDataPostString + "&cttp=&cont=" + data+"&rseat=gpt";
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }
    @Override
    public void onItemDetached() {

    }
}

/*
 * Renders one white home-feed row: a two-line title on the left, a rounded thumbnail on the right,
 * and an optional play badge, bottom gradient and duration over the thumbnail. Below the title
 * sits a count-and-tag bar, and an optional tag image sits in the top-right corner. init builds
 * every child once at fixed design coordinates. setData then fills them from a TYNewHomeModel on
 * each bind and sets visibility and height each time, so nothing from an earlier bind is left
 * showing. The bound model stays in mModel so the row's click handler can log its click event and
 * open its jump URI.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.utils.Utils;

public class TYNewHomeSmallCell extends RefTableBaseItem {

   public static final int viewType  = 99991;

   public TYNewHomeSmallCellOperBar operBar = null;
   public TextView titLab = null;
   public TextView durLab = null;
   public RSImage icon = null;
   public RSImage playIcon = null;

   public FrameLayout shadow = null;
   public RSImage tagIcon = null;

   /**
    * Null until the first setData with a TYNewHomeModel; the click listener does nothing while it
    * is null.
    */
   public TYNewHomeModel mModel = null;
   /**
    * Tracks whether the taller 220 height is applied. It starts false to match the 180 height set
    * in init, so setData writes the layout height only when addH changes.
    */
   private boolean isAdd = false;

   public TYNewHomeSmallCell(Context context) {
     super(context);
     init(context);
   }

   public TYNewHomeSmallCell(Context context, AttributeSet attrs) {
     super(context, attrs);
     init(context);
   }

   public TYNewHomeSmallCell(Context context, AttributeSet attrs, int defStyleAttr) {
     super(context, attrs, defStyleAttr);
     init(context);
   }

   public void init(Context context){
      setClickable(true);
      setLayoutParams(RSEngine.getFrame(new RSRect(0, 0,750, 180)));
      setBackgroundColor(Color.parseColor("#FFFFFF"));
      setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // The model's click event string is logged, then its jumpUri, tagged with home and feed,
          // is opened from the activity found for this context.
          if(mModel != null) {
            RSDataPost.shared().addEvent(mModel.clickDataPostString);
            BaseViewUtils.intentToJumpUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(mModel.jumpUri, "home","feed"));
          }
        }
      });

      FrameLayout rootView = new FrameLayout(context);
      rootView.setBackgroundColor(Color.WHITE);
      rootView.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0,750, 180)));
      addView(rootView);

      // Spans x 24 to 472, stopping short of the thumbnail at 496, with at most two lines and an
      // ellipsis at the end.
      titLab = RSUIFactory.textView(context, new RSRect(24, 12,448, 88), "", TYFont.shared().regular, 28, Color.parseColor("#282828"));
      titLab.setGravity(Gravity.START | Gravity.TOP);
      titLab.setLineSpacing(RSScreenUtils.SCREEN_VALUE(1), 1);
      titLab.setMaxLines(2);
      titLab.setEllipsize(TextUtils.TruncateAt.END);
      addView(titLab);

     icon = RSUIFactory.image(context, new RSRect(496, 12,230, 154, true), "", R.drawable.def_icon_16_9_small);
      icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
      icon.radio = RSScreenUtils.SCREEN_VALUE(12);
      addView(icon);

      // The 44-unit badge's vertical centre, 67 + 22 = 89, matches the thumbnail's, 12 + 154 / 2 =
      // 89.
      playIcon = RSUIFactory.image(context, new RSRect(599, 67,44, 44, true), "", R.mipmap.ic_play_logo_small);
      addView(playIcon);

      shadow = new FrameLayout(context);
      // Covers the bottom 56 units of the thumbnail (110 + 56 = 166, the thumbnail's bottom edge)
      // and fades from transparent to dark. The first four radius values are 0 and the last four
      // are 12, matching the thumbnail's 12-unit rounding.
      shadow.setLayoutParams(RSEngine.getFrame(new RSRect(496, 110,230, 56)));
      shadow.setBackground(RSDrawableFactory.getGradient(GradientDrawable.Orientation.TOP_BOTTOM,
              Color.parseColor("#00000000"),
              Color.parseColor("#e5000000"),
              new float[]{0,0,0,0,12,12,12,12}));
      addView(shadow);

      // Right-aligned to end at x 716, ten units inside the thumbnail's right edge at 726.
      durLab = RSUIFactory.textView(context, new RSRect(616, 128,100, 28), "", TYFont.shared().regular, 20, Color.parseColor("#ffffff"));
      durLab.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
      addView(durLab);

      operBar = new TYNewHomeSmallCellOperBar(context);
      FrameLayout.LayoutParams operBarParams = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(452), RSScreenUtils.SCREEN_VALUE(32));
      operBarParams.leftMargin = RSScreenUtils.SCREEN_VALUE(24);
      operBarParams.topMargin = RSScreenUtils.SCREEN_VALUE(135);
      operBar.setLayoutParams(operBarParams);
      addView(operBar);

      // Created with no frame and no image. Its size and top-right placement come from the params
      // below, and it stays hidden until a model supplies a tagUrl.
      tagIcon = RSUIFactory.image(context, null, "", 0);
      FrameLayout.LayoutParams tagIconParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, RSScreenUtils.SCREEN_VALUE(32));
      tagIconParams.topMargin = RSScreenUtils.SCREEN_VALUE(18);
      tagIconParams.rightMargin = RSScreenUtils.SCREEN_VALUE(24);
      tagIconParams.gravity = Gravity.END;
      tagIcon.setLayoutParams(tagIconParams);
      addView(tagIcon);
      tagIcon.setVisibility(GONE);
   }

   @Override
   public void setData(Object obj, boolean isScrolling, int ind) {
      super.setData(obj, isScrolling, ind);
      if(obj != null && obj instanceof TYNewHomeModel){
        TYNewHomeModel model = (TYNewHomeModel) obj;
       mModel = model;
       // A null or empty tagUrl hides the tag image.
       if(model.tagUrl != null && model.tagUrl .length() > 0){
         tagIcon.setImageUrl(mModel.tagUrl);
         tagIcon.setVisibility(VISIBLE);
       }else {
         tagIcon.setVisibility(GONE);
       }
       titLab.setText(model.title);
       icon.setImageUrl(model.iconUrl);

       playIcon.setVisibility(model.canPlay ? VISIBLE : GONE);
       shadow.setVisibility(model.canPlay ? VISIBLE : GONE);
       // The bar is hidden only when isYYW is set and contentType is neither A nor V, compared
       // ignoring case. Otherwise it is refilled for this model and row index before being shown.
       if(mModel.isYYW && !"A".equalsIgnoreCase(mModel.contentType) && !"V".equalsIgnoreCase(mModel.contentType)) {
         operBar.setVisibility(GONE);
       }else {
         operBar.setOperInfo(mModel,mModel.dzStr,mModel.plStr,ind);
         operBar.contId = mModel.contId;
         operBar.setVisibility(VISIBLE);
       }

       durLab.setText(model.videoDur);
       durLab.setVisibility(model.canPlay ? VISIBLE : GONE);
       // The height goes to 220 when addH is set and to 180 otherwise.
       if(isAdd != mModel.addH){
         isAdd = mModel.addH;
         if(isAdd)
           getLayoutParams().height = RSScreenUtils.SCREEN_VALUE(220);
         else
           getLayoutParams().height = RSScreenUtils.SCREEN_VALUE(180);
         postInvalidate();
       }
      }
   }

   @Override
   public void onItemDetached() {
   }
}

/*
 * Binds string tags into a flow layout: getView inflates the tag layout, and initView fills in its
 * text, sets the text size and click callback, and applies any theme colors stored earlier by
 * setThemeColors. Colors are read only when a tag is bound, so setThemeColors has to run before
 * the tags are laid out for them to take effect.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.adapter;

import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.utils.BitmapUtils;
import com.ixsatro.mobile.video.utils.ColorUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.view.flowlayout.fold.FlowAdapter;

public class FeedTagAdapter extends FlowAdapter<String> {
  public interface IOnTagItemClick {
    void onTagItemClick(int pos, String data);
  }

  public IOnTagItemClick mIOnTagItemClick;
  private Drawable mTagBgDrawable;
  /**
   * -1 marks that no theme text color is set, which leaves the layout's own text color in place.
   */
  private int mTagTxtColor = -1;

  @Override
  public View getView(final ViewGroup parent, final String data, final int position) {
    return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed_tag, parent, false);
  }

  @Override
  public void initView(View view, final String data, final int position) {
    TextView tagView = view.findViewById(R.id.tv_search_history_tag);
    if (!RSScreenUtils.isFoldableScreen){
      tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(20));
    } else {
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(20));
    }
    tagView.setText(data);
    // The click reports the bound position and string; nothing happens when no callback is set.
    tagView.setOnClickListener(v -> {
      if (mIOnTagItemClick != null) {
        mIOnTagItemClick.onTagItemClick(position, data);
      }
    });

    if (mTagBgDrawable != null) {
      tagView.setBackground(mTagBgDrawable);
    }
    if (mTagTxtColor != -1) {
      tagView.setTextColor(mTagTxtColor);
    }
  }


  public void setIOnTagItemClick(IOnTagItemClick mIOnTagItemClick) {
    this.mIOnTagItemClick = mIOnTagItemClick;
  }


  /**
   * An empty or null theme string changes nothing. Otherwise the background becomes a gradient
   * drawable built from the parsed color, adjusted by getColorWithAlpha with 0.1f, with 1.5dp
   * converted to pixels as its second argument. The text uses the parsed color directly, and each
   * parse is given its own resource color as the default. Any exception is printed and stops the
   * update at that point.
   */
  public void setThemeColors(String themeMainColors) {
    try {
      if (!StringUtils.isEmpty(themeMainColors)) {
        int color = ColorUtils.parseRgba(themeMainColors, ContextCompat.getColor(SSApplication.getInstance(), R.color.color_80e2eef4));
        color = ColorUtils.getColorWithAlpha(0.1f, color);
        mTagBgDrawable = BitmapUtils.createGradientDrawable(color, ScreenUtils.dip2px(SSApplication.getInstance(), 1.5f));
      }
      if (!StringUtils.isEmpty(themeMainColors)) {
        mTagTxtColor = ColorUtils.parseRgba(themeMainColors, ContextCompat.getColor(SSApplication.getInstance(), R.color.color_00b34a));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}

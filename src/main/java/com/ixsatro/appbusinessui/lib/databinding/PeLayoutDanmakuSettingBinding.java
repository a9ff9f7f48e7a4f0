/*
 * Binds the sixteen child views of the pe_layout_danmaku_setting layout, whose root must be a
 * PEScreenSizeRelativeLayout. The fields are two PESettingSeekBar and two PEMultiStepSeekBar
 * widgets, each paired by name with a left and a right TextView, plus a title, a reset PETextView
 * and two side views. inflate builds a detached tree and optionally adds it to a parent. bind then
 * fetches every id in a fixed order, and either returns a binding holding all sixteen or throws
 * naming the first id not found.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.ui.widget.PEMultiStepSeekBar;
import com.ixsatro.ui.widget.PEScreenSizeRelativeLayout;
import com.ixsatro.ui.widget.PESettingSeekBar;
import com.ixsatro.ui.widget.PETextView;

public final class PeLayoutDanmakuSettingBinding implements ViewBinding {
  @NonNull
  private final PEScreenSizeRelativeLayout rootView;

  /**
   * sbAlpha and sbDisplayArea are PESettingSeekBar, while sbSpeed and sbTextSize are
   * PEMultiStepSeekBar. Code that drives them must use the API of the matching widget type.
   */
  @NonNull
  public final PESettingSeekBar sbAlpha;

  @NonNull
  public final PESettingSeekBar sbDisplayArea;

  @NonNull
  public final PEMultiStepSeekBar sbSpeed;

  @NonNull
  public final PEMultiStepSeekBar sbTextSize;

  @NonNull
  public final TextView tvAlphaLeft;

  @NonNull
  public final TextView tvAlphaRight;

  @NonNull
  public final TextView tvDisplayAreaLeft;

  @NonNull
  public final TextView tvDisplayAreaRight;

  @NonNull
  public final PETextView tvReset;

  @NonNull
  public final TextView tvSpeedLeft;

  @NonNull
  public final TextView tvSpeedRight;

  @NonNull
  public final TextView tvTextSizeLeft;

  @NonNull
  public final TextView tvTextSizeRight;

  @NonNull
  public final TextView tvTitle;

  /**
   * This field is typed as a plain View, so only View methods are available without a cast. Its
   * right-hand counterpart is a RelativeLayout.
   */
  @NonNull
  public final View vDanmuLeftView;

  @NonNull
  public final RelativeLayout vDanmuRightView;

  /**
   * The constructor is private, so instances come only from bind, which passes it non-null views
   * only.
   */
  private PeLayoutDanmakuSettingBinding(@NonNull PEScreenSizeRelativeLayout rootView,
      @NonNull PESettingSeekBar sbAlpha, @NonNull PESettingSeekBar sbDisplayArea,
      @NonNull PEMultiStepSeekBar sbSpeed, @NonNull PEMultiStepSeekBar sbTextSize,
      @NonNull TextView tvAlphaLeft, @NonNull TextView tvAlphaRight,
      @NonNull TextView tvDisplayAreaLeft, @NonNull TextView tvDisplayAreaRight,
      @NonNull PETextView tvReset, @NonNull TextView tvSpeedLeft, @NonNull TextView tvSpeedRight,
      @NonNull TextView tvTextSizeLeft, @NonNull TextView tvTextSizeRight, @NonNull TextView tvTitle,
      @NonNull View vDanmuLeftView, @NonNull RelativeLayout vDanmuRightView) {
    this.rootView = rootView;
    this.sbAlpha = sbAlpha;
    this.sbDisplayArea = sbDisplayArea;
    this.sbSpeed = sbSpeed;
    this.sbTextSize = sbTextSize;
    this.tvAlphaLeft = tvAlphaLeft;
    this.tvAlphaRight = tvAlphaRight;
    this.tvDisplayAreaLeft = tvDisplayAreaLeft;
    this.tvDisplayAreaRight = tvDisplayAreaRight;
    this.tvReset = tvReset;
    this.tvSpeedLeft = tvSpeedLeft;
    this.tvSpeedRight = tvSpeedRight;
    this.tvTextSizeLeft = tvTextSizeLeft;
    this.tvTextSizeRight = tvTextSizeRight;
    this.tvTitle = tvTitle;
    this.vDanmuLeftView = vDanmuLeftView;
    this.vDanmuRightView = vDanmuRightView;
  }

  @Override
  @NonNull
  public PEScreenSizeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeLayoutDanmakuSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching yields a detached root, with no parent layout params
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeLayoutDanmakuSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with false, so bind receives the layout root itself. If
    // attachToParent is true, the parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.pe_layout_danmaku_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeLayoutDanmakuSettingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each failed lookup leaves the block with id set to the failing resource. For example, if
    // tv_reset is the first absent id, the eight lookups before it have succeeded and id equals
    // R.id.tv_reset at the break. The exception names only that resource, and any later missing
    // ids go unreported.
    missingId: {
      id = R.id.sb_alpha;
      PESettingSeekBar sbAlpha = ViewBindings.findChildViewById(rootView, id);
      if (sbAlpha == null) {
        break missingId;
      }

      id = R.id.sb_display_area;
      PESettingSeekBar sbDisplayArea = ViewBindings.findChildViewById(rootView, id);
      if (sbDisplayArea == null) {
        break missingId;
      }

      id = R.id.sb_speed;
      PEMultiStepSeekBar sbSpeed = ViewBindings.findChildViewById(rootView, id);
      if (sbSpeed == null) {
        break missingId;
      }

      id = R.id.sb_text_size;
      PEMultiStepSeekBar sbTextSize = ViewBindings.findChildViewById(rootView, id);
      if (sbTextSize == null) {
        break missingId;
      }

      id = R.id.tv_alpha_left;
      TextView tvAlphaLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvAlphaLeft == null) {
        break missingId;
      }

      id = R.id.tv_alpha_right;
      TextView tvAlphaRight = ViewBindings.findChildViewById(rootView, id);
      if (tvAlphaRight == null) {
        break missingId;
      }

      id = R.id.tv_display_area_left;
      TextView tvDisplayAreaLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvDisplayAreaLeft == null) {
        break missingId;
      }

      id = R.id.tv_display_area_right;
      TextView tvDisplayAreaRight = ViewBindings.findChildViewById(rootView, id);
      if (tvDisplayAreaRight == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      PETextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.tv_speed_left;
      TextView tvSpeedLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedLeft == null) {
        break missingId;
      }

      id = R.id.tv_speed_right;
      TextView tvSpeedRight = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedRight == null) {
        break missingId;
      }

      id = R.id.tv_text_size_left;
      TextView tvTextSizeLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvTextSizeLeft == null) {
        break missingId;
      }

      id = R.id.tv_text_size_right;
      TextView tvTextSizeRight = ViewBindings.findChildViewById(rootView, id);
      if (tvTextSizeRight == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The lookup result is assigned to View, so a widget of any type under this id passes.
      // v_danmu_right_view is assigned to RelativeLayout, so a view of another type there throws
      // ClassCastException instead of the missing-view exception.
      id = R.id.v_danmu_left_view;
      View vDanmuLeftView = ViewBindings.findChildViewById(rootView, id);
      if (vDanmuLeftView == null) {
        break missingId;
      }

      id = R.id.v_danmu_right_view;
      RelativeLayout vDanmuRightView = ViewBindings.findChildViewById(rootView, id);
      if (vDanmuRightView == null) {
        break missingId;
      }

      // The cast requires the layout's PEScreenSizeRelativeLayout root. Passing any other view
      // throws ClassCastException even when all sixteen children exist.
      return new PeLayoutDanmakuSettingBinding((PEScreenSizeRelativeLayout) rootView, sbAlpha,
          sbDisplayArea, sbSpeed, sbTextSize, tvAlphaLeft, tvAlphaRight, tvDisplayAreaLeft,
          tvDisplayAreaRight, tvReset, tvSpeedLeft, tvSpeedRight, tvTextSizeLeft, tvTextSizeRight,
          tvTitle, vDanmuLeftView, vDanmuRightView);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

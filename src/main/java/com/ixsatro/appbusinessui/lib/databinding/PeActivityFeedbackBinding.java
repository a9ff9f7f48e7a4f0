/*
 * Binds the pe_activity_feedback layout to typed fields so callers reach its views without calling
 * findViewById themselves. The inflate overloads build the view tree from that layout and pass its
 * root to bind. bind resolves sixteen child ids one after another, then wraps them with the root
 * in a binding whose fields never change. If any id is absent the lookup stops at once and an
 * exception reports the resource name of that id.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.businessui.lib.widgets.PENewsTitleBarView;
import com.ixsatro.ui.widget.PEEditText;
import com.ixsatro.ui.widget.PEIconFontView;
import com.ixsatro.ui.widget.PEPermissionTipView;
import com.ixsatro.ui.widget.PESafeAreaFrameLayout;
import com.ixsatro.ui.widget.PETextView;

/**
 * Every field is final and set once by the private constructor, so a binding always reflects the
 * tree it was made from; a freshly inflated layout needs a new binding.
 */
public final class PeActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final PESafeAreaFrameLayout rootView;

  @NonNull
  public final PEEditText etInput;

  @NonNull
  public final PEEditText etPhone;

  /**
   * Not a separate child: this field holds the same PESafeAreaFrameLayout object as rootView.
   */
  @NonNull
  public final PESafeAreaFrameLayout flSafeArea;

  @NonNull
  public final PEIconFontView ivHint;

  @NonNull
  public final LottieAnimationView ivLoading;

  @NonNull
  public final LinearLayout layContent;

  @NonNull
  public final LinearLayout layHintContainer;

  @NonNull
  public final LinearLayout layImgList;

  @NonNull
  public final LinearLayout layInputContainer;

  @NonNull
  public final LinearLayout layLoadingInnerView;

  @NonNull
  public final FrameLayout layLoadingView;

  @NonNull
  public final PEPermissionTipView permissionTipView;

  @NonNull
  public final PENewsTitleBarView titleBarView;

  @NonNull
  public final PETextView tvCount;

  @NonNull
  public final PETextView tvHint;

  @NonNull
  public final PETextView tvLoadingHint;

  @NonNull
  public final PETextView tvSubmit;

  /**
   * Only reachable from bind, which has already made sure that no argument is null.
   */
  private PeActivityFeedbackBinding(@NonNull PESafeAreaFrameLayout rootView,
      @NonNull PEEditText etInput, @NonNull PEEditText etPhone,
      @NonNull PESafeAreaFrameLayout flSafeArea, @NonNull PEIconFontView ivHint,
      @NonNull LottieAnimationView ivLoading, @NonNull LinearLayout layContent,
      @NonNull LinearLayout layHintContainer, @NonNull LinearLayout layImgList,
      @NonNull LinearLayout layInputContainer, @NonNull LinearLayout layLoadingInnerView,
      @NonNull FrameLayout layLoadingView, @NonNull PEPermissionTipView permissionTipView,
      @NonNull PENewsTitleBarView titleBarView, @NonNull PETextView tvCount,
      @NonNull PETextView tvHint, @NonNull PETextView tvLoadingHint, @NonNull PETextView tvSubmit) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.etPhone = etPhone;
    this.flSafeArea = flSafeArea;
    this.ivHint = ivHint;
    this.ivLoading = ivLoading;
    this.layContent = layContent;
    this.layHintContainer = layHintContainer;
    this.layImgList = layImgList;
    this.layInputContainer = layInputContainer;
    this.layLoadingInnerView = layLoadingInnerView;
    this.layLoadingView = layLoadingView;
    this.permissionTipView = permissionTipView;
    this.titleBarView = titleBarView;
    this.tvCount = tvCount;
    this.tvHint = tvHint;
    this.tvLoadingHint = tvLoadingHint;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public PESafeAreaFrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. Layout params declared on the root of the layout are
   * then not applied, since there is no parent to build them.
   */
  @NonNull
  public static PeActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here while keeping attachToRoot false lets the parent generate matching
    // layout params for the root without adding the root yet.
    View root = inflater.inflate(R.layout.pe_activity_feedback, parent, false);
    // When attaching, parent must be non-null or addView fails. The root is added after inflation
    // so that bind still receives the root rather than the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a layout lacking a required id throws while the root is
    // already a child of parent.
    return bind(root);
  }

  /**
   * Accepts any already built view tree, not only one from inflate, as long as its root is a
   * PESafeAreaFrameLayout and it contains every required id.
   */
  @NonNull
  public static PeActivityFeedbackBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labelled block lets any failed check jump past the return. The variable id is assigned
    // before each lookup, so the code after the block knows which view was missing.
    missingId: {
      id = R.id.et_input;
      // ViewBindings.findChildViewById returns null rather than throwing when the id is not found
      // under rootView.
      PEEditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.et_phone;
      PEEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      // The root needs no lookup, so this step cannot break out of the block; a root of another
      // type throws ClassCastException instead.
      PESafeAreaFrameLayout flSafeArea = (PESafeAreaFrameLayout) rootView;

      id = R.id.iv_hint;
      PEIconFontView ivHint = ViewBindings.findChildViewById(rootView, id);
      if (ivHint == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      LottieAnimationView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.lay_content;
      LinearLayout layContent = ViewBindings.findChildViewById(rootView, id);
      if (layContent == null) {
        break missingId;
      }

      id = R.id.lay_hint_container;
      LinearLayout layHintContainer = ViewBindings.findChildViewById(rootView, id);
      if (layHintContainer == null) {
        break missingId;
      }

      id = R.id.lay_img_list;
      LinearLayout layImgList = ViewBindings.findChildViewById(rootView, id);
      if (layImgList == null) {
        break missingId;
      }

      id = R.id.lay_input_container;
      LinearLayout layInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (layInputContainer == null) {
        break missingId;
      }

      id = R.id.lay_loading_inner_view;
      LinearLayout layLoadingInnerView = ViewBindings.findChildViewById(rootView, id);
      if (layLoadingInnerView == null) {
        break missingId;
      }

      id = R.id.lay_loading_view;
      FrameLayout layLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (layLoadingView == null) {
        break missingId;
      }

      id = R.id.permission_tip_view;
      PEPermissionTipView permissionTipView = ViewBindings.findChildViewById(rootView, id);
      if (permissionTipView == null) {
        break missingId;
      }

      id = R.id.title_bar_view;
      PENewsTitleBarView titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }

      id = R.id.tv_count;
      PETextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      PETextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_loading_hint;
      PETextView tvLoadingHint = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingHint == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      PETextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // All sixteen lookups succeeded; the root goes in both as rootView and as flSafeArea.
      return new PeActivityFeedbackBinding((PESafeAreaFrameLayout) rootView, etInput, etPhone,
          flSafeArea, ivHint, ivLoading, layContent, layHintContainer, layImgList, layInputContainer,
          layLoadingInnerView, layLoadingView, permissionTipView, titleBarView, tvCount, tvHint,
          tvLoadingHint, tvSubmit);
    }
    // Because the lookups run in declaration order, only the first missing id is reported even if
    // several are absent: a layout lacking both tv_hint and tv_submit names tv_hint.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

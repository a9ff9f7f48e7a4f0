/*
 * Holds typed references to the views of the pe_activity_ai_search layout. inflate() builds the
 * layout and hands it to bind(). bind() looks up each required child by id in a fixed order and
 * either builds the binding or throws, naming the first id not found. The root FrameLayout is
 * exposed through getRoot() and also as flSafeArea, so both refer to the same view.
 */
package com.ixsatro.mobile.aibusiness.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.aibusinesslib.search.view.PEASearchBgImageView;
import com.ixsatro.aibusinesslib.search.view.PEAiBottomView;
import com.ixsatro.mobile.aibusiness.lib.R;
import com.ixsatro.ui.fresco.PESimpleDraweeView;
import com.ixsatro.ui.recyclerview.PERecyclerView;
import com.ixsatro.ui.widget.PEIconFontView;
import com.ixsatro.ui.widget.PEScreenSizeLinearLayout;
import com.ixsatro.ui.widget.PEStateView;
import com.ixsatro.ui.widget.PETextView;

public final class PeActivityAiSearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, because bind() uses the root itself rather than searching for a
   * child.
   */
  @NonNull
  public final FrameLayout flSafeArea;

  @NonNull
  public final PESimpleDraweeView imgAiHeader;

  @NonNull
  public final PESimpleDraweeView imgHeader;

  @NonNull
  public final PEIconFontView ivBack;

  @NonNull
  public final PEScreenSizeLinearLayout layBackBottom;

  @NonNull
  public final LinearLayout layContent;

  @NonNull
  public final PEStateView msvStateView;

  @NonNull
  public final PERecyclerView rvAiSearchContent;

  @NonNull
  public final PEASearchBgImageView searchBg;

  @NonNull
  public final PEAiBottomView searchBottomBar;

  @NonNull
  public final PETextView tvSubTitle;

  @NonNull
  public final PETextView tvTitle;

  private PeActivityAiSearchBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flSafeArea, @NonNull PESimpleDraweeView imgAiHeader,
      @NonNull PESimpleDraweeView imgHeader, @NonNull PEIconFontView ivBack,
      @NonNull PEScreenSizeLinearLayout layBackBottom, @NonNull LinearLayout layContent,
      @NonNull PEStateView msvStateView, @NonNull PERecyclerView rvAiSearchContent,
      @NonNull PEASearchBgImageView searchBg, @NonNull PEAiBottomView searchBottomBar,
      @NonNull PETextView tvSubTitle, @NonNull PETextView tvTitle) {
    this.rootView = rootView;
    this.flSafeArea = flSafeArea;
    this.imgAiHeader = imgAiHeader;
    this.imgHeader = imgHeader;
    this.ivBack = ivBack;
    this.layBackBottom = layBackBottom;
    this.layContent = layContent;
    this.msvStateView = msvStateView;
    this.rvAiSearchContent = rvAiSearchContent;
    this.searchBg = searchBg;
    this.searchBottomBar = searchBottomBar;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the layout's outer FrameLayout, the same view that was passed to bind().
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeActivityAiSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeActivityAiSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only supplies layout params. Attaching is done
    // here when requested, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.pe_activity_ai_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeActivityAiSearchBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a failed lookup it names the missing view.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the error path. The
    // block only completes normally through the return.
    missingId: {
      // The root is cast directly, so a root that is not a FrameLayout fails here with
      // ClassCastException.
      FrameLayout flSafeArea = (FrameLayout) rootView;

      id = R.id.img_ai_header;
      // findChildViewById searches below rootView. A null result means the layout lacks this id;
      // it ends the lookups early, so later ids are not checked.
      PESimpleDraweeView imgAiHeader = ViewBindings.findChildViewById(rootView, id);
      if (imgAiHeader == null) {
        break missingId;
      }

      id = R.id.img_header;
      PESimpleDraweeView imgHeader = ViewBindings.findChildViewById(rootView, id);
      if (imgHeader == null) {
        break missingId;
      }

      id = R.id.iv_back;
      PEIconFontView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.lay_back_bottom;
      PEScreenSizeLinearLayout layBackBottom = ViewBindings.findChildViewById(rootView, id);
      if (layBackBottom == null) {
        break missingId;
      }

      id = R.id.lay_content;
      LinearLayout layContent = ViewBindings.findChildViewById(rootView, id);
      if (layContent == null) {
        break missingId;
      }

      id = R.id.msv_state_view;
      PEStateView msvStateView = ViewBindings.findChildViewById(rootView, id);
      if (msvStateView == null) {
        break missingId;
      }

      id = R.id.rv_ai_search_content;
      PERecyclerView rvAiSearchContent = ViewBindings.findChildViewById(rootView, id);
      if (rvAiSearchContent == null) {
        break missingId;
      }

      id = R.id.search_bg;
      PEASearchBgImageView searchBg = ViewBindings.findChildViewById(rootView, id);
      if (searchBg == null) {
        break missingId;
      }

      id = R.id.search_bottom_bar;
      PEAiBottomView searchBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBottomBar == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      PETextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      PETextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The root is passed twice, as rootView and
      // as flSafeArea.
      return new PeActivityAiSearchBinding((FrameLayout) rootView, flSafeArea, imgAiHeader,
          imgHeader, ivBack, layBackBottom, layContent, msvStateView, rvAiSearchContent, searchBg,
          searchBottomBar, tvSubTitle, tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. It
    // throws if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

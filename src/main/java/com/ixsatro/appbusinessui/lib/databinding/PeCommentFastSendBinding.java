/*
 * Binds the fast-send comment panel layout (R.layout.pe_comment_fast_send), whose root is a
 * PEScreenSizeRelativeLayout, to typed fields. The inflate overloads delegate to bind. bind checks
 * five child ids in order and builds the binding only when all of them are present. Otherwise it
 * throws a NullPointerException that names the first missing id.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.ui.widget.PEScreenSizeRelativeLayout;
import com.ixsatro.ui.widget.PETextView;

/**
 * Every public field is final and non-null once bind returns.
 */
public final class PeCommentFastSendBinding implements ViewBinding {
  /**
   * Typed as the custom root class, so getRoot hands callers a PEScreenSizeRelativeLayout without
   * any cast.
   */
  @NonNull
  private final PEScreenSizeRelativeLayout rootView;

  @NonNull
  public final View fastInputUpView;

  @NonNull
  public final PETextView ivSeriesCommentClose;

  @NonNull
  public final LinearLayout layFastInput;

  @NonNull
  public final RelativeLayout rlSeriesCommentTop;

  @NonNull
  public final RecyclerView rvSeriesCommentFastSend;

  private PeCommentFastSendBinding(@NonNull PEScreenSizeRelativeLayout rootView,
      @NonNull View fastInputUpView, @NonNull PETextView ivSeriesCommentClose,
      @NonNull LinearLayout layFastInput, @NonNull RelativeLayout rlSeriesCommentTop,
      @NonNull RecyclerView rvSeriesCommentFastSend) {
    this.rootView = rootView;
    this.fastInputUpView = fastInputUpView;
    this.ivSeriesCommentClose = ivSeriesCommentClose;
    this.layFastInput = layFastInput;
    this.rlSeriesCommentTop = rlSeriesCommentTop;
    this.rvSeriesCommentFastSend = rvSeriesCommentFastSend;
  }

  @Override
  @NonNull
  public PEScreenSizeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeCommentFastSendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static PeCommentFastSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that bind always receives the layout root; it is added to parent
    // afterwards only when asked.
    View root = inflater.inflate(R.layout.pe_comment_fast_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires that rootView be a PEScreenSizeRelativeLayout containing all five ids; the check
   * order decides which id is reported when several are missing.
   */
  @NonNull
  public static PeCommentFastSendBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks here with id naming the missing view, and control skips to the
    // exception below.
    missingId: {
      id = R.id.fast_input_up_view;
      View fastInputUpView = ViewBindings.findChildViewById(rootView, id);
      if (fastInputUpView == null) {
        break missingId;
      }

      id = R.id.iv_series_comment_close;
      PETextView ivSeriesCommentClose = ViewBindings.findChildViewById(rootView, id);
      if (ivSeriesCommentClose == null) {
        break missingId;
      }

      id = R.id.lay_fast_input;
      LinearLayout layFastInput = ViewBindings.findChildViewById(rootView, id);
      if (layFastInput == null) {
        break missingId;
      }

      id = R.id.rl_series_comment_top;
      RelativeLayout rlSeriesCommentTop = ViewBindings.findChildViewById(rootView, id);
      if (rlSeriesCommentTop == null) {
        break missingId;
      }

      id = R.id.rv_series_comment_fast_send;
      RecyclerView rvSeriesCommentFastSend = ViewBindings.findChildViewById(rootView, id);
      if (rvSeriesCommentFastSend == null) {
        break missingId;
      }

      // The root cast happens only after all lookups succeed; a root of another type throws
      // ClassCastException instead of the missing-view error.
      return new PeCommentFastSendBinding((PEScreenSizeRelativeLayout) rootView, fastInputUpView,
          ivSeriesCommentClose, layFastInput, rlSeriesCommentTop, rvSeriesCommentFastSend);
    }
    // Turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the pe_fragment_match_live layout, rooted at a LinearLayout, to five required child views.
 * The inflate overloads build the tree and pass its root to bind, which resolves each child by id.
 * It constructs the binding only when all five are present, and getRoot then returns the root
 * LinearLayout. A missing child ends bind with a NullPointerException naming its id.
 */
package com.ixsatro.businessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.businessui.lib.R;
import com.ixsatro.businessui.lib.pages.schedule.view.PEMatchListRoot;
import com.ixsatro.ui.widget.PETextView;

public final class PeFragmentMatchLiveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flCopyRight;

  @NonNull
  public final Switch mCopyRightButton;

  @NonNull
  public final PEMatchListRoot mPEMatchListRoot;

  @NonNull
  public final TextView tvCopyRight;

  @NonNull
  public final PETextView tvMatchNum;

  private PeFragmentMatchLiveBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flCopyRight, @NonNull Switch mCopyRightButton,
      @NonNull PEMatchListRoot mPEMatchListRoot, @NonNull TextView tvCopyRight,
      @NonNull PETextView tvMatchNum) {
    this.rootView = rootView;
    this.flCopyRight = flCopyRight;
    this.mCopyRightButton = mCopyRightButton;
    this.mPEMatchListRoot = mPEMatchListRoot;
    this.tvCopyRight = tvCopyRight;
    this.tvMatchNum = tvMatchNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeFragmentMatchLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeFragmentMatchLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so root is the LinearLayout itself. attachToParent true then adds it to
    // parent, which must be non-null.
    View root = inflater.inflate(R.layout.pe_fragment_match_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeFragmentMatchLiveBinding bind(@NonNull View rootView) {
    // On the first missing child view, leaves the block with its id for the error message.
    int id;
    // The ids mix naming styles, such as fl_copy_right beside mCopyRightButton and tvCopyRight.
    // Each constant must match the layout exactly, and the first one not found is the one
    // reported.
    missingId: {
      id = R.id.fl_copy_right;
      FrameLayout flCopyRight = ViewBindings.findChildViewById(rootView, id);
      if (flCopyRight == null) {
        break missingId;
      }

      id = R.id.mCopyRightButton;
      // Typed as the framework Switch. If the layout's view with this id is of another class, the
      // generic lookup does not return null; this assignment throws ClassCastException instead.
      Switch mCopyRightButton = ViewBindings.findChildViewById(rootView, id);
      if (mCopyRightButton == null) {
        break missingId;
      }

      id = R.id.mPEMatchListRoot;
      PEMatchListRoot mPEMatchListRoot = ViewBindings.findChildViewById(rootView, id);
      if (mPEMatchListRoot == null) {
        break missingId;
      }

      id = R.id.tvCopyRight;
      TextView tvCopyRight = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyRight == null) {
        break missingId;
      }

      id = R.id.tv_match_num;
      PETextView tvMatchNum = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchNum == null) {
        break missingId;
      }

      return new PeFragmentMatchLiveBinding((LinearLayout) rootView, flCopyRight, mCopyRightButton,
          mPEMatchListRoot, tvCopyRight, tvMatchNum);
    }
    // Only reached through a break, with id naming the missing child. The thrown
    // NullPointerException carries that child's package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the pe_fragment_match_bottom_common layout: a LinearLayout root with six required
 * children, namely a FrameLayout, a Switch, a TextView, a PETextView, a PEMatchDateCell and a
 * PEMatchListRoot. Both inflate overloads end in bind, and callers can also pass bind a tree they
 * already have. bind finds each child by id and either builds an immutable binding or throws
 * NullPointerException with the missing id's resource name. No field of a returned instance is
 * null.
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
import com.ixsatro.businessui.lib.pages.schedule.view.PEMatchDateCell;
import com.ixsatro.businessui.lib.pages.schedule.view.PEMatchListRoot;
import com.ixsatro.ui.widget.PETextView;

public final class PeFragmentMatchBottomCommonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flCopyRight;

  @NonNull
  public final Switch mCopyRightButton;

  @NonNull
  public final PEMatchDateCell mPEMatchDateCell;

  @NonNull
  public final PEMatchListRoot mPEMatchListRoot;

  @NonNull
  public final TextView tvCopyRight;

  @NonNull
  public final PETextView tvMatchNum;

  /**
   * Only bind calls this, after every lookup has succeeded, so all six references are known to be
   * non-null.
   */
  private PeFragmentMatchBottomCommonBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flCopyRight, @NonNull Switch mCopyRightButton,
      @NonNull PEMatchDateCell mPEMatchDateCell, @NonNull PEMatchListRoot mPEMatchListRoot,
      @NonNull TextView tvCopyRight, @NonNull PETextView tvMatchNum) {
    this.rootView = rootView;
    this.flCopyRight = flCopyRight;
    this.mCopyRightButton = mCopyRightButton;
    this.mPEMatchDateCell = mPEMatchDateCell;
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
  public static PeFragmentMatchBottomCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Throws NullPointerException from addView if attachToParent is true while parent is null.
   */
  @NonNull
  public static PeFragmentMatchBottomCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root gets layout parameters from parent when one is given, but it is attached
    // only by the addView below.
    View root = inflater.inflate(R.layout.pe_fragment_match_bottom_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeFragmentMatchBottomCommonBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go in a fixed order; the first null breaks out of this block with id set to that
    // view's id, and later views are not searched.
    missingId: {
      id = R.id.fl_copy_right;
      FrameLayout flCopyRight = ViewBindings.findChildViewById(rootView, id);
      if (flCopyRight == null) {
        break missingId;
      }

      // The Switch is found by the same child search as the others. A view with this id but a
      // different type fails at the assignment with ClassCastException, not with the missing-id
      // error.
      id = R.id.mCopyRightButton;
      Switch mCopyRightButton = ViewBindings.findChildViewById(rootView, id);
      if (mCopyRightButton == null) {
        break missingId;
      }

      id = R.id.mPEMatchDateCell;
      PEMatchDateCell mPEMatchDateCell = ViewBindings.findChildViewById(rootView, id);
      if (mPEMatchDateCell == null) {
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

      // The root is cast, not searched for, because the child lookup skips rootView; a root that
      // is not a LinearLayout raises ClassCastException here.
      return new PeFragmentMatchBottomCommonBinding((LinearLayout) rootView, flCopyRight,
          mCopyRightButton, mPEMatchDateCell, mPEMatchListRoot, tvCopyRight, tvMatchNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

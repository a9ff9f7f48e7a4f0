/*
 * Binds the pe_fragment_match_follow_def_login layout, a PESafeAreaFrameLayout root that is also
 * exposed as flSafeArea. The root has seven required children: two PEButtons, a FrameLayout, two
 * LinearLayouts, a PERecyclerView and a PETextView. inflate builds the tree and hands it to bind,
 * which searches for the children one by one, casts the root for flSafeArea and returns an
 * immutable binding. If a child is absent, bind throws NullPointerException naming the first
 * missing id in its search order.
 */
package com.ixsatro.businessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.businessui.lib.R;
import com.ixsatro.ui.recyclerview.PERecyclerView;
import com.ixsatro.ui.widget.PEButton;
import com.ixsatro.ui.widget.PESafeAreaFrameLayout;
import com.ixsatro.ui.widget.PETextView;

public final class PeFragmentMatchFollowDefLoginBinding implements ViewBinding {
  @NonNull
  private final PESafeAreaFrameLayout rootView;

  @NonNull
  public final PEButton btnScheduleFollowedLogin;

  @NonNull
  public final PEButton btnScheduleFollowedSubmit;

  /**
   * Alias of rootView; it comes from a cast in bind because the child search never matches the
   * root itself.
   */
  @NonNull
  public final PESafeAreaFrameLayout flSafeArea;

  @NonNull
  public final FrameLayout flTopAd;

  @NonNull
  public final LinearLayout llScheduleFollowed;

  @NonNull
  public final LinearLayout llScheduleFollowedBottomLl;

  @NonNull
  public final PERecyclerView rvMatchListContent;

  @NonNull
  public final PETextView tvScheduleFollowedTip;

  /**
   * Private so that only bind, which null-checks every view first, can build an instance.
   */
  private PeFragmentMatchFollowDefLoginBinding(@NonNull PESafeAreaFrameLayout rootView,
      @NonNull PEButton btnScheduleFollowedLogin, @NonNull PEButton btnScheduleFollowedSubmit,
      @NonNull PESafeAreaFrameLayout flSafeArea, @NonNull FrameLayout flTopAd,
      @NonNull LinearLayout llScheduleFollowed,
      @NonNull LinearLayout llScheduleFollowedBottomLl,
      @NonNull PERecyclerView rvMatchListContent, @NonNull PETextView tvScheduleFollowedTip) {
    this.rootView = rootView;
    this.btnScheduleFollowedLogin = btnScheduleFollowedLogin;
    this.btnScheduleFollowedSubmit = btnScheduleFollowedSubmit;
    this.flSafeArea = flSafeArea;
    this.flTopAd = flTopAd;
    this.llScheduleFollowed = llScheduleFollowed;
    this.llScheduleFollowedBottomLl = llScheduleFollowedBottomLl;
    this.rvMatchListContent = rvMatchListContent;
    this.tvScheduleFollowedTip = tvScheduleFollowedTip;
  }

  @Override
  @NonNull
  public PESafeAreaFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeFragmentMatchFollowDefLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeFragmentMatchFollowDefLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout parameters at inflation. Attaching is the separate
    // addView step, which throws on a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pe_fragment_match_follow_def_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeFragmentMatchFollowDefLoginBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id pointing at the view that failed.
    // For example, with fl_top_ad missing, both button lookups pass, the cast runs, and the
    // message names fl_top_ad.
    missingId: {
      id = R.id.btn_schedule_followed_login;
      PEButton btnScheduleFollowedLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnScheduleFollowedLogin == null) {
        break missingId;
      }

      id = R.id.btn_schedule_followed_submit;
      PEButton btnScheduleFollowedSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnScheduleFollowedSubmit == null) {
        break missingId;
      }

      // The cast sits between lookups, so a wrong root type shows up as ClassCastException only
      // after both buttons have been found.
      PESafeAreaFrameLayout flSafeArea = (PESafeAreaFrameLayout) rootView;

      id = R.id.fl_top_ad;
      FrameLayout flTopAd = ViewBindings.findChildViewById(rootView, id);
      if (flTopAd == null) {
        break missingId;
      }

      id = R.id.ll_schedule_followed;
      LinearLayout llScheduleFollowed = ViewBindings.findChildViewById(rootView, id);
      if (llScheduleFollowed == null) {
        break missingId;
      }

      id = R.id.ll_schedule_followed_bottom_ll;
      LinearLayout llScheduleFollowedBottomLl = ViewBindings.findChildViewById(rootView, id);
      if (llScheduleFollowedBottomLl == null) {
        break missingId;
      }

      // findChildViewById returns null instead of throwing, which is what lets this chain report a
      // readable missing-id message.
      id = R.id.rv_match_list_content;
      PERecyclerView rvMatchListContent = ViewBindings.findChildViewById(rootView, id);
      if (rvMatchListContent == null) {
        break missingId;
      }

      id = R.id.tv_schedule_followed_tip;
      PETextView tvScheduleFollowedTip = ViewBindings.findChildViewById(rootView, id);
      if (tvScheduleFollowedTip == null) {
        break missingId;
      }

      // rootView is cast again for the private field, so getRoot and flSafeArea return the same
      // object.
      return new PeFragmentMatchFollowDefLoginBinding((PESafeAreaFrameLayout) rootView,
          btnScheduleFollowedLogin, btnScheduleFollowedSubmit, flSafeArea, flTopAd,
          llScheduleFollowed, llScheduleFollowedBottomLl, rvMatchListContent, tvScheduleFollowedTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

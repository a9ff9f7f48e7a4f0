/*
 * Binds a variant of the try-see layout: a FrameLayout root with one LinearLayout and four
 * TextViews, all resolved by bind through their ids. Each inflate overload produces the tree and
 * passes it to bind. bind checks ll_login, match_right_tv, tv_subtitle, tv_title and
 * tv_try_see_info in that order and fails fast with a NullPointerException carrying the resource
 * name of the first id that is absent.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;

public final class PeLayoutTrySeeWay2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * findChildViewById is generic, so if the view under ll_login is not a LinearLayout, bind throws
   * a ClassCastException at the assignment instead of the missing-view error.
   */
  @NonNull
  public final LinearLayout llLogin;

  @NonNull
  public final TextView matchRightTv;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTrySeeInfo;

  private PeLayoutTrySeeWay2Binding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout llLogin, @NonNull TextView matchRightTv,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle, @NonNull TextView tvTrySeeInfo) {
    this.rootView = rootView;
    this.llLogin = llLogin;
    this.matchRightTv = matchRightTv;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.tvTrySeeInfo = tvTrySeeInfo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeLayoutTrySeeWay2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeLayoutTrySeeWay2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached by hand after inflation so that bind gets the root itself. Passing a
    // null parent with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.pe_layout_try_see_way_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeLayoutTrySeeWay2Binding bind(@NonNull View rootView) {
    // Each step writes its id here before the lookup, so a break leaves the failing id for the
    // message.
    int id;
    missingId: {
      id = R.id.ll_login;
      LinearLayout llLogin = ViewBindings.findChildViewById(rootView, id);
      if (llLogin == null) {
        break missingId;
      }

      id = R.id.match_right_tv;
      TextView matchRightTv = ViewBindings.findChildViewById(rootView, id);
      if (matchRightTv == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_try_see_info;
      TextView tvTrySeeInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvTrySeeInfo == null) {
        break missingId;
      }

      // Only a FrameLayout root gets past this cast. The five children were all found before it
      // runs.
      return new PeLayoutTrySeeWay2Binding((FrameLayout) rootView, llLogin, matchRightTv,
          tvSubtitle, tvTitle, tvTrySeeInfo);
    }
    // For example, a layout lacking tv_subtitle but having ll_login and match_right_tv ends here
    // with id/tv_subtitle in the message, and tv_title is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates or binds the tag-list layout, whose root is a ratio-sized frame layout, and holds its
 * close button, content layout, player-up view, inner constraint layout, list container and title
 * as final fields. inflate always routes through bind, which checks the six children in
 * declaration order and either builds the holder or throws a NullPointerException carrying the
 * resource name of the first id it could not find.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.ui.widget.PEIconFontView;
import com.ixsatro.ui.widget.PERatioSizeFrameLayout;
import com.ixsatro.ui.widget.PERatioSizeLinearLayout;
import com.ixsatro.ui.widget.PETextView;

public final class PeDemandTagListBinding implements ViewBinding {
  @NonNull
  private final PERatioSizeFrameLayout rootView;

  @NonNull
  public final PEIconFontView buttonClose;

  @NonNull
  public final PERatioSizeLinearLayout contentLayout;

  @NonNull
  public final View playerUpView;

  /**
   * Unlike the root, this constraint layout is found as a descendant through findChildViewById, so
   * the root_layout id here sits on a child view rather than on the root itself.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FrameLayout rvMoreList;

  @NonNull
  public final PETextView tvTitle;

  private PeDemandTagListBinding(@NonNull PERatioSizeFrameLayout rootView,
      @NonNull PEIconFontView buttonClose, @NonNull PERatioSizeLinearLayout contentLayout,
      @NonNull View playerUpView, @NonNull ConstraintLayout rootLayout,
      @NonNull FrameLayout rvMoreList, @NonNull PETextView tvTitle) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.contentLayout = contentLayout;
    this.playerUpView = playerUpView;
    this.rootLayout = rootLayout;
    this.rvMoreList = rvMoreList;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public PERatioSizeFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeDemandTagListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeDemandTagListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching; when attachToParent is true the caller
    // must supply a non-null parent or addView below throws.
    View root = inflater.inflate(R.layout.pe_demand_tag_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeDemandTagListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, then breaks out of the labeled block on null, so id always
    // names the failing view; if content_layout is absent, id equals R.id.content_layout and the
    // four later lookups never run.
    missingId: {
      id = R.id.button_close;
      PEIconFontView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.content_layout;
      PERatioSizeLinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.player_up_view;
      View playerUpView = ViewBindings.findChildViewById(rootView, id);
      if (playerUpView == null) {
        break missingId;
      }

      id = R.id.root_layout;
      ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.rv_more_list;
      FrameLayout rvMoreList = ViewBindings.findChildViewById(rootView, id);
      if (rvMoreList == null) {
        break missingId;
      }

      id = R.id.tv_title;
      PETextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is cast to PERatioSizeFrameLayout only here, so binding a root of another type
      // fails with ClassCastException after all lookups succeed.
      return new PeDemandTagListBinding((PERatioSizeFrameLayout) rootView, buttonClose,
          contentLayout, playerUpView, rootLayout, rvMoreList, tvTitle);
    }
    // Reached only via break; when the title is the first absent view the message reads Missing
    // required view with ID: followed by a name ending in id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

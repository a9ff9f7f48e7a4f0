/*
 * Binds the pe_layout_player_tip_ai_event layout, a FrameLayout root holding a RecyclerView and a
 * PESimpleDraweeView. The inflate overloads lead into bind. bind takes the root itself as eventFl,
 * then looks up the other two children by id, returning a binding only when both are present.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.ui.fresco.PESimpleDraweeView;

public final class PeLayoutPlayerTipAiEventBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same FrameLayout that getRoot returns, not to a separate child.
   */
  @NonNull
  public final FrameLayout eventFl;

  @NonNull
  public final RecyclerView eventRc;

  @NonNull
  public final PESimpleDraweeView firstShow;

  private PeLayoutPlayerTipAiEventBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout eventFl, @NonNull RecyclerView eventRc,
      @NonNull PESimpleDraweeView firstShow) {
    this.rootView = rootView;
    this.eventFl = eventFl;
    this.eventRc = eventRc;
    this.firstShow = firstShow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeLayoutPlayerTipAiEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the root comes back detached and without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeLayoutPlayerTipAiEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; adding happens below on request. A null parent
    // with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.pe_layout_player_tip_ai_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeLayoutPlayerTipAiEventBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      // The root fills eventFl without a lookup, and id is still unassigned at this point. A
      // non-FrameLayout root therefore throws ClassCastException before any child is searched.
      FrameLayout eventFl = (FrameLayout) rootView;

      id = R.id.event_rc;
      RecyclerView eventRc = ViewBindings.findChildViewById(rootView, id);
      if (eventRc == null) {
        break missingId;
      }

      id = R.id.first_show;
      PESimpleDraweeView firstShow = ViewBindings.findChildViewById(rootView, id);
      if (firstShow == null) {
        break missingId;
      }

      return new PeLayoutPlayerTipAiEventBinding((FrameLayout) rootView, eventFl, eventRc,
          firstShow);
    }
    // id can only be R.id.event_rc or R.id.first_show, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

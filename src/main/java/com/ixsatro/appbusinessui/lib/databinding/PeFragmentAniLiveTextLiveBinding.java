/*
 * Binds the pe_fragment_ani_live_text_live layout to typed fields: an empty-state view, a
 * new-message row with its text, and a RecyclerView, all under a FrameLayout root. Both inflate
 * overloads end in bind. bind looks up each required child by id in a fixed order. It either
 * returns a binding with every field set or throws, naming the first id it could not find.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.ui.widget.PEStateView;

public final class PeFragmentAniLiveTextLiveBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, which returns the layout's top view; bind requires that
   * view to be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PEStateView emptyView;

  @NonNull
  public final LinearLayout newMsgLayout;

  @NonNull
  public final TextView newMsgTv;

  @NonNull
  public final RecyclerView recyclerView;

  private PeFragmentAniLiveTextLiveBinding(@NonNull FrameLayout rootView,
      @NonNull PEStateView emptyView, @NonNull LinearLayout newMsgLayout,
      @NonNull TextView newMsgTv, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.newMsgLayout = newMsgLayout;
    this.newMsgTv = newMsgTv;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeFragmentAniLiveTextLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToRoot false, so parent only supplies layout params; when
   * attachToParent is true the root is added afterwards, which needs a non-null parent.
   */
  @NonNull
  public static PeFragmentAniLiveTextLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pe_fragment_ani_live_text_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeFragmentAniLiveTextLiveBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id still holding that view's id; if newMsgTv is missing,
    // emptyView and newMsgLayout were found, id equals R.id.newMsgTv, and the message names that
    // resource.
    missingId: {
      id = R.id.emptyView;
      PEStateView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.newMsgLayout;
      LinearLayout newMsgLayout = ViewBindings.findChildViewById(rootView, id);
      if (newMsgLayout == null) {
        break missingId;
      }

      id = R.id.newMsgTv;
      TextView newMsgTv = ViewBindings.findChildViewById(rootView, id);
      if (newMsgTv == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new PeFragmentAniLiveTextLiveBinding((FrameLayout) rootView, emptyView, newMsgLayout,
          newMsgTv, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

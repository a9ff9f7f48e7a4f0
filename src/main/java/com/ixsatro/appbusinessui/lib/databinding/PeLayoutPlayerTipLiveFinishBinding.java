/*
 * Wraps the live-finish tip layout, whose root is itself the TextView, so the one exposed field
 * and the root are the same view. inflate builds the layout and calls bind, which does no id
 * lookup.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixsatro.appbusinessui.lib.R;

public final class PeLayoutPlayerTipLiveFinishBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView liveFinishTv;

  private PeLayoutPlayerTipLiveFinishBinding(@NonNull TextView rootView,
      @NonNull TextView liveFinishTv) {
    this.rootView = rootView;
    this.liveFinishTv = liveFinishTv;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PeLayoutPlayerTipLiveFinishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeLayoutPlayerTipLiveFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pe_layout_player_tip_live_finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeLayoutPlayerTipLiveFinishBinding bind(@NonNull View rootView) {
    // This explicit check makes a null view fail with a named exception instead of at the cast
    // below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a TextView; liveFinishTv and getRoot
    // then return the same object.
    TextView liveFinishTv = (TextView) rootView;

    return new PeLayoutPlayerTipLiveFinishBinding((TextView) rootView, liveFinishTv);
  }
}

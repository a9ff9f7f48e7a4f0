/*
 * Wraps the pe_layout_player_tip_set_qipu_bg layout, a single view with no children to look up.
 * inflate builds it and bind returns a binding whose root and setqipuBgFl are the same View.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixsatro.appbusinessui.lib.R;

public final class PeLayoutPlayerTipSetQipuBgBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View setqipuBgFl;

  private PeLayoutPlayerTipSetQipuBgBinding(@NonNull View rootView, @NonNull View setqipuBgFl) {
    this.rootView = rootView;
    this.setqipuBgFl = setqipuBgFl;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PeLayoutPlayerTipSetQipuBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeLayoutPlayerTipSetQipuBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; attaching happens after inflation so
    // bind gets the root.
    View root = inflater.inflate(R.layout.pe_layout_player_tip_set_qipu_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeLayoutPlayerTipSetQipuBgBinding bind(@NonNull View rootView) {
    // This explicit check gives a null argument a NullPointerException named rootView; there is no
    // cast, so any View type is accepted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    View setqipuBgFl = rootView;

    return new PeLayoutPlayerTipSetQipuBgBinding(rootView, setqipuBgFl);
  }
}

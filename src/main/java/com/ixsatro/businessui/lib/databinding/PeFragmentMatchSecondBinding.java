/*
 * Binds the pe_fragment_match_second layout, rooted at a RelativeLayout, to its single required
 * child, a PEMatchTabViewPagerContainer. The inflate overloads build the tree and hand the root to
 * bind, which resolves that child by id and returns it together with the root. If the child is
 * absent, bind throws a NullPointerException naming the id.
 */
package com.ixsatro.businessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.businessui.lib.R;
import com.ixsatro.businessui.lib.pages.schedule.view.PEMatchTabViewPagerContainer;

public final class PeFragmentMatchSecondBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PEMatchTabViewPagerContainer mPEMatchTabViewPagerContainer;

  private PeFragmentMatchSecondBinding(@NonNull RelativeLayout rootView,
      @NonNull PEMatchTabViewPagerContainer mPEMatchTabViewPagerContainer) {
    this.rootView = rootView;
    this.mPEMatchTabViewPagerContainer = mPEMatchTabViewPagerContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeFragmentMatchSecondBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeFragmentMatchSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so root is the RelativeLayout itself. attachToParent true then adds it to
    // parent, which must be non-null.
    View root = inflater.inflate(R.layout.pe_fragment_match_second, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeFragmentMatchSecondBinding bind(@NonNull View rootView) {
    // On a missing child view, leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.mPEMatchTabViewPagerContainer;
      PEMatchTabViewPagerContainer mPEMatchTabViewPagerContainer =
          ViewBindings.findChildViewById(rootView, id);
      if (mPEMatchTabViewPagerContainer == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root. Calling bind on another view type throws
      // ClassCastException after the child was found.
      return new PeFragmentMatchSecondBinding((RelativeLayout) rootView,
          mPEMatchTabViewPagerContainer);
    }
    // Without the child, the message ends in :id/mPEMatchTabViewPagerContainer.
    // PeFragmentMatchFollowPagerBinding resolves this same id to a different view class.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the pe_item_news_link layout, a FrameLayout holding one PETextView, and gives typed access
 * to that title view. inflate produces the tree, and bind checks the one required id, throwing
 * with its resource name when it is not found.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.ui.widget.PETextView;

public final class PeItemNewsLinkBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PETextView tvNewsLinkTitle;

  private PeItemNewsLinkBinding(@NonNull FrameLayout rootView,
      @NonNull PETextView tvNewsLinkTitle) {
    this.rootView = rootView;
    this.tvNewsLinkTitle = tvNewsLinkTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeItemNewsLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeItemNewsLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind receives the FrameLayout root even when a parent is
    // given. If attaching is requested, it follows through addView, and the parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.pe_item_news_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeItemNewsLinkBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.tv_news_link_title;
      PETextView tvNewsLinkTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsLinkTitle == null) {
        break missingId;
      }

      return new PeItemNewsLinkBinding((FrameLayout) rootView, tvNewsLinkTitle);
    }
    // Reached only when tv_news_link_title is missing, since that is the single id checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

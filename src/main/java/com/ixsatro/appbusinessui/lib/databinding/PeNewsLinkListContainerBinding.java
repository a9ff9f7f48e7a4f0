/*
 * Binds the pe_news_link_list_container layout to a typed holder that exposes its RecyclerView.
 * Both inflate overloads create the view tree detached, add it to the parent only when asked, and
 * pass the new root to bind. bind looks up the child by id and builds the binding. It casts the
 * root to PERatioSizeLinearLayout, so any other root type fails with a ClassCastException.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.ui.widget.PERatioSizeLinearLayout;

public final class PeNewsLinkListContainerBinding implements ViewBinding {
  @NonNull
  private final PERatioSizeLinearLayout rootView;

  @NonNull
  public final RecyclerView rvItemNewsLink;

  private PeNewsLinkListContainerBinding(@NonNull PERatioSizeLinearLayout rootView,
      @NonNull RecyclerView rvItemNewsLink) {
    this.rootView = rootView;
    this.rvItemNewsLink = rvItemNewsLink;
  }

  @Override
  @NonNull
  public PERatioSizeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeNewsLinkListContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeNewsLinkListContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to supply layout params, and addView below does the attaching, so
    // a true attachToParent with a null parent throws a NullPointerException there.
    View root = inflater.inflate(R.layout.pe_news_link_list_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeNewsLinkListContainerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.rv_item_news_link;
      RecyclerView rvItemNewsLink = ViewBindings.findChildViewById(rootView, id);
      if (rvItemNewsLink == null) {
        break missingId;
      }

      return new PeNewsLinkListContainerBinding((PERatioSizeLinearLayout) rootView, rvItemNewsLink);
    }
    // The numeric id is turned into its resource name so the exception message says which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the pe_item_news_info_content layout, rooted at a PEScreenItemFrameLayout, to its single
 * WebView. The inflate overloads pass the inflated root to bind, which throws, naming the id, if
 * the WebView is absent.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.ui.widget.PEScreenItemFrameLayout;

public final class PeItemNewsInfoContentBinding implements ViewBinding {
  @NonNull
  private final PEScreenItemFrameLayout rootView;

  @NonNull
  public final WebView wvNewsContent;

  private PeItemNewsInfoContentBinding(@NonNull PEScreenItemFrameLayout rootView,
      @NonNull WebView wvNewsContent) {
    this.rootView = rootView;
    this.wvNewsContent = wvNewsContent;
  }

  @Override
  @NonNull
  public PEScreenItemFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeItemNewsInfoContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeItemNewsInfoContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and addView does the attaching, so bind gets the
    // layout root. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.pe_item_news_info_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeItemNewsInfoContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.wv_news_content;
      WebView wvNewsContent = ViewBindings.findChildViewById(rootView, id);
      if (wvNewsContent == null) {
        break missingId;
      }

      return new PeItemNewsInfoContentBinding((PEScreenItemFrameLayout) rootView, wvNewsContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

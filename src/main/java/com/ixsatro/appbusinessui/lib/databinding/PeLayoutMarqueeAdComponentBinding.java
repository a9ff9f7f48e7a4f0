/*
 * Binds pe_layout_marquee_ad_component, a RelativeLayout root containing a PEMarqueeView and a
 * TextView that are both required. inflate passes the new tree to bind, which finds ad_content_tv
 * and then ad_see_tv and throws a NullPointerException naming the first one missing. layoutRoot is
 * the root itself, so it equals getRoot().
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.ui.widget.PEMarqueeView;

public final class PeLayoutMarqueeAdComponentBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final PEMarqueeView adContentTv;

  public final TextView adSeeTv;

  public final RelativeLayout layoutRoot;

  private PeLayoutMarqueeAdComponentBinding(RelativeLayout rootView, PEMarqueeView adContentTv,
      TextView adSeeTv, RelativeLayout layoutRoot) {
    this.rootView = rootView;
    this.adContentTv = adContentTv;
    this.adSeeTv = adSeeTv;
    this.layoutRoot = layoutRoot;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static PeLayoutMarqueeAdComponentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PeLayoutMarqueeAdComponentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only lends layout params; addView then attaches the root,
    // which needs a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.pe_layout_marquee_ad_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PeLayoutMarqueeAdComponentBinding bind(View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.ad_content_tv;
      PEMarqueeView adContentTv = ViewBindings.findChildViewById(rootView, id);
      if (adContentTv == null) {
        break missingId;
      }
      id = R.id.ad_see_tv;
      TextView adSeeTv = ViewBindings.findChildViewById(rootView, id);
      if (adSeeTv == null) {
        break missingId;
      }

      // Cast only after both lookups succeed, so a root of the wrong type shows up as a
      // ClassCastException only once the children are found.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;

      return new PeLayoutMarqueeAdComponentBinding((RelativeLayout) rootView, adContentTv, adSeeTv,
          layoutRoot);
    }
    // Reached with id set to the failed lookup, for example R.id.ad_see_tv when only the TextView
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

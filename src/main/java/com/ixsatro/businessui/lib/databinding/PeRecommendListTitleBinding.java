/*
 * Inflates or wraps the pe_recommend_list_title layout and keeps typed references to its title
 * text, its "more" text and its "more" icon. Both inflate overloads end in bind. bind looks up
 * each required child by id and builds an instance through the private constructor only once all
 * three are found, so every public field of a returned binding is non-null.
 */
package com.ixsatro.businessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.businessui.lib.R;
import com.ixsatro.ui.widget.PEIconFontView;
import com.ixsatro.ui.widget.PEScreenSizeRelativeLayout;
import com.ixsatro.ui.widget.PETextView;

public final class PeRecommendListTitleBinding implements ViewBinding {
  private final PEScreenSizeRelativeLayout rootView;

  public final PETextView tvNewsRecommendTitle;

  public final PETextView tvNewsRecommendVideoMore;

  public final PEIconFontView tvNewsRecommendVideoMoreIcon;

  private PeRecommendListTitleBinding(PEScreenSizeRelativeLayout rootView,
      PETextView tvNewsRecommendTitle, PETextView tvNewsRecommendVideoMore,
      PEIconFontView tvNewsRecommendVideoMoreIcon) {
    this.rootView = rootView;
    this.tvNewsRecommendTitle = tvNewsRecommendTitle;
    this.tvNewsRecommendVideoMore = tvNewsRecommendVideoMore;
    this.tvNewsRecommendVideoMoreIcon = tvNewsRecommendVideoMoreIcon;
  }

  @Override
  public PEScreenSizeRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root receives no layout params from a container and stays
   * detached.
   */
  public static PeRecommendListTitleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PeRecommendListTitleBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here because inflate would otherwise return parent instead of
    // the layout's own root, and bind needs that root. Attaching is done by hand afterwards, so
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.pe_recommend_list_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PeRecommendListTitleBinding bind(View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each step assigns id before it searches, so breaking out of this block leaves id naming the
    // first view not found. For example, if both the title and the icon are missing, the title's
    // id is the one reported.
    missingId: {
      id = R.id.tv_news_recommend_title;
      PETextView tvNewsRecommendTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsRecommendTitle == null) {
        break missingId;
      }

      id = R.id.tv_news_recommend_video_more;
      PETextView tvNewsRecommendVideoMore = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsRecommendVideoMore == null) {
        break missingId;
      }

      id = R.id.tv_news_recommend_video_more_icon;
      PEIconFontView tvNewsRecommendVideoMoreIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsRecommendVideoMoreIcon == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a PEScreenSizeRelativeLayout, even when all
      // three children were found.
      return new PeRecommendListTitleBinding((PEScreenSizeRelativeLayout) rootView,
          tvNewsRecommendTitle, tvNewsRecommendVideoMore, tvNewsRecommendVideoMoreIcon);
    }
    // This is reachable only through a break. The resource name comes back in package:type/entry
    // form and ends up in the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

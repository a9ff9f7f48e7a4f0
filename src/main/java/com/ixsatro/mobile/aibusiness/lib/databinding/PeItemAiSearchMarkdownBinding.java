/*
 * Binds one inflated layout, rooted in a LinearLayout, that carries a single required
 * PrinterMarkDownTextView. Inflating and binding both end in bind, which throws a
 * NullPointerException naming the id if tv_content is absent under the root.
 */
package com.ixsatro.mobile.aibusiness.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.markdown.lib.fluid.markdown.markdown.widget.PrinterMarkDownTextView;
import com.ixsatro.mobile.aibusiness.lib.R;

/**
 * Markdown内容
 */
public final class PeItemAiSearchMarkdownBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Never null on a returned binding, because bind checks it before calling the private
   * constructor.
   */
  @NonNull
  public final PrinterMarkDownTextView tvContent;

  private PeItemAiSearchMarkdownBinding(@NonNull LinearLayout rootView,
      @NonNull PrinterMarkDownTextView tvContent) {
    this.rootView = rootView;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeItemAiSearchMarkdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeItemAiSearchMarkdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding by hand gives the same view whether or not the
    // caller attaches. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.pe_item_ai_search_markdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeItemAiSearchMarkdownBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.tv_content;
      PrinterMarkDownTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // If the root is any type other than LinearLayout, this cast throws ClassCastException.
      return new PeItemAiSearchMarkdownBinding((LinearLayout) rootView, tvContent);
    }
    // Reached only when tv_content was not found. getResourceName returns the
    // package:id/tv_content form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the pe_dialog_ls_deduct_hint layout, whose root is a
 * FrameLayout. Both inflate overloads build the view tree and pass its root to bind. bind looks up
 * seven child views by ID in a fixed order and hands them to the private constructor. bind can
 * also be called on a tree inflated elsewhere. Since bind is the only path to an instance, every
 * public field is non-null once an object exists.
 */
package com.ixsatro.businessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.businessui.lib.R;
import com.ixsatro.ui.widget.PETextView;

@SuppressWarnings("ALL")
public final class PeDialogLsDeductHintBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout lsDeductHintCard;

  @NonNull
  public final PETextView lsDeductHintContent;

  @NonNull
  public final PETextView lsDeductHintKnow;

  @NonNull
  public final CheckBox lsDeductHintSkipCb;

  @NonNull
  public final LinearLayout lsDeductHintSkipRow;

  @NonNull
  public final PETextView lsDeductHintSkipText;

  @NonNull
  public final PETextView lsDeductHintTitle;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private PeDialogLsDeductHintBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout lsDeductHintCard,
      @NonNull PETextView lsDeductHintContent, @NonNull PETextView lsDeductHintKnow,
      @NonNull CheckBox lsDeductHintSkipCb,
      @NonNull LinearLayout lsDeductHintSkipRow,
      @NonNull PETextView lsDeductHintSkipText,
      @NonNull PETextView lsDeductHintTitle) {
    this.rootView = rootView;
    this.lsDeductHintCard = lsDeductHintCard;
    this.lsDeductHintContent = lsDeductHintContent;
    this.lsDeductHintKnow = lsDeductHintKnow;
    this.lsDeductHintSkipCb = lsDeductHintSkipCb;
    this.lsDeductHintSkipRow = lsDeductHintSkipRow;
    this.lsDeductHintSkipText = lsDeductHintSkipText;
    this.lsDeductHintTitle = lsDeductHintTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeDialogLsDeductHintBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left unattached for
    // the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeDialogLsDeductHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent but never attaches there, so parent can still supply the root's
    // layout params. Attaching is done only by the addView below. attachToParent true with a null
    // parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.pe_dialog_ls_deduct_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeDialogLsDeductHintBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming the first
    // missing view. When several views are absent, this order decides which one is reported.
    missingId: {
      id = R.id.ls_deduct_hint_card;
      LinearLayout lsDeductHintCard = ViewBindings.findChildViewById(rootView, id);
      if (lsDeductHintCard == null) {
        break missingId;
      }

      id = R.id.ls_deduct_hint_content;
      PETextView lsDeductHintContent = ViewBindings.findChildViewById(rootView, id);
      if (lsDeductHintContent == null) {
        break missingId;
      }

      id = R.id.ls_deduct_hint_know;
      PETextView lsDeductHintKnow = ViewBindings.findChildViewById(rootView, id);
      if (lsDeductHintKnow == null) {
        break missingId;
      }

      id = R.id.ls_deduct_hint_skip_cb;
      CheckBox lsDeductHintSkipCb = ViewBindings.findChildViewById(rootView, id);
      if (lsDeductHintSkipCb == null) {
        break missingId;
      }

      id = R.id.ls_deduct_hint_skip_row;
      LinearLayout lsDeductHintSkipRow = ViewBindings.findChildViewById(rootView, id);
      if (lsDeductHintSkipRow == null) {
        break missingId;
      }

      id = R.id.ls_deduct_hint_skip_text;
      PETextView lsDeductHintSkipText = ViewBindings.findChildViewById(rootView, id);
      if (lsDeductHintSkipText == null) {
        break missingId;
      }

      id = R.id.ls_deduct_hint_title;
      PETextView lsDeductHintTitle = ViewBindings.findChildViewById(rootView, id);
      if (lsDeductHintTitle == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a root that is not a FrameLayout but has every
      // child present throws ClassCastException here.
      return new PeDialogLsDeductHintBinding((FrameLayout) rootView, lsDeductHintCard,
          lsDeductHintContent, lsDeductHintKnow, lsDeductHintSkipCb, lsDeductHintSkipRow,
          lsDeductHintSkipText, lsDeductHintTitle);
    }
    // Example: if ls_deduct_hint_card is found but ls_deduct_hint_content is not, id holds
    // R.id.ls_deduct_hint_content. The message then ends with its full resource name,
    // package:id/ls_deduct_hint_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

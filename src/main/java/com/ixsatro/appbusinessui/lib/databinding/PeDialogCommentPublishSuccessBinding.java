/*
 * Binds the comment-publish-success layout, a LinearLayout holding an icon-font view and a status
 * TextView, into a holder with those two views as final fields. Both inflate overloads delegate to
 * bind, which finds the two children in order and throws a NullPointerException naming the first
 * missing id.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.ui.widget.PEIconFontView;

public final class PeDialogCommentPublishSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PEIconFontView toastIcon;

  @NonNull
  public final TextView tvPublishStatus;

  private PeDialogCommentPublishSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull PEIconFontView toastIcon, @NonNull TextView tvPublishStatus) {
    this.rootView = rootView;
    this.toastIcon = toastIcon;
    this.tvPublishStatus = tvPublishStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeDialogCommentPublishSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeDialogCommentPublishSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding afterwards lets the root take the parent's
    // layout params; when attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.pe_dialog_comment_publish_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeDialogCommentPublishSuccessBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup, break leaves the block with id set to the absent view's id, which the
    // throw below turns into a resource name; with toast_icon present but tv_publish_status
    // missing, the message ends in id/tv_publish_status.
    missingId: {
      id = R.id.toast_icon;
      PEIconFontView toastIcon = ViewBindings.findChildViewById(rootView, id);
      if (toastIcon == null) {
        break missingId;
      }

      id = R.id.tv_publish_status;
      TextView tvPublishStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPublishStatus == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the layout's root type
      // differs.
      return new PeDialogCommentPublishSuccessBinding((LinearLayout) rootView, toastIcon,
          tvPublishStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

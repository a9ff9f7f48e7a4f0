/*
 * Holds typed references into the pe_dialog_confirm layout. Its LinearLayout root holds title,
 * message and sub-message text views, cancel and sure text views, and two plain views,
 * content_line and line. inflate builds the tree and passes the root to bind. bind resolves the
 * seven children by id in field order and returns a holder only when all are present. Otherwise it
 * throws a NullPointerException naming the first id not found.
 */
package com.ixsatro.businessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.businessui.lib.R;

/**
 * Handy class for creating type-safe access to individual views in the
 * layout through variable named directly in the field.
 */
public final class PeDialogConfirmBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts it to LinearLayout, so a root of another type throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so bind accepts any view class under content_line; the same is true for
   * line.
   */
  @NonNull
  public final View contentLine;

  @NonNull
  public final TextView dialogCancelBut;

  @NonNull
  public final TextView dialogMessageTv;

  @NonNull
  public final TextView dialogSureBut;

  @NonNull
  public final TextView dialogTitleTv;

  @NonNull
  public final View line;

  @NonNull
  public final TextView subMessageTv;

  /**
   * Private, so callers obtain instances only through inflate or bind, after every view has been
   * checked.
   */
  private PeDialogConfirmBinding(@NonNull LinearLayout rootView, @NonNull View contentLine,
      @NonNull TextView dialogCancelBut, @NonNull TextView dialogMessageTv,
      @NonNull TextView dialogSureBut, @NonNull TextView dialogTitleTv, @NonNull View line,
      @NonNull TextView subMessageTv) {
    this.rootView = rootView;
    this.contentLine = contentLine;
    this.dialogCancelBut = dialogCancelBut;
    this.dialogMessageTv = dialogMessageTv;
    this.dialogSureBut = dialogSureBut;
    this.dialogTitleTv = dialogTitleTv;
    this.line = line;
    this.subMessageTv = subMessageTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeDialogConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeDialogConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only provides layout parameters; attaching happens in
    // the addView below when requested.
    View root = inflater.inflate(R.layout.pe_dialog_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeDialogConfirmBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labelled block with id still set to the missing view, and
    // the code after the block reports it.
    missingId: {
      id = R.id.content_line;
      View contentLine = ViewBindings.findChildViewById(rootView, id);
      if (contentLine == null) {
        break missingId;
      }

      id = R.id.dialog_cancel_but;
      TextView dialogCancelBut = ViewBindings.findChildViewById(rootView, id);
      if (dialogCancelBut == null) {
        break missingId;
      }

      id = R.id.dialog_message_tv;
      TextView dialogMessageTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessageTv == null) {
        break missingId;
      }

      id = R.id.dialog_sure_but;
      TextView dialogSureBut = ViewBindings.findChildViewById(rootView, id);
      if (dialogSureBut == null) {
        break missingId;
      }

      id = R.id.dialog_title_tv;
      TextView dialogTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleTv == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // Last lookup: if the six before it succeeded and this one fails, the message names
      // sub_message_tv.
      id = R.id.sub_message_tv;
      TextView subMessageTv = ViewBindings.findChildViewById(rootView, id);
      if (subMessageTv == null) {
        break missingId;
      }

      // Reached only when all seven children were found.
      return new PeDialogConfirmBinding((LinearLayout) rootView, contentLine, dialogCancelBut,
          dialogMessageTv, dialogSureBut, dialogTitleTv, line, subMessageTv);
    }
    // getResourceName turns the numeric id into a readable package:type/name string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the seven required views of the pe_inputbox_dialog layout, whose root
 * is a LinearLayout. inflate() builds the layout and passes it to bind(), which finds each view by
 * id in order and throws, naming the first one missing.
 */
package com.ixsatro.mobile.aibusiness.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.mobile.aibusiness.lib.R;
import com.ixsatro.ui.fresco.PESizeSimpleDraweeView;
import com.ixsatro.ui.widget.PEEditText;

public final class PeInputboxDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so any view class found under this id is accepted.
   */
  @NonNull
  public final View dialogOutsideTouchArea;

  @NonNull
  public final LinearLayout inputboxBottomRootLayout;

  @NonNull
  public final PEEditText inputboxEt;

  @NonNull
  public final LinearLayout inputboxLayout;

  @NonNull
  public final PESizeSimpleDraweeView inputboxLoad;

  @NonNull
  public final TextView inputboxSend;

  @NonNull
  public final TextView inputboxTip;

  private PeInputboxDialogBinding(@NonNull LinearLayout rootView,
      @NonNull View dialogOutsideTouchArea, @NonNull LinearLayout inputboxBottomRootLayout,
      @NonNull PEEditText inputboxEt, @NonNull LinearLayout inputboxLayout,
      @NonNull PESizeSimpleDraweeView inputboxLoad, @NonNull TextView inputboxSend,
      @NonNull TextView inputboxTip) {
    this.rootView = rootView;
    this.dialogOutsideTouchArea = dialogOutsideTouchArea;
    this.inputboxBottomRootLayout = inputboxBottomRootLayout;
    this.inputboxEt = inputboxEt;
    this.inputboxLayout = inputboxLayout;
    this.inputboxLoad = inputboxLoad;
    this.inputboxSend = inputboxSend;
    this.inputboxTip = inputboxTip;
  }

  /**
   * Returns the root LinearLayout that was passed to bind().
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeInputboxDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout params written in the XML for the root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeInputboxDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done here rather than by the inflater, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.pe_inputbox_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeInputboxDialogBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the error path can report which id failed.
    int id;
    missingId: {
      // Each null lookup breaks out of the labeled block, skipping the remaining lookups and the
      // return.
      id = R.id.dialog_outside_touch_area;
      View dialogOutsideTouchArea = ViewBindings.findChildViewById(rootView, id);
      if (dialogOutsideTouchArea == null) {
        break missingId;
      }

      id = R.id.inputbox_bottom_root_layout;
      LinearLayout inputboxBottomRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputboxBottomRootLayout == null) {
        break missingId;
      }

      id = R.id.inputbox_et;
      PEEditText inputboxEt = ViewBindings.findChildViewById(rootView, id);
      if (inputboxEt == null) {
        break missingId;
      }

      id = R.id.inputbox_layout;
      LinearLayout inputboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputboxLayout == null) {
        break missingId;
      }

      id = R.id.inputbox_load;
      PESizeSimpleDraweeView inputboxLoad = ViewBindings.findChildViewById(rootView, id);
      if (inputboxLoad == null) {
        break missingId;
      }

      id = R.id.inputbox_send;
      TextView inputboxSend = ViewBindings.findChildViewById(rootView, id);
      if (inputboxSend == null) {
        break missingId;
      }

      id = R.id.inputbox_tip;
      TextView inputboxTip = ViewBindings.findChildViewById(rootView, id);
      if (inputboxTip == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The root cast throws ClassCastException if
      // the layout's root is not a LinearLayout.
      return new PeInputboxDialogBinding((LinearLayout) rootView, dialogOutsideTouchArea,
          inputboxBottomRootLayout, inputboxEt, inputboxLayout, inputboxLoad, inputboxSend,
          inputboxTip);
    }
    // Converts the failing id to its resource name for the message. Callers that want to handle a
    // missing view must catch NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

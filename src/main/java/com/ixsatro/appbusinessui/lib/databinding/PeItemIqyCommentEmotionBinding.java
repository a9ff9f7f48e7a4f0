package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.ui.fresco.PESizeSimpleDraweeView;

/**
 * Binds the pe_item_iqy_comment_emotion layout: a LinearLayout root that also serves as
 * layoutEmotion, plus one required PESizeSimpleDraweeView. The inflate overloads inflate the
 * layout and hand the root to bind, which throws if the image view is absent.
 */
public final class PeItemIqyCommentEmotionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PESizeSimpleDraweeView ivEmotion;

  /**
   * Refers to the same object as rootView; bind takes it from the root rather than from a child
   * lookup.
   */
  @NonNull
  public final LinearLayout layoutEmotion;

  private PeItemIqyCommentEmotionBinding(@NonNull LinearLayout rootView,
      @NonNull PESizeSimpleDraweeView ivEmotion, @NonNull LinearLayout layoutEmotion) {
    this.rootView = rootView;
    this.ivEmotion = ivEmotion;
    this.layoutEmotion = layoutEmotion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeItemIqyCommentEmotionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeItemIqyCommentEmotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so the parent only supplies layout params. The manual addView needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pe_item_iqy_comment_emotion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeItemIqyCommentEmotionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // iv_emotion is the only lookup, so a break here always reports that id.
    missingId: {
      id = R.id.iv_emotion;
      PESizeSimpleDraweeView ivEmotion = ViewBindings.findChildViewById(rootView, id);
      if (ivEmotion == null) {
        break missingId;
      }

      // Cast only after the image view was found, so a wrong root type surfaces as
      // ClassCastException, not the missing-id error.
      LinearLayout layoutEmotion = (LinearLayout) rootView;

      return new PeItemIqyCommentEmotionBinding((LinearLayout) rootView, ivEmotion, layoutEmotion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

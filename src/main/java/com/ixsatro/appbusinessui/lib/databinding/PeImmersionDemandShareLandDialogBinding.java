/*
 * Binds the pe_immersion_demand_share_land_dialog layout, a FrameLayout root holding several
 * groups of views. These are a share list with its title, a more container with its title, and a
 * layout_line container. There are also three option groups (collect, feedback, pip), each a
 * container, an icon-font view and a label. Both inflate overloads go through bind. bind looks up
 * all fourteen children in a fixed order and either builds the binding with every field set or
 * throws for the first id not found.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.ui.widget.PEIconFontView;
import com.ixsatro.ui.widget.PETextView;

public final class PeImmersionDemandShareLandDialogBinding implements ViewBinding {
  /**
   * Private; callers reach it only through getRoot, typed as FrameLayout because bind casts the
   * root to that.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The iv, layout and tv fields for collect, feedback and pip form three parallel groups;
   * changing one group in the layout means keeping its id, field, constructor parameter and bind
   * lookup in step.
   */
  @NonNull
  public final PEIconFontView ivCollect;

  @NonNull
  public final PEIconFontView ivFeedback;

  @NonNull
  public final PEIconFontView ivPip;

  @NonNull
  public final LinearLayout layoutCollect;

  @NonNull
  public final LinearLayout layoutFeedback;

  @NonNull
  public final LinearLayout layoutLine;

  @NonNull
  public final LinearLayout layoutMore;

  @NonNull
  public final LinearLayout layoutPip;

  @NonNull
  public final PETextView moreTitleTv;

  @NonNull
  public final RecyclerView shareList;

  @NonNull
  public final PETextView shareTitleTv;

  @NonNull
  public final PETextView tvCollect;

  @NonNull
  public final PETextView tvFeedback;

  @NonNull
  public final PETextView tvPip;

  /**
   * Parameters follow the order of the lookups in bind, which is alphabetical by id; reordering
   * them without changing the call at the end of bind would mix up views of the same type, and
   * swapping tvCollect with tvFeedback would still compile.
   */
  private PeImmersionDemandShareLandDialogBinding(@NonNull FrameLayout rootView,
      @NonNull PEIconFontView ivCollect, @NonNull PEIconFontView ivFeedback,
      @NonNull PEIconFontView ivPip, @NonNull LinearLayout layoutCollect,
      @NonNull LinearLayout layoutFeedback, @NonNull LinearLayout layoutLine,
      @NonNull LinearLayout layoutMore, @NonNull LinearLayout layoutPip,
      @NonNull PETextView moreTitleTv, @NonNull RecyclerView shareList,
      @NonNull PETextView shareTitleTv, @NonNull PETextView tvCollect,
      @NonNull PETextView tvFeedback, @NonNull PETextView tvPip) {
    this.rootView = rootView;
    this.ivCollect = ivCollect;
    this.ivFeedback = ivFeedback;
    this.ivPip = ivPip;
    this.layoutCollect = layoutCollect;
    this.layoutFeedback = layoutFeedback;
    this.layoutLine = layoutLine;
    this.layoutMore = layoutMore;
    this.layoutPip = layoutPip;
    this.moreTitleTv = moreTitleTv;
    this.shareList = shareList;
    this.shareTitleTv = shareTitleTv;
    this.tvCollect = tvCollect;
    this.tvFeedback = tvFeedback;
    this.tvPip = tvPip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeImmersionDemandShareLandDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When given, parent only sizes the inflated root through its layout params; with attachToParent
   * true the root is added after inflation, and a null parent fails at that call.
   */
  @NonNull
  public static PeImmersionDemandShareLandDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pe_immersion_demand_share_land_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeImmersionDemandShareLandDialogBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // The fourteen lookups stop at the first miss, leaving id set to it; a layout lacking both
    // layout_more and tv_pip reports layout_more, checked seventh, rather than tv_pip, checked
    // last.
    missingId: {
      id = R.id.iv_collect;
      // If the view found under an id has a different type, the assignment throws
      // ClassCastException rather than taking the missing-id path.
      PEIconFontView ivCollect = ViewBindings.findChildViewById(rootView, id);
      if (ivCollect == null) {
        break missingId;
      }

      id = R.id.iv_feedback;
      PEIconFontView ivFeedback = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedback == null) {
        break missingId;
      }

      id = R.id.iv_pip;
      PEIconFontView ivPip = ViewBindings.findChildViewById(rootView, id);
      if (ivPip == null) {
        break missingId;
      }

      id = R.id.layout_collect;
      LinearLayout layoutCollect = ViewBindings.findChildViewById(rootView, id);
      if (layoutCollect == null) {
        break missingId;
      }

      id = R.id.layout_feedback;
      LinearLayout layoutFeedback = ViewBindings.findChildViewById(rootView, id);
      if (layoutFeedback == null) {
        break missingId;
      }

      id = R.id.layout_line;
      LinearLayout layoutLine = ViewBindings.findChildViewById(rootView, id);
      if (layoutLine == null) {
        break missingId;
      }

      id = R.id.layout_more;
      LinearLayout layoutMore = ViewBindings.findChildViewById(rootView, id);
      if (layoutMore == null) {
        break missingId;
      }

      id = R.id.layout_pip;
      LinearLayout layoutPip = ViewBindings.findChildViewById(rootView, id);
      if (layoutPip == null) {
        break missingId;
      }

      id = R.id.more_title_tv;
      PETextView moreTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (moreTitleTv == null) {
        break missingId;
      }

      id = R.id.share_list;
      RecyclerView shareList = ViewBindings.findChildViewById(rootView, id);
      if (shareList == null) {
        break missingId;
      }

      id = R.id.share_title_tv;
      PETextView shareTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (shareTitleTv == null) {
        break missingId;
      }

      id = R.id.tv_collect;
      PETextView tvCollect = ViewBindings.findChildViewById(rootView, id);
      if (tvCollect == null) {
        break missingId;
      }

      id = R.id.tv_feedback;
      PETextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tv_pip;
      PETextView tvPip = ViewBindings.findChildViewById(rootView, id);
      if (tvPip == null) {
        break missingId;
      }

      return new PeImmersionDemandShareLandDialogBinding((FrameLayout) rootView, ivCollect,
          ivFeedback, ivPip, layoutCollect, layoutFeedback, layoutLine, layoutMore, layoutPip,
          moreTitleTv, shareList, shareTitleTv, tvCollect, tvFeedback, tvPip);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message, and every missing view is reported with this same NullPointerException
    // type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

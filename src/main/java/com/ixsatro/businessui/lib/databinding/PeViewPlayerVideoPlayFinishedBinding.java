/*
 * Holds typed references to the views of the pe_view_player_video_play_finished layout, whose root
 * must be a PEScreenSizeFrameLayout. The inflate overloads inflate the layout and hand the root to
 * bind. bind looks up fourteen child views by ID in a fixed order and treats the root itself as
 * one more field. Two of the found views are wrapped in their own
 * PeLayoutPlayerReplayButtonBinding, so the corresponding fields expose a nested binding rather
 * than a raw view. bind either returns a binding with all sixteen view fields set or throws at the
 * first ID it cannot find. All fields are final and are assigned once.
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
import com.ixsatro.businessui.lib.components.recommendvideo.PERecommendItemView;
import com.ixsatro.businessui.lib.components.recommendvideo.PERecommendVideoPosterView;
import com.ixsatro.ui.widget.PEScreenSizeFrameLayout;
import com.ixsatro.ui.widget.PETextView;

public final class PeViewPlayerVideoPlayFinishedBinding implements ViewBinding {
  /**
   * Returned by getRoot and also stored again as playFinishAllVideoLl, so both refer to one view.
   */
  @NonNull
  private final PEScreenSizeFrameLayout rootView;

  /**
   * Holds a nested binding built from the view with ID btn_finish_e_replay. That view is reached
   * through this binding's getRoot rather than stored directly.
   */
  @NonNull
  public final PeLayoutPlayerReplayButtonBinding btnFinishEReplay;

  /**
   * Built the same way as btnFinishEReplay, from the view with ID btn_finish_r_replay.
   */
  @NonNull
  public final PeLayoutPlayerReplayButtonBinding btnFinishRReplay;

  @NonNull
  public final TextView btnFinishSingleReplay;

  @NonNull
  public final TextView btnFinishSingleShare;

  @NonNull
  public final PERecommendItemView cvFinishAlbum1;

  @NonNull
  public final PERecommendItemView cvFinishAlbum2;

  @NonNull
  public final PERecommendItemView cvFinishAlbum3;

  @NonNull
  public final LinearLayout flFinishEmpty;

  @NonNull
  public final LinearLayout flFinishRecommendList;

  @NonNull
  public final LinearLayout flFinishSingleVideo;

  /**
   * Not a separate child: bind assigns the root view here, so this is the same object that getRoot
   * returns.
   */
  @NonNull
  public final PEScreenSizeFrameLayout playFinishAllVideoLl;

  @NonNull
  public final PERecommendVideoPosterView posterFinishVideo;

  @NonNull
  public final PETextView tvFinishSingleVideoTitle;

  @NonNull
  public final PETextView tvFinishVideoEState;

  @NonNull
  public final PETextView tvFinishVideoRState;

  @NonNull
  public final PETextView tvFinishVideoTitle;

  /**
   * Private and called only at the end of bind, once every lookup has succeeded. The argument
   * order must match the order of the constructor's parameters, because several share a type and a
   * swap would not fail to compile.
   */
  private PeViewPlayerVideoPlayFinishedBinding(@NonNull PEScreenSizeFrameLayout rootView,
      @NonNull PeLayoutPlayerReplayButtonBinding btnFinishEReplay,
      @NonNull PeLayoutPlayerReplayButtonBinding btnFinishRReplay,
      @NonNull TextView btnFinishSingleReplay, @NonNull TextView btnFinishSingleShare,
      @NonNull PERecommendItemView cvFinishAlbum1, @NonNull PERecommendItemView cvFinishAlbum2,
      @NonNull PERecommendItemView cvFinishAlbum3, @NonNull LinearLayout flFinishEmpty,
      @NonNull LinearLayout flFinishRecommendList, @NonNull LinearLayout flFinishSingleVideo,
      @NonNull PEScreenSizeFrameLayout playFinishAllVideoLl,
      @NonNull PERecommendVideoPosterView posterFinishVideo,
      @NonNull PETextView tvFinishSingleVideoTitle, @NonNull PETextView tvFinishVideoEState,
      @NonNull PETextView tvFinishVideoRState, @NonNull PETextView tvFinishVideoTitle) {
    this.rootView = rootView;
    this.btnFinishEReplay = btnFinishEReplay;
    this.btnFinishRReplay = btnFinishRReplay;
    this.btnFinishSingleReplay = btnFinishSingleReplay;
    this.btnFinishSingleShare = btnFinishSingleShare;
    this.cvFinishAlbum1 = cvFinishAlbum1;
    this.cvFinishAlbum2 = cvFinishAlbum2;
    this.cvFinishAlbum3 = cvFinishAlbum3;
    this.flFinishEmpty = flFinishEmpty;
    this.flFinishRecommendList = flFinishRecommendList;
    this.flFinishSingleVideo = flFinishSingleVideo;
    this.playFinishAllVideoLl = playFinishAllVideoLl;
    this.posterFinishVideo = posterFinishVideo;
    this.tvFinishSingleVideoTitle = tvFinishSingleVideoTitle;
    this.tvFinishVideoEState = tvFinishVideoEState;
    this.tvFinishVideoRState = tvFinishVideoRState;
    this.tvFinishVideoTitle = tvFinishVideoTitle;
  }

  @Override
  @NonNull
  public PEScreenSizeFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeViewPlayerVideoPlayFinishedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeViewPlayerVideoPlayFinishedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only for layout params; attaching is done by the explicit
    // addView below. A true attachToParent with a null parent throws a NullPointerException there.
    View root = inflater.inflate(R.layout.pe_view_player_video_play_finished, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeViewPlayerVideoPlayFinishedBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup, and any null breaks out of this block. After a
    // break, id names the failed lookup, and every view found so far is discarded.
    missingId: {
      id = R.id.btn_finish_e_replay;
      View btnFinishEReplay = ViewBindings.findChildViewById(rootView, id);
      if (btnFinishEReplay == null) {
        break missingId;
      }
      // The nested bind runs only after the null check has passed. Any exception it throws is not
      // caught by this block and propagates directly, rather than through the missing-view message
      // below.
      PeLayoutPlayerReplayButtonBinding binding_btnFinishEReplay = PeLayoutPlayerReplayButtonBinding.bind(btnFinishEReplay);

      id = R.id.btn_finish_r_replay;
      View btnFinishRReplay = ViewBindings.findChildViewById(rootView, id);
      if (btnFinishRReplay == null) {
        break missingId;
      }
      // Second nested binding. Because it is built only after btn_finish_r_replay is found, a
      // missing view here still reports that ID.
      PeLayoutPlayerReplayButtonBinding binding_btnFinishRReplay = PeLayoutPlayerReplayButtonBinding.bind(btnFinishRReplay);

      id = R.id.btn_finish_single_replay;
      TextView btnFinishSingleReplay = ViewBindings.findChildViewById(rootView, id);
      if (btnFinishSingleReplay == null) {
        break missingId;
      }

      id = R.id.btn_finish_single_share;
      TextView btnFinishSingleShare = ViewBindings.findChildViewById(rootView, id);
      if (btnFinishSingleShare == null) {
        break missingId;
      }

      id = R.id.cv_finish_album1;
      PERecommendItemView cvFinishAlbum1 = ViewBindings.findChildViewById(rootView, id);
      if (cvFinishAlbum1 == null) {
        break missingId;
      }

      id = R.id.cv_finish_album2;
      PERecommendItemView cvFinishAlbum2 = ViewBindings.findChildViewById(rootView, id);
      if (cvFinishAlbum2 == null) {
        break missingId;
      }

      id = R.id.cv_finish_album3;
      PERecommendItemView cvFinishAlbum3 = ViewBindings.findChildViewById(rootView, id);
      if (cvFinishAlbum3 == null) {
        break missingId;
      }

      id = R.id.fl_finish_empty;
      LinearLayout flFinishEmpty = ViewBindings.findChildViewById(rootView, id);
      if (flFinishEmpty == null) {
        break missingId;
      }

      id = R.id.fl_finish_recommend_list;
      LinearLayout flFinishRecommendList = ViewBindings.findChildViewById(rootView, id);
      if (flFinishRecommendList == null) {
        break missingId;
      }

      id = R.id.fl_finish_single_video;
      LinearLayout flFinishSingleVideo = ViewBindings.findChildViewById(rootView, id);
      if (flFinishSingleVideo == null) {
        break missingId;
      }

      // The root itself, cast rather than searched for, so it cannot fail. It does not change id,
      // so a later failure on poster_finish_video reports that ID.
      PEScreenSizeFrameLayout playFinishAllVideoLl = (PEScreenSizeFrameLayout) rootView;

      id = R.id.poster_finish_video;
      PERecommendVideoPosterView posterFinishVideo = ViewBindings.findChildViewById(rootView, id);
      if (posterFinishVideo == null) {
        break missingId;
      }

      id = R.id.tv_finish_single_video_title;
      PETextView tvFinishSingleVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFinishSingleVideoTitle == null) {
        break missingId;
      }

      id = R.id.tv_finish_video_e_state;
      PETextView tvFinishVideoEState = ViewBindings.findChildViewById(rootView, id);
      if (tvFinishVideoEState == null) {
        break missingId;
      }

      id = R.id.tv_finish_video_r_state;
      PETextView tvFinishVideoRState = ViewBindings.findChildViewById(rootView, id);
      if (tvFinishVideoRState == null) {
        break missingId;
      }

      id = R.id.tv_finish_video_title;
      PETextView tvFinishVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFinishVideoTitle == null) {
        break missingId;
      }

      // The leading cast repeats the one used for playFinishAllVideoLl, so a root that is not a
      // PEScreenSizeFrameLayout has already thrown a ClassCastException before this line.
      return new PeViewPlayerVideoPlayFinishedBinding((PEScreenSizeFrameLayout) rootView,
          binding_btnFinishEReplay, binding_btnFinishRReplay, btnFinishSingleReplay,
          btnFinishSingleShare, cvFinishAlbum1, cvFinishAlbum2, cvFinishAlbum3, flFinishEmpty,
          flFinishRecommendList, flFinishSingleVideo, playFinishAllVideoLl, posterFinishVideo,
          tvFinishSingleVideoTitle, tvFinishVideoEState, tvFinishVideoRState, tvFinishVideoTitle);
    }
    // Example: if the first nine lookups succeed but fl_finish_single_video is absent, id holds
    // R.id.fl_finish_single_video. Its full resource name ends the message, and the four lookups
    // after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

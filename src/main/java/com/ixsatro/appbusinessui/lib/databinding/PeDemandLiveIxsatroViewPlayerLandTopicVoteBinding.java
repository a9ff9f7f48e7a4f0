/*
 * Binds the landscape topic vote panel: a RelativeLayout root, a FrameLayout, a PETopicPKView and
 * a left view. inflate loads the layout and hands it to bind. bind looks up the three children in
 * order, casts the root between the second and third lookups, and builds the binding only if every
 * lookup succeeds. topicVoteFl and getRoot both return the root.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.businessui.lib.pages.comment.tioic.PETopicPKView;

public final class PeDemandLiveIxsatroViewPlayerLandTopicVoteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed FrameLayout here, although the select-video binding reads the same id as a
   * PESuperSwipeRefreshLayout; the cast in each binding decides the type.
   */
  @NonNull
  public final FrameLayout refreshLayout;

  @NonNull
  public final PETopicPKView topicPkView;

  /**
   * Same object as rootView, taken by cast rather than by id lookup.
   */
  @NonNull
  public final RelativeLayout topicVoteFl;

  @NonNull
  public final View topicVoteLeftView;

  private PeDemandLiveIxsatroViewPlayerLandTopicVoteBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout refreshLayout, @NonNull PETopicPKView topicPkView,
      @NonNull RelativeLayout topicVoteFl, @NonNull View topicVoteLeftView) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.topicPkView = topicPkView;
    this.topicVoteFl = topicVoteFl;
    this.topicVoteLeftView = topicVoteLeftView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeDemandLiveIxsatroViewPlayerLandTopicVoteBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeDemandLiveIxsatroViewPlayerLandTopicVoteBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pe_demand_live_ixsatro_view_player_land_topic_vote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeDemandLiveIxsatroViewPlayerLandTopicVoteBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run refreshLayout, then topic_pk_view, then topic_vote_left_view. The first one
    // absent ends the block, with id still naming it.
    missingId: {
      id = R.id.refreshLayout;
      FrameLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.topic_pk_view;
      PETopicPKView topicPkView = ViewBindings.findChildViewById(rootView, id);
      if (topicPkView == null) {
        break missingId;
      }

      // The root cast sits between lookups, so a wrong root type throws ClassCastException only
      // after the first two children are found.
      RelativeLayout topicVoteFl = (RelativeLayout) rootView;

      id = R.id.topic_vote_left_view;
      View topicVoteLeftView = ViewBindings.findChildViewById(rootView, id);
      if (topicVoteLeftView == null) {
        break missingId;
      }

      return new PeDemandLiveIxsatroViewPlayerLandTopicVoteBinding((RelativeLayout) rootView,
          refreshLayout, topicPkView, topicVoteFl, topicVoteLeftView);
    }
    // Resolves the failed id to its resource name and throws; no partial binding is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the series video list layout, which has seventeen required children: five ad cells, a
 * button, six recycler views, three list title views and two text views. bind looks each one up by
 * id in declaration order and builds the binding only when all seventeen are found. A single
 * missing view aborts with a NullPointerException that names its id. inflate loads the layout and
 * always goes through bind, so both entry points share the same checks. All fields are final and
 * set once by the private constructor.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.appbusinessui.lib.components.ad.widget.PESeriesListAdCell;
import com.ixsatro.businessui.lib.components.recommendvideo.PERecommendListTitleView;
import com.ixsatro.ui.recyclerview.PERecyclerView;
import com.ixsatro.ui.widget.PEButton;
import com.ixsatro.ui.widget.PERatioSizeLinearLayout;
import com.ixsatro.ui.widget.PETextView;

public final class PeDemandSeriesVideoListBinding implements ViewBinding {
  /**
   * Unlike the children, this is never looked up; bind casts the passed view to
   * PERatioSizeLinearLayout only in the final constructor call.
   */
  @NonNull
  private final PERatioSizeLinearLayout rootView;

  /**
   * The five ad cells share the type PESeriesListAdCell but each has its own id, ad_view_1 to
   * ad_view_5, and each is required separately.
   */
  @NonNull
  public final PESeriesListAdCell adView1;

  @NonNull
  public final PESeriesListAdCell adView2;

  @NonNull
  public final PESeriesListAdCell adView3;

  @NonNull
  public final PESeriesListAdCell adView4;

  @NonNull
  public final PESeriesListAdCell adView5;

  @NonNull
  public final PEButton btn;

  @NonNull
  public final PERecyclerView rvAnchor;

  @NonNull
  public final PERecyclerView rvGags;

  @NonNull
  public final PERecyclerView rvKdTabs;

  @NonNull
  public final PERecyclerView rvKdVideos;

  @NonNull
  public final PERecyclerView rvSeries;

  @NonNull
  public final PERecyclerView rvVideo;

  @NonNull
  public final PERecommendListTitleView titleAnchor;

  @NonNull
  public final PERecommendListTitleView titleGags;

  @NonNull
  public final PERecommendListTitleView titleKd;

  @NonNull
  public final PETextView tvSSubTitle;

  @NonNull
  public final PETextView tvSTitle;

  /**
   * Arguments are positional and several share a type. Swapping two PERecyclerView or
   * PERecommendListTitleView arguments would still compile but bind the wrong views, so keep this
   * order in step with bind's call.
   */
  private PeDemandSeriesVideoListBinding(@NonNull PERatioSizeLinearLayout rootView,
      @NonNull PESeriesListAdCell adView1, @NonNull PESeriesListAdCell adView2,
      @NonNull PESeriesListAdCell adView3, @NonNull PESeriesListAdCell adView4,
      @NonNull PESeriesListAdCell adView5, @NonNull PEButton btn,
      @NonNull PERecyclerView rvAnchor, @NonNull PERecyclerView rvGags,
      @NonNull PERecyclerView rvKdTabs, @NonNull PERecyclerView rvKdVideos,
      @NonNull PERecyclerView rvSeries, @NonNull PERecyclerView rvVideo,
      @NonNull PERecommendListTitleView titleAnchor, @NonNull PERecommendListTitleView titleGags,
      @NonNull PERecommendListTitleView titleKd, @NonNull PETextView tvSSubTitle,
      @NonNull PETextView tvSTitle) {
    this.rootView = rootView;
    this.adView1 = adView1;
    this.adView2 = adView2;
    this.adView3 = adView3;
    this.adView4 = adView4;
    this.adView5 = adView5;
    this.btn = btn;
    this.rvAnchor = rvAnchor;
    this.rvGags = rvGags;
    this.rvKdTabs = rvKdTabs;
    this.rvKdVideos = rvKdVideos;
    this.rvSeries = rvSeries;
    this.rvVideo = rvVideo;
    this.titleAnchor = titleAnchor;
    this.titleGags = titleGags;
    this.titleKd = titleKd;
    this.tvSSubTitle = tvSSubTitle;
    this.tvSTitle = tvSTitle;
  }

  @Override
  @NonNull
  public PERatioSizeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeDemandSeriesVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeDemandSeriesVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens through addView below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.pe_demand_series_video_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeDemandSeriesVideoListBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup, so when one returns null the break leaves with id
    // naming that view and no later lookups run. For example, if rv_kd_tabs is absent, the eight
    // lookups before it have succeeded, the eight after it are skipped, and the message names
    // rv_kd_tabs.
    missingId: {
      id = R.id.ad_view_1;
      PESeriesListAdCell adView1 = ViewBindings.findChildViewById(rootView, id);
      if (adView1 == null) {
        break missingId;
      }

      id = R.id.ad_view_2;
      PESeriesListAdCell adView2 = ViewBindings.findChildViewById(rootView, id);
      if (adView2 == null) {
        break missingId;
      }

      id = R.id.ad_view_3;
      PESeriesListAdCell adView3 = ViewBindings.findChildViewById(rootView, id);
      if (adView3 == null) {
        break missingId;
      }

      id = R.id.ad_view_4;
      PESeriesListAdCell adView4 = ViewBindings.findChildViewById(rootView, id);
      if (adView4 == null) {
        break missingId;
      }

      id = R.id.ad_view_5;
      PESeriesListAdCell adView5 = ViewBindings.findChildViewById(rootView, id);
      if (adView5 == null) {
        break missingId;
      }

      // A missing btn stops binding after the five ad cells have already been found.
      id = R.id.btn;
      PEButton btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.rv_anchor;
      PERecyclerView rvAnchor = ViewBindings.findChildViewById(rootView, id);
      if (rvAnchor == null) {
        break missingId;
      }

      id = R.id.rv_gags;
      PERecyclerView rvGags = ViewBindings.findChildViewById(rootView, id);
      if (rvGags == null) {
        break missingId;
      }

      id = R.id.rv_kd_tabs;
      PERecyclerView rvKdTabs = ViewBindings.findChildViewById(rootView, id);
      if (rvKdTabs == null) {
        break missingId;
      }

      id = R.id.rv_kd_videos;
      PERecyclerView rvKdVideos = ViewBindings.findChildViewById(rootView, id);
      if (rvKdVideos == null) {
        break missingId;
      }

      id = R.id.rv_series;
      PERecyclerView rvSeries = ViewBindings.findChildViewById(rootView, id);
      if (rvSeries == null) {
        break missingId;
      }

      id = R.id.rv_video;
      PERecyclerView rvVideo = ViewBindings.findChildViewById(rootView, id);
      if (rvVideo == null) {
        break missingId;
      }

      // The three title views share a type but have distinct ids, and each must exist.
      id = R.id.title_anchor;
      PERecommendListTitleView titleAnchor = ViewBindings.findChildViewById(rootView, id);
      if (titleAnchor == null) {
        break missingId;
      }

      id = R.id.title_gags;
      PERecommendListTitleView titleGags = ViewBindings.findChildViewById(rootView, id);
      if (titleGags == null) {
        break missingId;
      }

      id = R.id.title_kd;
      PERecommendListTitleView titleKd = ViewBindings.findChildViewById(rootView, id);
      if (titleKd == null) {
        break missingId;
      }

      id = R.id.tv_s_sub_title;
      PETextView tvSSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_s_title;
      PETextView tvSTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSTitle == null) {
        break missingId;
      }

      // The root cast comes last, so a root of the wrong type throws ClassCastException only after
      // all seventeen children are found.
      return new PeDemandSeriesVideoListBinding((PERatioSizeLinearLayout) rootView, adView1, adView2,
          adView3, adView4, adView5, btn, rvAnchor, rvGags, rvKdTabs, rvKdVideos, rvSeries, rvVideo,
          titleAnchor, titleGags, titleKd, tvSSubTitle, tvSTitle);
    }
    // getResourceName gives the id in package:type/entry form, which is added to the fixed message
    // prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

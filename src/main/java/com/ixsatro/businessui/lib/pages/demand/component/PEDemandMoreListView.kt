/*
 * Shows a titled, closable list of related videos in a vertical RecyclerView driven by a
 * PEDemandMoreListAdapter. A state view switches between loading, content and empty states. The
 * views, the adapter and a CenterLayoutManager are all set up once in init. setData loads items
 * and can jump to a playing position. playNext and playPre move the adapter's playing index and
 * scroll to it. Close and item clicks are forwarded to listeners that callers may set at any time.
 */
package com.ixsatro.businessui.lib.pages.demand.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixsatro.appbusinessui.lib.R
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.base.lib.utils.PEScreenUtils
import com.ixsatro.businessui.lib.components.recommendvideo.PERecommendBaseItemView
import com.ixsatro.businessui.lib.pages.demand.adapter.PEDemandMoreListAdapter
import com.ixsatro.ui.recyclerview.PERecyclerView
import com.ixsatro.ui.widget.PEIconFontView
import com.ixsatro.ui.widget.PEItemDecoration
import com.ixsatro.ui.widget.PEStateView
import com.ixsatro.ui.widget.PETextView

/**
 * 相关视频剧集视图<br></br>
 */
class PEDemandMoreListView<T> @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null,
  defStyle : Int = 0
) : FrameLayout(context, attrs, defStyle) {

  private lateinit var mStateView: PEStateView

  private lateinit var mTitleView: PETextView

  private lateinit var mCloseButton: PEIconFontView

  private lateinit var mVideoList: PERecyclerView

  private var mVideoAdapter: PEDemandMoreListAdapter<T>? = null

  /**
   * Holds the same list reference that was last given to setData.
   */
  private var mVideoListData: List<T>? = null

  /**
   * Both listeners start as null, so a close or item click before one is set does nothing.
   */
  private var closeListener: (() -> Unit)? = null

  private var itemClickListener: ((T, Int) -> Unit)? = null

  init {
    initView()
  }

  private fun initView() {
    // attachToRoot is true, so the inflated children become children of this FrameLayout. The
    // findViewById calls below depend on that.
    LayoutInflater.from(context).inflate(R.layout.pe_demand_more_list, this, true)

    mStateView = findViewById(R.id.state_view)
    mTitleView = findViewById(R.id.tv_title)
    mCloseButton = findViewById(R.id.button_close)
    // The lambda reads closeListener when the click happens, so setOnCloseListener works even
    // after construction.
    mCloseButton.setOnClickListener {
      closeListener?.invoke()
    }

    mVideoList = findViewById(R.id.rv_more_list)
    // 12 dp is converted to pixels for the vertical item decoration.
    val spacing  = PEScreenUtils.dip2px(context, 12)

    val itemDecoration =
      PEItemDecoration(0, 0, 0, 0, spacing).setOrientation(RecyclerView.VERTICAL)
    mVideoList.addItemDecoration(itemDecoration)
    // scrollToPosition casts the layout manager to CenterLayoutManager without checking, so
    // replacing it here would make that cast throw.
    val layoutManager = CenterLayoutManager(context)
    layoutManager.orientation = LinearLayoutManager.VERTICAL
    mVideoList.layoutManager = layoutManager

    mVideoAdapter = PEDemandMoreListAdapter<T>(context = context)
    // The listener field is read on each click, as with the close button.
    mVideoAdapter?.setOnItemClickListener { data, position ->
      itemClickListener?.invoke(data, position)
    }

    mVideoList.adapter = mVideoAdapter
  }

  fun showLoading() {
    mStateView.setStateType(PEStateView.StateType.Loading)
  }

  fun showContent() {
    mStateView.setStateType(PEStateView.StateType.Content)
  }

  fun showNoContent() {
    mStateView.setStateType(PEStateView.StateType.NoContent)
  }

  fun setTitle(title: String) {
    mTitleView.text = title
  }

  /**
   * 展示正在播放
   */
  fun setShowPlaying(show: Boolean) {
    mVideoAdapter?.setShowPlaying(show)
  }

  /**
   * 设置是否是专辑节目
   */
  fun setIsAlbum(isAlbum: Boolean) {
    mVideoAdapter?.setIsAlbum(isAlbum)
  }

  /**
   * 设置节目样式
   */
  fun setCurSeriesVideoType(curSeriesVideoType: PERecommendBaseItemView.SeriesVideoType) {
    mVideoAdapter?.setCurSeriesVideoType(curSeriesVideoType)
  }

  /**
   * The default of -1 means no jump. A non-negative position is also passed to the adapter and
   * scrolled to without animation. For example, setData(list, 5) jumps so that item 5 is shown.
   */
  fun setData(relatedVideoList: List<T>?, position: Int = -1) {
    mVideoListData = relatedVideoList
    mVideoAdapter?.setData(relatedVideoList, position)

    if (position >= 0) {
      scrollToPosition(mVideoList, position, false)
    }
  }

  /**
   * Animates only when isSmooth is true and the target is already visible. Otherwise it jumps
   * straight there.
   */
  private fun scrollToPosition(listView: PERecyclerView, position: Int, isSmooth: Boolean = true) {
    if (isSmooth) {
      // 确保使用的是 CenterLayoutManager
      val layoutManager = mVideoList.layoutManager
      // Any other layout manager gives null, which makes the visibility test below evaluate to
      // false.
      val linearLayoutManager = if (layoutManager is CenterLayoutManager) {
        layoutManager
      } else {
        null
      }

      // 判断目标位置是否在可见范围内
      val isInVisibleRange = linearLayoutManager?.let {
        val firstVisibleItemPosition = it.findFirstVisibleItemPosition()
        val lastVisibleItemPosition = it.findLastVisibleItemPosition()
        PELogUtils.d(
          "YZJLOG",
          "PEDemandMoreListView setPlayingVideo firstVisible=$firstVisibleItemPosition lastVisible=$lastVisibleItemPosition"
        )
        // Example: with items 3..8 visible, position 5 gives true and a smooth centring scroll,
        // while position 12 gives false and a jump.
        position in firstVisibleItemPosition..lastVisibleItemPosition
      } ?: false

      // A fresh RecyclerView.State is passed, and the CenterLayoutManager override ignores it.
      if (isInVisibleRange) {
        (listView.layoutManager as CenterLayoutManager).smoothScrollToPosition(
          listView,
          RecyclerView.State(),
          position
        )
      } else {
        (listView.layoutManager as CenterLayoutManager).scrollToPosition(position)
      }
    } else {
      (listView.layoutManager as CenterLayoutManager).scrollToPosition(position)
    }
  }

  /**
   * 切换到下一个节目
   */
  fun playNext() {
    // The index is -1 when there is no adapter, and that blocks the move below.
    val playingIndex = mVideoAdapter?.playingIndex ?: -1
    // Example: with 10 items, index 8 moves to 9, while index 9 is the last item and stays put.
    if (playingIndex >= 0 && playingIndex < (mVideoAdapter?.itemCount ?: 0) - 1) {
      mVideoAdapter?.setCurPlayingIndex(playingIndex + 1)
      // isSmooth defaults to true here, so the list animates when the next item is visible.
      scrollToPosition(mVideoList, playingIndex + 1)
    }
  }

  /**
   * 切换到上一个节目
   */
  fun playPre() {
    val playingIndex = mVideoAdapter?.playingIndex ?: -1
    // Index 0 is the first item, and -1 means nothing is playing. In both cases nothing moves.
    if (playingIndex > 0) {
      mVideoAdapter?.setCurPlayingIndex(playingIndex - 1)
      scrollToPosition(mVideoList, playingIndex - 1)
    }
  }

  fun setOnCloseListener(listener: () -> Unit) {
    closeListener = listener
  }

  fun setOnListItemClickListener(listener: (T, Int) -> Unit) {
    itemClickListener = listener
  }
}

/*
 * Shows a help message with an avatar chosen by type, plus a help link. Tapping the link opens a
 * web page, posts an EventHelpBean on EventBus and notifies an optional BulletScreenView callback.
 * setData relies on onFinishInflate having found the title, avatar and link views.
 */
package com.braravex.deepcube.live.itemviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.braravex.commonlib.util.BaseTools;
import com.braravex.commonlib.util.GlideImageUtil;
import com.braravex.deepcube.activity.WebViewActivity;
import com.braravex.deepcube.live.bean.EventHelpBean;
import com.braravex.deepcube.live.bean.HelpBean;
import com.braravex.deepcube.util.PersonSharePreference;
import com.braravex.deepcube.views.BulletScreenView;
import com.braravex.xiaoning.R;

import de.greenrobot.event.EventBus;

public class LiveHelpView extends RelativeLayout {
  private ImageView ivHead;
  private TextView mText;
  private TextView tvHelp;
  /**
   * Saved from whichever constructor ran and used to read preferences and to launch
   * WebViewActivity.
   */
  private Context mContext;
  private BulletScreenView.BulletScreenViewCallback bulletScreenViewCallback;

  public LiveHelpView(Context mContext) {
    super(mContext);
    this.mContext = mContext;
  }

  public LiveHelpView(Context mContext, AttributeSet attrs) {
    super(mContext, attrs);
    this.mContext = mContext;
  }

  public LiveHelpView(Context mContext, AttributeSet attrs, int defStyleAttr) {
    super(mContext, attrs, defStyleAttr);
    this.mContext = mContext;
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    mText = (TextView) findViewById(R.id.tv_title);
    ivHead = (ImageView) findViewById(R.id.iv_head);
    tvHelp = (TextView) findViewById(R.id.tvHelp);
  }

  public void setData(final HelpBean helpBean, int type) {
    mText.setText(helpBean.getMsg());
    // Type 9094 sets a fixed error avatar and leaves the text color unchanged, unlike the other
    // two branches, which set the default color.
    if (type == 9094) {
      ivHead.setImageResource(R.drawable.cubee_aiball_head_error);
    } else if (type == 273
        || type == 9093) {
      // user's own avatar
      GlideImageUtil.getInstance()
          .glideCircleLoadImage(getContext(),
              PersonSharePreference.getStringMes(mContext, PersonSharePreference.USER_IMG_URL),
              ivHead, 100, R.drawable.cubee_aiball_icon_default_player_header);
      mText.setTextColor(ContextCompat.getColor(getContext(), R.color.cubee_aiball_txt_default));
    } else {
      // Any type other than 9094, 273 or 9093 gets the generic head drawable.
      ivHead.setImageResource(R.drawable.cubee_aiball_head);
      mText.setTextColor(ContextCompat.getColor(getContext(), R.color.cubee_aiball_txt_default));
    }

    // The listener captures helpBean, so each setData call replaces it with one bound to the
    // latest bean.
    tvHelp.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        if(!BaseTools.isFastDoubleClick()){
          return;
        }
        String url = helpBean.link;
        // Opens helpBean.link in WebViewActivity titled 帮助 before posting the event.
        WebViewActivity.show(mContext, url, "帮助", true, true);
        EventBus.getDefault().post(new EventHelpBean());
        // The callback is optional; it is set only through setBulletScreenViewCallback and may be
        // null.
        if (bulletScreenViewCallback != null) {
          bulletScreenViewCallback.updateHelp();
        }
      }
    });
  }

  public void setBulletScreenViewCallback(
      BulletScreenView.BulletScreenViewCallback bulletScreenViewCallback) {
    this.bulletScreenViewCallback = bulletScreenViewCallback;
  }
}

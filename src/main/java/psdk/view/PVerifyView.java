/*
 * Shows one saved login account as an avatar, a nickname, an optional VIP badge and a masked phone
 * number, with a delete button that a long press on the avatar reveals. The constructor inflates
 * the layout and caches its children. setUserInfo then fills them and calls changeViewSize, which
 * picks sizes from the uiStyle code. Taps go to listeners supplied by the caller, which can read
 * the account from the tags set on the tapped view.
 */
package psdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.iqiyi.passportsdk.bean.PsdkLoginInfoBean;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.psdk.base.utils.PBUtils;

import org.velreren.android.video.ui.account.R;
import org.velreren.basecore.imageloader.ImageLoader;
import org.velreren.basecore.widget.QiyiDraweeView;
import psdk.v.PRL;
import psdk.v.PTV;
import psdk.v.PLL;

/**
 * Desc : 自定义的组合布局View，展示登录账号的头像、昵称和手机号
 */
public class PVerifyView extends PLL {

    private QiyiDraweeView headView;
    private PRL headLayout;
    private PTV userNameTv;
    private QiyiDraweeView vipIcon;
    private PTV hiddenPhone;
    private ImageView deleteIcon;

    public PVerifyView(Context context) {
        this(context, null);
    }

    public PVerifyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PVerifyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Passing this as the root attaches the inflated layout to this view, so the lookups below
        // search its new children.
        View root = LayoutInflater.from(context).inflate(R.layout.noverify_login_head_layout, this);
        headView = root.findViewById(R.id.iv_icon_logo);
        headLayout = root.findViewById(R.id.icon_layout);
        userNameTv = root.findViewById(R.id.tv_user_name);
        vipIcon = root.findViewById(R.id.psdk_show_vip_level);
        hiddenPhone = root.findViewById(R.id.phone_number_hidden);
        deleteIcon = root.findViewById(R.id.iv_delete_icon);
    }

    /**
     * A null info hides the whole view. Otherwise the view is shown and each field is rewritten,
     * so calling again with another account replaces the previous one.
     */
    public void setUserInfo(final PsdkLoginInfoBean info, int uiStyle, View.OnClickListener headClickListener, OnClickListener deleteListener) {
        if (info == null) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }

        final boolean hasIcon = !PBUtils.isEmpty(info.getUserIconUrl());
        changeViewSize(uiStyle, hasIcon);

        // The avatar carries the token and the user id, and the delete button carries the id, so
        // the shared listeners can tell which account was tapped from the view they receive.
        headView.setTag(R.id.tag_token, info.getUserToken());
        headView.setTag(R.id.tag_uid, info.getUserId());
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the delete button is showing, a tap only hides it, so the first tap after
                // a long press does not reach headClickListener.
                if (deleteIcon.getVisibility() == View.VISIBLE) {
                    deleteIcon.setVisibility(GONE);
                } else {
                    headClickListener.onClick(v);
                }
            }
        });
        deleteIcon.setVisibility(GONE);
        deleteIcon.setTag(R.id.tag_uid, info.getUserId());
        headView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // 长按显示删除按钮
                deleteIcon.setVisibility(VISIBLE);

                // Returning true consumes the long press, so no click is delivered when the finger
                // lifts. Without this, the click handler above would hide the button that was just
                // shown.
                return true;
            }
        });
        deleteIcon.setOnClickListener(deleteListener);

        if (!PBUtils.isEmpty(info.getUserIconUrl())) {
            // loadImage is given only the view, and the URL is stored as the view's plain tag just
            // before the call. With no URL no load starts and the current image stays.
            headView.setTag(info.getUserIconUrl());
            ImageLoader.loadImage(headView);
        }
        if (!PBUtils.isEmpty(info.getUserNickname())) {
            headView.setContentDescription("快读登录账号" + info.getUserNickname());
        }
        userNameTv.setText(info.getUserNickname());
        if (!(PBUtils.isEmpty(info.getUserVipLevel()))) {
            String vipIconUrl = PBSpUtil.getDefaultVipLevelIcon();
            vipIcon.setVisibility(VISIBLE);
            vipIcon.setImageURI(vipIconUrl);

            // VIP accounts get one color pair in dark UI or in styles 4 to 6 and another pair
            // otherwise. The phone color is always the name color at alpha 0x80.
            if (PBUtils.isUiDark() || (uiStyle == 4 || uiStyle == 5 || uiStyle == 6)) {
                userNameTv.setTextColor(0xFFF2CF9D);
                hiddenPhone.setTextColor(0x80F2CF9D);
            } else {
                userNameTv.setTextColor(0xFF663C00);
                hiddenPhone.setTextColor(0x80663C00);
            }
        } else {
            vipIcon.setVisibility(GONE);
            // Non-VIP accounts only get new colors in styles 4, 5 and 6. In other styles the text
            // colors are left as the layout or an earlier call set them.
            if (uiStyle == 4 || uiStyle == 5 || uiStyle == 6) {
                userNameTv.setTextColor(0xE6FFFFFF);
                hiddenPhone.setTextColor(0x7FFFFFFF);
            }
        }
        // An empty phone number clears the previous text.
        if (!PBUtils.isEmpty(info.getUserPhoneNum())) {
            hiddenPhone.setText(info.getUserPhoneNum());
        } else {
            hiddenPhone.setText("");
        }
    }

    /**
     * 根据前端样式来修改部分组件尺寸
     */
    private void changeViewSize(int uiStyle, final boolean hasIcon) {
        // The params are edited in place, and sizes come in style pairs (1/4, 2/5, 3/6). Any other
        // uiStyle leaves every size untouched. For example, style 2 gives an 86dp frame around a
        // 70dp avatar, and the name's maximum width is 80dp when the account has an icon URL or
        // 95dp without one.
        ViewGroup.LayoutParams layoutLayoutParams = headLayout.getLayoutParams();
        ViewGroup.LayoutParams headLayoutParams = headView.getLayoutParams();
        RelativeLayout.LayoutParams deleteLayoutParams = (RelativeLayout.LayoutParams) deleteIcon.getLayoutParams();
        if (uiStyle == 1 || uiStyle == 4) {
            if (uiStyle == 1) {
                layoutLayoutParams.height = layoutLayoutParams.width = PBUtils.dip2px(125);
                headLayoutParams.height = headLayoutParams.width = PBUtils.dip2px(100);
                deleteLayoutParams.width = deleteLayoutParams.height = PBUtils.dip2px(28);
            } else {
                layoutLayoutParams.height = layoutLayoutParams.width = PBUtils.dip2px(80);
                headLayoutParams.height = headLayoutParams.width = PBUtils.dip2px(64);
                deleteLayoutParams.width = deleteLayoutParams.height = PBUtils.dip2px(20);
            }
            deleteLayoutParams.topMargin = PBUtils.dip2px(uiStyle == 1 ? 10 : 8);
            deleteLayoutParams.leftMargin = PBUtils.dip2px(uiStyle == 1 ? 10 : 8);
            userNameTv.setMaxWidth(PBUtils.dip2px(180));
            // 直接使用的px，将dp转换为px
            userNameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, PBUtils.dip2px(15));
            hiddenPhone.setTextSize(TypedValue.COMPLEX_UNIT_PX, PBUtils.dip2px(13));
        } else if (uiStyle == 2 || uiStyle == 5) {
            if (uiStyle == 2) {
                layoutLayoutParams.height = layoutLayoutParams.width = PBUtils.dip2px(86);
                headLayoutParams.height = headLayoutParams.width = PBUtils.dip2px(70);
            } else {
                layoutLayoutParams.height = layoutLayoutParams.width = PBUtils.dip2px(80);
                headLayoutParams.height = headLayoutParams.width = PBUtils.dip2px(64);
            }
            deleteLayoutParams.width = deleteLayoutParams.height = PBUtils.dip2px(20);
            deleteLayoutParams.topMargin = PBUtils.dip2px(8);
            deleteLayoutParams.leftMargin = PBUtils.dip2px(8);
            userNameTv.setMaxWidth(PBUtils.dip2px(hasIcon ? 80 : 95));
            // 直接使用的px，将dp转换为px
            userNameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, PBUtils.dip2px(15));
            hiddenPhone.setTextSize(TypedValue.COMPLEX_UNIT_PX, PBUtils.dip2px(13));
        } else if (uiStyle == 3 || uiStyle == 6) {
            layoutLayoutParams.height = layoutLayoutParams.width = PBUtils.dip2px(80);
            headLayoutParams.height = headLayoutParams.width = PBUtils.dip2px(64);
            deleteLayoutParams.width = deleteLayoutParams.height = PBUtils.dip2px(20);
            deleteLayoutParams.topMargin = PBUtils.dip2px(8);
            deleteLayoutParams.leftMargin = PBUtils.dip2px(8);
            userNameTv.setMaxWidth(PBUtils.dip2px(hasIcon ? 63 : 70));
            // Style 3/6 has the smallest text, 13 and 12 dp converted to pixels, so it is passed
            // as COMPLEX_UNIT_PX and is not scaled a second time.
            userNameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, PBUtils.dip2px(13));
            hiddenPhone.setTextSize(TypedValue.COMPLEX_UNIT_PX, PBUtils.dip2px(12));
        }
    }

    public void hiddenDeleteIcon() {
        if (deleteIcon != null) {
            deleteIcon.setVisibility(GONE);
        }
    }
}

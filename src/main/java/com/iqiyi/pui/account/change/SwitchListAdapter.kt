/*
 * Shows the saved logged-in accounts as RecyclerView rows, followed by an optional trailing row
 * for adding another account, and runs a multi-select delete mode over them. getItemViewType and
 * getItemCount together decide whether that trailing row exists, and onCreateViewHolder inflates
 * the matching layout. Outside edit mode, a row click asks the presenter to switch accounts. In
 * edit mode, checkbox changes add beans to or remove them from underDeleteBookInfo, and each
 * change reports the count to the presenter. delSelectedLoginInfo removes the selected beans from
 * dataList, saves the list, asks the presenter to delete each removed token's opt key and only
 * then clears the set, because notifyRemoteToDelete reads it.
 */
package com.iqiyi.pui.account.change

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.iqiyi.passportsdk.PassportUtil
import com.iqiyi.passportsdk.bean.PsdkLoginInfoBean
import com.iqiyi.passportsdk.utils.PToast
import com.iqiyi.passportsdk.utils.PsdkUtils
import com.iqiyi.psdk.base.PBUtil
import com.iqiyi.psdk.base.utils.PBSpUtil
import com.iqiyi.pui.account.PsdkNewAccountActivity
import com.iqiyi.pui.account.change.mvp.PSdkSwitchContract
import com.iqiyi.pui.account.change.viewholder.SwitchBaseViewHolder

import org.velreren.android.video.ui.account.R
import org.velreren.basecore.widget.QiyiDraweeView

/**
 * dataList is cleared, refilled and pruned in place, so whoever passed it in sees the same
 * changes. Every account action goes out through presenter.
 */
class SwitchListAdapter(
    private val newAccountActivity: PsdkNewAccountActivity?,
    val dataList: MutableList<PsdkLoginInfoBean>,//内存缓存
    private val presenter: PSdkSwitchContract.IPresenter
) :
    RecyclerView.Adapter<SwitchBaseViewHolder>() {
    //是否是正在多选状态（允许所有的item都被选中，但是已登录态的userid对应的不能被删除）
    private var isDeleteState = false
    //当前用户userId
    private var currentUserId: String = PassportUtil.getUserId()
    //所有在多选状态下被选中的账号信息
    private val underDeleteBookInfo = HashSet<PsdkLoginInfoBean>()

    companion object {
        const val TAG = "SwitchListAdapter: "
        const val TYPE_LOGIN_USER = 1
        // Marks the trailing add-account row, which has no entry in dataList.
        const val TYPE_LOGIN_DEFAULT = 2
    }

    /**
     * Any view type other than TYPE_LOGIN_USER gets the add-account layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SwitchBaseViewHolder {
        return if (viewType == TYPE_LOGIN_USER) {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.psdk_item_switch_account, parent, false)
            LoginUserViewHolder(view)
        } else {
            val view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.psdk_item_add_other_account, parent, false)
            AddAccountViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: SwitchBaseViewHolder, position: Int) {
        if (holder is LoginUserViewHolder) {
            //界面都初始化渲染到recyclerview缓存的条件：
            // 刷新页面时；
            // 滑动页面时，刚开始滑动一点点，View被划出去时，会迅速再缓存上来(addView)一个
            val bean = dataList[position]
            holder.bindData(bean, position)
        } else {
            // The add-account row sits at position dataList.size, where dataList has no element,
            // so a blank bean is passed instead of indexing the list.
            val bean = PsdkLoginInfoBean()
            holder.bindData(bean, position)
        }
    }

    override fun getItemCount(): Int {
        // For example, two accounts outside edit mode give three rows, the last being the add row,
        // while three accounts give exactly three rows.
        return if (isDeleteState || isExceedMaxNum()) {
            //正删除的过程中或者已经超过最大容量了，就不显示“添加账号”选项了
            return dataList.size
        } else {
            dataList.size + 1
        }
    }

    /**
     * With three or more accounts the add-account row is dropped.
     */
    private fun isExceedMaxNum(): Boolean {
        //最多显示3个已登录帐号
        return dataList.size >= 3
    }

    inner class LoginUserViewHolder(itemView: View) :
        SwitchBaseViewHolder(itemView) {
        private val userIconIv: QiyiDraweeView =
            itemView.findViewById(R.id.psdk_user_icon)
        private val currentUserTipsView: View =
            itemView.findViewById(R.id.psdk_show_little_circle)
        private val userNickNameTv: TextView =
            itemView.findViewById(R.id.psdk_show_nickname)
        private val userPhoneNumTv: TextView =
            itemView.findViewById(R.id.psdk_show_phonenum)
        private val userVipLevelLogoIv: QiyiDraweeView =
            itemView.findViewById(R.id.psdk_show_vip_level)
        private val currentLoginTipsTv: TextView =
            itemView.findViewById(R.id.psdk_show_cur_login)
        private val checkBox: CheckBox =
            itemView.findViewById(R.id.psdk_switch_bottom_layout)
        private val maskLayoutView =
            itemView.findViewById<FrameLayout>(R.id.phone_book_info_mask)

        override fun bindData(bean: PsdkLoginInfoBean, position: Int) {
            // isCurrent is fixed at bind time and captured by every listener set below, so a
            // change of current user only shows after a rebind.
            val isCurrent = currentUserId == bean.userId

            userIconIv.setImageURI(bean.userIconUrl)
            currentUserTipsView.visibility = if (isCurrent) View.VISIBLE else View.GONE
            userNickNameTv.text = bean.userNickname
            userPhoneNumTv.text = bean.userId

            // The nickname's end margin is widened only while the VIP icon is visible, so the text
            // leaves room for it.
            if (!PsdkUtils.isEmpty(bean.userVipLevel)) {
                //会员vip logo图标缓存后获取到的路径
                val vipLevelIcon = PBSpUtil.getDefaultVipLevelIcon()
                userVipLevelLogoIv.visibility = View.VISIBLE
                userVipLevelLogoIv.setImageURI(vipLevelIcon)
                //由于这里vip是动态控制的界面，则影响到文字长度了就可能遮挡了。
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    (userNickNameTv.layoutParams as ViewGroup.MarginLayoutParams).marginEnd =
                        PsdkUtils.dip2px(24f)
                }
            } else {
                userVipLevelLogoIv.visibility = View.GONE
                //由于这里vip是动态控制的界面，则影响到文字长度了就可能遮挡了。
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    (userNickNameTv.layoutParams as ViewGroup.MarginLayoutParams).marginEnd =
                        PsdkUtils.dip2px(6f)
                }
            }
            currentLoginTipsTv.visibility = if (isCurrent) View.VISIBLE else View.GONE
            itemView.setOnClickListener {
                if (isCurrent) {
                    return@setOnClickListener
                }
                // Clicks on the current account return early above, so only other accounts can be
                // toggled or switched to.
                if (isDeleteState) {
                    //说明页面是多选状态，点击是选中或者勾选上
                    val newChecked = !checkBox.isChecked
                    // Changing the checkbox fires the checked-change listener registered below,
                    // which updates underDeleteBookInfo; the bean's isChecked keeps the choice
                    // across rebinds.
                    checkBox.isChecked = newChecked
                    dataList[position].isChecked = newChecked
                } else {
                    //正常状态点击行为，切换帐号
                    switchLoginByToken(bean)
                }
            }
            itemView.isEnabled = !isCurrent
            maskLayoutView.visibility = if (isCurrent && isDeleteState) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // Outside edit mode a long press asks the presenter to enter edit state and consumes
            // the event; inside it, returning false leaves the event unhandled.
            itemView.setOnLongClickListener {
                if (!isDeleteState) {
                    presenter.onEnterEditState(true)
                    return@setOnLongClickListener true
                }
                false
            }
            //选择框点击监听
            checkBox.setOnCheckedChangeListener { _, isChecked ->
                if (isCurrent) {
                    return@setOnCheckedChangeListener
                }
                if (isChecked) {
                    addDeleteUserInfo(bean)
                } else {
                    removeUserInfo(bean)
                }
            }
            if (isDeleteState) {
                // isUnderDelete is set on every bean by showSelectLayout, so in edit mode the box
                // shows on each row that has already been rebound.
                checkBox.visibility =
                    if (bean.isUnderDelete) View.VISIBLE else View.GONE
                //当前用户一直保持未被选择的状态 也不能被删除
                checkBox.isChecked = if (isCurrent) false else bean.isChecked
            } else {
                checkBox.visibility = View.GONE
                checkBox.isChecked = false
            }
        }
    }

    inner class AddAccountViewHolder(itemView: View) :
        SwitchBaseViewHolder(itemView) {
        override fun bindData(bean: PsdkLoginInfoBean, position: Int) {
            itemView.setOnClickListener { openLiteLoginPage() }
        }
    }

    private fun switchLoginByToken(bean: PsdkLoginInfoBean) {
        presenter.switchLogin(bean.userToken)
    }

    private fun openLiteLoginPage() {
        presenter.openLoginPageForAdd()
    }

    /**
     * currentUserId is refreshed here from PBUtil, while the field's initial value came from
     * PassportUtil.
     */
    fun updateDataList(newDataList: List<PsdkLoginInfoBean>) {
        dataList.clear()
        dataList.addAll(newDataList)
        currentUserId = PBUtil.getUserId()
        notifyDataSetChanged()
    }

    /**
     * 以下为多选删除的相关功能
     */
    fun showSelectLayout(isEdit: Boolean) {
        // Repeating the current state returns at once, so an existing selection is not wiped.
        if (isDeleteState == isEdit) {
            return
        }
        isDeleteState = isEdit
        for (bean in dataList) {
            bean.isUnderDelete = isDeleteState
            bean.isChecked = false
        }
        // Only leaving edit mode clears the selection and reports zero; entering it resets the
        // beans' flags without calling the presenter.
        if (!isDeleteState) {
            underDeleteBookInfo.clear()
            notifySelectNumChange()
        }
        notifyDataSetChanged()
    }

    /**
     * The current user's bean also gets isChecked, but it is kept out of the set and its checkbox
     * is forced unchecked when bound.
     */
    fun onSelectedAll(isSelectedAll: Boolean) {
        for (data in dataList) {
            data.isChecked = isSelectedAll
        }
        notifyDataSetChanged()
        if (isSelectedAll) {
            for (bean in dataList) {
                if (bean.userId != currentUserId) {
                    underDeleteBookInfo.add(bean)
                }
            }
        } else underDeleteBookInfo.clear()
        notifySelectNumChange()
    }

    private fun addDeleteUserInfo(infoBean: PsdkLoginInfoBean) {
        underDeleteBookInfo.add(infoBean)
        notifySelectNumChange()
    }

    private fun removeUserInfo(infoBean: PsdkLoginInfoBean) {
        underDeleteBookInfo.remove(infoBean)
        notifySelectNumChange()
    }

    /**
     * Beans that were already selected stay in the set; the set simply gains every non-current
     * account before deletion.
     */
    fun delAllOtherLoginInfo() {
        for (bean in dataList) {
            if (bean.userId != currentUserId) {
                underDeleteBookInfo.add(bean)
            }
        }
        delSelectedLoginInfo()
    }

    fun delSelectedLoginInfo() {
        // Edit mode ends here without resetting each bean's isUnderDelete or isChecked flags.
        isDeleteState = false
        dataList.removeAll(underDeleteBookInfo)
        notifyDataSetChanged()
        // The top-right control is hidden once one account or none remains.
        newAccountActivity?.topRightTv?.visibility = if (dataList.size <= 1) View.GONE else View.VISIBLE
        //更新本地缓存文件和缓存数据
        presenter.updateCacheLoginInfo(dataList)
        //通知删除被移除账号的 optKey
        notifyRemoteToDelete()
        // The set is cleared last because notifyRemoteToDelete above iterates over it.
        underDeleteBookInfo.clear()
    }

    fun getToDelDataSize(): Int {
        return underDeleteBookInfo.size
    }

    /**
     * For example, three listed accounts give two that can be deleted.
     */
    private fun getCanDeleteTotalSize(): Int {
        //总是要减去当前用户自己
        return dataList.size - 1
    }

    private fun notifySelectNumChange() {
        presenter.onNumChange(underDeleteBookInfo.size, getCanDeleteTotalSize())
    }

    private fun notifyRemoteToDelete() {
        for (bookInfo in underDeleteBookInfo) {
            presenter.deleteOldOptKey(bookInfo.userToken)
        }
        PToast.toast(newAccountActivity, R.string.psdk_delete_success)
    }

    /**
     * In edit mode every position is a user row, matching getItemCount, which then returns only
     * dataList.size.
     */
    override fun getItemViewType(position: Int): Int {
        return if (isDeleteState) {
            TYPE_LOGIN_USER
        } else {
            if (dataList.size == position) {
                TYPE_LOGIN_DEFAULT
            } else {
                TYPE_LOGIN_USER
            }
        }
    }
}

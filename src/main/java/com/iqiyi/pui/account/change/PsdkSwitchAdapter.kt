/*
 * Backs the account-switch list: one row per saved login, plus a trailing row that opens the
 * add-account login page. showSelectLayout turns a delete mode on or off. In that mode, checkbox
 * changes collect beans in a pending set, and selection changes are reported to the presenter as a
 * selected count against a deletable count. delSelectedLoginInfo then removes those beans from the
 * list, hands the rest to the presenter for caching, asks it to delete each removed token and
 * clears the set. The adapter never queues the logged-in user, and clicking that user's row does
 * nothing.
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
import com.iqiyi.passportsdk.utils.PToast
import com.iqiyi.passportsdk.utils.PsdkUtils
import com.iqiyi.psdk.base.PBUtil
import com.iqiyi.passportsdk.bean.PsdkLoginInfoBean
import com.iqiyi.psdk.base.utils.PBSpUtil
import com.iqiyi.pui.account.PsdkNewAccountActivity
import com.iqiyi.pui.account.change.mvp.PSdkSwitchContract
import com.iqiyi.pui.account.change.viewholder.SwitchBaseViewHolder
import org.velreren.android.video.ui.account.R
import org.velreren.basecore.widget.QiyiDraweeView

class PsdkSwitchAdapter(
    private val newAccountActivity: PsdkNewAccountActivity?,
    val dataList: MutableList<PsdkLoginInfoBean>,
    private val presenter: PSdkSwitchContract.IPresenter
) : RecyclerView.Adapter<SwitchBaseViewHolder>() {

    /**
     * True while delete mode is shown; it removes the add row and turns row clicks into checkbox
     * toggles.
     */
    private var isDeleteState: Boolean = false
    /**
     * Beans queued for deletion; being a set, re-adding the same bean when rows rebind does not
     * count it twice.
     */
    private val underDeleteBookInfo: HashSet<PsdkLoginInfoBean> = HashSet<PsdkLoginInfoBean>() //将要删除的用户集合
    /**
     * Id of the logged-in user, compared with each bean to mark its row and keep it out of
     * deletions; refreshed in updateDataList.
     */
    private var currentUserId: String = PassportUtil.getUserId()

    companion object {
        const val TAG = "PsdkSwitchAdapter: "

        // View type for saved-account rows; TYPE_LOGIN_DEFAULT is the add row.
        const val TYPE_LOGIN_USER: Int = 1
        const val TYPE_LOGIN_DEFAULT: Int = 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SwitchBaseViewHolder {
        if (viewType == TYPE_LOGIN_USER) {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.psdk_item_switch_account, parent, false)
            return PsdkLoginViewHolder(itemView)
        }
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.psdk_item_add_other_account, parent, false)
        return PsdkAddViewHolder(itemView)
    }

    /**
     * The add row shows no account, so it is bound with an empty bean.
     */
    override fun onBindViewHolder(parentViewHolder: SwitchBaseViewHolder, position: Int) {
        if (parentViewHolder is PsdkLoginViewHolder) {
            parentViewHolder.bindData(dataList[position], position)
        } else {
            parentViewHolder.bindData(PsdkLoginInfoBean(), position)
        }
    }

    override fun getItemCount(): Int {
        // Outside delete mode one extra item is counted for the add row, e.g. 3 accounts give 4
        // items with the add row at position 3; in delete mode only accounts are counted.
        if (isDeleteState || isExceedMaxNum()) return dataList.size
        return dataList.size + 1
    }

    /**
     * The position just past the last account is the add row; in delete mode every position is an
     * account row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (isDeleteState) {
            TYPE_LOGIN_USER
        } else {
            if (dataList.size == position) TYPE_LOGIN_DEFAULT else TYPE_LOGIN_USER
        }
    }

    fun showSelectLayout(isShow: Boolean) {
        // A repeated call with the current state returns at once, so checks are not reset again.
        if (isDeleteState == isShow) {
            return
        }
        isDeleteState = isShow

        // Each bean carries the mode flag that bindData reads to show its checkbox, and its check
        // is cleared on entering and on leaving.
        for (bookInfo in dataList) {
            bookInfo.isUnderDelete = isDeleteState
            bookInfo.isChecked = false
        }

        // Leaving delete mode drops the pending set and reports zero selected to the presenter.
        if (!isDeleteState) {
            underDeleteBookInfo.clear()
            notifySelectNumChange()
        }
        notifyDataSetChanged()
    }

    fun onSelectedAll(isSelectedAll: Boolean) {
        for (bookInfo in dataList) {
            bookInfo.isChecked = isSelectedAll
        }
        //update check status
        this.notifyDataSetChanged()
        // The logged-in user is left out so the selected count can match getCanDeleteTotalSize,
        // e.g. 4 accounts give 3 of 3.
        if (isSelectedAll) {
            //all check
            for (bookInfo in dataList) {
                if (bookInfo.userId != currentUserId) {
                    underDeleteBookInfo.add(bookInfo)
                }
            }
        } else {
            //clear
            underDeleteBookInfo.clear()
        }
        notifySelectNumChange()
    }

    /**
     * Queues every account except the logged-in one and deletes at once, without going through the
     * checkboxes.
     */
    fun delAllOtherLoginInfo() {
        for (bookInfo in dataList) {
            if (bookInfo.userId != currentUserId) {
                underDeleteBookInfo.add(bookInfo)
            }
        }
        delSelectedLoginInfo()
    }

    fun getToDelDataSize(): Int {
        return underDeleteBookInfo.size
    }

    /**
     * Order matters: leave delete mode, drop queued beans from the list, refresh, cache the
     * remaining list, request remote deletion for each queued token, then clear the set. Clearing
     * earlier would leave notifyRemoteToDelete nothing to send.
     */
    fun delSelectedLoginInfo() {
        isDeleteState = false
        dataList.removeAll(underDeleteBookInfo)
        notifyDataSetChanged()
        // The edit button is hidden when at most one account remains.
        newAccountActivity?.topRightTv?.visibility =
            if (dataList.size <= 1) View.GONE else View.VISIBLE
        presenter.updateCacheLoginInfo(dataList)
        notifyRemoteToDelete()
        // 清空勾选用户集合
        underDeleteBookInfo.clear()
    }

    private fun notifyRemoteToDelete() {
        for (bookInfo in underDeleteBookInfo) {
            presenter.deleteOldOptKey(bookInfo.userToken)
        }
        // The toast is shown after the loop whether or not any token was sent.
        PToast.toast(newAccountActivity, R.string.psdk_delete_success)
    }

    private fun isExceedMaxNum(): Boolean {
        return false
    }

    // the logged-in account itself cannot be deleted
    private fun getCanDeleteTotalSize(): Int {
        // E.g. 4 saved accounts give 3 deletable.
        return dataList.size - 1
    }

    private fun addDeleteUserInfo(infoBean: PsdkLoginInfoBean) { //选中了选项卡
        underDeleteBookInfo.add(infoBean)
        notifySelectNumChange()
    }

    private fun removeUserInfo(infoBean: PsdkLoginInfoBean) {//未选中选项卡
        underDeleteBookInfo.remove(infoBean)
        notifySelectNumChange()
    }

    private fun switchLoginByToken(bean: PsdkLoginInfoBean) {
        presenter.switchLogin(bean.userToken)
    }

    private fun notifySelectNumChange() {
        presenter.onNumChange(getToDelDataSize(), getCanDeleteTotalSize())
    }

    private fun openLiteLoginPage() {
        presenter.openLoginPageForAdd()
    }

    fun updateDataList(newDataList: List<PsdkLoginInfoBean>) {
        dataList.clear()
        dataList.addAll(newDataList)
        // The user id is re-read with each new list so the current-user marking matches the data.
        currentUserId = PBUtil.getUserId()
        this.notifyDataSetChanged()
    }

    inner class PsdkLoginViewHolder(itemView: View) : SwitchBaseViewHolder(itemView) {
        private val userIconIv: QiyiDraweeView = itemView.findViewById(R.id.psdk_user_icon)
        private val currentUserTipsView: View =
            itemView.findViewById(R.id.psdk_show_little_circle)
        private val userNickNameTv: TextView = itemView.findViewById(R.id.psdk_show_nickname)
        private val userPhoneNumTv: TextView = itemView.findViewById(R.id.psdk_show_phonenum)
        private val userVipLevelLogoIv: QiyiDraweeView =
            itemView.findViewById(R.id.psdk_show_vip_level)
        private val currentLoginTipsTv: TextView = itemView.findViewById(R.id.psdk_show_cur_login)
        private val checkBox: CheckBox = itemView.findViewById(R.id.psdk_switch_bottom_layout)
        private val maskLayoutView = itemView.findViewById<FrameLayout>(R.id.phone_book_info_mask)

        override fun bindData(bean: PsdkLoginInfoBean, position: Int) {
            val isCurrentLoginUser = currentUserId == bean.userId
            userIconIv.setImageURI(bean.userIconUrl)
            currentUserTipsView.visibility =
                if (isCurrentLoginUser) View.VISIBLE else
                    View.GONE
            userNickNameTv.text = bean.userNickname
            userPhoneNumTv.text = bean.userId
            // A VIP level widens the nickname's end margin to 24dp to leave room for the level
            // icon, otherwise 6dp. marginEnd exists from API 17, so older versions keep the
            // layout's margin.
            if (!PsdkUtils.isEmpty(bean.userVipLevel)) {
                val vipLevelUrl = PBSpUtil.getDefaultVipLevelIcon()
                userVipLevelLogoIv.visibility = View.VISIBLE
                userVipLevelLogoIv.setImageURI(vipLevelUrl)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    (userNickNameTv.layoutParams as ViewGroup.MarginLayoutParams).marginEnd =
                        PsdkUtils.dip2px(24f)
                }
            } else {
                userVipLevelLogoIv.visibility = View.GONE
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    (userNickNameTv.layoutParams as ViewGroup.MarginLayoutParams).marginEnd =
                        PsdkUtils.dip2px(6f)
                }
            }

            currentLoginTipsTv.visibility = if (isCurrentLoginUser) View.VISIBLE else View.GONE

            // Clicks on the logged-in row do nothing. In delete mode a click toggles the checkbox,
            // whose listener updates the pending set, and stores the state on the bean so a rebind
            // restores it.
            itemView.setOnClickListener {
                if (isCurrentLoginUser) return@setOnClickListener
                if (isDeleteState) {
                    checkBox.isChecked = !checkBox.isChecked
                    dataList[position].isChecked = checkBox.isChecked
                    return@setOnClickListener
                }
                //切换账号
                switchLoginByToken(bean)
            }
            // The logged-in row is disabled too, and in delete mode it is covered by the mask.
            itemView.isEnabled = !isCurrentLoginUser

            maskLayoutView.visibility = if (isCurrentLoginUser && isDeleteState) View.VISIBLE else View.GONE

            // A long press outside delete mode asks the presenter to enter it and consumes the
            // event; inside delete mode it returns false.
            itemView.setOnLongClickListener {
                if (!isDeleteState) {
                    presenter.onEnterEditState(true)
                    return@setOnLongClickListener true
                }
                return@setOnLongClickListener false
            }
            // Attached before the checked state is set below, so restoring a checked bean fires it
            // and re-adds the bean, which the set absorbs.
            checkBox.setOnCheckedChangeListener { _, isChecked ->
                if (isCurrentLoginUser) {
                    return@setOnCheckedChangeListener
                }
                if (isChecked) {
                    addDeleteUserInfo(bean)
                    return@setOnCheckedChangeListener
                }
                removeUserInfo(bean)
            }

            // The checkbox shows only for beans flagged by showSelectLayout, and the logged-in row
            // is never shown checked.
            if (isDeleteState) {
                checkBox.visibility = if (bean.isUnderDelete) View.VISIBLE else View.GONE
                checkBox.isChecked = !isCurrentLoginUser && bean.isChecked
            } else {
                checkBox.visibility = View.GONE
                checkBox.isChecked = false
            }
        }
    }

    inner class PsdkAddViewHolder(itemView: View) : SwitchBaseViewHolder(itemView) {
        override fun bindData(bean: PsdkLoginInfoBean, position: Int) {
            // The add row only asks the presenter to open the login page for adding an account.
            itemView.setOnClickListener { openLiteLoginPage() }
        }
    }
}

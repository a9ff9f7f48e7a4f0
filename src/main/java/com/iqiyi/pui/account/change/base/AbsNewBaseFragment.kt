/*
 * Abstract base fragment that stores the attaching context, keeps it as the account activity when
 * it is one, and builds its view from the subclass's layout id. Once built, it hands that view to
 * the subclass's one-argument onViewCreated hook.
 */
package com.iqiyi.pui.account.change.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.iqiyi.pui.account.PsdkNewAccountActivity

/**
 * 新登录注册基类
 */
abstract class AbsNewBaseFragment : Fragment() {
    /**
     * Stays null when the host is not a PsdkNewAccountActivity.
     */
    protected var mNewActivity : PsdkNewAccountActivity? = null
    protected lateinit var mContext : Context
    companion object{
        const val TAG = "PsdkNewBaseFragment: "
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        if(context is PsdkNewAccountActivity){
            mNewActivity = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(getContentViewId(), null)
        // The hook runs inside onCreateView, before the view is returned to the framework.
        onViewCreated(view)
        return view
    }

    /**
     * 获取页面布局资源文件id
     */
    abstract fun getContentViewId() : Int

    /**
     * 布局初始化完成之后回调
     */
    abstract fun onViewCreated(view: View)

}

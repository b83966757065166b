/*
 * Fragment base that hands view creation to the abstract initView and splits data loading between
 * initData and initDataResume using an isLoadData flag. onDestroyView and reloadData clear the
 * flag, so the next onResume runs initData again; otherwise each resume runs initDataResume.
 * Activity results are also passed to ActivityResultHelper along with the host activity.
 */
package com.calrinex.common.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.calrinex.common.helper.activityResult.ActivityResultHelper

abstract class BaseFragment : Fragment() {
    private var isLoadData = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return initView(inflater, container, savedInstanceState)
    }

    /**
     * 首次进入时初始化数据，之后每次恢复时调用initDataResume()
     */
    override fun onResume() {
        super.onResume()
        // The first check does not change the flag, so a single resume calls exactly one of
        // initDataResume or initData.
        if (isLoadData) {
            initDataResume()
        }
        if (!isLoadData) {
            isLoadData=true
            initData()
        }
    }

    /**
     * 控件初始化，在其中设置view。
     * @param inflater 布局加载器
     * @param container 父容器
     * @param savedInstanceState 保存实例状态
     * @return 用户界面
     */
    abstract fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?

    /**
     * 初始化数据
     */
    open fun initData() {

    }

    /**
     * 初始化数据恢复-这个初始化数据只会在从后台切换到前台调用
     */
    open fun initDataResume(){

    }

    /**
     * Reset so that the data is initialized again when the view is recreated
     */
    override fun onDestroyView() {
        super.onDestroyView()
        isLoadData=false
    }

    /**
     * 重载数据
     */
    fun reloadData(){
        isLoadData=false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A detached fragment has no activity, so its result is not forwarded.
        activity?.let {
            ActivityResultHelper.onActivityResult(it, requestCode, resultCode, data)
        }
    }

}

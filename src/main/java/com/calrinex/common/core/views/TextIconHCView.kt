/*
 * FrameLayout that inflates an icon-and-title layout into itself. initData sets the image and
 * text, click registers a tap handler on the inflated root that receives this view, and both
 * return the view so calls can chain.
 */
package com.calrinex.common.core.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import com.telsatix.weixuezhubao.databinding.AppModularViewsTextIconHcBinding
import com.calrinex.common.ktExt.click
import com.calrinex.common.ktExt.getInflateLayout
import com.calrinex.common.widgets.textView.TextViewVA

class TextIconHCView  @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):FrameLayout(context, attrs, defStyleAttr){


    // Attached at construction, so the inflated layout becomes this view's child.
    val dataBinding:AppModularViewsTextIconHcBinding = AppModularViewsTextIconHcBinding.inflate(getInflateLayout(), this, true)


    fun initData(iconResId:Int, title:String):TextIconHCView{
        dataBinding.imageIcon.setImageResource(iconResId)
        TextViewVA.setText(dataBinding.textTitle, title)
        return this
    }


    fun click(block:(view:TextIconHCView)->Unit):TextIconHCView{
        dataBinding.root.click {
            block(this)
        }
        return this
    }


}

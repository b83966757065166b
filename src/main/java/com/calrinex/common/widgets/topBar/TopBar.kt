/*
 * Custom title bar built from an inflated layout holding a background view, a back button, a title
 * text, a right-hand button row and a bottom divider line. Callers set the title, toggle the
 * divider, register a back callback and append right-side buttons. Each added button goes to the
 * end of the right row, so buttons line up in call order.
 */
package com.calrinex.common.widgets.topBar

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.telsatix.weixuezhubao.R
import com.calrinex.common.ktExt.click
import com.calrinex.common.ktExt.inflateLayout
import com.calrinex.common.ktExt.showOrHide
import com.calrinex.common.ktExt.toPx

import org.jetbrains.anko.textColor

class TopBar : FrameLayout {

    /**
     * Both shorter constructors pass on null attrs and a zero style, so all three end in the same
     * super call and init block.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    // The layout must be inflated before the views below are looked up
    init {
        inflateLayout(R.layout.lib_base_widgets_topbar, true)
    }

    /**
     * Kotlin runs initializers in declaration order, and these non-null lookups would fail on a
     * missing view, so they must stay below the init block.
     */
    private val viewBackground: View = findViewById(R.id.viewBackground)

    private val ibBack: ImageButton = findViewById(R.id.ibBack)

    private val textTitle: TextView = findViewById(R.id.textTitle)

    private val layoutRight: LinearLayout = findViewById(R.id.layoutRight)

    private val viewLines: View = findViewById(R.id.viewLines)

    fun bottomLineShowOrHide(showOrHide: Boolean) {
        viewLines.showOrHide(showOrHide)
    }

    fun setTitle(text: String) {
        textTitle.text = text
    }

    @JvmOverloads
    fun addRightTextButton(title: String, size: Int = 16, color: Int = Color.parseColor("#131313")): TextView {
        return TextView(context).apply {
            text = title
            textSize = size.toFloat()
            textColor = color
            // Horizontal padding is 10 converted through toPx, with no vertical padding.
            setPadding(10.toPx(), 0, 10.toPx(), 0)
            gravity = Gravity.CENTER
            // The text button wraps its width and fills the right row's height.
            layoutRight.addView(this, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    fun addRightImageButton(imageResource: Int): ImageView {
        return ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            setImageResource(imageResource)
            // Image buttons get a fixed width of 50 converted through toPx and fill the row's
            // height; CENTER_INSIDE keeps the image within that box.
            layoutRight.addView(this, LinearLayout.LayoutParams(50.toPx(), ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    /**
     * The lambda is wrapped so it runs with no arguments whenever the back button is clicked.
     */
    fun clickBackView(callback: () -> Unit) = ibBack.click {
        callback()
    }

}

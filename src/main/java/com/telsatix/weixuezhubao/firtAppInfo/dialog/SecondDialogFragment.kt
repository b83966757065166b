/*
 * Shows the second privacy-consent dialog, sized to the screen and closable only through its
 * buttons. onCreateView inflates the layout, fills the text with clickable agreement links and
 * wires the two buttons. Reject replaces this dialog with ThirdDialogFragment. Accept works only
 * with the checkbox ticked: it opens PermissionDialogFragment, posts DialogAcceptEvents and then
 * dismisses this dialog.
 */
package com.telsatix.weixuezhubao.firtAppInfo.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.telsatix.weixuezhubao.R
import com.telsatix.weixuezhubao.firtAppInfo.events.DialogAcceptEvents
import com.telsatix.weixuezhubao.firtAppInfo.helper.FirtAppInfoHelper

class SecondDialogFragment : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.main_fragment_dialog_second, container)
        setContentData(view.findViewById(R.id.textContent))
        view.findViewById<View>(R.id.buttonReject).setOnClickListener {
            // Without a fragment manager the click does nothing. The next dialog is shown before
            // this one is dismissed.
            val fragmentManager: FragmentManager? = this.fragmentManager
            if (fragmentManager != null) {
                ThirdDialogFragment().show(fragmentManager, "ThirdDialogFragment")
                val dialog: Dialog? = this.dialog
                dialog?.dismiss()
            }
        }
        view.findViewById<View>(R.id.buttonAccept).setOnClickListener {
            // Acceptance needs the protocol checkbox. Otherwise only a toast asks the user to tick
            // it, and the dialog stays open.
            if ((view.findViewById<CheckBox>(R.id.cb_proctol)).isChecked) {
                val fragmentManager: FragmentManager? = this.fragmentManager
                if (fragmentManager != null) {
                    PermissionDialogFragment().show(fragmentManager, "PermissionDialogFragment")
                    // Subscribers to DialogAcceptEvents are notified only on this accepted path.
                    DialogAcceptEvents().sendEvent()
                    val dialog: Dialog? = this.dialog
                    dialog?.dismiss()
                }
            } else {
                Toast.makeText(this.context, "请勾选协议条款", Toast.LENGTH_SHORT).show()
            }
        }
        return view
    }

    override fun onStart() {
        super.onStart()
        val dialog: Dialog? = getDialog()
        if (dialog != null) {
            val metrics: DisplayMetrics = DisplayMetrics()
            getActivity()!!.windowManager.defaultDisplay.getMetrics(metrics)
            // The width is 90% of the screen, so a 1080 px wide display gives 972 px. The height
            // follows the content.
            dialog.window!!.setLayout((metrics.widthPixels * 0.9).toInt(),
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            // Both cancel paths are off, so the dialog closes only through the dismiss calls in
            // the button handlers.
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
        }
    }

    private fun setContentData(textView: TextView) {
        val tip: String = "亲，您的信任对我们非常重要。 我们深知个人信息对您的重要性,我们将按法律 法规要求，采取相应安全保护措施，尽力保护您的个人信息安全可控。 在使用${getString(R.string.app_name)}各项产品或服务前，请您务必同意"
        // LinkMovementMethod routes taps to the ClickableSpans; without it the links would not
        // respond.
        textView.movementMethod = LinkMovementMethod.getInstance()
        // The alpha is zero, so a tapped link shows no highlight background.
        textView.highlightColor = Color.parseColor("#00ffffff")
        val builder = SpannableStringBuilder("${tip}《用户协议》《隐私政策》\n若您仍不同意本隐私权政策，很遗憾我们将无法为您提供服务。 \n\n注意:  " +
                "若同意后我们会获取您设备Mac地址、唯一设备识别码以便于统计分析服务与Bug追踪定位。" +
                "第三方sdk获取用户敏感信息与用途已在《隐私政策》中注明,请查看后再选择是否同意本平台获取。")
        // Offsets count from tip.length, which includes app_name, so they follow that string's
        // length. Each 《》 title is 6 characters. For a tip of N characters, the user terms link
        // covers N to N+6 and the privacy link covers N+6 to N+12.
        builder.setSpan(FirstDialogFragment.ClickableSpanImpl(R.color.color_title_bar) {
            FirtAppInfoHelper.openUserUrl(context)
        }, tip.length, tip.length + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(FirstDialogFragment.ClickableSpanImpl(R.color.color_title_bar) {
            FirtAppInfoHelper.openPrivateUrl(context)
        }, tip.length + 6, tip.length + 6 + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A second privacy link starts 30+69 characters after the two titles, inside the bold
        // range set below.
        builder.setSpan(FirstDialogFragment.ClickableSpanImpl(R.color.color_title_bar) {
            FirtAppInfoHelper.openPrivateUrl(context)
        }, tip.length + 6 + 6 + 30 + 69, tip.length + 6 + 6 + 30 + 69 + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Bold and underline run from N+42 to N+138 and contain the third link. If the fixed text
        // changes, these hard-coded counts must be recounted.
        builder.setSpan(StyleSpan(Typeface.BOLD), tip.length + 6 + 6 + 30, tip.length + 6 + 6 + 30 + 69 + 6 + 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(UnderlineSpan(), tip.length + 6 + 6 + 30, tip.length + 6 + 6 + 30 + 69 + 6 + 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.setText(builder)
    }
    /**
     * Runs the given lambda on tap and paints the span text with color. updateDrawState replaces
     * the default link styling, so the span adds no underline of its own.
     */
    class ClickableSpanImpl(val color: Int, private val click: (View) -> Unit) : ClickableSpan() {
        override fun onClick(widget: View) {
            click(widget)
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = color;
        }
    }
}

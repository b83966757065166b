/*
 * Shows the first-launch agreement dialog: a fixed-width, non-cancelable dialog whose text carries
 * tappable links to the user agreement and privacy policy. Rejecting hands over to
 * SecondDialogFragment; accepting requires the agreement checkbox, then opens
 * PermissionDialogFragment and posts DialogAcceptEvents. Each path dismisses this dialog only
 * after showing the next one through the fragment manager.
 */
package com.telsatix.weixuezhubao.firtAppInfo.dialog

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
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.telsatix.weixuezhubao.R
import com.telsatix.weixuezhubao.firtAppInfo.events.DialogAcceptEvents
import com.telsatix.weixuezhubao.firtAppInfo.helper.FirtAppInfoHelper

/**
 * 第一次协议提示的Dialog
 */
class FirstDialogFragment : DialogFragment() {
    /**
     * Link span that runs the given click lambda and paints its text in the given color.
     */
    class ClickableSpanImpl(val color: Int, private val click: (View) -> Unit) :ClickableSpan(){
        override fun onClick(widget: View) {
            click.invoke(widget)
        }

        /**
         * Does not call super, so only the color is applied and the span gets no default
         * underline.
         */
        override fun updateDrawState(ds: TextPaint) {
                ds.color = color
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val inflate = inflater.inflate(R.layout.main_fragment_dialog_first,container)
        val textContent = inflate.findViewById<View>(R.id.textContent)
        setContentData(textContent as TextView)
        // If fragmentManager is null the tap does nothing and this dialog stays open.
        inflate.findViewById<View>(R.id.buttonReject).setOnClickListener {
            fragmentManager?.let {
                SecondDialogFragment().show(it,"SecondDialogFragment")
                dialog?.dismiss()
            }

        }
        // The checkbox is looked up on each tap; when it is unchecked only a toast is shown and
        // the dialog stays.
        inflate.findViewById<View>(R.id.buttonAccept).setOnClickListener {
            val cb_proctol = inflate.findViewById<CheckBox>(R.id.cb_proctol)
            if (cb_proctol.isChecked) {
                fragmentManager?.let {
                    PermissionDialogFragment().show(it,"PermissionDialogFragment")
                    DialogAcceptEvents().sendEvent()
                    dialog?.dismiss()
                }
            } else {
                Toast.makeText(context, "请勾选协议条款", Toast.LENGTH_SHORT).show()
            }
        }

         inflate.findViewById<View>(R.id.tv_protocol).setOnClickListener {

             FirtAppInfoHelper.openPrivateUrl(context)
         }
        inflate.findViewById<View>(R.id.tv_protocol1).setOnClickListener {
            FirtAppInfoHelper.openUserUrl(context)
        }

        return inflate
    }


    /**
     * Sizing is done here, once the dialog window exists: 90% of the screen width, wrap-content
     * height, and neither back nor outside taps close it.
     */
    override fun onStart() {
        super.onStart()
        dialog?.apply {
            val dm = DisplayMetrics()
            activity!!.windowManager.defaultDisplay.getMetrics(dm)
            window!!.setLayout((dm.widthPixels * 0.9).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
            setCanceledOnTouchOutside(false)
            setCancelable(false)
        }
    }

    /**
     * Span ranges are hard-coded character offsets from contentData.length, so any change to the
     * text after contentData means recomputing them.
     */
    private fun setContentData(content: TextView) {
        val contentData = "亲，感谢您对${getString(R.string.app_name)}一直以来的信任! 我们依据最新的监管要求更新了${
        getString(R.string.app_name)}"
        // Without LinkMovementMethod the ClickableSpans would not receive taps; the zero-alpha
        // highlight keeps a tapped link from being tinted.
        content.movementMethod = LinkMovementMethod.getInstance()
        content.highlightColor = Color.parseColor("#00ffffff")
        val linkColor = ContextCompat.getColor(content.context, R.color.color_title_bar)
            content.text = SpannableStringBuilder("$contentData《用户协议》《隐私政策》，特向您说明如下: \n" +
                    "1、为向您提供交易相关基本功能，我们会收集、使用必要的信息; \n" +
                    "2、基于您的授权，我们可能会获取您的位置等信息，您有权拒绝或取消授权; \n" +
                    "3、我们会采取业界先进的安全措施保护您的信息安全; \n" +
                    "4、未经您同意，我们不会从第三方处获取、共享或向其提供您的信息; \n" +
                    "5、您可以查询、更正、删除您的个人信息，我们也提供账户注销的渠道;\n\n" +
                    "6、注意:  若同意后我们会获取您设备Mac地址、唯一设备识别码以便于统计分析服务与Bug追踪定位。第三方sdk获取用户敏感信息与用途已在《隐私政策》中注明,请查看后再选择是否同意本平台获取。")
                .apply {
                    // Each title in 《》 is 6 characters: for a prefix length L, this link spans L
                    // to L+6 and the next spans L+6 to L+12.
                    setSpan(ClickableSpanImpl(linkColor){FirtAppInfoHelper.openUserUrl(context)},
                        contentData.length, contentData.length + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                    setSpan(ClickableSpanImpl(linkColor){FirtAppInfoHelper.openPrivateUrl(context)},
                        contentData.length + 6, contentData.length + 6 + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                    // Starts 257 characters after L, past the two titles and then 174 and 71 more
                    // characters, and covers another 6-character title.
                    setSpan(ClickableSpanImpl(linkColor){FirtAppInfoHelper.openPrivateUrl(context)},
                        contentData.length + 6 + 6 + 174 + 71, contentData.length + 6 + 6 + 174 + 71 + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                    // Bold and underline share one range, L+186 to L+284, which ends 21 characters
                    // past that last link.
                    setSpan(StyleSpan(Typeface.BOLD), contentData.length + 6 + 6 + 174,
                        contentData.length + 6+6+174 + 71 + 6+21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                    setSpan(UnderlineSpan(), contentData.length + 6 + 6 + 174,
                        contentData.length + 6+6+174 + 71 + 6+21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                }
   }
}

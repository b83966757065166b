/*
 * Shows the permission explanation dialog with the app name in its title; its two buttons post
 * either DialogPermissionAppEvents or DialogCloseAppEvents and then dismiss it, leaving any
 * follow-up to whoever receives those events.
 */
package com.telsatix.weixuezhubao.firtAppInfo.dialog

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.telsatix.weixuezhubao.R
import com.telsatix.weixuezhubao.firtAppInfo.events.DialogCloseAppEvents
import com.telsatix.weixuezhubao.firtAppInfo.events.DialogPermissionAppEvents

class PermissionDialogFragment : DialogFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val inflate = inflater.inflate(R.layout.main_fragment_dialog_permission, container)
        inflate.findViewById<TextView>(R.id.textTitle).text = "${getString(R.string.app_name)}权限使用说明"
        inflate.findViewById<TextView>(R.id.textView3).text = "在使用到该权限时才获取： "
        inflate.findViewById<View>(R.id.buttonAccept).setOnClickListener {
           DialogPermissionAppEvents().sendEvent()
            dialog?.dismiss()
        }
        // Reject only sends the close-app event; this dialog does not close the app itself.
        inflate.findViewById<View>(R.id.buttonReject).setOnClickListener {
            DialogCloseAppEvents().sendEvent()
            dialog?.dismiss()
        }
        return inflate
    }

    /**
     * Same sizing as the first dialog: 90% screen width, wrap-content height, and no cancelling by
     * back or outside taps, so only the two buttons close it.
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

}

/*
 * Shows a final consent dialog that the user cannot dismiss by tapping outside or pressing back.
 * Reject posts DialogCloseAppEvents and closes the dialog. Accept requires the protocol checkbox
 * to be ticked; it then opens PermissionDialogFragment, posts DialogAcceptEvents and closes this
 * dialog. Two text links open the privacy and user agreement pages through FirtAppInfoHelper.
 * onStart sizes the window to 90% of the screen width.
 */
package com.telsatix.weixuezhubao.firtAppInfo.dialog

import android.app.Dialog
import android.os.Bundle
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
import com.telsatix.weixuezhubao.firtAppInfo.events.DialogCloseAppEvents
import com.telsatix.weixuezhubao.firtAppInfo.helper.FirtAppInfoHelper

/**
 * 第三次协议提示: 仍不同意则退出应用
 */
class ThirdDialogFragment : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The app name is substituted into the content string, so the text follows whatever
        // app_name holds.
        val view: View = inflater.inflate(R.layout.main_fragment_dialog_third, container)
        view.findViewById<TextView>(R.id.textContent).text = getString(R.string.dialog_third_content, getString(R.string.app_name))
        view.findViewById<View>(R.id.buttonReject).setOnClickListener {
            DialogCloseAppEvents().sendEvent()
            dismiss()
        }
        view.findViewById<View>(R.id.buttonAccept).setOnClickListener {
            val fragmentManager: FragmentManager? = this.fragmentManager
            // An unticked box only shows a toast and leaves the dialog open. A ticked box with no
            // fragment manager does nothing at all.
            if (!(view.findViewById<CheckBox>(R.id.cb_proctol)).isChecked) {
                Toast.makeText(this.context, "请勾选协议条款", Toast.LENGTH_SHORT).show()
            } else if (fragmentManager != null) {
                // The permission dialog is shown through the same manager before this one is
                // dismissed, so the next step is queued while this dialog is still attached.
                PermissionDialogFragment().show(fragmentManager, "PermissionDialogFragment")
                DialogAcceptEvents().sendEvent()
                dismiss()
            }
        }
        view.findViewById<View>(R.id.tv_protocol).setOnClickListener {
            FirtAppInfoHelper.openPrivateUrl(context)
        }
        view.findViewById<View>(R.id.tv_protocol1).setOnClickListener {
            FirtAppInfoHelper.openUserUrl(context)
        }
        return view
    }

    override fun onStart() {
        super.onStart()
        val dialog: Dialog? = getDialog()
        if (dialog != null) {
            val metrics: DisplayMetrics = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
            // Example: a 1080-pixel-wide screen gives a 972-pixel dialog; height wraps the
            // content.
            dialog.window!!.setLayout((metrics.widthPixels * 0.9).toInt(),
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            dialog.setCanceledOnTouchOutside(false)
            // Both flags are off, so only the two buttons can close the dialog.
            dialog.setCancelable(false)
        }
    }
}

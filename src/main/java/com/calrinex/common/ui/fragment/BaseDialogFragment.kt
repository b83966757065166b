/*
 * Base dialog that drops the title, makes the window transparent and full size, and resizes it for
 * the keyboard. Style is set in onCreate, before the dialog exists; window changes wait for
 * onStart, once the dialog has its window.
 */
package com.calrinex.common.ui.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment

/**
 * Untitled dialog that fills the window, so the subclass layout decides where content sits and
 * taps on its root outside the content can close it; the keyboard resizes the window.
 */
open class BaseDialogFragment : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Theme 0 keeps the default dialog theme; only the title bar is removed.
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // With a transparent background, only the subclass layout is drawn over the screen.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Full-size layout overrides the dialog's default wrap size, so the subclass layout
            // fills the screen.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }
}

/*
 * Static setText overloads for Java callers that write an Int, Float, Double or Boolean as its
 * toString text, or a nullable String as is, into a TextView and return the same view.
 */
package com.calrinex.common.widgets.textView

import android.widget.TextView

object TextViewVA {

    @JvmStatic
    fun setText(view: TextView, message: Int): TextView = view.apply { text = message.toString() }

    @JvmStatic
    fun setText(view: TextView, message: Float): TextView = view.apply { text = message.toString() }

    @JvmStatic
    fun setText(view: TextView, message: Double): TextView = view.apply { text = message.toString() }

    @JvmStatic
    fun setText(view: TextView, message: Boolean): TextView = view.apply { text = message.toString() }

    /**
     * A null message clears the text rather than showing the word null.
     */
    @JvmStatic
    fun setText(view: TextView, message: String?): TextView = view.apply { text = message ?: "" }

}

package com.calrinex.common.widgets.textView

import android.widget.TextView

/**
 * Sets the text, with null shown as empty; returns the view for chaining.
 */
fun TextView.text(message: CharSequence?): TextView = apply { text = message ?: "" }

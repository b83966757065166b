// Replacement for Anko (org.jetbrains.anko): view property extensions (backgroundColor,
// backgroundResource, imageResource, textColor); written from the app's calls.
package org.jetbrains.anko

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

/** Reads back the colour when the background is a plain colour, else 0. */
var View.backgroundColor: Int
    get() = (background as? ColorDrawable)?.color ?: 0
    set(v) = setBackgroundColor(v)

/** Write-only: a view does not remember which resource its background came from. */
var View.backgroundResource: Int
    get() = throw UnsupportedOperationException("backgroundResource has no getter")
    set(v) = setBackgroundResource(v)

/** Write-only: an ImageView does not remember which resource its image came from. */
var ImageView.imageResource: Int
    get() = throw UnsupportedOperationException("imageResource has no getter")
    set(v) = setImageResource(v)

/**
 * This property is readable here through currentTextColor, and backgroundColor reads back too,
 * while Anko gives both no getter and throws.
 */
var TextView.textColor: Int
    get() = currentTextColor
    set(v) = setTextColor(v)

// Replacement for Anko (org.jetbrains.anko): Context.startActivity<T>(pairs) and
// Context.runOnUiThread{}; written from the app's calls.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import org.jetbrains.anko.internals.AnkoInternals

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
    AnkoInternals.internalStartActivity(this, T::class.java, params)

/** Runs [f] now when on the main thread, otherwise posts it to the main thread. */
fun Context.runOnUiThread(f: Context.() -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) f()
    else Handler(Looper.getMainLooper()).post { f() }
}

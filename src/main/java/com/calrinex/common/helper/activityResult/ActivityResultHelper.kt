/*
 * One process-wide map from request code to callback. startActivity stores the callback under the
 * next code and launches the activity. onActivityResult removes that entry and runs it. Callbacks
 * fire only if the host activity forwards every result to onActivityResult.
 */
package com.calrinex.common.helper.activityResult

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * Starts an activity for a result and hands the result to a callback instead of onActivityResult.
 * The host activity (BaseActivity, or BaseFragment for its activity) forwards its results here.
 */
object ActivityResultHelper {

    // Request codes stay within the lower 16 bits, as FragmentActivity requires.
    private const val REQUEST_CODE_START = 0x3000
    /**
     * The range is inclusive, so codes run from 0x3000 up to 0xFFFF and then start over.
     */
    private const val REQUEST_CODE_END = 0xFFFF

    private var nextRequestCode = REQUEST_CODE_START
    private val callbacks = hashMapOf<Int, (resultCode: Int, data: Intent?) -> Unit>()

    /**
     * A context that is not an Activity cannot receive results, so the activity is then started
     * as a new task and the callback never runs.
     */
    fun startActivity(context: Context, intent: Intent, callback: (resultCode: Int, data: Intent?) -> Unit) {
        if (context !is Activity) {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            return
        }
        val requestCode = nextRequestCode
        // For example, after 0xFFFF has been used, the next request takes 0x3000 again.
        nextRequestCode = if (nextRequestCode >= REQUEST_CODE_END) REQUEST_CODE_START else nextRequestCode + 1
        callbacks[requestCode] = callback
        context.startActivityForResult(intent, requestCode)
    }

    /**
     * Each callback runs once; codes that were not issued here are ignored.
     */
    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        // Removing before invoking means a second result for the same code finds nothing and does
        // nothing.
        callbacks.remove(requestCode)?.invoke(resultCode, data)
    }
}

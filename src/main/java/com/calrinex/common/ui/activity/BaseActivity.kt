/*
 * Base for the app's activities: each instance joins ActivityStackUtils in onCreate and leaves it
 * in onDestroy unless hasAddToStack is overridden to return false, text ignores the system font
 * scale, and activity results are passed on to ActivityResultHelper.
 */
package com.calrinex.common.ui.activity

import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import com.calrinex.common.helper.activityResult.ActivityResultHelper
import com.calrinex.common.utils.ActivityStackUtils
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

open class BaseActivity : RxAppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before a subclass's own onCreate body, so an override of hasAddToStack cannot
        // rely on fields set there; it must also give the same answer in onDestroy.
        if (hasAddToStack()) {
            ActivityStackUtils.addActivity(this@BaseActivity)
        }
    }


    /**
     * Keep the font size independent of the system font scale
     */
    override fun getResources(): Resources {
        val resources = super.getResources()
        // Example: a system scale of 1.3 causes an update with a default configuration whose
        // fontScale is 1; later calls then see 1 and skip it.
        if (resources.configuration.fontScale != 1f) {
            val newConfig = Configuration()
            newConfig.setToDefaults()
            resources.updateConfiguration(newConfig, resources.displayMetrics)
        }
        return resources
    }

    /**
     * Forward activity results to ActivityResultHelper
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        ActivityResultHelper.onActivityResult(this, requestCode, resultCode, data)
    }

    override fun onDestroy() {
        if (hasAddToStack()) {
            ActivityStackUtils.removeActivity(this@BaseActivity)
        }
        super.onDestroy()
    }

    /**
     * Whether to add this activity to the stack
     * @return
     */
    protected open fun hasAddToStack(): Boolean {
        return true
    }
}

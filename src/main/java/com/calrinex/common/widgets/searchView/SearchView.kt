/*
 * A search bar that inflates a binding holding an input field, a clear icon and a close control.
 * Callers chain setHint and setListener, then call show(). Clearing the field, closing the bar and
 * pressing the keyboard's search action all go through handlerSearch. That method hands the
 * field's current text to the listener and then dismisses the keyboard.
 */
package com.calrinex.common.widgets.searchView

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.TextView
import com.telsatix.weixuezhubao.databinding.LibBaseWidgetsSearchViewBinding
import com.calrinex.common.ktExt.click
import com.calrinex.common.ktExt.getInflateLayout
import com.calrinex.common.ktExt.hide
import com.calrinex.common.ktExt.hideInvisible
import com.calrinex.common.ktExt.show

class SearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The binding is inflated with attachToRoot true, so its views become children of this
     * FrameLayout.
     */
    private val dataBinding = LibBaseWidgetsSearchViewBinding.inflate(getInflateLayout(), this, true)

    private var searchListener: ((content:String)->Unit)? = null

    init {
        // In layout previews isInEditMode is true, so no listeners are attached there.
        if (!isInEditMode) {
            initViews()
        }
    }

    private fun initViews() {
        // The clear icon follows whether the field holds text; the setText("") calls elsewhere
        // also pass through this watcher.
        dataBinding.editInput.addTextChangedListener(onChanged = {s,_,_,_ ->
            if(s?.toString().isNullOrEmpty()) {
                dataBinding.imageDelete.hide()
            } else {
                dataBinding.imageDelete.show()
            }
        })

        // After clearing, the listener receives an empty string, so callers see a reset query as
        // "".
        dataBinding.imageDelete.click {
            dataBinding.editInput.setText("")
            dataBinding.imageDelete.hideInvisible()
            handlerSearch()
        }

        dataBinding.textSearchClose.click {
            // This resolves to the class's own hide(), not the view extension: the keyboard is
            // dismissed and the bar goes gone, then the text still in the field is reported.
            hide()
            handlerSearch()
        }

        // Only IME_ACTION_SEARCH triggers a search; returning false leaves the action unconsumed,
        // so the system's default handling still runs.
        dataBinding.editInput.setOnEditorActionListener { _, i, _ ->
            if(i == EditorInfo.IME_ACTION_SEARCH){
                handlerSearch()
            }
            false
        }
    }

    /**
     * Replaces any earlier listener and returns this, so it chains with setHint and show.
     */
    fun setListener(block: (content:String)->Unit):SearchView {
        this@SearchView.searchListener = block
        return this@SearchView
    }

    fun show(): SearchView {
        // The view becomes visible before the keyboard is requested, as a gone view takes no
        // focus; showing it also clears the previous query.
        visibility = View.VISIBLE
        showKeyboard()
        return this@SearchView
    }

    fun hide(): SearchView {
        // The keyboard is dismissed first, while the input's window token is used and before the
        // view goes gone.
        hideKeyboard()
        visibility = View.GONE
        return this@SearchView
    }

    fun setHint(hint:String):SearchView {
        dataBinding.editInput.hint = hint
        return this@SearchView
    }

    private fun handlerSearch() {
        // The text is read at call time, so it reflects whatever the field holds when the event
        // fires.
        searchListener?.invoke(dataBinding.editInput.text.toString())
        hideKeyboard()
    }


    /**
     * Clears the input, focuses it and opens the soft keyboard.
     */
    private fun showKeyboard() {
        dataBinding.editInput.setText("")
        dataBinding.imageDelete.hideInvisible()
        // Both focusable flags are set so that requestFocus can succeed in touch mode.
        dataBinding.editInput.isFocusable = true
        dataBinding.editInput.isFocusableInTouchMode = true
        dataBinding.editInput.requestFocus()
        (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.showSoftInput(
            dataBinding.editInput,
            0
        )
    }

    private fun hideKeyboard() {
        (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(
            dataBinding.editInput.windowToken,
            0
        )
    }

    /**
     * A member extension whose callbacks default to no-ops, so callers pass only the one they need
     * by name. The returned watcher can later be removed.
     */
    private fun TextView.addTextChangedListener(
        beforeChanged: (s: CharSequence?, start: Int, count: Int, after: Int) -> Unit = { s, start, count, after -> },
        onChanged: (s: CharSequence?, start: Int, before: Int, count: Int) -> Unit = { s, start, before, count -> },
        afterChanged: (s: Editable?) -> Unit = {}
    ): TextWatcher {
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) =
                beforeChanged(s, start, count, after)

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) =
                onChanged(s, start, before, count)

            override fun afterTextChanged(s: Editable?) = afterChanged(s)
        }
        // This resolves to TextView's own method taking a TextWatcher, because members win over
        // extensions, so the call does not recurse.
        this.addTextChangedListener(watcher)
        return watcher
    }
}

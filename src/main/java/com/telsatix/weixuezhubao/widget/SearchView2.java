/*
 * A search bar built from layout_search_view_2, holding a ClearEditText and a search icon styled
 * from SearchView2 attributes. Every text change goes to OnSearchTopicListener.onTextChange.
 * Tapping the icon sends the trimmed text through onSearch. Callers can set the hint, prefill
 * keywords and attach a keyboard action handler.
 */
package com.telsatix.weixuezhubao.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class SearchView2 extends RelativeLayout implements TextWatcher {
    @ViewInject(R.id.et_keywords)
    private ClearEditText mEditText;
    @ViewInject(R.id.iv_search)
    private ImageView mImageView;

    private OnSearchTopicListener onSearchTopicListener;

    public void setOnSearchTopicListener(OnSearchTopicListener onSearchTopicListener) {
        this.onSearchTopicListener = onSearchTopicListener;
    }

    public SearchView2(Context context) {
        super(context);
        this.initView(context, null);
    }

    public SearchView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context, attrs);
    }

    public SearchView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context, attrs);
    }

    /**
     * 初始化布局
     *
     * @param context
     * @param attrs
     */
    private void initView(Context context, AttributeSet attrs) {
        // Passing this as the parent without attaching lets the root's XML layout params be parsed
        // for a RelativeLayout; addView then replaces them.
        View root = LayoutInflater.from(context).inflate(R.layout.layout_search_view_2, this, false);
        // Injection binds the fields and wires search to the icon through its @OnClick annotation.
        ViewUtils.inject(this, root);
        addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // attrs is null when built from code. The reads below then fall back to a light gray hint,
        // black text, no hint and a size of 15.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SearchView2);
        int hintcolor = typedArray.getColor(0, Color.LTGRAY);
        mEditText.setHintTextColor(hintcolor);
        mEditText.addTextChangedListener(this);
        mEditText.setFocusable(true);
        String hint = typedArray.getString(1);
        mEditText.setHint(hint);
        int textcolor = typedArray.getColor(2, Color.BLACK);
        mEditText.setTextColor(textcolor);
        // The fallback of 15 is in raw pixels, because it is applied with COMPLEX_UNIT_PX rather
        // than converted from sp.
        int fontSize = typedArray.getDimensionPixelSize(3, 15);
        Log.e("FontSize","fontSize = " + fontSize);
        mEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX,fontSize);
        typedArray.recycle();
    }

    /**
     * 设置提示的内容
     *
     * @param hint
     */
    public void setHint(String hint) {
        if (mEditText != null) {
            mEditText.setHint(hint);
        }
    }

    /**
     * 设置搜索关键字
     *
     * @param searchKeywords
     */
    public void setSearchKeywords(String searchKeywords) {
        if (mEditText != null) {
            mEditText.setText(searchKeywords);
            //光标移到文字末尾
            int length = TextUtils.isEmpty(searchKeywords) ? 0 : searchKeywords.length();
            // A keyword of "math" puts the cursor at 4, after the last character; a null keyword
            // gives 0.
            mEditText.setSelection(length);
        }
    }

    /**
     * 设置软键盘回调
     *
     * @param actionId
     * @param listener
     */
    public void setIMEOption(int actionId, TextView.OnEditorActionListener listener) {
        // The IME option is always applied. A null listener keeps any listener set earlier.
        mEditText.setImeOptions(actionId);
        if (listener != null) {
            mEditText.setOnEditorActionListener(listener);
        }
    }

    @OnClick(R.id.iv_search)
    public void search(View view) {
        if (onSearchTopicListener != null) {
            // Surrounding spaces are dropped, so "  math " is sent as "math". Nothing is sent when
            // no listener is set.
            String searchKey = mEditText.getText().toString().trim();
            onSearchTopicListener.onSearch(view, searchKey);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Unlike search, this forwards the text untrimmed on every keystroke.
        if (onSearchTopicListener != null) {
            onSearchTopicListener.onTextChange(s.toString());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public interface OnSearchTopicListener {
        void onSearch(View view, String key);

        void onTextChange(String key);
    }

}

/*
 * A search box built from layout_search_view, holding an EditText and a clear icon. Every text
 * change is sent to OnSearchListener.onQuery and shows or hides the clear icon. The keyboard's
 * search action is sent to onSearch. Both icons come from styled attributes, with built-in
 * defaults. The only constructor takes an AttributeSet.
 */
package com.telsatix.weixuezhubao.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * Desc: 自定义的searchview
 */
public class SearchView extends RelativeLayout implements TextWatcher, View.OnClickListener,
        TextView.OnEditorActionListener {
    private Drawable clearIcon;
    private Drawable leftIcon;
    @ViewInject(R.id.iv_clearn)
    private ImageView mIvClearn;
    @ViewInject(R.id.et_search)
    private EditText mKeywordsText;

    private OnSearchListener onSearchListener;

    public void setOnSearchListener(OnSearchListener onSearchListener) {
        this.onSearchListener = onSearchListener;
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // These defaults are replaced right below only by styled attributes the XML sets.
        // TypedArray.getDrawable returns null for an attribute the XML does not set.
        clearIcon = context.getResources().getDrawable(R.mipmap.crop__ic_cancel);
        leftIcon = context.getResources().getDrawable(android.R.drawable.ic_menu_search);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.search_view);
        // Indexes 0 and 1 follow the attribute order in R.styleable.search_view. The hasValue
        // checks keep the defaults when an attribute is absent.
        if (typedArray.hasValue(0)) {
            clearIcon = typedArray.getDrawable(0);
        }
        if (typedArray.hasValue(1)) {
            leftIcon = typedArray.getDrawable(1);
        }
        // The TypedArray is returned to the pool here and must not be read after this call.
        typedArray.recycle();
        initView(context);
    }

    private void initView(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.layout_search_view, null);
        ViewUtils.inject(this, root);
        addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mIvClearn.setImageDrawable(clearIcon);
        // The search icon sits at the start of the text field; the clear icon stays hidden until
        // text is entered.
        mKeywordsText.setCompoundDrawablesWithIntrinsicBounds(leftIcon, null, null, null);//左上右下
        mIvClearn.setVisibility(GONE);
        mIvClearn.setOnClickListener(this);
        mKeywordsText.addTextChangedListener(this);
        mKeywordsText.setOnEditorActionListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * This runs on every change, including the setText call made by the clear icon, so clearing
     * the box also sends an onQuery.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (onSearchListener != null) {
            onSearchListener.onQuery(s.toString());
        }
        if (s == null || s.length() <= 0) {
            mIvClearn.setVisibility(GONE);
        } else {
            mIvClearn.setVisibility(VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is consumed, by returning true; any other action returns false
        // and gets the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (onSearchListener != null) {
                onSearchListener.onSearch(v.getText().toString());
            }
            return true;
        }
        return false;
    }

    public void setHint(int resId) {
        mKeywordsText.setHint(resId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Clearing the text fires onTextChanged, which hides this icon again and notifies the
            // listener.
            case R.id.iv_clearn:
                mKeywordsText.setText("");
                break;
            default:
                break;
        }
    }

    public interface OnSearchListener {
        void onQuery(String query);

        void onSearch(String query);
    }
}

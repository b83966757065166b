/*
 * Builds a search bar by inflating a layout into this RelativeLayout, binding its edit field and
 * search button with xUtils, and styling the field from the SearchView3 XML attributes. Each text
 * change goes to OnSearchListener.onTextChange and a button tap goes to onSearch, both through one
 * listener field, so events before setOnSearchListener is called are dropped.
 */
package com.telsatix.weixuezhubao.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class SearchView3 extends RelativeLayout implements TextWatcher {

    @ViewInject(R.id.et_keywords)
    private ClearEditText mEditText;

    @ViewInject(R.id.iv_search)
    private TextView mBtnSearch;

    private OnSearchListener onSearchListener;

    public void setOnSearchListener(OnSearchListener onSearchListener) {
        this.onSearchListener = onSearchListener;
    }

    public SearchView3(Context context) {
        super(context);

        initView(context,null);
    }

    public SearchView3(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context,attrs);
    }

    public SearchView3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context,attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_search_view_3, this, false);

        // Fills mEditText and mBtnSearch from the inflated view and binds search to the button;
        // every later line that touches those fields depends on this running first.
        ViewUtils.inject(this,view);
        addView(view,new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // With null attrs, as from the one-argument constructor, each lookup below falls back to
        // the theme or to the default passed here.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SearchView3);

        // 属性下标: 0 提示文字颜色, 1 提示文字, 2 文字颜色, 3 文字大小
        int color = array.getColor(0,Color.LTGRAY);
        mEditText.setHintTextColor(color);
        mEditText.addTextChangedListener(this);

        String hint = array.getString(1);
        mEditText.setHint(hint);
        mEditText.setTextColor(array.getColor(2,Color.BLACK));

        int fontsize = array.getDimensionPixelSize(3,15);

        Log.e("FontSize", "fontSize = "+fontsize);

        // The attribute value is already in pixels, so the pixel unit stops it from being scaled
        // again; for example, 16sp at a scaled density of 2 arrives as 32 and is set as 32 px, and
        // a missing attribute gives 15 px.
        mEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX,fontsize);

        array.recycle();

    }

    public void setHint(String hint){
        if(mEditText!=null){
            mEditText.setHint(hint);
        }
    }

    /**
     * Only true hides the button; false leaves its visibility unchanged, and a null argument
     * throws when unboxed.
     */
    public void setHide(Boolean isHide){
        if(isHide){
            mBtnSearch.setVisibility(GONE);
        }

    }

    public void setIMEOption(int option, TextView.OnEditorActionListener listener){
        mEditText.setImeOptions(option);
        // A null listener keeps whatever editor action listener was set before.
        if(listener!=null){
            mEditText.setOnEditorActionListener(listener);
        }
    }


    @OnClick(R.id.iv_search)
    public void search(View v){
        if(onSearchListener!=null){
            // Trimming means a field holding only spaces is reported as an empty string.
            String keywords = mEditText.getText().toString().trim();
            onSearchListener.onSearch(v, keywords);
        }

    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(onSearchListener!=null){
            // Passes the whole current text, untrimmed, rather than just the changed range.
            onSearchListener.onTextChange(s.toString());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public interface OnSearchListener{
        void onSearch(View v, String keywords);
        void onTextChange(String keyword);
    }
}

// Replacement for SwipeMenuListView (com.baoyz.swipemenulistview): list with per-row swipe menus, written from the app's calls.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView whose rows are wrapped as [row | menu strip]. The strip is built by the menu creator
 * and hidden; a horizontal swipe to the left on a row shows it, a swipe to the right (or touching
 * another row) hides it. Clicking a menu button calls the listener with the adapter position and
 * the button index; the strip closes unless the listener returns true.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private final int touchSlop;
    private Row openRow;
    private Row downRow;
    private float downX, downY;
    private boolean swiping;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        menuCreator = creator;
        closeMenu();
        invalidateViews();
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                downRow = rowAt((int) downX, (int) downY);
                if (openRow != null && openRow != downRow) closeMenu();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!swiping && downRow != null && downRow.menu != null) {
                    float dx = ev.getX() - downX, dy = ev.getY() - downY;
                    if (Math.abs(dx) > touchSlop && Math.abs(dx) > 2 * Math.abs(dy)) {
                        swiping = true;
                        if (dx < 0) openMenu(downRow); else closeMenu();
                        ViewParent p = getParent();
                        if (p != null) p.requestDisallowInterceptTouchEvent(true);
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (swiping) return true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private Row rowAt(int x, int y) {
        int pos = pointToPosition(x, y);
        if (pos == INVALID_POSITION) return null;
        View child = getChildAt(pos - getFirstVisiblePosition());
        return child instanceof Row ? (Row) child : null;
    }

    private void openMenu(Row row) {
        if (openRow != null && openRow != row) closeMenu();
        if (row.strip == null) return;
        // The strip becomes visible at once, and the row content, which has weight 1, narrows to
        // make room for it. The library instead slides the row sideways with an animation to
        // uncover the menu behind it.
        row.strip.setVisibility(VISIBLE);
        openRow = row;
    }

    private void closeMenu() {
        if (openRow != null && openRow.strip != null) openRow.strip.setVisibility(GONE);
        openRow = null;
    }

    private void onMenuButtonClick(Row row, int index) {
        boolean keepOpen = menuItemClickListener != null
                && menuItemClickListener.onMenuItemClick(row.position, row.menu, index);
        if (!keepOpen && openRow == row) closeMenu();
    }

    /** One list row: the adapter's view followed by the (hidden) menu strip. */
    private final class Row extends LinearLayout {
        View content;
        LinearLayout strip;
        SwipeMenu menu;
        SwipeMenuCreator builtWith;
        int position;

        Row(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
        }

        void setContent(View v) {
            if (v == content) return;
            if (content != null) removeView(content);
            if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
            ViewGroup.LayoutParams old = v.getLayoutParams();
            int h = old != null ? old.height : ViewGroup.LayoutParams.WRAP_CONTENT;
            addView(v, 0, new LayoutParams(0, h, 1f));
            content = v;
        }

        void bind(int pos) {
            position = pos;
            if (builtWith != menuCreator) buildStrip();
            if (strip != null) strip.setVisibility(GONE);
            if (openRow == this) openRow = null;
        }

        private void buildStrip() {
            if (strip != null) removeView(strip);
            strip = null;
            menu = null;
            builtWith = menuCreator;
            if (menuCreator == null) return;
            menu = new SwipeMenu(getContext());
            menuCreator.create(menu);
            strip = new LinearLayout(getContext());
            strip.setOrientation(HORIZONTAL);
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                SwipeMenuItem item = menu.getMenuItems().get(i);
                TextView b = new TextView(getContext());
                b.setGravity(Gravity.CENTER);
                b.setBackground(item.background);
                if (item.title != null) b.setText(item.title);
                if (item.titleSize > 0) b.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
                b.setTextColor(item.titleColor);
                int w = item.width > 0 ? item.width : LayoutParams.WRAP_CONTENT;
                if (item.width <= 0) b.setPadding(24, 0, 24, 0);
                final int index = i;
                b.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onMenuButtonClick(Row.this, index);
                    }
                });
                strip.addView(b, new LayoutParams(w, LayoutParams.MATCH_PARENT));
            }
            strip.setVisibility(GONE);
            addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
    }

    /** Passes everything to the app's adapter and wraps each row view in a Row. */
    private final class MenuAdapter implements ListAdapter {
        private final ListAdapter inner;

        MenuAdapter(ListAdapter inner) {
            this.inner = inner;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Row row = convertView instanceof Row ? (Row) convertView : new Row(getContext());
            row.setContent(inner.getView(position, row.content, parent));
            row.bind(position);
            return row;
        }

        @Override public boolean areAllItemsEnabled() { return inner.areAllItemsEnabled(); }
        @Override public boolean isEnabled(int position) { return inner.isEnabled(position); }
        @Override public void registerDataSetObserver(DataSetObserver o) { inner.registerDataSetObserver(o); }
        @Override public void unregisterDataSetObserver(DataSetObserver o) { inner.unregisterDataSetObserver(o); }
        @Override public int getCount() { return inner.getCount(); }
        @Override public Object getItem(int position) { return inner.getItem(position); }
        @Override public long getItemId(int position) { return inner.getItemId(position); }
        @Override public boolean hasStableIds() { return inner.hasStableIds(); }
        @Override public int getItemViewType(int position) { return inner.getItemViewType(position); }
        @Override public int getViewTypeCount() { return inner.getViewTypeCount(); }
        @Override public boolean isEmpty() { return inner.isEmpty(); }
    }
}

/*
 * Wires the ask-question popup's layout to its fields: it looks up the list and tip views by id,
 * casts them to the field types and stores them on the target, and routes clicks on the dismiss
 * icon to the target's dissmiss method. unbind clears only the two field references.
 */
package com.telsatix.weixuezhubao.livetea.popupwindow;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telsatix.weixuezhubao.R;

public class AskQuestionPopupwindow$$ViewBinder<T extends AskQuestionPopupwindow> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.mPullToRefreshListView = finder.castView(finder.findRequiredView(source, R.id.pull_to_refresh_list_view, "field 'mPullToRefreshListView'"), R.id.pull_to_refresh_list_view, "field 'mPullToRefreshListView'");
        target.tvEmpty = finder.castView(finder.findRequiredView(source, R.id.tv_tip, "field 'tvEmpty'"), R.id.tv_tip, "field 'tvEmpty'");
        // The listener stays on the view after unbind. The debouncing listener drops repeated
        // clicks that arrive in quick succession.
        view = finder.findRequiredView(source, R.id.iv_dismiss, "method 'dissmiss'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.dissmiss(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mPullToRefreshListView = null;
        target.tvEmpty = null;
    }
}

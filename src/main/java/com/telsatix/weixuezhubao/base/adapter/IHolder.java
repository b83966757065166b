/*
 * Binds one item to its row; called on every display, whether the row is new or recycled.
 */
package com.telsatix.weixuezhubao.base.adapter;

import android.view.View;

/** Row holder of an {@link Adapter}; its @ViewInject fields are filled before bind. */
public interface IHolder<T> {

    void bind(View view, T item, int position);
}

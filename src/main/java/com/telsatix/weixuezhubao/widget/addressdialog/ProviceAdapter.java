/*
 * Adapts a list of Region objects for the wheel view, showing each name. The base class gets an
 * array, but the overrides read the stored list, which the List constructor keeps without copying.
 * Later changes to that list, such as AddressDialog clearing its cities, therefore change what the
 * wheel reports.
 */
package com.telsatix.weixuezhubao.widget.addressdialog;

import android.content.Context;

import com.telsatix.weixuezhubao.personal.model.Region;
import com.telsatix.weixuezhubao.widget.wheelview.adapters.ArrayWheelAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * 地址信息的适配器，使用外来的wheelview时
 * 为其配一个适配器就可以在其中显示列表的内容了
 *
 */
public class ProviceAdapter extends ArrayWheelAdapter<Region> {

	private List<Region> regions;

	/**
	 * Here regions wraps the array, so the overrides report its items and text.
	 */
	public ProviceAdapter(Context context, Region[] items) {
		super(context, items);
		regions = Arrays.asList(items);
	}

	public ProviceAdapter(Context context, List<Region> items) {
		super(context,
				items.toArray(new Region[items.size()]));
		regions = items;
	}

	@Override
	public CharSequence getItemText(int index) {
		if (regions == null)
			return "";
		return regions.get(index).getName();
	}

	@Override
	public int getItemsCount() {
		return regions == null ? 0 : regions.size();
	}
}

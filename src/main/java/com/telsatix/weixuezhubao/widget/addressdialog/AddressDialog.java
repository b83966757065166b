/*
 * Shows a bottom dialog with a province wheel and a city wheel backed by ProviceDB. The
 * constructor inflates and injects the views and gets the database. initListener then loads
 * provinces and fills the city wheel for the first one, and after that each province wheel change
 * reloads the cities through updateCity. With the placeholder flag set, a nationwide entry with
 * code 0 leads the provinces, a city entry with code -1 leads every city list, and the placeholder
 * province loads no cities. The show overloads preselect by Region or by code before showing, and
 * both buttons dismiss before calling back.
 */
package com.telsatix.weixuezhubao.widget.addressdialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.db.DBFactory;
import com.telsatix.weixuezhubao.db.ProviceDB;
import com.telsatix.weixuezhubao.personal.model.Region;
import com.telsatix.weixuezhubao.widget.wheelview.OnWheelChangedListener;
import com.telsatix.weixuezhubao.widget.wheelview.WheelView;
import com.telsatix.weixuezhubao.widget.wheelview.adapters.ArrayWheelAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 该对话框主要是对地址选择进行显示的
 *
 */
public class AddressDialog extends Dialog implements OnWheelChangedListener {

	/**
	 * 是否需要在最前面加入默认数据（省市第一个元素是什么）
	 */
	private boolean mIsAddDataInFirst = false;
	private Context mContext;
	@ViewInject(R.id.wv_provice)
	private WheelView mProviceWheelView;
	@ViewInject(R.id.wv_city)
	private WheelView mCityWheelView;
	@ViewInject(R.id.btn_cancel)
	private Button btnCancel;
	@ViewInject(R.id.btn_sure)
	private Button btnSure;

	private List<Region> regions;
	private List<Region> citys;

	private ProviceDB mProviceDB;

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Both wheels are registered, but only a province change refills the city wheel.
		if (wheel == mProviceWheelView) {
			updateCity();
		}
	}

	private void updateCity() {
		int pCurrent = mProviceWheelView.getCurrentItem();
		// Returns early when provinces are missing or the wheel index is past the end of the list.
		if (regions == null || regions.size() <= pCurrent)
			return;
		if (!mIsAddDataInFirst)
			citys = mProviceDB.findCityWithProvice(regions.get(pCurrent)
					.getCode());
		else {
			// Index 0 is the nationwide placeholder here, so only other provinces query the
			// database; clearing empties the list the current city adapter also reads.
			if (citys != null)
				citys.clear();
			if (pCurrent != 0)
				citys = mProviceDB.findCityWithProvice(regions.get(pCurrent)
						.getCode());
		}

		if (citys == null)
			citys = new ArrayList<Region>();
		if (mIsAddDataInFirst) {
			Region r = new Region(-1 + "", "城市");
			citys.add(0, r);
		}
		// The list can be empty here only without the placeholder; the city wheel then keeps its
		// previous adapter while citys is empty.
		if (citys == null || citys.size() <= 0)
			return;
		ArrayWheelAdapter<Region> adapter2 = new ProviceAdapter(mContext, citys);
		mCityWheelView.setViewAdapter(adapter2);
		mCityWheelView.setCurrentItem(0);
	}

	public AddressDialog(Context context, boolean isAddDataInFirst,
			int theme) {
		super(context, theme);
		mContext = context;
		mIsAddDataInFirst = isAddDataInFirst;

		// Views are injected from the inflated layout before use, and the content is as wide as
		// the default display.
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.layout_address_dialog, null);
		ViewUtils.inject(this, view);
		setCanceledOnTouchOutside(true);
		getWindow().setWindowAnimations(R.style.AnimBottom);
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		setContentView(view, new ViewGroup.LayoutParams(wm.getDefaultDisplay()
				.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
		// The database is needed before initListener, which queries it.
		mProviceDB = DBFactory.getInstance().getProviceDb(context);

		initListener();
	}

	private void initListener() {
		mProviceWheelView.addChangingListener(this);
		mCityWheelView.addChangingListener(this);

		mProviceWheelView.setVisibleItems(7);
		mCityWheelView.setVisibleItems(7);

		regions = mProviceDB.findProvices();
		if (regions == null)
			regions = new ArrayList<Region>();
		if (mIsAddDataInFirst) {
			// Example: provinces A and B become nationwide, A, B, and the city wheel for index 0
			// shows only the city placeholder.
			Region r = new Region("0", "全国");
			regions.add(0, r);
		}
		ArrayWheelAdapter<Region> adapter = new ProviceAdapter(mContext, regions);
		mProviceWheelView.setViewAdapter(adapter);
		mProviceWheelView.setCurrentItem(0);

		updateCity();
	}

	/**
	 * 设置取消按钮的事件和显示文本
	 *
	 * @param listener
	 */
	public void setCancelButtonListener(String text,
			final OnClickListener listener) {
		// Null or empty text keeps the layout's label; the dialog is dismissed first and the
		// callback gets null for both regions.
		if (null != btnCancel) {
			// 设置文本
			if (!TextUtils.isEmpty(text)) {
				btnCancel.setText(text);
			}
			// 设置监听
			btnCancel.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
					if (listener != null) {
						listener.onClick(v, null, null);
					}
				}
			});
		}
	}

	/**
	 * 设置确定按钮的事件和显示文本
	 *
	 * @param listener
	 */
	public void setSureButtonListener(String text,
			final OnClickListener listener) {
		if (null != btnSure) {
			// 设置文本
			if (!TextUtils.isEmpty(text)) {
				btnSure.setText(text);
			}

			// 设置监听
			btnSure.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
					if (listener != null) {
						Region region_c;
						// The city is null when the current list is empty; the province is read at
						// the province wheel's index.
						if (citys == null || citys.size() == 0)
							region_c = null;
						else
							region_c = citys.get(mCityWheelView
									.getCurrentItem());
						listener.onClick(v,
								regions.get(mProviceWheelView.getCurrentItem()),
								region_c);
					}
				}
			});
		}
	}

	/**
	 *
	 * @param region_p 如果需要自动显示某区域，传入该省信息
	 * @param region_c ...城市信息（如果传了该参数region_p就不能为null）
	 *                 如果都为null就默认显示第一个值
	 */
	public void show(Region region_p, Region region_c) {
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		dialogWindow.setAttributes(lp);
		dialogWindow.setGravity(Gravity.BOTTOM);
		// A null or unmatched province falls back to position 0, and the city is set only when
		// region_c is non-null.
		int selectPosition = getProviceSelectedPosition(region_p);
		mProviceWheelView.setCurrentItem(selectPosition);
		setCitySelected(region_c, selectPosition);
		super.show();
	}

	public void show(String country, String city) {
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		dialogWindow.setAttributes(lp);
		dialogWindow.setGravity(Gravity.BOTTOM);
		// Here country and city are region codes compared with getCode.
		int selectPosition = getProviceSelectedPosition(country);
		mProviceWheelView.setCurrentItem(selectPosition);
		setCitySelected(city, selectPosition);
		super.show();
	}

	private int getProviceSelectedPosition(Region region) {
		int flag = 0;
		if (region == null || regions == null)
			return flag;
		// Linear search for the first code match; no match returns 0, the same as matching the
		// first entry.
		for (int i = 0; i < regions.size(); i++) {
			if (regions.get(i).getCode().equals(region.getCode())) {
				flag = i;
				break;
			}
		}
		return flag;
	}

	private int getProviceSelectedPosition(String country) {
		int flag = 0;
		if (country == null || regions == null)
			return flag;
		for (int i = 0; i < regions.size(); i++) {
			if (regions.get(i).getCode().equals(country)) {
				flag = i;
				break;
			}
		}
		return flag;
	}

	private void setCitySelected(Region region_c, int selectPosition) {
		if (region_c != null) {
			// Cities are reloaded for the chosen province without the placeholder city, even when
			// the placeholder flag is set.
			citys = mProviceDB.findCityWithProvice(regions.get(selectPosition)
					.getCode());
			mCityWheelView.setViewAdapter(new ProviceAdapter(mContext, citys));
			int flag = 0;
			if (citys != null && region_c != null) {
				for (int i = 0; i < citys.size(); i++) {
					if (citys.get(i).getCode().equals(region_c.getCode())) {
						flag = i;
						break;
					}
				}
			}
			mCityWheelView.setCurrentItem(flag);
		}
	}

	private void setCitySelected(String city, int selectPosition) {
		if (city != null) {
			// Loads cities the same way as updateCity, including the placeholder, then selects by
			// code with 0 as the fallback.
			if (!mIsAddDataInFirst)
				citys = mProviceDB.findCityWithProvice(regions
						.get(selectPosition).getCode());
			else {
				if (citys != null)
					citys.clear();
				if (selectPosition != 0)
					citys = mProviceDB.findCityWithProvice(regions.get(
							selectPosition).getCode());
			}

			if (citys == null)
				citys = new ArrayList<Region>();
			if (mIsAddDataInFirst) {
				Region r = new Region(-1 + "", "城市");
				citys.add(0, r);
			}
			mCityWheelView.setViewAdapter(new ProviceAdapter(mContext, citys));
			int flag = 0;
			if (citys != null && city != null) {
				for (int i = 0; i < citys.size(); i++) {
					if (citys.get(i).getCode().equals(city)) {
						flag = i;
						break;
					}
				}
			}
			mCityWheelView.setCurrentItem(flag);
		}
	}

	/**
	 * 对话框的点击事件监听接口
	 *
	 */
	public interface OnClickListener {

		/**
		 * 点击按钮，对其选中城市的相应事件处理
		 *
		 * @param v
		 * @param prviceRegion
		 * @param cityRegion
		 */
		public void onClick(View v, Region prviceRegion, Region cityRegion);
	}
}

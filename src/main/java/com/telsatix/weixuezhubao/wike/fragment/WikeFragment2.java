/*
 * Hosts a class list chosen by the integer wike_type argument, which is mapped to
 * WikeClassFragment.WikeType, with unknown values falling back to WIKE_CLASS. initFragmentView
 * places a WikePosterFragment in the ad container for WIKE_CLASS only. It then fills the list
 * container with a WikeClassFragment carrying busId, the type name and the keywords, or with an
 * UnLoginedFragment when MY_WIKE is requested and no user record is stored.
 */
package com.telsatix.weixuezhubao.wike.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.fragment.BaseFragment;
import com.telsatix.weixuezhubao.base.fragment.UnLoginedFragment;
import com.telsatix.weixuezhubao.db.DBFactory;

public class WikeFragment2 extends BaseFragment {

	/**
	 * Accepted values of the wike_type argument.
	 */
	public static final int TYPE_WIKE_CLASS = 0;
	public static final int TYPE_MY_WIKE = 1;
	public static final int TYPE_WIKE_SEARCH = 2;

	private WikeClassFragment.WikeType mWikeType;
	private String mKeywords;
	private String busId = "";

	@Override
	public int getFragmentContentView() {
		return R.layout.fragment_wike_2;
	}

	@Override
	public void getFragmentArguments(Bundle arguments) {
		super.getFragmentArguments(arguments);
		int wikeTypeValue = arguments.getInt("wike_type", TYPE_WIKE_CLASS);
		mKeywords = arguments.getString("keywords", "");
		// busId is reset on each call, so it stays empty when the argument is absent.
		busId = "";
		if(arguments.containsKey("busId")){
			busId = arguments.getString("busId");
		}
		switch (wikeTypeValue) {
		case TYPE_WIKE_CLASS:
			mWikeType = WikeClassFragment.WikeType.WIKE_CLASS;
			break;
		case TYPE_MY_WIKE:
			mWikeType = WikeClassFragment.WikeType.MY_WIKE;
			break;
		case TYPE_WIKE_SEARCH:
			mWikeType = WikeClassFragment.WikeType.WIKE_SEARCH;
			break;
		default:
			mWikeType = WikeClassFragment.WikeType.WIKE_CLASS;
			break;
		}
	}

	@Override
	public void initFragmentView(View parentView) {

		if (mWikeType == WikeClassFragment.WikeType.WIKE_CLASS) {
			FragmentManager childFragmentManager = getChildFragmentManager();
			Bundle bundle = new Bundle();
			// The poster child receives isLoadData set to true.
			bundle.putBoolean("isLoadData", true);

			Fragment fragment = Fragment.instantiate(getActivity(),
					WikePosterFragment.class.getName(), bundle);
			childFragmentManager.beginTransaction()
					.replace(R.id.fragment_ad_container, fragment).commit();
		}
		// replace swaps out any child already in the container instead of stacking a second one.
		getChildFragmentManager()
				.beginTransaction()
				.replace(R.id.fragment_wike_container,
						createWikeClassFragment(mWikeType)).commit();

	}

	private Fragment createWikeClassFragment(WikeClassFragment.WikeType wiketype) {
		// 微课类型为MY_WIKE的要先判断是否登录了，如果没有登录，显示未登录界面，如果已登录跳过该步骤，继续往下走
		if (mWikeType == WikeClassFragment.WikeType.MY_WIKE) {
			// Without a stored user record, MY_WIKE shows the not-logged-in message instead of the
			// list.
			if (DBFactory.getInstance().getUserInfoDb().findUserInfo() == null) {
				Bundle bundle = new Bundle();
				bundle.putString("msg",
						getString(R.string.not_login_show_msg_course));
				return Fragment.instantiate(getActivity(),
						UnLoginedFragment.class.getName(), bundle);
			} else {
				return createWikeFragment(wiketype);
			}
		} else {
			return createWikeFragment(wiketype);
		}
	}

	private Fragment createWikeFragment(WikeClassFragment.WikeType wiketype) {
		Bundle args = new Bundle();
		args.putString("busId", busId);
		// The type travels as its enum name string, not as the integer code this fragment
		// received.
		args.putString("wike_type", wiketype.name());
		args.putString("keywords", mKeywords);
		return Fragment.instantiate(getActivity(),
				WikeClassFragment.class.getName(), args);

	}

}

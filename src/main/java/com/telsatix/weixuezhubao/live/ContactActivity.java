/*
 * Lets the user pick one person to remind from a list fetched by LiveLogic.getCallOnlineList for
 * the cId passed in the intent. The reply is stored in SourceDateList, and each entry gets an
 * uppercase pinyin initial or "#" as its sort letter. The list is then sorted with
 * PinyinComparator for SortAdapter. The side bar jumps to a letter's section, and text typed into
 * SearchView3 filters by name or pinyin. Tapping a row posts that SortModel on EventBus and closes
 * the screen. The listeners set in loadData use the adapter created in initView.
 */
package com.telsatix.weixuezhubao.live;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.live.adapter.SortAdapter;
import com.telsatix.weixuezhubao.live.bean.SortModel;
import com.telsatix.weixuezhubao.live.logic.LiveLogic;
import com.telsatix.weixuezhubao.live.util.PinyinComparator;
import com.telsatix.weixuezhubao.live.util.PinyinUtils;
import com.telsatix.weixuezhubao.widget.CharacterParser;
import com.telsatix.weixuezhubao.widget.SearchView3;
import com.telsatix.weixuezhubao.widget.SideBar;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactActivity extends BaseActivity implements SearchView3.OnSearchListener {
	@ViewInject(R.id.sidrbar)
	private SideBar sideBar;
	@ViewInject(R.id.dialog)
	private TextView dialog;
	@ViewInject(R.id.sortlist)
	private ListView sortListView;
	@ViewInject(R.id.search_3)
	private SearchView3 mSearchView3;
	private SortAdapter adapter;

	/**汉字转换成拼音的类*/
	private CharacterParser characterParser;
	/**
	 * The adapter is built on this list in initView; the listener clears and refills the same
	 * object rather than assigning a new list.
	 */
	private List<SortModel> SourceDateList = new ArrayList<SortModel>();

	/**根据拼音来排列ListView里面的数据类*/
	private PinyinComparator pinyinComparator;

	/**
	 * Read from the intent extra "cId" and sent with the contact list request.
	 */
	private String mCId;

	private LiveLogic mLiveLogic;

	@Override
	public int getContentViewLayoutResId() {
		return R.layout.activity_main_contact;
	}

	@Override
	public void initView() {
		getCustomTitleView().setText("选择提醒的人");

		mLiveLogic = new LiveLogic(this);

		mCId = getIntent().getStringExtra("cId");
		mSearchView3.setHide(true);
		mSearchView3.setOnSearchListener(this);


		adapter = new SortAdapter(ContactActivity.this, SourceDateList);
		sortListView.setAdapter(adapter);

	}

	@Override
	public void loadData() {
		super.loadData();
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();

		sideBar.setTextView(dialog);

		/**设置右侧触摸监听*/
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// Only the first character of the touched label is used. A result of -1 from the
				// adapter means no row has that letter, and the list does not scroll.
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					sortListView.setSelection(position);
				}
			}
		});
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				SortModel sortModel = (SortModel)adapter.getItem(position);
				// The chosen contact goes to any EventBus subscribers for SortModel, and the
				// screen closes right after.
				EventBus.getDefault().post(sortModel);
				finish();
			}
		});

		// onFailed does nothing, so a failed request leaves the list as it was.
		mLiveLogic.getCallOnlineList(mCId, new mOnResponseListener());
	}

	private class mOnResponseListener extends ResponseListener<List<SortModel>> {
		@Override
		public void onSuccess(int statusCode, List<SortModel> response) {
			super.onSuccess(statusCode, response);
			// Clearing first means a repeated reply replaces the rows instead of adding
			// duplicates.
			SourceDateList.clear();
			// filledData returns a new list of the same model objects with sort letters filled in;
			// a null or empty reply gives an empty list.
			SourceDateList.addAll(filledData(response));
			Collections.sort(SourceDateList, pinyinComparator);
			adapter.notifyDataSetChanged();
		}

		@Override
		public void onFailed(String error) {

		}
	}

	@Override
	public void onSearch(View v, String data) {

	}

	/**
	 * 为ListView填充数据
	 * @param data
	 * @return
	 */
	private List<SortModel> filledData(List<SortModel> data){
		List<SortModel> mSortList = new ArrayList<>();

		if (data != null && data.size() > 0) {
			for (int i = 0; i < data.size(); i++) {
				SortModel sortModel = data.get(i);
				// An entry with an empty nickname is still added, but gets no sort letter here.
				if (!TextUtils.isEmpty(sortModel.getNickname())) {
					//汉字转换成拼音
					String pinyin = PinyinUtils.getPingYin(sortModel.getNickname());
					// Assumes getPingYin returns at least one character for a non-empty nickname;
					// for example, a pinyin of "zhangsan" gives "Z".
					String sortString = pinyin.substring(0, 1).toUpperCase();

					// 正则表达式，判断首字母是否是英文字母
					if(sortString.matches("[A-Z]")){
						sortModel.setSortLetters(sortString.toUpperCase());
					}else{
						// Any first character outside A–Z, such as a digit, files the contact
						// under "#".
						sortModel.setSortLetters("#");
					}
				}
				mSortList.add(sortModel);
			}
		}

		return mSortList;

	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * @param filterStr
	 */
	private void filterData(String filterStr){
		List<SortModel> filterDateList = new ArrayList<SortModel>();

		if(TextUtils.isEmpty(filterStr)){
			// An empty filter uses SourceDateList itself, so the sort below reorders the full list
			// in place.
			filterDateList = SourceDateList;
		}else{
			filterDateList.clear();
			for (SortModel sortModel : SourceDateList) {
				String name = sortModel.getNickname();
				// A contact without a nickname cannot match and is skipped.
				if (name == null) {
					continue;
				}
				String namePinyin = PinyinUtils.getPingYin(name);
				// A contact matches when its name contains the filter, ignoring case, or when its
				// pinyin starts with the filter. For example, "zh" matches a name whose pinyin is
				// "zhangsan", and "三" matches any name containing that character.
				if (name.toUpperCase().indexOf(filterStr.toString().toUpperCase()) != -1 || namePinyin.toUpperCase().startsWith(filterStr.toString().toUpperCase())) {
					filterDateList.add(sortModel);
				}
			}
		}

		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		// The filtered list goes to the adapter; a non-empty filter leaves SourceDateList
		// unchanged.
		adapter.updateListView(filterDateList);
	}

	@Override
	public void onTextChange(String data) {
		// Each text change from SearchView3 filters again from the full SourceDateList.
		filterData(data);
	}
}

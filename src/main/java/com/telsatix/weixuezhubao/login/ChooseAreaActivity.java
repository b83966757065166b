/*
 * Lists countries with their dialing codes, ordered by the first letter of each name's pinyin, and
 * hands the picked code to EventBus subscribers before closing. initView creates the list, the
 * adapter and the helpers, wires the letter side bar and item clicks, and then calls
 * getCountryList. That method fills the same list object from a string-array resource, sorts it
 * and asks the adapter to refresh. Item clicks read mAllCountryList by position, so the adapter
 * must show entries in that same order.
 */
package com.telsatix.weixuezhubao.login;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.telsatix.weixuezhubao.login.Tools.CharacterParserUtil;
import com.telsatix.weixuezhubao.login.Tools.CountryComparator;
import com.telsatix.weixuezhubao.login.Tools.CountrySortAdapter;
import com.telsatix.weixuezhubao.login.Tools.CountrySortModel;
import com.telsatix.weixuezhubao.login.Tools.GetCountryNameSort;
import com.telsatix.weixuezhubao.login.Tools.SideBar;
import com.telsatix.weixuezhubao.login.modle.CountryCodeEvent;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChooseAreaActivity extends BaseActivity{

    @ViewInject(R.id.lv_area)
    private ListView country_lv_countryList;
    /**
     * The single list shared by the adapter and the click handler; it is filled after the adapter
     * has been attached.
     */
    private List<CountrySortModel> mAllCountryList;
    private CountrySortAdapter adapter;

    @ViewInject(R.id.sidebar)
    private SideBar sideBar;
    private CountryComparator  pinyinComparator;
    private GetCountryNameSort countryChangeUtil;
    private CharacterParserUtil characterParserUtil;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_choose_area;
    }

    @Override
    public void initView() {
        getCustomTitleView().setText("选择地区");
        mAllCountryList = new ArrayList<>();
        pinyinComparator = new CountryComparator();
        countryChangeUtil = new GetCountryNameSort();
        characterParserUtil = new CharacterParserUtil();
        //根据首字母字母大小写对列表进行排序
        Collections.sort(mAllCountryList, pinyinComparator);
        adapter = new CountrySortAdapter(this,mAllCountryList);
        country_lv_countryList.setAdapter(adapter);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // The adapter maps the touched letter's first character to the first row in that
                // section. A result of -1 means no country starts with that letter, so the list
                // stays where it is.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    country_lv_countryList.setSelection(position);
                }

            }
        });

        country_lv_countryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // countryNumber is the part after the asterisk in the resource entry. The event is
                // received by ForgetPasswordActivity.onEventMainThread, which appends " >" to it
                // for display.
                String code = mAllCountryList.get(position).countryNumber;
                EventBus.getDefault().post(new CountryCodeEvent(code));
                finish();
            }
        });
        // Must run last, because it uses characterParserUtil, countryChangeUtil and the adapter
        // created above.
        getCountryList();
    }

    private void getCountryList() {
        //得到国家名称数组
        String[] arrayCountryName = getResources().getStringArray(R.array.country_code_list_ch);
        for (String str : arrayCountryName) {

            // Each entry has the form name*code. The asterisk is escaped because split takes a
            // regex, and an entry with no asterisk would throw at country[1].
            String[] country = str.split("\\*");
            String countryName = country[0];
            String countryNumber = country[1];
            //获取国家的中文拼音
            String counrtyPingyinName = characterParserUtil.getSelling(countryName);
            //将国家对象地址存入列表
            CountrySortModel countrySortModel = new CountrySortModel(countryName, countryNumber, counrtyPingyinName);
            //获取拼音的排序首字母
            String sortLetterName = countryChangeUtil.getSortLetterBySortKey(counrtyPingyinName);
            //若无法取首字母用中文表示
            if (sortLetterName == null) {
                // When the pinyin gives no sort letter, the raw Chinese name is tried instead, and
                // the result may still be null.
                sortLetterName = countryChangeUtil.getSortLetterBySortKey(countryName);
            }
            countrySortModel.sortLetters = sortLetterName;

            // The entry is appended in resource order, and the sort below then reorders it.
            mAllCountryList.add(countrySortModel);
        }

        //根据排序首字母对国家进行排序
        Collections.sort(mAllCountryList, pinyinComparator);
        //刷新国家列表
        adapter.updateListView(mAllCountryList);
    }


}

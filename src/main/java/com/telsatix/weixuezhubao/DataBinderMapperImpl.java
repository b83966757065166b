/*
 * Maps Android layout resource IDs to the binding classes for those layouts, for the data binding
 * runtime. A resource ID is first turned into a local number from 1 to 51 through
 * INTERNAL_LAYOUT_ID_LOOKUP. That number picks one of two switch helpers in groups of 50, and the
 * helper checks the root view's tag string before constructing the matching binding. getLayoutId
 * goes the other way, from a tag string back to a resource ID, through a separate table that is
 * built only on first use. The static tables are filled once at class initialisation and only read
 * afterwards, and collectDependencies hands the runtime two further mappers from other packages.
 */
package com.telsatix.weixuezhubao;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telsatix.weixuezhubao.databinding.AppModularCategoriesListActivityBindingImpl;
import com.telsatix.weixuezhubao.databinding.AppModularCategoriesListTabBindingImpl;
import com.telsatix.weixuezhubao.databinding.AppModularCategoriesMoreActivityBindingImpl;
import com.telsatix.weixuezhubao.databinding.AppModularCategoriesMoreDefaultBindingImpl;
import com.telsatix.weixuezhubao.databinding.AppModularDynamicDetailActivityBindingImpl;
import com.telsatix.weixuezhubao.databinding.AppModularDynamicDetailItemsCommentBindingImpl;
import com.telsatix.weixuezhubao.databinding.AppModularDynamicPublishActivityBindingImpl;
import com.telsatix.weixuezhubao.databinding.AppModularDynamicPublishItemsSelectorTopicBindingImpl;
import com.telsatix.weixuezhubao.databinding.AppModularDynamicPublishItemsTopicBindingImpl;
import com.telsatix.weixuezhubao.databinding.AppModularItemsCourseBindingImpl;
import com.telsatix.weixuezhubao.databinding.AppModularItemsEditBindingImpl;
import com.telsatix.weixuezhubao.databinding.AppModularItemsImageOrVideoBindingImpl;
import com.telsatix.weixuezhubao.databinding.AppModularItemsImageOrVideoLayout1BindingImpl;
import com.telsatix.weixuezhubao.databinding.AppModularItemsImageOrVideoLayout23BindingImpl;
import com.telsatix.weixuezhubao.databinding.AppModularItemsImageOrVideoLayout4BindingImpl;
import com.telsatix.weixuezhubao.databinding.AppModularItemsImageOrVideoLayout56BindingImpl;
import com.telsatix.weixuezhubao.databinding.AppModularItemsImageOrVideoLayout789BindingImpl;
import com.telsatix.weixuezhubao.databinding.AppModularItemsLiveBindingImpl;
import com.telsatix.weixuezhubao.databinding.AppModularItemsNoDataBindingImpl;
import com.telsatix.weixuezhubao.databinding.AppModularItemsSelectorPictureVideoBindingImpl;
import com.telsatix.weixuezhubao.databinding.AppModularItemsSpaceBindingImpl;
import com.telsatix.weixuezhubao.databinding.AppModularItemsTitleBindingImpl;
import com.telsatix.weixuezhubao.databinding.AppModularLogOffActivityBindingImpl;
import com.telsatix.weixuezhubao.databinding.AppModularOrgAreaFragmentBindingImpl;
import com.telsatix.weixuezhubao.databinding.AppModularOrgAreaItemsBannerBindingImpl;
import com.telsatix.weixuezhubao.databinding.AppModularOrgAreaItemsCategoriesBindingImpl;
import com.telsatix.weixuezhubao.databinding.AppModularOrgAreaItemsCategoriesItemBindingImpl;
import com.telsatix.weixuezhubao.databinding.AppModularOrgAreaItemsCourseTopicsBindingImpl;
import com.telsatix.weixuezhubao.databinding.AppModularOrgAreaItemsCourseTopicsItemBindingImpl;
import com.telsatix.weixuezhubao.databinding.AppModularOrgAreaItemsOrgMaterialBindingImpl;
import com.telsatix.weixuezhubao.databinding.AppModularOrgAreaItemsOrgMaterialItemBindingImpl;
import com.telsatix.weixuezhubao.databinding.AppModularOrgAreaItemsOverallOrgCoursesBindingImpl;
import com.telsatix.weixuezhubao.databinding.AppModularPreviewPicturesActivityBindingImpl;
import com.telsatix.weixuezhubao.databinding.AppModularRechargeMoneyActivityBindingImpl;
import com.telsatix.weixuezhubao.databinding.AppModularRechargeMoneyItemsLearnCoinsBindingImpl;
import com.telsatix.weixuezhubao.databinding.AppModularRechargeMoneyItemsMonthlyCardBindingImpl;
import com.telsatix.weixuezhubao.databinding.AppModularRechargeMoneyItemsTitleBindingImpl;
import com.telsatix.weixuezhubao.databinding.AppModularRechargePaymentActivityBindingImpl;
import com.telsatix.weixuezhubao.databinding.AppModularRechargeSuccessActivityBindingImpl;
import com.telsatix.weixuezhubao.databinding.AppModularSearchResultActivityBindingImpl;
import com.telsatix.weixuezhubao.databinding.AppModularTopicsActivityBindingImpl;
import com.telsatix.weixuezhubao.databinding.AppModularTopicsDetailActivityBindingImpl;
import com.telsatix.weixuezhubao.databinding.AppModularTopicsFragmentBindingImpl;
import com.telsatix.weixuezhubao.databinding.AppModularTopicsItemsDynamicBindingImpl;
import com.telsatix.weixuezhubao.databinding.AppModularTopicsItemsTabBindingImpl;
import com.telsatix.weixuezhubao.databinding.AppModularTopicsItemsTitleBindingImpl;
import com.telsatix.weixuezhubao.databinding.AppModularTopicsItemsTopicBindingImpl;
import com.telsatix.weixuezhubao.databinding.AppModularTopicsMoreActivityBindingImpl;
import com.telsatix.weixuezhubao.databinding.AppModularViewsTextIconHcBindingImpl;
import com.telsatix.weixuezhubao.databinding.AppModularWidgetsPicturesVideoSelectorItemsBindingImpl;
import com.telsatix.weixuezhubao.databinding.LibBaseWidgetsSearchViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the data binding library's abstract mapper. For input it does not recognise, each
 * override answers with null or 0 instead of throwing. The exceptions are only thrown when a
 * recognised layout meets a root view whose tag is missing or does not match.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local IDs start at 1, not 0, because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder reads 0 as "not one of these layouts". The values must stay positive and unique.
   * The group a layout falls into is computed from this number, so it decides which helper method
   * holds its case.
   */
  private static final int LAYOUT_APPMODULARCATEGORIESLISTACTIVITY = 1;

  private static final int LAYOUT_APPMODULARCATEGORIESLISTTAB = 2;

  private static final int LAYOUT_APPMODULARCATEGORIESMOREACTIVITY = 3;

  private static final int LAYOUT_APPMODULARCATEGORIESMOREDEFAULT = 4;

  private static final int LAYOUT_APPMODULARDYNAMICDETAILACTIVITY = 5;

  private static final int LAYOUT_APPMODULARDYNAMICDETAILITEMSCOMMENT = 6;

  private static final int LAYOUT_APPMODULARDYNAMICPUBLISHACTIVITY = 7;

  private static final int LAYOUT_APPMODULARDYNAMICPUBLISHITEMSSELECTORTOPIC = 8;

  private static final int LAYOUT_APPMODULARDYNAMICPUBLISHITEMSTOPIC = 9;

  private static final int LAYOUT_APPMODULARITEMSCOURSE = 10;

  private static final int LAYOUT_APPMODULARITEMSEDIT = 11;

  private static final int LAYOUT_APPMODULARITEMSIMAGEORVIDEO = 12;

  private static final int LAYOUT_APPMODULARITEMSIMAGEORVIDEOLAYOUT1 = 13;

  private static final int LAYOUT_APPMODULARITEMSIMAGEORVIDEOLAYOUT23 = 14;

  private static final int LAYOUT_APPMODULARITEMSIMAGEORVIDEOLAYOUT4 = 15;

  private static final int LAYOUT_APPMODULARITEMSIMAGEORVIDEOLAYOUT56 = 16;

  private static final int LAYOUT_APPMODULARITEMSIMAGEORVIDEOLAYOUT789 = 17;

  private static final int LAYOUT_APPMODULARITEMSLIVE = 18;

  private static final int LAYOUT_APPMODULARITEMSNODATA = 19;

  private static final int LAYOUT_APPMODULARITEMSSELECTORPICTUREVIDEO = 20;

  private static final int LAYOUT_APPMODULARITEMSSPACE = 21;

  /**
   * Local ID 22. Like every value from 1 to 50, (22 - 1) / 50 = 0 sends it to
   * internalGetViewDataBinding0.
   */
  private static final int LAYOUT_APPMODULARITEMSTITLE = 22;

  private static final int LAYOUT_APPMODULARLOGOFFACTIVITY = 23;

  private static final int LAYOUT_APPMODULARORGAREAFRAGMENT = 24;

  private static final int LAYOUT_APPMODULARORGAREAITEMSBANNER = 25;

  private static final int LAYOUT_APPMODULARORGAREAITEMSCATEGORIES = 26;

  private static final int LAYOUT_APPMODULARORGAREAITEMSCATEGORIESITEM = 27;

  private static final int LAYOUT_APPMODULARORGAREAITEMSCOURSETOPICS = 28;

  private static final int LAYOUT_APPMODULARORGAREAITEMSCOURSETOPICSITEM = 29;

  private static final int LAYOUT_APPMODULARORGAREAITEMSORGMATERIAL = 30;

  private static final int LAYOUT_APPMODULARORGAREAITEMSORGMATERIALITEM = 31;

  private static final int LAYOUT_APPMODULARORGAREAITEMSOVERALLORGCOURSES = 32;

  private static final int LAYOUT_APPMODULARPREVIEWPICTURESACTIVITY = 33;

  private static final int LAYOUT_APPMODULARRECHARGEMONEYACTIVITY = 34;

  private static final int LAYOUT_APPMODULARRECHARGEMONEYITEMSLEARNCOINS = 35;

  private static final int LAYOUT_APPMODULARRECHARGEMONEYITEMSMONTHLYCARD = 36;

  private static final int LAYOUT_APPMODULARRECHARGEMONEYITEMSTITLE = 37;

  private static final int LAYOUT_APPMODULARRECHARGEPAYMENTACTIVITY = 38;

  private static final int LAYOUT_APPMODULARRECHARGESUCCESSACTIVITY = 39;

  private static final int LAYOUT_APPMODULARSEARCHRESULTACTIVITY = 40;

  private static final int LAYOUT_APPMODULARTOPICSACTIVITY = 41;

  private static final int LAYOUT_APPMODULARTOPICSDETAILACTIVITY = 42;

  private static final int LAYOUT_APPMODULARTOPICSFRAGMENT = 43;

  private static final int LAYOUT_APPMODULARTOPICSITEMSDYNAMIC = 44;

  private static final int LAYOUT_APPMODULARTOPICSITEMSTAB = 45;

  private static final int LAYOUT_APPMODULARTOPICSITEMSTITLE = 46;

  private static final int LAYOUT_APPMODULARTOPICSITEMSTOPIC = 47;

  private static final int LAYOUT_APPMODULARTOPICSMOREACTIVITY = 48;

  private static final int LAYOUT_APPMODULARVIEWSTEXTICONHC = 49;

  /**
   * 50 is the highest value that still lands in the first group: (50 - 1) / 50 = 0, so this layout
   * is served by internalGetViewDataBinding0.
   */
  private static final int LAYOUT_APPMODULARWIDGETSPICTURESVIDEOSELECTORITEMS = 50;

  /**
   * 51 is the first value of the second group: (51 - 1) / 50 = 1. That is why this single layout
   * is handled in internalGetViewDataBinding1. Any layout numbered 52 to 100 would also have to
   * get its case there.
   */
  private static final int LAYOUT_LIBBASEWIDGETSSEARCHVIEW = 51;

  /**
   * Maps each R.layout resource ID to one of the local constants above. The 51 passed in is only
   * an initial capacity, equal to the number of entries put in the static block. A lookup of any
   * resource ID not put here yields 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(51);

  static {
    // Runs once, when the class is initialised. A resource ID put twice would keep only the later
    // value, so each key here must be a different layout. The constant on the right must be the
    // same one used as the case label that builds that layout's binding, or the wrong tag check
    // would be applied.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telsatix.weixuezhubao.R.layout.app_modular_categories_list_activity, LAYOUT_APPMODULARCATEGORIESLISTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telsatix.weixuezhubao.R.layout.app_modular_categories_list_tab, LAYOUT_APPMODULARCATEGORIESLISTTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telsatix.weixuezhubao.R.layout.app_modular_categories_more_activity, LAYOUT_APPMODULARCATEGORIESMOREACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telsatix.weixuezhubao.R.layout.app_modular_categories_more_default, LAYOUT_APPMODULARCATEGORIESMOREDEFAULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telsatix.weixuezhubao.R.layout.app_modular_dynamic_detail_activity, LAYOUT_APPMODULARDYNAMICDETAILACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telsatix.weixuezhubao.R.layout.app_modular_dynamic_detail_items_comment, LAYOUT_APPMODULARDYNAMICDETAILITEMSCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telsatix.weixuezhubao.R.layout.app_modular_dynamic_publish_activity, LAYOUT_APPMODULARDYNAMICPUBLISHACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telsatix.weixuezhubao.R.layout.app_modular_dynamic_publish_items_selector_topic, LAYOUT_APPMODULARDYNAMICPUBLISHITEMSSELECTORTOPIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telsatix.weixuezhubao.R.layout.app_modular_dynamic_publish_items_topic, LAYOUT_APPMODULARDYNAMICPUBLISHITEMSTOPIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telsatix.weixuezhubao.R.layout.app_modular_items_course, LAYOUT_APPMODULARITEMSCOURSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telsatix.weixuezhubao.R.layout.app_modular_items_edit, LAYOUT_APPMODULARITEMSEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telsatix.weixuezhubao.R.layout.app_modular_items_image_or_video, LAYOUT_APPMODULARITEMSIMAGEORVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telsatix.weixuezhubao.R.layout.app_modular_items_image_or_video_layout_1, LAYOUT_APPMODULARITEMSIMAGEORVIDEOLAYOUT1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telsatix.weixuezhubao.R.layout.app_modular_items_image_or_video_layout_23, LAYOUT_APPMODULARITEMSIMAGEORVIDEOLAYOUT23);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telsatix.weixuezhubao.R.layout.app_modular_items_image_or_video_layout_4, LAYOUT_APPMODULARITEMSIMAGEORVIDEOLAYOUT4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telsatix.weixuezhubao.R.layout.app_modular_items_image_or_video_layout_56, LAYOUT_APPMODULARITEMSIMAGEORVIDEOLAYOUT56);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telsatix.weixuezhubao.R.layout.app_modular_items_image_or_video_layout_789, LAYOUT_APPMODULARITEMSIMAGEORVIDEOLAYOUT789);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telsatix.weixuezhubao.R.layout.app_modular_items_live, LAYOUT_APPMODULARITEMSLIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telsatix.weixuezhubao.R.layout.app_modular_items_no_data, LAYOUT_APPMODULARITEMSNODATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telsatix.weixuezhubao.R.layout.app_modular_items_selector_picture_video, LAYOUT_APPMODULARITEMSSELECTORPICTUREVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telsatix.weixuezhubao.R.layout.app_modular_items_space, LAYOUT_APPMODULARITEMSSPACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telsatix.weixuezhubao.R.layout.app_modular_items_title, LAYOUT_APPMODULARITEMSTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telsatix.weixuezhubao.R.layout.app_modular_log_off_activity, LAYOUT_APPMODULARLOGOFFACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telsatix.weixuezhubao.R.layout.app_modular_org_area_fragment, LAYOUT_APPMODULARORGAREAFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telsatix.weixuezhubao.R.layout.app_modular_org_area_items_banner, LAYOUT_APPMODULARORGAREAITEMSBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telsatix.weixuezhubao.R.layout.app_modular_org_area_items_categories, LAYOUT_APPMODULARORGAREAITEMSCATEGORIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telsatix.weixuezhubao.R.layout.app_modular_org_area_items_categories_item, LAYOUT_APPMODULARORGAREAITEMSCATEGORIESITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telsatix.weixuezhubao.R.layout.app_modular_org_area_items_course_topics, LAYOUT_APPMODULARORGAREAITEMSCOURSETOPICS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telsatix.weixuezhubao.R.layout.app_modular_org_area_items_course_topics_item, LAYOUT_APPMODULARORGAREAITEMSCOURSETOPICSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telsatix.weixuezhubao.R.layout.app_modular_org_area_items_org_material, LAYOUT_APPMODULARORGAREAITEMSORGMATERIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telsatix.weixuezhubao.R.layout.app_modular_org_area_items_org_material_item, LAYOUT_APPMODULARORGAREAITEMSORGMATERIALITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telsatix.weixuezhubao.R.layout.app_modular_org_area_items_overall_org_courses, LAYOUT_APPMODULARORGAREAITEMSOVERALLORGCOURSES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telsatix.weixuezhubao.R.layout.app_modular_preview_pictures_activity, LAYOUT_APPMODULARPREVIEWPICTURESACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telsatix.weixuezhubao.R.layout.app_modular_recharge_money_activity, LAYOUT_APPMODULARRECHARGEMONEYACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telsatix.weixuezhubao.R.layout.app_modular_recharge_money_items_learn_coins, LAYOUT_APPMODULARRECHARGEMONEYITEMSLEARNCOINS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telsatix.weixuezhubao.R.layout.app_modular_recharge_money_items_monthly_card, LAYOUT_APPMODULARRECHARGEMONEYITEMSMONTHLYCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telsatix.weixuezhubao.R.layout.app_modular_recharge_money_items_title, LAYOUT_APPMODULARRECHARGEMONEYITEMSTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telsatix.weixuezhubao.R.layout.app_modular_recharge_payment_activity, LAYOUT_APPMODULARRECHARGEPAYMENTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telsatix.weixuezhubao.R.layout.app_modular_recharge_success_activity, LAYOUT_APPMODULARRECHARGESUCCESSACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telsatix.weixuezhubao.R.layout.app_modular_search_result_activity, LAYOUT_APPMODULARSEARCHRESULTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telsatix.weixuezhubao.R.layout.app_modular_topics_activity, LAYOUT_APPMODULARTOPICSACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telsatix.weixuezhubao.R.layout.app_modular_topics_detail_activity, LAYOUT_APPMODULARTOPICSDETAILACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telsatix.weixuezhubao.R.layout.app_modular_topics_fragment, LAYOUT_APPMODULARTOPICSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telsatix.weixuezhubao.R.layout.app_modular_topics_items_dynamic, LAYOUT_APPMODULARTOPICSITEMSDYNAMIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telsatix.weixuezhubao.R.layout.app_modular_topics_items_tab, LAYOUT_APPMODULARTOPICSITEMSTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telsatix.weixuezhubao.R.layout.app_modular_topics_items_title, LAYOUT_APPMODULARTOPICSITEMSTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telsatix.weixuezhubao.R.layout.app_modular_topics_items_topic, LAYOUT_APPMODULARTOPICSITEMSTOPIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telsatix.weixuezhubao.R.layout.app_modular_topics_more_activity, LAYOUT_APPMODULARTOPICSMOREACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telsatix.weixuezhubao.R.layout.app_modular_views_text_icon_hc, LAYOUT_APPMODULARVIEWSTEXTICONHC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telsatix.weixuezhubao.R.layout.app_modular_widgets_pictures_video_selector_items, LAYOUT_APPMODULARWIDGETSPICTURESVIDEOSELECTORITEMS);
    // The only entry outside the app_modular group and the only one numbered above 50, so its
    // binding is built by the second helper rather than the first.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telsatix.weixuezhubao.R.layout.lib_base_widgets_search_view, LAYOUT_LIBBASEWIDGETSSEARCHVIEW);
  }

  /**
   * Builds the binding for local IDs 1 to 50. Each case compares the view's tag with the one
   * string that layout is expected to carry. On a match it constructs that layout's binding class
   * with the given component and view, and on a mismatch it throws, so a view carrying another
   * layout's tag is never wrapped in this layout's binding type.
   */
  private ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // internalId is the local number from INTERNAL_LAYOUT_ID_LOOKUP, not the R.layout value.
    // getDataBinder passes only values from 1 to 50 into this method.
    switch(internalId) {
      case  LAYOUT_APPMODULARCATEGORIESLISTACTIVITY: {
        // Calling equals on the string literal rather than on the tag means a tag of any type can
        // be compared without a cast. A non-String tag simply fails the match, because
        // String.equals is false for other types. The match must be exact, including the layout/
        // prefix and the _0 suffix, and these are the same strings InnerLayoutIdLookup uses as
        // keys.
        if ("layout/app_modular_categories_list_activity_0".equals(tag)) {
          return new AppModularCategoriesListActivityBindingImpl(component, view);
        }
        // Reaching this line means the layout ID was recognised but the view carries some other
        // tag. The message includes the received value through string concatenation, which calls
        // its toString.
        throw new IllegalArgumentException("The tag for app_modular_categories_list_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_APPMODULARCATEGORIESLISTTAB: {
        if ("layout/app_modular_categories_list_tab_0".equals(tag)) {
          return new AppModularCategoriesListTabBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for app_modular_categories_list_tab is invalid. Received: " + tag);
      }
      case  LAYOUT_APPMODULARCATEGORIESMOREACTIVITY: {
        if ("layout/app_modular_categories_more_activity_0".equals(tag)) {
          return new AppModularCategoriesMoreActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for app_modular_categories_more_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_APPMODULARCATEGORIESMOREDEFAULT: {
        if ("layout/app_modular_categories_more_default_0".equals(tag)) {
          return new AppModularCategoriesMoreDefaultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for app_modular_categories_more_default is invalid. Received: " + tag);
      }
      case  LAYOUT_APPMODULARDYNAMICDETAILACTIVITY: {
        if ("layout/app_modular_dynamic_detail_activity_0".equals(tag)) {
          return new AppModularDynamicDetailActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for app_modular_dynamic_detail_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_APPMODULARDYNAMICDETAILITEMSCOMMENT: {
        if ("layout/app_modular_dynamic_detail_items_comment_0".equals(tag)) {
          return new AppModularDynamicDetailItemsCommentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for app_modular_dynamic_detail_items_comment is invalid. Received: " + tag);
      }
      case  LAYOUT_APPMODULARDYNAMICPUBLISHACTIVITY: {
        if ("layout/app_modular_dynamic_publish_activity_0".equals(tag)) {
          return new AppModularDynamicPublishActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for app_modular_dynamic_publish_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_APPMODULARDYNAMICPUBLISHITEMSSELECTORTOPIC: {
        if ("layout/app_modular_dynamic_publish_items_selector_topic_0".equals(tag)) {
          return new AppModularDynamicPublishItemsSelectorTopicBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for app_modular_dynamic_publish_items_selector_topic is invalid. Received: " + tag);
      }
      case  LAYOUT_APPMODULARDYNAMICPUBLISHITEMSTOPIC: {
        if ("layout/app_modular_dynamic_publish_items_topic_0".equals(tag)) {
          return new AppModularDynamicPublishItemsTopicBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for app_modular_dynamic_publish_items_topic is invalid. Received: " + tag);
      }
      case  LAYOUT_APPMODULARITEMSCOURSE: {
        if ("layout/app_modular_items_course_0".equals(tag)) {
          return new AppModularItemsCourseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for app_modular_items_course is invalid. Received: " + tag);
      }
      case  LAYOUT_APPMODULARITEMSEDIT: {
        if ("layout/app_modular_items_edit_0".equals(tag)) {
          return new AppModularItemsEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for app_modular_items_edit is invalid. Received: " + tag);
      }
      // Each image_or_video layout from here to the _789 variant has its own resource, tag string
      // and binding class, so none of them can share a case. A change to one of these layouts'
      // names must be made in its constant, its lookup entry, its tag string and its
      // InnerLayoutIdLookup key together.
      case  LAYOUT_APPMODULARITEMSIMAGEORVIDEO: {
        if ("layout/app_modular_items_image_or_video_0".equals(tag)) {
          return new AppModularItemsImageOrVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for app_modular_items_image_or_video is invalid. Received: " + tag);
      }
      case  LAYOUT_APPMODULARITEMSIMAGEORVIDEOLAYOUT1: {
        if ("layout/app_modular_items_image_or_video_layout_1_0".equals(tag)) {
          return new AppModularItemsImageOrVideoLayout1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for app_modular_items_image_or_video_layout_1 is invalid. Received: " + tag);
      }
      case  LAYOUT_APPMODULARITEMSIMAGEORVIDEOLAYOUT23: {
        if ("layout/app_modular_items_image_or_video_layout_23_0".equals(tag)) {
          return new AppModularItemsImageOrVideoLayout23BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for app_modular_items_image_or_video_layout_23 is invalid. Received: " + tag);
      }
      case  LAYOUT_APPMODULARITEMSIMAGEORVIDEOLAYOUT4: {
        if ("layout/app_modular_items_image_or_video_layout_4_0".equals(tag)) {
          return new AppModularItemsImageOrVideoLayout4BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for app_modular_items_image_or_video_layout_4 is invalid. Received: " + tag);
      }
      case  LAYOUT_APPMODULARITEMSIMAGEORVIDEOLAYOUT56: {
        if ("layout/app_modular_items_image_or_video_layout_56_0".equals(tag)) {
          return new AppModularItemsImageOrVideoLayout56BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for app_modular_items_image_or_video_layout_56 is invalid. Received: " + tag);
      }
      case  LAYOUT_APPMODULARITEMSIMAGEORVIDEOLAYOUT789: {
        if ("layout/app_modular_items_image_or_video_layout_789_0".equals(tag)) {
          return new AppModularItemsImageOrVideoLayout789BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for app_modular_items_image_or_video_layout_789 is invalid. Received: " + tag);
      }
      case  LAYOUT_APPMODULARITEMSLIVE: {
        if ("layout/app_modular_items_live_0".equals(tag)) {
          return new AppModularItemsLiveBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for app_modular_items_live is invalid. Received: " + tag);
      }
      case  LAYOUT_APPMODULARITEMSNODATA: {
        if ("layout/app_modular_items_no_data_0".equals(tag)) {
          return new AppModularItemsNoDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for app_modular_items_no_data is invalid. Received: " + tag);
      }
      case  LAYOUT_APPMODULARITEMSSELECTORPICTUREVIDEO: {
        if ("layout/app_modular_items_selector_picture_video_0".equals(tag)) {
          return new AppModularItemsSelectorPictureVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for app_modular_items_selector_picture_video is invalid. Received: " + tag);
      }
      case  LAYOUT_APPMODULARITEMSSPACE: {
        if ("layout/app_modular_items_space_0".equals(tag)) {
          return new AppModularItemsSpaceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for app_modular_items_space is invalid. Received: " + tag);
      }
      case  LAYOUT_APPMODULARITEMSTITLE: {
        if ("layout/app_modular_items_title_0".equals(tag)) {
          return new AppModularItemsTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for app_modular_items_title is invalid. Received: " + tag);
      }
      case  LAYOUT_APPMODULARLOGOFFACTIVITY: {
        if ("layout/app_modular_log_off_activity_0".equals(tag)) {
          return new AppModularLogOffActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for app_modular_log_off_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_APPMODULARORGAREAFRAGMENT: {
        if ("layout/app_modular_org_area_fragment_0".equals(tag)) {
          return new AppModularOrgAreaFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for app_modular_org_area_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_APPMODULARORGAREAITEMSBANNER: {
        if ("layout/app_modular_org_area_items_banner_0".equals(tag)) {
          return new AppModularOrgAreaItemsBannerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for app_modular_org_area_items_banner is invalid. Received: " + tag);
      }
      case  LAYOUT_APPMODULARORGAREAITEMSCATEGORIES: {
        if ("layout/app_modular_org_area_items_categories_0".equals(tag)) {
          return new AppModularOrgAreaItemsCategoriesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for app_modular_org_area_items_categories is invalid. Received: " + tag);
      }
      case  LAYOUT_APPMODULARORGAREAITEMSCATEGORIESITEM: {
        if ("layout/app_modular_org_area_items_categories_item_0".equals(tag)) {
          return new AppModularOrgAreaItemsCategoriesItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for app_modular_org_area_items_categories_item is invalid. Received: " + tag);
      }
      case  LAYOUT_APPMODULARORGAREAITEMSCOURSETOPICS: {
        if ("layout/app_modular_org_area_items_course_topics_0".equals(tag)) {
          return new AppModularOrgAreaItemsCourseTopicsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for app_modular_org_area_items_course_topics is invalid. Received: " + tag);
      }
      case  LAYOUT_APPMODULARORGAREAITEMSCOURSETOPICSITEM: {
        if ("layout/app_modular_org_area_items_course_topics_item_0".equals(tag)) {
          return new AppModularOrgAreaItemsCourseTopicsItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for app_modular_org_area_items_course_topics_item is invalid. Received: " + tag);
      }
      case  LAYOUT_APPMODULARORGAREAITEMSORGMATERIAL: {
        if ("layout/app_modular_org_area_items_org_material_0".equals(tag)) {
          return new AppModularOrgAreaItemsOrgMaterialBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for app_modular_org_area_items_org_material is invalid. Received: " + tag);
      }
      case  LAYOUT_APPMODULARORGAREAITEMSORGMATERIALITEM: {
        if ("layout/app_modular_org_area_items_org_material_item_0".equals(tag)) {
          return new AppModularOrgAreaItemsOrgMaterialItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for app_modular_org_area_items_org_material_item is invalid. Received: " + tag);
      }
      case  LAYOUT_APPMODULARORGAREAITEMSOVERALLORGCOURSES: {
        if ("layout/app_modular_org_area_items_overall_org_courses_0".equals(tag)) {
          return new AppModularOrgAreaItemsOverallOrgCoursesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for app_modular_org_area_items_overall_org_courses is invalid. Received: " + tag);
      }
      case  LAYOUT_APPMODULARPREVIEWPICTURESACTIVITY: {
        if ("layout/app_modular_preview_pictures_activity_0".equals(tag)) {
          return new AppModularPreviewPicturesActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for app_modular_preview_pictures_activity is invalid. Received: " + tag);
      }
      // The recharge layouts from here to the success activity hold the adjacent local IDs 34 to
      // 39. (39 - 1) / 50 = 0, so all of them are in the first group.
      case  LAYOUT_APPMODULARRECHARGEMONEYACTIVITY: {
        if ("layout/app_modular_recharge_money_activity_0".equals(tag)) {
          return new AppModularRechargeMoneyActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for app_modular_recharge_money_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_APPMODULARRECHARGEMONEYITEMSLEARNCOINS: {
        if ("layout/app_modular_recharge_money_items_learn_coins_0".equals(tag)) {
          return new AppModularRechargeMoneyItemsLearnCoinsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for app_modular_recharge_money_items_learn_coins is invalid. Received: " + tag);
      }
      case  LAYOUT_APPMODULARRECHARGEMONEYITEMSMONTHLYCARD: {
        if ("layout/app_modular_recharge_money_items_monthly_card_0".equals(tag)) {
          return new AppModularRechargeMoneyItemsMonthlyCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for app_modular_recharge_money_items_monthly_card is invalid. Received: " + tag);
      }
      case  LAYOUT_APPMODULARRECHARGEMONEYITEMSTITLE: {
        if ("layout/app_modular_recharge_money_items_title_0".equals(tag)) {
          return new AppModularRechargeMoneyItemsTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for app_modular_recharge_money_items_title is invalid. Received: " + tag);
      }
      case  LAYOUT_APPMODULARRECHARGEPAYMENTACTIVITY: {
        if ("layout/app_modular_recharge_payment_activity_0".equals(tag)) {
          return new AppModularRechargePaymentActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for app_modular_recharge_payment_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_APPMODULARRECHARGESUCCESSACTIVITY: {
        if ("layout/app_modular_recharge_success_activity_0".equals(tag)) {
          return new AppModularRechargeSuccessActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for app_modular_recharge_success_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_APPMODULARSEARCHRESULTACTIVITY: {
        if ("layout/app_modular_search_result_activity_0".equals(tag)) {
          return new AppModularSearchResultActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for app_modular_search_result_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_APPMODULARTOPICSACTIVITY: {
        if ("layout/app_modular_topics_activity_0".equals(tag)) {
          return new AppModularTopicsActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for app_modular_topics_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_APPMODULARTOPICSDETAILACTIVITY: {
        if ("layout/app_modular_topics_detail_activity_0".equals(tag)) {
          return new AppModularTopicsDetailActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for app_modular_topics_detail_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_APPMODULARTOPICSFRAGMENT: {
        if ("layout/app_modular_topics_fragment_0".equals(tag)) {
          return new AppModularTopicsFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for app_modular_topics_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_APPMODULARTOPICSITEMSDYNAMIC: {
        if ("layout/app_modular_topics_items_dynamic_0".equals(tag)) {
          return new AppModularTopicsItemsDynamicBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for app_modular_topics_items_dynamic is invalid. Received: " + tag);
      }
      case  LAYOUT_APPMODULARTOPICSITEMSTAB: {
        if ("layout/app_modular_topics_items_tab_0".equals(tag)) {
          return new AppModularTopicsItemsTabBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for app_modular_topics_items_tab is invalid. Received: " + tag);
      }
      case  LAYOUT_APPMODULARTOPICSITEMSTITLE: {
        if ("layout/app_modular_topics_items_title_0".equals(tag)) {
          return new AppModularTopicsItemsTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for app_modular_topics_items_title is invalid. Received: " + tag);
      }
      case  LAYOUT_APPMODULARTOPICSITEMSTOPIC: {
        if ("layout/app_modular_topics_items_topic_0".equals(tag)) {
          return new AppModularTopicsItemsTopicBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for app_modular_topics_items_topic is invalid. Received: " + tag);
      }
      case  LAYOUT_APPMODULARTOPICSMOREACTIVITY: {
        if ("layout/app_modular_topics_more_activity_0".equals(tag)) {
          return new AppModularTopicsMoreActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for app_modular_topics_more_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_APPMODULARVIEWSTEXTICONHC: {
        if ("layout/app_modular_views_text_icon_hc_0".equals(tag)) {
          return new AppModularViewsTextIconHcBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for app_modular_views_text_icon_hc is invalid. Received: " + tag);
      }
      // Last case of the first group, local ID 50. A layout numbered 51 or higher must not be
      // added here, because getDataBinder would route it to the second helper and this case would
      // never be reached.
      case  LAYOUT_APPMODULARWIDGETSPICTURESVIDEOSELECTORITEMS: {
        if ("layout/app_modular_widgets_pictures_video_selector_items_0".equals(tag)) {
          return new AppModularWidgetsPicturesVideoSelectorItemsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for app_modular_widgets_pictures_video_selector_items is invalid. Received: " + tag);
      }
    }
    // Reached only for an internalId that has no case above. Every value from 1 to 50 has a case,
    // so getDataBinder never gets here with an ID from the lookup table. Null tells the caller
    // that no binding was made.
    return null;
  }

  /**
   * Second group, for local IDs 51 to 100, of which only 51 is in use. It follows the same rules
   * as the first helper: exact tag match builds the binding, and any other tag throws
   * IllegalArgumentException.
   */
  private ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      case  LAYOUT_LIBBASEWIDGETSSEARCHVIEW: {
        if ("layout/lib_base_widgets_search_view_0".equals(tag)) {
          return new LibBaseWidgetsSearchViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for lib_base_widgets_search_view is invalid. Received: " + tag);
      }
    }
    // Returned for any ID from 52 to 100, none of which is put into INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * Entry point for a layout whose root is a single view. For
   * R.layout.app_modular_topics_fragment, the lookup gives 43 and (43 - 1) / 50 = 0. The first
   * helper then checks for the tag "layout/app_modular_topics_fragment_0" and returns an
   * AppModularTopicsFragmentBindingImpl. An unknown resource ID gives 0, and the method returns
   * null without reading the tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // 0 here stands for a resource ID not put into the table. Every local ID is positive, so the
    // check below separates owned layouts from all others.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only once the layout is known to be in the table. Views of layouts outside
      // this table are never required to carry a tag for this method.
      final Object tag = view.getTag();
      if(tag == null) {
        // A recognised layout with no tag cannot be matched against any tag string. This fails
        // early with a plain RuntimeException, not the IllegalArgumentException the helpers throw
        // for a tag that is present but different.
        throw new RuntimeException("view must have a tag");
      }
      // Integer division splits the local IDs into groups of 50, one helper method per group: IDs
      // 1 to 50 give 0 and IDs 51 to 100 give 1. A value of 101 or more would match no case and
      // fall through to null. Layouts numbered past 100 would therefore need a third helper and a
      // third case here.
      switch((localizedLayoutId - 1) / 50) {
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Null signals that this mapper holds no binding for the given resource ID.
    return null;
  }

  /**
   * Variant for a layout whose root is given as several views. As in the single-view method, a tag
   * is checked, here on the first view only.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input returns null before any lookup. This guarantees that views[0] below is
    // read only when at least one element exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first element's tag is read, and the remaining views are not inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The same grouping formula is applied, but this switch has no cases. For a recognised
      // layout whose first view has a tag, the method ends with null. For such a layout, the only
      // other outcome is the exception for a missing tag.
      switch((localizedLayoutId - 1) / 50) {
      }
    }
    return null;
  }

  /**
   * Turns a view tag back into its R.layout resource ID, the reverse of the tag checks in the
   * helpers. "layout/app_modular_items_space_0" gives R.layout.app_modular_items_space. A null tag
   * gives 0, and so does any string not in the table, such as a name without the _0 suffix.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning before the lookup means a null tag never reaches InnerLayoutIdLookup. That class
    // is therefore not initialised just to answer a null.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup.sKeys runs that class's static initializer. Its
    // table of 51 strings is built only when a tag is first resolved, not when this mapper is
    // loaded.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // HashMap.get returns null for a missing key. Unboxing that null straight to int would throw a
    // NullPointerException, so the missing case is turned into 0 first.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding variable ID to its name through InnerBrLookup: 0 gives "_all" and 1 gives
   * "inputValue". Any other ID gives null, because SparseArray.get returns null for a key that was
   * never put.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the mappers from other packages that this one relies on. Each call builds a new list
   * holding new mapper instances. The capacity of 2 equals the number of entries added.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // Mapper from the androidx data binding base adapters package.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // Mapper from the com.chad.library package. It is added second, after the androidx mapper, and
    // the list keeps that order.
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the binding variable names, indexed by ID. As a nested static class, it is initialised
   * only when convertBrIdToString first reads sKeys.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // "_all" is the data binding library's name for all properties. "inputValue" is the only
      // named variable in this table, so the IDs known to this mapper are 0 and 1.
      sKeys.put(0, "_all");
      sKeys.put(1, "inputValue");
    }
  }

  /**
   * Table from tag string to resource ID, used only by getLayoutId. Its keys are the same strings
   * the helpers compare view tags against, so the two must be edited together. A key present here
   * but missing from the helpers, or the reverse, would make getLayoutId and getDataBinder
   * disagree about the same layout.
   */
  private static class InnerLayoutIdLookup {
    /**
     * 51 is the initial capacity handed to the HashMap, one slot per layout put below. The map is
     * only read after this static block has run.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(51);

    static {
      // Each key wraps the layout name as layout/<name>_0. Each value is the same R.layout
      // constant used as a key in INTERNAL_LAYOUT_ID_LOOKUP, so a tag found here leads back to a
      // resource ID that getDataBinder recognises.
      sKeys.put("layout/app_modular_categories_list_activity_0", com.telsatix.weixuezhubao.R.layout.app_modular_categories_list_activity);
      sKeys.put("layout/app_modular_categories_list_tab_0", com.telsatix.weixuezhubao.R.layout.app_modular_categories_list_tab);
      sKeys.put("layout/app_modular_categories_more_activity_0", com.telsatix.weixuezhubao.R.layout.app_modular_categories_more_activity);
      sKeys.put("layout/app_modular_categories_more_default_0", com.telsatix.weixuezhubao.R.layout.app_modular_categories_more_default);
      sKeys.put("layout/app_modular_dynamic_detail_activity_0", com.telsatix.weixuezhubao.R.layout.app_modular_dynamic_detail_activity);
      sKeys.put("layout/app_modular_dynamic_detail_items_comment_0", com.telsatix.weixuezhubao.R.layout.app_modular_dynamic_detail_items_comment);
      sKeys.put("layout/app_modular_dynamic_publish_activity_0", com.telsatix.weixuezhubao.R.layout.app_modular_dynamic_publish_activity);
      sKeys.put("layout/app_modular_dynamic_publish_items_selector_topic_0", com.telsatix.weixuezhubao.R.layout.app_modular_dynamic_publish_items_selector_topic);
      sKeys.put("layout/app_modular_dynamic_publish_items_topic_0", com.telsatix.weixuezhubao.R.layout.app_modular_dynamic_publish_items_topic);
      sKeys.put("layout/app_modular_items_course_0", com.telsatix.weixuezhubao.R.layout.app_modular_items_course);
      sKeys.put("layout/app_modular_items_edit_0", com.telsatix.weixuezhubao.R.layout.app_modular_items_edit);
      sKeys.put("layout/app_modular_items_image_or_video_0", com.telsatix.weixuezhubao.R.layout.app_modular_items_image_or_video);
      sKeys.put("layout/app_modular_items_image_or_video_layout_1_0", com.telsatix.weixuezhubao.R.layout.app_modular_items_image_or_video_layout_1);
      sKeys.put("layout/app_modular_items_image_or_video_layout_23_0", com.telsatix.weixuezhubao.R.layout.app_modular_items_image_or_video_layout_23);
      sKeys.put("layout/app_modular_items_image_or_video_layout_4_0", com.telsatix.weixuezhubao.R.layout.app_modular_items_image_or_video_layout_4);
      sKeys.put("layout/app_modular_items_image_or_video_layout_56_0", com.telsatix.weixuezhubao.R.layout.app_modular_items_image_or_video_layout_56);
      sKeys.put("layout/app_modular_items_image_or_video_layout_789_0", com.telsatix.weixuezhubao.R.layout.app_modular_items_image_or_video_layout_789);
      sKeys.put("layout/app_modular_items_live_0", com.telsatix.weixuezhubao.R.layout.app_modular_items_live);
      sKeys.put("layout/app_modular_items_no_data_0", com.telsatix.weixuezhubao.R.layout.app_modular_items_no_data);
      sKeys.put("layout/app_modular_items_selector_picture_video_0", com.telsatix.weixuezhubao.R.layout.app_modular_items_selector_picture_video);
      sKeys.put("layout/app_modular_items_space_0", com.telsatix.weixuezhubao.R.layout.app_modular_items_space);
      sKeys.put("layout/app_modular_items_title_0", com.telsatix.weixuezhubao.R.layout.app_modular_items_title);
      sKeys.put("layout/app_modular_log_off_activity_0", com.telsatix.weixuezhubao.R.layout.app_modular_log_off_activity);
      sKeys.put("layout/app_modular_org_area_fragment_0", com.telsatix.weixuezhubao.R.layout.app_modular_org_area_fragment);
      sKeys.put("layout/app_modular_org_area_items_banner_0", com.telsatix.weixuezhubao.R.layout.app_modular_org_area_items_banner);
      sKeys.put("layout/app_modular_org_area_items_categories_0", com.telsatix.weixuezhubao.R.layout.app_modular_org_area_items_categories);
      sKeys.put("layout/app_modular_org_area_items_categories_item_0", com.telsatix.weixuezhubao.R.layout.app_modular_org_area_items_categories_item);
      sKeys.put("layout/app_modular_org_area_items_course_topics_0", com.telsatix.weixuezhubao.R.layout.app_modular_org_area_items_course_topics);
      sKeys.put("layout/app_modular_org_area_items_course_topics_item_0", com.telsatix.weixuezhubao.R.layout.app_modular_org_area_items_course_topics_item);
      sKeys.put("layout/app_modular_org_area_items_org_material_0", com.telsatix.weixuezhubao.R.layout.app_modular_org_area_items_org_material);
      sKeys.put("layout/app_modular_org_area_items_org_material_item_0", com.telsatix.weixuezhubao.R.layout.app_modular_org_area_items_org_material_item);
      sKeys.put("layout/app_modular_org_area_items_overall_org_courses_0", com.telsatix.weixuezhubao.R.layout.app_modular_org_area_items_overall_org_courses);
      sKeys.put("layout/app_modular_preview_pictures_activity_0", com.telsatix.weixuezhubao.R.layout.app_modular_preview_pictures_activity);
      sKeys.put("layout/app_modular_recharge_money_activity_0", com.telsatix.weixuezhubao.R.layout.app_modular_recharge_money_activity);
      sKeys.put("layout/app_modular_recharge_money_items_learn_coins_0", com.telsatix.weixuezhubao.R.layout.app_modular_recharge_money_items_learn_coins);
      sKeys.put("layout/app_modular_recharge_money_items_monthly_card_0", com.telsatix.weixuezhubao.R.layout.app_modular_recharge_money_items_monthly_card);
      sKeys.put("layout/app_modular_recharge_money_items_title_0", com.telsatix.weixuezhubao.R.layout.app_modular_recharge_money_items_title);
      sKeys.put("layout/app_modular_recharge_payment_activity_0", com.telsatix.weixuezhubao.R.layout.app_modular_recharge_payment_activity);
      sKeys.put("layout/app_modular_recharge_success_activity_0", com.telsatix.weixuezhubao.R.layout.app_modular_recharge_success_activity);
      sKeys.put("layout/app_modular_search_result_activity_0", com.telsatix.weixuezhubao.R.layout.app_modular_search_result_activity);
      sKeys.put("layout/app_modular_topics_activity_0", com.telsatix.weixuezhubao.R.layout.app_modular_topics_activity);
      sKeys.put("layout/app_modular_topics_detail_activity_0", com.telsatix.weixuezhubao.R.layout.app_modular_topics_detail_activity);
      sKeys.put("layout/app_modular_topics_fragment_0", com.telsatix.weixuezhubao.R.layout.app_modular_topics_fragment);
      sKeys.put("layout/app_modular_topics_items_dynamic_0", com.telsatix.weixuezhubao.R.layout.app_modular_topics_items_dynamic);
      sKeys.put("layout/app_modular_topics_items_tab_0", com.telsatix.weixuezhubao.R.layout.app_modular_topics_items_tab);
      sKeys.put("layout/app_modular_topics_items_title_0", com.telsatix.weixuezhubao.R.layout.app_modular_topics_items_title);
      sKeys.put("layout/app_modular_topics_items_topic_0", com.telsatix.weixuezhubao.R.layout.app_modular_topics_items_topic);
      sKeys.put("layout/app_modular_topics_more_activity_0", com.telsatix.weixuezhubao.R.layout.app_modular_topics_more_activity);
      sKeys.put("layout/app_modular_views_text_icon_hc_0", com.telsatix.weixuezhubao.R.layout.app_modular_views_text_icon_hc);
      sKeys.put("layout/app_modular_widgets_pictures_video_selector_items_0", com.telsatix.weixuezhubao.R.layout.app_modular_widgets_pictures_video_selector_items);
      // The last key. Like its entry in INTERNAL_LAYOUT_ID_LOOKUP, it is the only layout outside
      // the app_modular group.
      sKeys.put("layout/lib_base_widgets_search_view_0", com.telsatix.weixuezhubao.R.layout.lib_base_widgets_search_view);
    }
  }
}

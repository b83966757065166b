package com.telsatix.weixuezhubao.utils;

public final class R {
	public static final class array {
		public static int rc_audio_file_suffix = 2131034112;

		public static int rc_emoji_code = 2131034113;
		public static int rc_emoji_res = 2131034114;
		public static int rc_excel_file_suffix = 2131034115;
		public static int rc_file_file_suffix = 2131034116;
		public static int rc_image_file_suffix = 2131034117;
		public static int rc_other_file_suffix = 2131034118;
		public static int rc_video_file_suffix = 2131034119;
		public static int rc_word_file_suffix = 2131034120;
	}

	public static final class attr {
		public static int RCCornerRadius = 2130771969;
		public static int RCDefDrawable = 2130771972;
		public static int RCMask = 2130771970;
		public static int RCMinShortSideSize = 2130771968;
		public static int RCShape = 2130771971;
		public static int RCStyle = 2130771973;
	}

	public static final class bool {
		public static int rc_enable_mentioned_message = 2131099648;
		public static int rc_enable_message_recall = 2131099649;
		public static int rc_enable_sync_read_status = 2131099650;
		public static int rc_is_show_warning_notification = 2131099651;

		public static int rc_play_audio_continuous = 2131099652;
		public static int rc_read_receipt = 2131099653;

		public static int rc_stop_custom_service_when_quit = 2131099654;
		public static int rc_typing_status = 2131099655;
	}

	public static final class color {
		public static int rc_ad_file_list_no_select_file_text_state = 2131165184;
		public static int rc_ad_file_list_select_file_text_state = 2131165185;
		public static int rc_conversation_list_divider_color = 2131165186;
		public static int rc_conversation_top_bg = 2131165187;
		public static int rc_draft_color = 2131165188;
		public static int rc_input_bg = 2131165189;

		public static int rc_input_gap_color = 2131165190;
		public static int rc_location_text = 2131165191;
		public static int rc_mentioned_color = 2131165192;
		public static int rc_message_user_name = 2131165193;
		public static int rc_normal_bg = 2131165194;
		public static int rc_notice_normal = 2131165195;
		public static int rc_notice_text = 2131165196;
		public static int rc_notice_warning = 2131165197;
		public static int rc_notification_bg = 2131165198;
		public static int rc_picprev_toolbar_transparent = 2131165199;

		public static int rc_picsel_catalog_shadow = 2131165200;
		public static int rc_picsel_grid_mask = 2131165201;
		public static int rc_picsel_grid_mask_pressed = 2131165202;
		public static int rc_picsel_toolbar = 2131165203;
		public static int rc_picsel_toolbar_send_disable = 2131165204;
		public static int rc_picsel_toolbar_send_normal = 2131165205;
		public static int rc_picsel_toolbar_send_pressed = 2131165206;
		public static int rc_picsel_toolbar_send_text_disable = 2131165207;

		public static int rc_picsel_toolbar_send_text_normal = 2131165208;
		public static int rc_picsel_toolbar_transparent = 2131165209;
		public static int rc_plugins_bg = 2131165210;
		public static int rc_read_receipt_status = 2131165211;
		public static int rc_text_color_primary = 2131165212;
		public static int rc_text_color_primary_inverse = 2131165213;
		public static int rc_text_color_secondary = 2131165214;
		public static int rc_text_color_tertiary = 2131165215;
		public static int rc_text_voice = 2131165216;
		public static int rc_voice_cancel = 2131165217;

		public static int rc_voice_color = 2131165218;
		public static int rc_voice_color_left = 2131165219;
		public static int rc_voice_color_right = 2131165220;
		public static int rc_web_progress_bar = 2131165221;
	}

	public static final class dimen {
		public static int rc_conversation_item_data_size = 2131230720;
		public static int rc_conversation_item_name_size = 2131230721;
		public static int rc_conversation_item_time_size = 2131230722;
	}

	public static final class drawable {
		public static int rc_ac_audio_file_icon = 2130837504;

		public static int rc_ac_btn_file_download_open_button = 2130837505;
		public static int rc_ac_file_preview = 2130837506;
		public static int rc_ac_other_file_icon = 2130837507;
		public static int rc_ac_ram_icon = 2130837508;
		public static int rc_ac_sd_card_icon = 2130837509;
		public static int rc_ac_text_file_icon = 2130837510;
		public static int rc_ac_video_file_icon = 2130837511;

		public static int rc_ad_list_audio_icon = 2130837512;
		public static int rc_ad_list_file_checked = 2130837513;
		public static int rc_ad_list_file_icon = 2130837514;
		public static int rc_ad_list_file_unchecked = 2130837515;
		public static int rc_ad_list_folder_icon = 2130837516;
		public static int rc_ad_list_other_icon = 2130837517;
		public static int rc_ad_list_video_icon = 2130837518;
		public static int rc_add_people = 2130837519;

		public static int rc_an_voice_receive = 2130837520;
		public static int rc_an_voice_sent = 2130837521;

		public static int rc_bg_editinput = 2130837522;
		public static int rc_bg_item = 2130837523;
		public static int rc_bg_mentionlist_item = 2130837524;
		public static int rc_bg_menu = 2130837525;
		public static int rc_bg_sidebar = 2130837526;
		public static int rc_bg_text_hover = 2130837527;
		public static int rc_bg_text_normal = 2130837528;
		public static int rc_bg_toast = 2130837529;
		public static int rc_bg_voice_popup = 2130837530;
		public static int rc_btn_download_cancel = 2130837531;
		public static int rc_btn_input = 2130837532;
		public static int rc_btn_open_file_normal = 2130837533;
		public static int rc_btn_open_file_selected = 2130837534;
		public static int rc_btn_pub_service_enter_hover = 2130837535;
		public static int rc_btn_pub_service_enter_normal = 2130837536;
		public static int rc_btn_pub_service_follow_hover = 2130837537;
		public static int rc_btn_pub_service_follow_normal = 2130837538;
		public static int rc_btn_public_service_enter_selector = 2130837539;
		public static int rc_btn_public_service_unfollow_selector = 2130837540;
		public static int rc_btn_send = 2130837541;
		public static int rc_btn_send_hover = 2130837542;
		public static int rc_btn_send_normal = 2130837543;
		public static int rc_btn_voice = 2130837544;

		public static int rc_btn_voice_hover = 2130837545;
		public static int rc_btn_voice_normal = 2130837546;
		public static int rc_complete = 2130837547;
		public static int rc_complete_hover = 2130837548;
		public static int rc_conversation_list_empty = 2130837549;
		public static int rc_conversation_list_msg_send_failure = 2130837550;
		public static int rc_conversation_list_msg_sending = 2130837551;
		public static int rc_conversation_newmsg = 2130837552;
		public static int rc_corner_location_style = 2130837553;
		public static int rc_corner_style = 2130837554;

		public static int rc_corner_voice_style = 2130837555;
		public static int rc_cs_corner_single_check_style = 2130837556;
		public static int rc_cs_group_cancel_normal = 2130837557;
		public static int rc_cs_group_cancel_pressed = 2130837558;
		public static int rc_cs_group_check = 2130837559;
		public static int rc_cs_group_checkbox_selector = 2130837560;
		public static int rc_cs_group_dialog_cancel_selector = 2130837561;
		public static int rc_cs_group_dialog_ok_selector = 2130837562;
		public static int rc_cs_group_list_divide_line = 2130837563;
		public static int rc_cs_group_ok_disabled = 2130837564;

		public static int rc_cs_group_ok_normal = 2130837565;
		public static int rc_cs_group_ok_pressed = 2130837566;
		public static int rc_cs_group_ok_text_selector = 2130837567;
		public static int rc_cs_group_uncheck = 2130837568;
		public static int rc_cs_list_divider_style = 2130837569;
		public static int rc_default_discussion_portrait = 2130837570;
		public static int rc_default_group_portrait = 2130837571;
		public static int rc_default_portrait = 2130837572;
		public static int rc_ed_pub_service_search_hover = 2130837573;
		public static int rc_ed_pub_service_search_normal = 2130837574;

		public static int rc_ed_public_service_search_selector = 2130837575;
		public static int rc_file_icon_audio = 2130837576;
		public static int rc_file_icon_else = 2130837577;
		public static int rc_file_icon_excel = 2130837578;
		public static int rc_file_icon_file = 2130837579;
		public static int rc_file_icon_picture = 2130837580;
		public static int rc_file_icon_video = 2130837581;
		public static int rc_file_icon_word = 2130837582;
		public static int rc_fr_file_list_ad_icon_file = 2130837583;
		public static int rc_fr_file_list_ad_icon_folder = 2130837584;

		public static int rc_grid_camera = 2130837585;
		public static int rc_grid_image_default = 2130837586;
		public static int rc_grid_image_error = 2130837587;
		public static int rc_ic_admin_selector = 2130837588;
		public static int rc_ic_bubble_left = 2130837589;
		public static int rc_ic_bubble_left_file = 2130837590;
		public static int rc_ic_bubble_no_left = 2130837591;
		public static int rc_ic_bubble_no_right = 2130837592;
		public static int rc_ic_bubble_right = 2130837593;
		public static int rc_ic_bubble_right_file = 2130837594;

		public static int rc_ic_bubble_white = 2130837595;
		public static int rc_ic_camera = 2130837596;
		public static int rc_ic_camera_normal = 2130837597;
		public static int rc_ic_camera_selected = 2130837598;
		public static int rc_ic_def_coversation_portrait = 2130837599;
		public static int rc_ic_def_msg_portrait = 2130837600;
		public static int rc_ic_def_rich_content = 2130837601;
		public static int rc_ic_delete = 2130837602;
		public static int rc_ic_emoji_block = 2130837603;
		public static int rc_ic_extend = 2130837604;

		public static int rc_ic_extend_normal = 2130837605;
		public static int rc_ic_extend_selected = 2130837606;
		public static int rc_ic_files = 2130837607;
		public static int rc_ic_files_normal = 2130837608;
		public static int rc_ic_files_selected = 2130837609;
		public static int rc_ic_keyboard = 2130837610;
		public static int rc_ic_keyboard_normal = 2130837611;
		public static int rc_ic_keyboard_selected = 2130837612;
		public static int rc_ic_location = 2130837613;
		public static int rc_ic_location_item_default = 2130837614;

		public static int rc_ic_location_normal = 2130837615;
		public static int rc_ic_location_selected = 2130837616;
		public static int rc_ic_menu_keyboard = 2130837617;
		public static int rc_ic_message_block = 2130837618;
		public static int rc_ic_no = 2130837619;
		public static int rc_ic_no_hover = 2130837620;
		public static int rc_ic_no_selector = 2130837621;
		public static int rc_ic_notice_loading = 2130837622;
		public static int rc_ic_notice_point = 2130837623;
		public static int rc_ic_notice_wraning = 2130837624;

		public static int rc_ic_phone = 2130837625;
		public static int rc_ic_phone_normal = 2130837626;
		public static int rc_ic_phone_selected = 2130837627;
		public static int rc_ic_picture = 2130837628;
		public static int rc_ic_picture_normal = 2130837629;
		public static int rc_ic_picture_selected = 2130837630;
		public static int rc_ic_setting_friends_add = 2130837631;
		public static int rc_ic_setting_friends_delete = 2130837632;
		public static int rc_ic_smiley = 2130837633;

		public static int rc_ic_smiley_normal = 2130837634;
		public static int rc_ic_smiley_selected = 2130837635;
		public static int rc_ic_star = 2130837636;
		public static int rc_ic_star_hover = 2130837637;
		public static int rc_ic_star_selector = 2130837638;
		public static int rc_ic_text = 2130837639;
		public static int rc_ic_text_normal = 2130837640;
		public static int rc_ic_text_selected = 2130837641;
		public static int rc_ic_trangle = 2130837642;
		public static int rc_ic_voice = 2130837643;

		public static int rc_ic_voice_normal = 2130837644;
		public static int rc_ic_voice_receive = 2130837645;
		public static int rc_ic_voice_receive_play1 = 2130837646;
		public static int rc_ic_voice_receive_play2 = 2130837647;
		public static int rc_ic_voice_receive_play3 = 2130837648;
		public static int rc_ic_voice_selected = 2130837649;
		public static int rc_ic_voice_sent = 2130837650;
		public static int rc_ic_voice_sent_play1 = 2130837651;
		public static int rc_ic_voice_sent_play2 = 2130837652;
		public static int rc_ic_voice_sent_play3 = 2130837653;

		public static int rc_ic_volume_0 = 2130837654;
		public static int rc_ic_volume_1 = 2130837655;
		public static int rc_ic_volume_2 = 2130837656;
		public static int rc_ic_volume_3 = 2130837657;
		public static int rc_ic_volume_4 = 2130837658;
		public static int rc_ic_volume_5 = 2130837659;
		public static int rc_ic_volume_6 = 2130837660;
		public static int rc_ic_volume_7 = 2130837661;
		public static int rc_ic_volume_8 = 2130837662;
		public static int rc_ic_volume_cancel = 2130837663;

		public static int rc_ic_volume_wraning = 2130837664;
		public static int rc_ic_warning = 2130837665;
		public static int rc_ic_yes = 2130837666;
		public static int rc_ic_yes_hover = 2130837667;
		public static int rc_ic_yes_selector = 2130837668;
		public static int rc_icon_admin = 2130837669;
		public static int rc_icon_admin_hover = 2130837670;
		public static int rc_img_camera = 2130837671;
		public static int rc_indicator = 2130837672;
		public static int rc_indicator_hover = 2130837673;

		public static int rc_item_list_selector = 2130837674;
		public static int rc_item_top_list_selector = 2130837675;
		public static int rc_loading = 2130837676;
		public static int rc_mebmer_delete = 2130837677;
		public static int rc_no = 2130837678;
		public static int rc_no_hover = 2130837679;
		public static int rc_notification_connecting = 2130837680;
		public static int rc_notification_connecting_animated = 2130837681;
		public static int rc_notification_network_available = 2130837682;
		public static int rc_origin_check_nor = 2130837683;

		public static int rc_origin_check_sel = 2130837684;
		public static int rc_pb_file_download_progress = 2130837685;
		public static int rc_pb_file_download_progress_background = 2130837686;
		public static int rc_pb_file_download_progress_progress = 2130837687;
		public static int rc_picsel_back_normal = 2130837688;
		public static int rc_picsel_back_pressed = 2130837689;
		public static int rc_picsel_catalog_pic_shadow = 2130837690;
		public static int rc_picsel_catalog_selected = 2130837691;
		public static int rc_picsel_empty_pic = 2130837692;
		public static int rc_picsel_pictype_normal = 2130837693;

		public static int rc_praise = 2130837694;
		public static int rc_praise_hover = 2130837695;
		public static int rc_progress_sending_style = 2130837696;
		public static int rc_public_service_menu_bg = 2130837697;
		public static int rc_radio_button_off = 2130837698;
		public static int rc_radio_button_on = 2130837699;
		public static int rc_read_receipt = 2130837700;
		public static int rc_read_receipt_request = 2130837701;
		public static int rc_read_receipt_request_button = 2130837702;
		public static int rc_read_receipt_request_hover = 2130837703;

		public static int rc_receive_voice_one = 2130837704;
		public static int rc_receive_voice_three = 2130837705;
		public static int rc_receive_voice_two = 2130837706;
		public static int rc_sel_picsel_toolbar_back = 2130837707;
		public static int rc_sel_picsel_toolbar_send = 2130837708;
		public static int rc_selector_grid_camera_mask = 2130837709;
		public static int rc_send_voice_one = 2130837710;
		public static int rc_send_voice_three = 2130837711;
		public static int rc_send_voice_two = 2130837712;
		public static int rc_sp_grid_mask = 2130837713;

		public static int rc_switch_btn = 2130837714;
		public static int rc_unread_count_bg = 2130837715;
		public static int rc_unread_message_count = 2130837716;
		public static int rc_unread_remind_list_count = 2130837717;
		public static int rc_unread_remind_without_count = 2130837718;
		public static int rc_voice_icon_left = 2130837719;
		public static int rc_voice_icon_right = 2130837720;
		public static int rc_voice_unread = 2130837721;
		public static int rc_voide_message_unread = 2130837722;
		public static int select_check_nor = 2130837723;

		public static int select_check_sel = 2130837724;
		public static int u1f004 = 2130837725;
		public static int u1f30f = 2130837726;
		public static int u1f319 = 2130837727;
		public static int u1f332 = 2130837728;
		public static int u1f339 = 2130837729;
		public static int u1f33b = 2130837730;
		public static int u1f349 = 2130837731;
		public static int u1f356 = 2130837732;
		public static int u1f35a = 2130837733;

		public static int u1f366 = 2130837734;
		public static int u1f36b = 2130837735;
		public static int u1f377 = 2130837736;
		public static int u1f37b = 2130837737;
		public static int u1f381 = 2130837738;
		public static int u1f382 = 2130837739;
		public static int u1f384 = 2130837740;
		public static int u1f389 = 2130837741;
		public static int u1f393 = 2130837742;
		public static int u1f3a4 = 2130837743;

		public static int u1f3b2 = 2130837744;
		public static int u1f3b5 = 2130837745;
		public static int u1f3c0 = 2130837746;
		public static int u1f3c2 = 2130837747;
		public static int u1f3e1 = 2130837748;
		public static int u1f434 = 2130837749;
		public static int u1f436 = 2130837750;
		public static int u1f437 = 2130837751;
		public static int u1f44a = 2130837752;
		public static int u1f44c = 2130837753;

		public static int u1f44d = 2130837754;
		public static int u1f44e = 2130837755;
		public static int u1f44f = 2130837756;
		public static int u1f451 = 2130837757;
		public static int u1f46a = 2130837758;
		public static int u1f46b = 2130837759;
		public static int u1f47b = 2130837760;
		public static int u1f47c = 2130837761;
		public static int u1f47d = 2130837762;
		public static int u1f47f = 2130837763;

		public static int u1f484 = 2130837764;
		public static int u1f48a = 2130837765;
		public static int u1f48b = 2130837766;
		public static int u1f48d = 2130837767;
		public static int u1f494 = 2130837768;
		public static int u1f4a1 = 2130837769;
		public static int u1f4a2 = 2130837770;
		public static int u1f4a3 = 2130837771;
		public static int u1f4a4 = 2130837772;
		public static int u1f4a9 = 2130837773;

		public static int u1f4aa = 2130837774;
		public static int u1f4b0 = 2130837775;
		public static int u1f4da = 2130837776;
		public static int u1f4de = 2130837777;
		public static int u1f4e2 = 2130837778;
		public static int u1f525 = 2130837779;
		public static int u1f52b = 2130837780;
		public static int u1f556 = 2130837781;
		public static int u1f600 = 2130837782;
		public static int u1f601 = 2130837783;

		public static int u1f602 = 2130837784;
		public static int u1f603 = 2130837785;
		public static int u1f605 = 2130837786;
		public static int u1f606 = 2130837787;
		public static int u1f607 = 2130837788;
		public static int u1f608 = 2130837789;
		public static int u1f609 = 2130837790;
		public static int u1f60a = 2130837791;
		public static int u1f60b = 2130837792;
		public static int u1f60c = 2130837793;

		public static int u1f60d = 2130837794;
		public static int u1f60e = 2130837795;
		public static int u1f60f = 2130837796;
		public static int u1f611 = 2130837797;
		public static int u1f612 = 2130837798;
		public static int u1f613 = 2130837799;
		public static int u1f614 = 2130837800;
		public static int u1f615 = 2130837801;
		public static int u1f616 = 2130837802;
		public static int u1f618 = 2130837803;

		public static int u1f61a = 2130837804;
		public static int u1f61c = 2130837805;
		public static int u1f61d = 2130837806;
		public static int u1f61e = 2130837807;
		public static int u1f61f = 2130837808;
		public static int u1f621 = 2130837809;
		public static int u1f622 = 2130837810;
		public static int u1f623 = 2130837811;
		public static int u1f624 = 2130837812;
		public static int u1f628 = 2130837813;

		public static int u1f629 = 2130837814;
		public static int u1f62a = 2130837815;
		public static int u1f62b = 2130837816;
		public static int u1f62c = 2130837817;
		public static int u1f62d = 2130837818;
		public static int u1f62e = 2130837819;
		public static int u1f62f = 2130837820;
		public static int u1f630 = 2130837821;
		public static int u1f631 = 2130837822;
		public static int u1f632 = 2130837823;

		public static int u1f633 = 2130837824;
		public static int u1f634 = 2130837825;
		public static int u1f635 = 2130837826;
		public static int u1f636 = 2130837827;
		public static int u1f637 = 2130837828;
		public static int u1f648 = 2130837829;
		public static int u1f649 = 2130837830;
		public static int u1f64a = 2130837831;
		public static int u1f64f = 2130837832;
		public static int u1f680 = 2130837833;

		public static int u1f6ab = 2130837834;
		public static int u1f6b2 = 2130837835;
		public static int u1f6bf = 2130837836;
		public static int u23f0 = 2130837837;

		public static int u23f3 = 2130837838;
		public static int u2600 = 2130837839;
		public static int u2601 = 2130837840;
		public static int u2614 = 2130837841;
		public static int u2615 = 2130837842;
		public static int u261d = 2130837843;
		public static int u263a = 2130837844;
		public static int u26a1 = 2130837845;
		public static int u26bd = 2130837846;
		public static int u26c4 = 2130837847;

		public static int u26c5 = 2130837848;
		public static int u270a = 2130837849;
		public static int u270b = 2130837850;
		public static int u270c = 2130837851;
		public static int u270f = 2130837852;
		public static int u2744 = 2130837853;
		public static int u2b50 = 2130837854;

	}

	public static final class id {
		public static int C = 2131296312;

		public static int CE = 2131296313;

		public static int CES = 2131296314;

		public static int CS = 2131296315;

		public static int CSE = 2131296316;

		public static int EC = 2131296317;

		public static int ECS = 2131296318;

		public static int SC = 2131296319;

		public static int SCE = 2131296320;
		public static int account = 2131296382;
		public static int back = 2131296422;
		public static int camera_mask = 2131296442;
		public static int catalog_listview = 2131296432;
		public static int catalog_window = 2131296431;
		public static int checkbox = 2131296444;
		public static int circle = 2131296310;

		public static int description = 2131296385;
		public static int enter = 2131296386;
		public static int evaluate_text = 2131296405;
		public static int follow = 2131296387;
		public static int func = 2131296384;
		public static int gridlist = 2131296430;
		public static int image = 2131296427;
		public static int image_layout = 2131296438;
		public static int index_total = 2131296423;
		public static int introduction = 2131296404;
		public static int iv_complete = 2131296409;
		public static int iv_no = 2131296412;
		public static int iv_yes = 2131296411;
		public static int layout_praise = 2131296406;
		public static int layout_praise_area = 2131296408;
		public static int letter = 2131296414;
		public static int mask = 2131296443;
		public static int memberItem = 2131296415;
		public static int name = 2131296381;
		public static int number = 2131296439;
		public static int origin_check = 2131296426;
		public static int pic_camera = 2131296441;
		public static int pic_type = 2131296433;
		public static int portrait = 2131296380;
		public static int preview = 2131296436;
		public static int preview_text = 2131296437;
		public static int rc_ac_btn_download_button = 2131296327;
		public static int rc_ac_fl_storage_folder_list_fragment = 2131296331;
		public static int rc_ac_iv_file_manager_title = 2131296333;
		public static int rc_ac_iv_file_type_image = 2131296324;
		public static int rc_ac_iv_title = 2131296322;
		public static int rc_ac_ll_download_file_detail_info = 2131296323;
		public static int rc_ac_ll_file_download = 2131296321;
		public static int rc_ac_ll_go_back = 2131296332;
		public static int rc_ac_ll_progress_view = 2131296328;
		public static int rc_ac_ll_sd_card = 2131296339;
		public static int rc_ac_pb_download_progress = 2131296329;
		public static int rc_ac_tv_download_progress = 2131296330;
		public static int rc_ac_tv_file_manager_SD_card = 2131296340;
		public static int rc_ac_tv_file_manager_audio = 2131296336;
		public static int rc_ac_tv_file_manager_file = 2131296334;
		public static int rc_ac_tv_file_manager_mobile_memory = 2131296338;
		public static int rc_ac_tv_file_manager_picture = 2131296337;
		public static int rc_ac_tv_file_manager_video = 2131296335;
		public static int rc_ac_tv_file_name = 2131296325;
		public static int rc_ac_tv_file_size = 2131296326;
		public static int rc_actionbar = 2131296256;
		public static int rc_ad_iv_file_list_go_back = 2131296366;
		public static int rc_ad_ll_file_list_title = 2131296365;
		public static int rc_ad_tv_file_list_select_state = 2131296368;
		public static int rc_ad_tv_file_list_title = 2131296367;
		public static int rc_audio_state_image = 2131296457;
		public static int rc_audio_state_text = 2131296459;
		public static int rc_audio_timer = 2131296458;
		public static int rc_back = 2131296257;
		public static int rc_btn_cancel = 2131296258;
		public static int rc_btn_ok = 2131296259;
		public static int rc_checkbox = 2131296260;
		public static int rc_content = 2131296261;
		public static int rc_conversation_content = 2131296262;
		public static int rc_conversation_list_empty_layout = 2131296363;
		public static int rc_conversation_msg_block = 2131296263;
		public static int rc_conversation_status = 2131296264;
		public static int rc_conversation_time = 2131296265;
		public static int rc_conversation_title = 2131296266;
		public static int rc_cs_btn_cancel = 2131296356;
		public static int rc_cs_btn_ok = 2131296357;
		public static int rc_cs_btn_select = 2131296355;
		public static int rc_cs_group_checkBox = 2131296351;
		public static int rc_cs_group_dialog_listView = 2131296358;
		public static int rc_cs_msg = 2131296349;
		public static int rc_cs_rootView = 2131296352;
		public static int rc_cs_stars = 2131296347;
		public static int rc_cs_tv_divide = 2131296354;
		public static int rc_cs_tv_group_name = 2131296350;
		public static int rc_cs_tv_title = 2131296353;
		public static int rc_cs_yes_no = 2131296348;
		public static int rc_edit_text = 2131296267;
		public static int rc_emoji_item = 2131296359;
		public static int rc_empty_tv = 2131296364;
		public static int rc_ext = 2131296456;
		public static int rc_fm_ll_storage_folder_list_load = 2131296370;
		public static int rc_fm_lv_storage_folder_list_files = 2131296369;
		public static int rc_fm_pb_storage_folder_list_load_progress = 2131296371;
		public static int rc_fm_tv_no_file_message = 2131296373;
		public static int rc_fm_tv_storage_folder_list_load_message = 2131296372;
		public static int rc_fragment = 2131296268;
		public static int rc_frame = 2131296269;
		public static int rc_icon = 2131296270;
		public static int rc_img = 2131296271;
		public static int rc_indicator = 2131296394;
		public static int rc_input = 2131296375;
		public static int rc_input_custom_menu = 2131296454;
		public static int rc_input_extension = 2131296272;
		public static int rc_input_main = 2131296273;
		public static int rc_input_menu = 2131296452;
		public static int rc_input_switch = 2131296274;
		public static int rc_item0 = 2131296275;
		public static int rc_item1 = 2131296276;
		public static int rc_item2 = 2131296277;
		public static int rc_item3 = 2131296278;
		public static int rc_item4 = 2131296279;
		public static int rc_item5 = 2131296280;
		public static int rc_item6 = 2131296281;
		public static int rc_item7 = 2131296282;
		public static int rc_item8 = 2131296283;
		public static int rc_item9 = 2131296284;
		public static int rc_item_conversation = 2131296285;
		public static int rc_layout = 2131296286;
		public static int rc_layout_item_message = 2131296401;
		public static int rc_left = 2131296287;
		public static int rc_left_image = 2131296343;
		public static int rc_left_textview = 2131296344;
		public static int rc_list = 2131296288;
		public static int rc_logo = 2131296289;
		public static int rc_menu_item_text = 2131296402;
		public static int rc_menu_line = 2131296403;
		public static int rc_menu_switch = 2131296450;
		public static int rc_message_send_failed = 2131296290;
		public static int rc_msg = 2131296291;
		public static int rc_msg_iv_file_type_image = 2131296397;
		public static int rc_msg_pb_file_upload_progress = 2131296400;
		public static int rc_msg_tv_file_name = 2131296398;
		public static int rc_msg_tv_file_size = 2131296399;
		public static int rc_new = 2131296292;
		public static int rc_new_message_count = 2131296377;
		public static int rc_new_message_number = 2131296378;
		public static int rc_pager = 2131296293;
		public static int rc_pager_fragment = 2131296341;
		public static int rc_photoView = 2131296374;
		public static int rc_plugins = 2131296455;
		public static int rc_popup_bg = 2131296418;
		public static int rc_portrait = 2131296294;
		public static int rc_portrait_right = 2131296295;
		public static int rc_progress = 2131296296;
		public static int rc_read_receipt = 2131296297;
		public static int rc_read_receipt_request = 2131296298;
		public static int rc_read_receipt_status = 2131296299;
		public static int rc_right = 2131296300;
		public static int rc_search_btn = 2131296390;
		public static int rc_search_ed = 2131296389;
		public static int rc_search_list = 2131296391;
		public static int rc_send = 2131296301;
		public static int rc_sent_status = 2131296302;
		public static int rc_setting_item = 2131296392;
		public static int rc_sidebar = 2131296419;
		public static int rc_status_bar = 2131296360;
		public static int rc_status_bar_image = 2131296361;
		public static int rc_status_bar_text = 2131296362;
		public static int rc_switcher = 2131296449;
		public static int rc_switcher1 = 2131296451;
		public static int rc_switcher2 = 2131296453;
		public static int rc_time = 2131296303;

		public static int rc_title = 2131296304;
		public static int rc_title_layout = 2131296305;
		public static int rc_txt = 2131296306;
		public static int rc_unread_message = 2131296307;
		public static int rc_unread_message_count = 2131296376;
		public static int rc_unread_message_icon = 2131296395;
		public static int rc_unread_message_icon_right = 2131296396;
		public static int rc_unread_message_right = 2131296308;
		public static int rc_user_name = 2131296417;
		public static int rc_user_portrait = 2131296416;
		public static int rc_view_pager = 2131296393;
		public static int rc_voice_unread = 2131296413;

		public static int rc_warning = 2131296309;

		public static int rc_web_progressbar = 2131296345;
		public static int rc_webview = 2131296346;
		public static int rc_webview_title = 2131296342;
		public static int rc_wi_ad_iv_file_check_state = 2131296448;
		public static int rc_wi_ad_iv_file_icon = 2131296445;
		public static int rc_wi_ad_tv_file_details = 2131296447;
		public static int rc_wi_ad_tv_file_name = 2131296446;
		public static int rel_group_intro = 2131296383;
		public static int select_check = 2131296429;
		public static int selected = 2131296440;
		public static int send = 2131296424;
		public static int square = 2131296311;
		public static int text = 2131296428;
		public static int toolbar_bottom = 2131296425;
		public static int toolbar_top = 2131296421;
		public static int tv_line = 2131296407;
		public static int tv_prompt = 2131296410;

		public static int type_image = 2131296435;

		public static int type_text = 2131296434;
		public static int unfollow = 2131296388;
		public static int viewpager = 2131296379;
		public static int volume_animation = 2131296460;
		public static int whole_layout = 2131296420;
	}

	public static final class integer {
		public static int rc_audio_encoding_bit_rate = 2131361792;
		public static int rc_chatroom_first_pull_message_count = 2131361793;
		public static int rc_custom_service_evaluation_interval = 2131361794;
		public static int rc_image_quality = 2131361795;
		public static int rc_image_size = 2131361796;
		public static int rc_message_recall_interval = 2131361797;
	}

	public static final class layout {
		public static int rc_ac_albums = 2130903040;

		public static int rc_ac_camera = 2130903041;
		public static int rc_ac_file_download = 2130903042;
		public static int rc_ac_file_list = 2130903043;
		public static int rc_ac_file_manager = 2130903044;
		public static int rc_ac_picture_pager = 2130903045;
		public static int rc_ac_webview = 2130903046;
		public static int rc_cs_alert_human_evaluation = 2130903047;
		public static int rc_cs_alert_robot_evaluation = 2130903048;
		public static int rc_cs_alert_warning = 2130903049;
		public static int rc_cs_item_single_choice = 2130903050;
		public static int rc_cs_single_choice_layout = 2130903051;
		public static int rc_emoji_gridview = 2130903052;
		public static int rc_emoji_item = 2130903053;
		public static int rc_fr_conversation = 2130903054;
		public static int rc_fr_conversation_member_list = 2130903055;
		public static int rc_fr_conversationlist = 2130903056;
		public static int rc_fr_dialog_alter = 2130903057;
		public static int rc_fr_file_list = 2130903058;
		public static int rc_fr_image = 2130903059;
		public static int rc_fr_messageinput = 2130903060;
		public static int rc_fr_messagelist = 2130903061;
		public static int rc_fr_photo = 2130903062;
		public static int rc_fr_public_service_inf = 2130903063;
		public static int rc_fr_public_service_search = 2130903064;
		public static int rc_fr_public_service_sub_list = 2130903065;
		public static int rc_fragment_base_setting = 2130903066;
		public static int rc_input_pager_layout = 2130903067;
		public static int rc_item_app_service_conversation = 2130903068;
		public static int rc_item_base_conversation = 2130903069;
		public static int rc_item_conversation = 2130903070;
		public static int rc_item_conversation_member = 2130903071;
		public static int rc_item_discussion_conversation = 2130903072;
		public static int rc_item_discussion_notification_message = 2130903073;
		public static int rc_item_file_message = 2130903074;
		public static int rc_item_group_conversation = 2130903075;
		public static int rc_item_image_message = 2130903076;
		public static int rc_item_information_notification_message = 2130903077;
		public static int rc_item_location_message = 2130903078;
		public static int rc_item_message = 2130903079;
		public static int rc_item_preview_fragment = 2130903080;
		public static int rc_item_progress = 2130903081;
		public static int rc_item_public_service_conversation = 2130903082;
		public static int rc_item_public_service_input_menu = 2130903083;
		public static int rc_item_public_service_input_menu_item = 2130903084;
		public static int rc_item_public_service_input_menus = 2130903085;
		public static int rc_item_public_service_list = 2130903086;
		public static int rc_item_public_service_message = 2130903087;
		public static int rc_item_public_service_multi_rich_content_message = 2130903088;
		public static int rc_item_public_service_rich_content_message = 2130903089;
		public static int rc_item_public_service_search = 2130903090;
		public static int rc_item_rich_content_message = 2130903091;
		public static int rc_item_system_conversation = 2130903092;
		public static int rc_item_text_message = 2130903093;
		public static int rc_item_text_message_evaluate = 2130903094;
		public static int rc_item_voice_message = 2130903095;

		public static int rc_mention_list_item = 2130903096;
		public static int rc_mention_members = 2130903097;
		public static int rc_pic_popup_window = 2130903098;
		public static int rc_picprev_activity = 2130903099;
		public static int rc_picsel_activity = 2130903100;
		public static int rc_picsel_catalog_listview = 2130903101;
		public static int rc_picsel_grid_camera = 2130903102;
		public static int rc_picsel_grid_item = 2130903103;
		public static int rc_plugin_gridview = 2130903104;
		public static int rc_wi_block = 2130903105;
		public static int rc_wi_block_popup = 2130903106;
		public static int rc_wi_file_list_adapter = 2130903107;
		public static int rc_wi_input = 2130903108;
		public static int rc_wi_notice = 2130903109;
		public static int rc_wi_plugins = 2130903110;
		public static int rc_wi_text_btn = 2130903111;
		public static int rc_wi_txt_provider = 2130903112;
		public static int rc_wi_vo_popup = 2130903113;
		public static int rc_wi_vo_provider = 2130903114;
	}

	public static final class string {
		public static int rc_ac_file_download_btn = 2130968733;

		public static int rc_ac_file_download_open_file_btn = 2130968734;
		public static int rc_ac_file_download_preview = 2130968735;

		public static int rc_ac_file_download_progress_tv = 2130968736;

		public static int rc_ac_file_manager_SD_card = 2130968737;

		public static int rc_ac_file_manager_category_audio = 2130968738;
		public static int rc_ac_file_manager_category_file = 2130968739;
		public static int rc_ac_file_manager_category_picture = 2130968740;
		public static int rc_ac_file_manager_category_title = 2130968741;
		public static int rc_ac_file_manager_category_video = 2130968742;
		public static int rc_ac_file_manager_dir_title = 2130968743;

		public static int rc_ac_file_manager_mobile_memory = 2130968744;
		public static int rc_ac_file_preview_begin_download = 2130968745;
		public static int rc_ac_file_preview_can_not_open_file = 2130968746;
		public static int rc_ac_file_preview_deleted = 2130968747;
		public static int rc_ac_file_preview_download_cancel = 2130968748;
		public static int rc_ac_file_preview_download_error = 2130968749;
		public static int rc_ac_file_preview_downloaded = 2130968750;
		public static int rc_ac_file_send_preview = 2130968751;
		public static int rc_ad_file_size = 2130968752;

		public static int rc_ad_folder_files_number = 2130968753;
		public static int rc_ad_folder_no_files = 2130968754;
		public static int rc_ad_send_file_no_select_file = 2130968755;
		public static int rc_ad_send_file_select_file = 2130968756;

		public static int rc_afternoon_format = 2130968576;
		public static int rc_blacklist_prompt = 2130968577;
		public static int rc_called_accept = 2130968578;
		public static int rc_called_is_calling = 2130968579;
		public static int rc_called_not_accept = 2130968580;
		public static int rc_called_on_hook = 2130968581;
		public static int rc_cancel = 2130968582;
		public static int rc_choose_members = 2130968583;
		public static int rc_confirm = 2130968584;
		public static int rc_conversation_List_operation_failure = 2130968585;
		public static int rc_conversation_list_app_public_service = 2130968586;
		public static int rc_conversation_list_default_discussion_name = 2130968587;
		public static int rc_conversation_list_dialog_cancel_top = 2130968588;
		public static int rc_conversation_list_dialog_remove = 2130968589;
		public static int rc_conversation_list_dialog_set_top = 2130968590;
		public static int rc_conversation_list_empty_prompt = 2130968591;
		public static int rc_conversation_list_my_chatroom = 2130968592;
		public static int rc_conversation_list_my_customer_service = 2130968593;
		public static int rc_conversation_list_my_discussion = 2130968594;
		public static int rc_conversation_list_my_group = 2130968595;
		public static int rc_conversation_list_my_private_conversation = 2130968596;
		public static int rc_conversation_list_not_connected = 2130968597;
		public static int rc_conversation_list_popup_cancel_top = 2130968598;
		public static int rc_conversation_list_popup_set_top = 2130968599;
		public static int rc_conversation_list_public_service = 2130968600;
		public static int rc_conversation_list_system_conversation = 2130968601;
		public static int rc_cs_cancel = 2130968602;
		public static int rc_cs_evaluate_human = 2130968603;
		public static int rc_cs_evaluate_robot = 2130968604;
		public static int rc_cs_select_group = 2130968605;
		public static int rc_cs_submit = 2130968606;
		public static int rc_day_format = 2130968607;
		public static int rc_daybreak_format = 2130968608;
		public static int rc_dialog_cancel = 2130968609;
		public static int rc_dialog_item_message_copy = 2130968610;
		public static int rc_dialog_item_message_delete = 2130968611;
		public static int rc_dialog_item_message_recall = 2130968612;
		public static int rc_dialog_ok = 2130968613;
		public static int rc_discussion_nt_msg_for_add = 2130968614;
		public static int rc_discussion_nt_msg_for_added = 2130968615;
		public static int rc_discussion_nt_msg_for_exit = 2130968616;
		public static int rc_discussion_nt_msg_for_is_open_invite_close = 2130968617;
		public static int rc_discussion_nt_msg_for_is_open_invite_open = 2130968618;
		public static int rc_discussion_nt_msg_for_removed = 2130968619;
		public static int rc_discussion_nt_msg_for_rename = 2130968620;
		public static int rc_discussion_nt_msg_for_who_removed = 2130968621;
		public static int rc_discussion_nt_msg_for_you = 2130968622;
		public static int rc_exit_calling = 2130968623;
		public static int rc_file_not_exist = 2130968624;
		public static int rc_forbidden_in_chatroom = 2130968625;
		public static int rc_fr_file_category_title_audio = 2130968757;
		public static int rc_fr_file_category_title_other = 2130968758;
		public static int rc_fr_file_category_title_ram = 2130968759;
		public static int rc_fr_file_category_title_sd = 2130968760;
		public static int rc_fr_file_category_title_text = 2130968761;
		public static int rc_fr_file_category_title_video = 2130968762;
		public static int rc_fr_file_list_most_selected_files = 2130968763;
		public static int rc_fr_loading_file_message = 2130968764;
		public static int rc_fr_no_file_message = 2130968765;
		public static int rc_fr_storage_folder_list_no_files = 2130968766;
		public static int rc_fr_storage_folder_list_search = 2130968767;

		public static int rc_friday_format = 2130968626;
		public static int rc_image_default_saved_path = 2130968768;
		public static int rc_info_forbidden_to_talk = 2130968627;
		public static int rc_info_not_in_chatroom = 2130968628;
		public static int rc_info_not_in_discussion = 2130968629;
		public static int rc_info_not_in_group = 2130968630;
		public static int rc_init_failed = 2130968631;
		public static int rc_input_send = 2130968632;
		public static int rc_input_voice = 2130968633;
		public static int rc_join_chatroom_failure = 2130968634;
		public static int rc_kicked_from_chatroom = 2130968635;
		public static int rc_media_message_default_save_path = 2130968769;

		public static int rc_message_content_draft = 2130968636;
		public static int rc_message_content_file = 2130968770;
		public static int rc_message_content_image = 2130968637;
		public static int rc_message_content_location = 2130968638;
		public static int rc_message_content_mentioned = 2130968639;
		public static int rc_message_content_rich_text = 2130968640;
		public static int rc_message_content_voice = 2130968641;
		public static int rc_message_unknown = 2130968642;
		public static int rc_message_unread_count = 2130968643;
		public static int rc_monday_format = 2130968644;

		public static int rc_month_format = 2130968645;
		public static int rc_morning_format = 2130968646;
		public static int rc_name = 2130968647;
		public static int rc_network_error = 2130968648;
		public static int rc_network_exception = 2130968649;
		public static int rc_network_is_busy = 2130968650;
		public static int rc_new_messages = 2130968651;
		public static int rc_night_format = 2130968652;
		public static int rc_noon_format = 2130968653;
		public static int rc_notice_connecting = 2130968654;
		public static int rc_notice_create_discussion = 2130968655;
		public static int rc_notice_create_discussion_fail = 2130968656;
		public static int rc_notice_data_is_loading = 2130968657;
		public static int rc_notice_disconnect = 2130968658;
		public static int rc_notice_download_fail = 2130968659;
		public static int rc_notice_enter_chatroom = 2130968660;
		public static int rc_notice_input_conversation_error = 2130968661;
		public static int rc_notice_load_data_fail = 2130968662;
		public static int rc_notice_network_unavailable = 2130968663;
		public static int rc_notice_select_one_picture_at_last = 2130968664;
		public static int rc_notice_tick = 2130968665;
		public static int rc_notification_new_msg = 2130968666;
		public static int rc_notification_new_plural_msg = 2130968667;
		public static int rc_notification_ticker_text = 2130968668;
		public static int rc_permission_camera = 2130968669;
		public static int rc_permission_grant_needed = 2130968670;
		public static int rc_permission_microphone = 2130968671;
		public static int rc_permission_microphone_and_camera = 2130968672;
		public static int rc_picprev_origin = 2130968673;
		public static int rc_picprev_origin_size = 2130968674;
		public static int rc_picprev_select = 2130968675;
		public static int rc_picsel_catalog_allpic = 2130968676;
		public static int rc_picsel_catalog_number = 2130968677;
		public static int rc_picsel_pictype = 2130968678;
		public static int rc_picsel_selected_max = 2130968679;
		public static int rc_picsel_take_picture = 2130968680;
		public static int rc_picsel_toolbar = 2130968681;
		public static int rc_picsel_toolbar_preview = 2130968682;
		public static int rc_picsel_toolbar_preview_num = 2130968683;
		public static int rc_picsel_toolbar_send = 2130968684;
		public static int rc_picsel_toolbar_send_num = 2130968685;
		public static int rc_plugins_camera = 2130968686;

		public static int rc_plugins_files = 2130968771;
		public static int rc_plugins_image = 2130968687;
		public static int rc_plugins_location = 2130968688;
		public static int rc_plugins_voip = 2130968689;
		public static int rc_pub_service_info_account = 2130968690;
		public static int rc_pub_service_info_description = 2130968691;
		public static int rc_pub_service_info_enter = 2130968692;
		public static int rc_pub_service_info_follow = 2130968693;

		public static int rc_pub_service_info_unfollow = 2130968694;
		public static int rc_quit_custom_service = 2130968695;
		public static int rc_read_all = 2130968696;
		public static int rc_read_receipt_status = 2130968772;
		public static int rc_recall_failed = 2130968697;
		public static int rc_recalled_a_message = 2130968698;
		public static int rc_rejected_by_blacklist_prompt = 2130968699;
		public static int rc_saturday_format = 2130968700;
		public static int rc_save_picture = 2130968701;

		public static int rc_save_picture_at = 2130968702;
		public static int rc_search = 2130968703;
		public static int rc_send_format = 2130968704;
		public static int rc_setting_clear_msg_fail = 2130968705;
		public static int rc_setting_clear_msg_name = 2130968706;
		public static int rc_setting_clear_msg_prompt = 2130968707;
		public static int rc_setting_clear_msg_success = 2130968708;
		public static int rc_setting_conversation_notify = 2130968709;

		public static int rc_setting_conversation_notify_fail = 2130968710;
		public static int rc_setting_get_conversation_notify_fail = 2130968711;
		public static int rc_setting_name = 2130968712;
		public static int rc_setting_set_top = 2130968713;
		public static int rc_setting_set_top_fail = 2130968714;
		public static int rc_src_file_not_found = 2130968715;
		public static int rc_sunsay_format = 2130968716;
		public static int rc_thuresday_format = 2130968717;
		public static int rc_tuesday_format = 2130968718;
		public static int rc_voice_cancel = 2130968719;

		public static int rc_voice_dialog_cancel_send = 2130968720;
		public static int rc_voice_dialog_swipe = 2130968721;
		public static int rc_voice_dialog_time_short = 2130968722;
		public static int rc_voice_failure = 2130968723;
		public static int rc_voice_rec = 2130968724;
		public static int rc_voice_short = 2130968725;
		public static int rc_voip_cpu_error = 2130968726;
		public static int rc_waiting = 2130968727;
		public static int rc_wednesday_format = 2130968728;
		public static int rc_year_format = 2130968729;
		public static int rc_yes = 2130968730;
		public static int rc_yesterday_format = 2130968731;
		public static int rc_you_recalled_a_message = 2130968732;
	}

	public static final class style {
		public static int RCTheme = 2131427328;

		public static int RCTheme_Message_RichContent_TextView = 2131427329;
		public static int RCTheme_Message_TextView = 2131427330;
		public static int RCTheme_Message_Username_TextView = 2131427331;
		public static int RCTheme_MessageTime = 2131427332;
		public static int RCTheme_Notification = 2131427333;
		public static int RCTheme_TextView = 2131427334;
		public static int RCTheme_TextView_Large = 2131427335;
		public static int RCTheme_TextView_Large_Inverse = 2131427336;
		public static int RCTheme_TextView_Medium = 2131427337;
		public static int RCTheme_TextView_New = 2131427338;

		public static int RCTheme_TextView_Small = 2131427339;

		public static int RcDialog = 2131427340;
		public static int horizontal_light_thin_divider = 2131427341;
		public static int rc_ac_file_manager_image_style = 2131427342;
		public static int rc_ac_file_manager_line = 2131427343;
		public static int rc_ac_file_manager_style = 2131427344;
		public static int rc_ac_file_manager_title = 2131427345;
		public static int rc_pb_file_download_progress = 2131427346;

		public static int vertical_light_thin_divider = 2131427347;
	}

	public static final class styleable {
		public static final int[] AsyncImageView = { 2130771968, 2130771969,
				2130771970, 2130771971, 2130771972 };
		public static int AsyncImageView_RCCornerRadius = 1;
		public static int AsyncImageView_RCDefDrawable = 4;
		public static int AsyncImageView_RCMask = 2;
		public static int AsyncImageView_RCMinShortSideSize = 0;
		public static int AsyncImageView_RCShape = 3;
		public static final int[] InputView = { 2130771973 };
		public static int InputView_RCStyle = 0;
	}
}

package it.ralbevel.omino;

public final class R {

    public static final class anim {
        public static final int expand_anim=0x7f040000;
        public static final int fade_in=0x7f040001;
    }

    public static final class animator {
        public static final int expand_anim=0x7f050000;
    }

    public static final class attr {
        public static final int allowSingleTap=0x7f010005;
        public static final int animateOnClick=0x7f010006;
        public static final int bottomOffset=0x7f010003;
        public static final int content=0x7f010002;
        public static final int direction=0x7f010000;
        public static final int fontCustom=0x7f010007;
        public static final int handle=0x7f010001;
        public static final int itemResId=0x7f01000b;
        public static final int timeRatio=0x7f010008;
        public static final int topOffset=0x7f010004;
        public static final int verticalSeparatorRes=0x7f010009;
        public static final int verticalSeparatorWidth=0x7f01000a;
    }

    public static final class color {
        public static final int blue_header=0x7f070004;
        public static final int blue_light=0x7f070003;
        public static final int blue_light_selector=0x7f070008;
        public static final int blue_list_item_background_color_normal=0x7f07000f;
        public static final int dark_list_item_background_color_normal=0x7f07000c;
        public static final int green_italy=0x7f07000a;
        public static final int green_list_item_background_color_normal=0x7f07000e;
        public static final int grey_light=0x7f070002;
        public static final int grey_text=0x7f070000;
        public static final int grey_text_disabled=0x7f070001;
        public static final int not_so_white=0x7f070012;
        public static final int orange_qual_champions=0x7f070007;
        public static final int pink_europa_league=0x7f070009;
        public static final int red_champions=0x7f070006;
        public static final int red_italy=0x7f07000b;
        public static final int red_list_item_background_color_normal=0x7f07000d;
        public static final int transparent_alpha_c=0x7f070005;
        public static final int violet_list_item_background_color_normal=0x7f070010;
        public static final int white_list_item_background_color_normal=0x7f070011;
    }

    public static final class dimen {
        public static final int action_bar_height=0x7f080000;
    }

    public static final class drawable {
        public static final int arrow_down=0x7f020000;
        public static final int arrow_left_white_bckg=0x7f020001;
        public static final int arrow_right_white_bckg=0x7f020002;
        public static final int arrow_sans_down_32=0x7f020003;
        public static final int arrow_sans_down_32_white=0x7f020004;
        public static final int arrow_sans_up_32=0x7f020005;
        public static final int arrow_sans_up_32_white=0x7f020006;
        public static final int atalanta_mid=0x7f020007;
        public static final int atalanta_small=0x7f020008;
        public static final int background_grey=0x7f020009;
        public static final int blue_button=0x7f02000a;
        public static final int blue_button_pressed=0x7f02000b;
        public static final int blue_list_item_background_normal=0x7f02000c;
        public static final int bologna_mid=0x7f02000d;
        public static final int bologna_small=0x7f02000e;
        public static final int butt_grey_normal=0x7f02000f;
        public static final int butt_grey_press=0x7f020010;
        public static final int cagliari_mid=0x7f020011;
        public static final int cagliari_small=0x7f020012;
        public static final int catania_mid=0x7f020013;
        public static final int catania_small=0x7f020014;
        public static final int cesena_mid=0x7f020015;
        public static final int cesena_small=0x7f020016;
        public static final int checkbox_checked__disabled_icon=0x7f020017;
        public static final int checkbox_checked_icon=0x7f020018;
        public static final int checkbox_selector=0x7f020019;
        public static final int checkbox_unchecked_disabled_icon=0x7f02001a;
        public static final int checkbox_unchecked_icon=0x7f02001b;
        public static final int chievo_mid=0x7f02001c;
        public static final int chievo_small=0x7f02001d;
        public static final int circle_blue=0x7f02001e;
        public static final int circle_green=0x7f02001f;
        public static final int circle_red=0x7f020020;
        public static final int circle_yellow=0x7f020021;
        public static final int clipping_picture=0x7f020022;
        public static final int dark_list_item_background_normal=0x7f020023;
        public static final int divider_gradiant_white_bckg=0x7f020024;
        public static final int empoli_mid=0x7f020025;
        public static final int empoli_small=0x7f020026;
        public static final int fiorentina_mid=0x7f020027;
        public static final int fiorentina_small=0x7f020028;
        public static final int genoa_mid=0x7f020029;
        public static final int genoa_small=0x7f02002a;
        public static final int green_list_item_background_normal=0x7f02002b;
        public static final int grey_button_selector=0x7f02002c;
        public static final int hdpi=0x7f02002d;
        public static final int header_bg=0x7f02002e;
        public static final int hellas_mid=0x7f02002f;
        public static final int hellas_small=0x7f020030;
        public static final int ic_action_search=0x7f020031;
        public static final int ic_launcher=0x7f020032;
        public static final int icon_refresh=0x7f020033;
        public static final int icon_refresh_disabled=0x7f020034;
        public static final int icon_refresh_selector=0x7f020035;
        public static final int inter_mid=0x7f020036;
        public static final int inter_small=0x7f020037;
        public static final int juventus_mid=0x7f020038;
        public static final int juventus_small=0x7f020039;
        public static final int landing_programmazione_bar_gold_bg=0x7f02003a;
        public static final int lazio_mid=0x7f02003b;
        public static final int lazio_small=0x7f02003c;
        public static final int list_selector=0x7f02003d;
        public static final int livorno_mid=0x7f02003e;
        public static final int livorno_small=0x7f02003f;
        public static final int milan_mid=0x7f020040;
        public static final int milan_small=0x7f020041;
        public static final int napoli_mid=0x7f020042;
        public static final int napoli_small=0x7f020043;
        public static final int omino_splash=0x7f020044;
        public static final int orange_burst=0x7f020045;
        public static final int palermo_mid=0x7f020046;
        public static final int palermo_small=0x7f020047;
        public static final int palla_calcio=0x7f020048;
        public static final int parma_mid=0x7f020049;
        public static final int parma_small=0x7f02004a;
        public static final int popup_input_bg=0x7f02004b;
        public static final int ranking_selector_transition=0x7f02004c;
        public static final int red_card=0x7f02004d;
        public static final int red_list_item_background_normal=0x7f02004e;
        public static final int roma_mid=0x7f02004f;
        public static final int roma_small=0x7f020050;
        public static final int sampdoria_mid=0x7f020051;
        public static final int sampdoria_small=0x7f020052;
        public static final int sassuolo_mid=0x7f020053;
        public static final int sassuolo_small=0x7f020054;
        public static final int scores_selector_text_transition=0x7f020055;
        public static final int scores_selector_transition=0x7f020056;
        public static final int selector_colors=0x7f020057;
        public static final int settings=0x7f020058;
        public static final int settings_button_selector=0x7f020059;
        public static final int settings_disabled=0x7f02005a;
        public static final int settings_selector_colors=0x7f02005b;
        public static final int soccer_field_transparant=0x7f02005c;
        public static final int soft_blue_button_selector=0x7f02005d;
        public static final int torino_mid=0x7f02005e;
        public static final int torino_small=0x7f02005f;
        public static final int udinese_mid=0x7f020060;
        public static final int udinese_small=0x7f020061;
        public static final int violet_list_item_background_normal=0x7f020062;
        public static final int white_list_item_background_normal=0x7f020063;
        public static final int yellow_card=0x7f020064;
    }

    public static final class id {
        public static final int actionbar_container=0x7f060004;
        public static final int activity_match_details_arrow_left=0x7f06000f;
        public static final int activity_match_details_arrow_panel=0x7f06000e;
        public static final int activity_match_details_arrow_right=0x7f060010;
        public static final int adView=0x7f060008;
        public static final int bottomToTop=0x7f060001;
        public static final int bottone_socetta=0x7f060049;
        public static final int checkBox1=0x7f060045;
        public static final int content_view=0x7f060009;
        public static final int date=0x7f06004f;
        public static final int disclaimer_checkbox=0x7f06001e;
        public static final int exit_button=0x7f06004a;
        public static final int feed_item_date=0x7f060026;
        public static final int feed_item_picture=0x7f060025;
        public static final int feed_item_title=0x7f060027;
        public static final int feeds_detail_date=0x7f06001f;
        public static final int feeds_detail_image=0x7f060021;
        public static final int feeds_detail_text=0x7f060022;
        public static final int feeds_detail_title=0x7f060020;
        public static final int feeds_fragment_empty_view=0x7f060024;
        public static final int feeds_fragment_list=0x7f060023;
        public static final int fragment_match_detail_common_info_away_logo=0x7f060030;
        public static final int fragment_match_detail_common_info_away_score=0x7f06002e;
        public static final int fragment_match_detail_common_info_away_team=0x7f06002f;
        public static final int fragment_match_detail_common_info_date=0x7f060029;
        public static final int fragment_match_detail_common_info_home_logo=0x7f06002a;
        public static final int fragment_match_detail_common_info_home_score=0x7f06002c;
        public static final int fragment_match_detail_common_info_home_team=0x7f06002b;
        public static final int fragment_match_detail_common_info_league_and_day=0x7f060028;
        public static final int fragment_match_detail_common_info_score_separator=0x7f06002d;
        public static final int fragment_match_detail_formation_formation_view=0x7f060034;
        public static final int fragment_match_detail_formation_team_logo=0x7f060031;
        public static final int fragment_match_detail_formation_team_module=0x7f060033;
        public static final int fragment_match_detail_formation_team_name=0x7f060032;
        public static final int fragment_match_detail_statistics_list=0x7f060035;
        public static final int fragment_match_detail_timeline_scroll_list=0x7f06003d;
        public static final int fragment_settings_choose_button=0x7f060047;
        public static final int goal_detail_item_minute=0x7f06004d;
        public static final int goal_detail_item_scorer=0x7f06004e;
        public static final int handle=0x7f06000c;
        public static final int leftToRight=0x7f060002;
        public static final int match_statistics_column_corner=0x7f060038;
        public static final int match_statistics_column_first_half_goals=0x7f06003a;
        public static final int match_statistics_column_fouls=0x7f060039;
        public static final int match_statistics_column_red=0x7f06003c;
        public static final int match_statistics_column_shoots=0x7f060036;
        public static final int match_statistics_column_shoots_on_target=0x7f060037;
        public static final int match_statistics_column_yellow_cards=0x7f06003b;
        public static final int menu_settings=0x7f060078;
        public static final int message_close_btn=0x7f06001a;
        public static final int message_go_to_app_btn=0x7f06001b;
        public static final int message_go_to_market_btn=0x7f06001d;
        public static final int message_header=0x7f060011;
        public static final int message_score_container=0x7f060017;
        public static final int message_sub_header=0x7f060012;
        public static final int message_team_1_logo=0x7f060014;
        public static final int message_team_1_name=0x7f060013;
        public static final int message_team_1_score=0x7f060018;
        public static final int message_team_2_logo=0x7f060016;
        public static final int message_team_2_name=0x7f060015;
        public static final int message_team_2_score=0x7f060019;
        public static final int message_text=0x7f06001c;
        public static final int omino_pager_date=0x7f060042;
        public static final int omino_pager_date_container=0x7f060041;
        public static final int omino_pager_date_second_divider=0x7f060043;
        public static final int omino_pager_gallery=0x7f060044;
        public static final int pager_activity_match_details=0x7f06000d;
        public static final int pager_item_empty_view=0x7f060056;
        public static final int pager_item_list=0x7f060055;
        public static final int place_list_toolbar_set_alarm=0x7f06005e;
        public static final int progressBar1=0x7f06004b;
        public static final int ranking_item_background_holder=0x7f06005c;
        public static final int ranking_item_points=0x7f06005b;
        public static final int ranking_item_toolbar=0x7f06005d;
        public static final int ranking_team_arrow=0x7f06005a;
        public static final int ranking_team_label=0x7f060059;
        public static final int ranking_team_logo=0x7f060058;
        public static final int ranking_team_position=0x7f060057;
        public static final int refresh_button=0x7f060006;
        public static final int results_item_away_team_name=0x7f06006d;
        public static final int results_item_away_team_result=0x7f06006f;
        public static final int results_item_date=0x7f06006b;
        public static final int results_item_home_team_name=0x7f06006c;
        public static final int results_item_home_team_result=0x7f06006e;
        public static final int results_item_stadium=0x7f060070;
        public static final int rightToLeft=0x7f060000;
        public static final int score_item_toolbar=0x7f060064;
        public static final int score_match_arrow=0x7f060071;
        public static final int score_toolbar_away_goals_container=0x7f060067;
        public static final int score_toolbar_home_goals_container=0x7f060066;
        public static final int scores_item_header_container=0x7f060068;
        public static final int scores_item_header_date=0x7f060069;
        public static final int scores_item_score_container=0x7f06006a;
        public static final int selector_ranking_label=0x7f060040;
        public static final int selector_scores_label=0x7f06003f;
        public static final int selector_tmp_scores_label=0x7f06003e;
        public static final int settings_button=0x7f060007;
        public static final int settings_choose_teams_container=0x7f060046;
        public static final int settings_team_list=0x7f060048;
        public static final int slider=0x7f06000a;
        public static final int slider_content=0x7f06000b;
        public static final int splash_loading_label=0x7f06004c;
        public static final int stadium=0x7f060054;
        public static final int statistic_draw=0x7f060061;
        public static final int statistic_lost=0x7f060062;
        public static final int statistic_played=0x7f06005f;
        public static final int statistic_won=0x7f060060;
        public static final int statistics_item_away_data=0x7f060074;
        public static final int statistics_item_data_type=0x7f060073;
        public static final int statistics_item_home_data=0x7f060072;
        public static final int team1=0x7f060050;
        public static final int team1res=0x7f060052;
        public static final int team2=0x7f060051;
        public static final int team2res=0x7f060053;
        public static final int team_feeds_button=0x7f060063;
        public static final int test_button=0x7f060005;
        public static final int timeline_adapter_item_author=0x7f060075;
        public static final int timeline_adapter_item_event_image=0x7f060076;
        public static final int timeline_adapter_item_minute=0x7f060077;
        public static final int toolbar_more_details_button=0x7f060065;
        public static final int topToBottom=0x7f060003;
    }

    public static final class layout {
        public static final int actionbar=0x7f030000;
        public static final int activity_main=0x7f030001;
        public static final int activity_match_details=0x7f030002;
        public static final int activity_result=0x7f030003;
        public static final int activity_update=0x7f030004;
        public static final int disclaimer_layout=0x7f030005;
        public static final int feeds_detail_fragment=0x7f030006;
        public static final int feeds_fragment=0x7f030007;
        public static final int feeds_item=0x7f030008;
        public static final int fragment_match_detail_common_info=0x7f030009;
        public static final int fragment_match_detail_formation=0x7f03000a;
        public static final int fragment_match_detail_statistics=0x7f03000b;
        public static final int fragment_match_detail_statistics_column=0x7f03000c;
        public static final int fragment_match_detail_timeline=0x7f03000d;
        public static final int fragment_omino_pager=0x7f03000e;
        public static final int fragment_settings=0x7f03000f;
        public static final int fragment_splash=0x7f030010;
        public static final int goal_detail_item=0x7f030011;
        public static final int matches_item=0x7f030012;
        public static final int pager_item=0x7f030013;
        public static final int ranking_item=0x7f030014;
        public static final int ranking_toolbar=0x7f030015;
        public static final int score_toolbar_new=0x7f030016;
        public static final int scores_item_new=0x7f030017;
        public static final int spinner_item=0x7f030018;
        public static final int statistics_item=0x7f030019;
        public static final int timeline_adapter_left_item=0x7f03001a;
        public static final int timeline_adapter_right_item=0x7f03001b;
    }

    public static final class menu {
        public static final int activity_main=0x7f0b0000;
    }

    public static final class string {
        public static final int all_teams=0x7f09002d;
        public static final int app_name=0x7f090000;
        public static final int close=0x7f090023;
        public static final int connection_alert=0x7f090013;
        public static final int corner=0x7f09003c;
        public static final int disable_push_checkbox_settings=0x7f090022;
        public static final int disable_rsa_push_settings=0x7f090021;
        public static final int disclaimer=0x7f090027;
        public static final int disclaimer_checkbox=0x7f090028;
        public static final int draw=0x7f09000e;
        public static final int final_result=0x7f090036;
        public static final int final_score=0x7f090038;
        public static final int first_half_goals=0x7f09003f;
        public static final int fouls=0x7f09003d;
        public static final int game_finished=0x7f09001a;
        public static final int goal_for=0x7f09001c;
        public static final int goals=0x7f09003e;
        public static final int got_to_app=0x7f09001e;
        public static final int grobold=0x7f090044;
        public static final int halftime=0x7f09001d;
        public static final int hello_world=0x7f090001;
        public static final int hours=0x7f090039;
        public static final int kickoff=0x7f090019;
        public static final int last_update=0x7f090026;
        public static final int league_day=0x7f090037;
        public static final int loading=0x7f090004;
        public static final int lost=0x7f090010;
        public static final int match_beginning_notification_title=0x7f090042;
        public static final int match_more_details=0x7f090035;
        public static final int menu_settings=0x7f090002;
        public static final int minus=0x7f090018;
        public static final int no_feed_available=0x7f09001f;
        public static final int no_ranking=0x7f09000a;
        public static final int no_results=0x7f090008;
        public static final int no_tmp_results=0x7f090009;
        public static final int ok=0x7f090014;
        public static final int penalty=0x7f090034;
        public static final int played=0x7f09000d;
        public static final int push_disabled=0x7f09002e;
        public static final int ranking=0x7f090007;
        public static final int read_news=0x7f090011;
        public static final int receive_push_settings=0x7f090020;
        public static final int red_cards=0x7f090041;
        public static final int retry=0x7f090016;
        public static final int save=0x7f09002b;
        public static final int scores=0x7f090005;
        public static final int scores_tmp=0x7f090006;
        public static final int second_half_started=0x7f09001b;
        public static final int settings=0x7f090024;
        public static final int settings_alert=0x7f090025;
        public static final int settings_button_choose_teams=0x7f090029;
        public static final int settings_teams_push_list_label=0x7f09002a;
        public static final int shoots=0x7f09003a;
        public static final int shoots_on_target=0x7f09003b;
        public static final int spinner_prompt=0x7f09000b;
        public static final int statistics=0x7f09000c;
        public static final int stripefun=0x7f090043;
        public static final int title_activity_main=0x7f090003;
        public static final int token_error=0x7f090012;
        public static final int unavailable=0x7f09002f;
        public static final int undo=0x7f09002c;
        public static final int update=0x7f090033;
        public static final int update_link=0x7f090031;
        public static final int update_required=0x7f090030;
        public static final int update_required_title=0x7f090032;
        public static final int versus=0x7f090017;
        public static final int warning=0x7f090015;
        public static final int won=0x7f09000f;
        public static final int yellow_cards=0x7f090040;
    }

    public static final class style {
        public static final int AppTheme=0x7f0a0000;
    }

    public static final class styleable {
        public static final int[] FormationView={
            0x7f01000b
        };
        public static final int FormationView_itemResId = 0;
        public static final int[] MultiDirectionSlidingDrawer={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006
        };
        public static final int MultiDirectionSlidingDrawer_allowSingleTap = 5;
        public static final int MultiDirectionSlidingDrawer_animateOnClick = 6;
        public static final int MultiDirectionSlidingDrawer_bottomOffset = 3;
        public static final int MultiDirectionSlidingDrawer_content = 2;
        public static final int MultiDirectionSlidingDrawer_direction = 0;
        public static final int MultiDirectionSlidingDrawer_handle = 1;
        public static final int MultiDirectionSlidingDrawer_topOffset = 4;
        public static final int[] TextViewCustom={
            0x7f010007
        };
        public static final int TextViewCustom_fontCustom = 0;
        public static final int[] TimelineView={
            0x7f010008, 0x7f010009, 0x7f01000a
        };
        public static final int TimelineView_timeRatio = 0;
        public static final int TimelineView_verticalSeparatorRes = 1;
        public static final int TimelineView_verticalSeparatorWidth = 2;
    }

}

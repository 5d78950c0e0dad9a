/*
 * String keys for events that other classes send and match on. The class holds only constants, so
 * two sides agree on an event only when both use the same field. Values mix snake_case and
 * run-together forms, and a value can differ from its field name, so match through the field,
 * never a retyped string.
 */
package com.om.sdtl.event;

public class EventNames {
    /**
     * Recording and music keys: finish and music are bare words, so music has the same value as
     * SourceTypes.musicType.
     */
    public static final String recordStatus = "record_status";//录制状态
    public static final String showMusic = "show_music";
    public static final String finish = "finish";//完成
    public static final String music = "music";
    /**
     * The cloud keys come in near-identical sets (updatacloud/updatacloud3,
     * sharecloud2/sharecloud3/share_cloud), so one character selects a different event.
     */
    public static final String updataworks = "updataworks";
    public static final String updatacloud = "updatacloud";
    public static final String updatacloud3 = "updatacloud3";
    public static final String uploadFile = "upload_file";
    public static final String loadcloud = "loadcloud";
    public static final String sharecloud2 = "sharecloud2";
    public static final String sharecloud3 = "sharecloud3";
    public static final String shareCloud = "share_cloud";
    public static final String loadWorks = "loadworks";
    public static final String keyboardClose = "keyboard_close";
    public static final String keyboardOpen = "keyboard_open";
    /**
     * export and export2 are separate keys; a listener for one never sees the other.
     */
    public static final String export = "export";       //导出
    public static final String export2 = "export2";
    public static final String speed = "speed";        //快慢速
    public static final String playFinish = "play_finish";

    /**
     * These are input keys; txtInput2 further down is a separate value.
     */
    public static final String txtInput = "txtInput";
    public static final String muiltInput = "muiltInput";

    public static final String isRealLogin = "is_real_login";

    /**
     * Coupon, payment and membership keys: coupon, coin and vip are bare words, while the purchase
     * keys end in _success.
     */
    public static final String readMsg = "read_msg";
    public static final String couponOver = "coupon_over";
    public static final String couponGet = "coupon_get";
    public static final String couponUse = "coupon_use";
    public static final String payVipSuccess = "pay_vip_success"; //vip购买成功
    public static final String vipIndex = "vip_index";
    public static final String coupon = "coupon";
    public static final String coin = "coin";
    public static final String vip = "vip";
    public static final String couponIndex = "coupon_index";
    public static final String payCharSuccess = "pay_char_success"; //字数购买成功
    public static final String payCash = "pay_cash";
    public static final String payExportSuccess = "pay_export_success";
    public static final String payRealSuccess = "pay_real_success";
    public static final String signSuccess = "sign_success";



    /**
     * workRefresh ("work_refresh") here and refreshWork below ("refresh_work") are different
     * strings.
     */
    public static final String shareWorks = "share_works";       //分享作品
    public static final String deleteFile = "delete_file";
    public static final String workRefresh = "work_refresh";
    public static final String refreshData = "refresh_data";
    public static final String logining = "logining";
    public static final String userinfo = "userinfo";
    public static final String lrcClick = "lrc_click";
    public static final String saveFile = "save_file";
    /**
     * playStart and playStop differ from startPlay and stopPlay below: "play_start" is not
     * "start_play", so sender and receiver must pick the same field.
     */
    public static final String playStart = "play_start";
    public static final String playStop = "play_stop";
    public static final String playPause = "play_pause";
    public static final String playResume = "play_resume";
    public static final String activityDestroy = "activity_destroy";
    public static final String from = "from";            //来源
    public static final String updateSeekbar = "update_seekbar";
    public static final String stopTrackingTouch = "stop_tracking_touch";
    /**
     * The PCM keys form a play, pause and stop trio separate from the play_* keys above.
     */
    public static final String playMusicPcm = "play_music_pcm";
    public static final String pauseMusicPcm = "pause_music_pcm";
    public static final String stopMusicPcm = "stop_music_pcm";
    /**
     * These share the _index suffix with vipIndex and couponIndex above.
     */
    public static final String homeIndex = "home_index";
    public static final String ttsIndex = "tts_index";
    public static final String workIndex = "work_index";
    public static final String recordIndex = "record_index";
    public static final String agreeXieyi = "agree_xieyi";
    public static final String refuseXieyi = "refuse_xieyi";


    public static final String initWork = "init_work";
    public static final String startRecord = "start_record";
    public static final String anchor = "anchor";
    public static final String anchor2 = "anchor2";
    public static final String ad = "ad";
    public static final String reset = "reset";
    public static final String noCutMusic = "no_cut_music";
    public static final String saveData = "save_data";
    public static final String initSdcard = "init_sdcard";
    public static final String noSelectMusic="no_select_music";
    public static final String anchorFinish="anchor_finish";
    /**
     * The value "anchor_updata" is spelled differently from the field name anchorUpdate.
     */
    public static final String anchorUpdate="anchor_updata";
    public static final String login = "login";
    public static final String loginComplete = "login_complete";
    public static final String startPlay = "start_play";
    public static final String stopPlay = "stop_play";
    public static final String resetMusic = "reset_music";
    public static final String updateDur = "update_dur";
    public static final String loopStatus = "loop_status";

    public static final String resetTtsdata = "reset_ttsdata";

    public static final String addWorksWork = "add_works_work";
    /**
     * The value "stopSyscIndex" differs from the field name stopSyncIndex.
     */
    public static final String stopSyncIndex = "stopSyscIndex";
    public static final String txtInput2 = "txtInput2";
    /**
     * MP3 error and completion keys, followed by the work and audio refresh keys.
     */
    public static final String playMp3Error = "play_mp3_error";
    public static final String playMp3Completion = "play_mp3_completion";
    public static final String refreshWork = "refresh_work"; //重刷作品界面
    public static final String updateAudio = "update_audio";
    public static final String updateAudioWork = "update_audio_work";
}

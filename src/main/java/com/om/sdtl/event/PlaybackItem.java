/*
 * A mutable holder pairing a key with optional payloads: an Mp3Info, TTS data, a coupon, a title
 * and a type. Only key is set by the constructor; the other fields stay null, and index stays 0,
 * until set.
 */
package com.om.sdtl.event;

import com.om.sdtl.manager.bean.TTSData;
import com.om.sdtl.requests.bean.CouponInfos;
import com.om.sdtl.requests.bean.Mp3Info;

public class PlaybackItem {

    /**
     * Package-private, so classes in com.om.sdtl.event can read it without the getter.
     */
    Mp3Info mp3Info;
    private TTSData ttsData;
    private String title;
    private CouponInfos coupon;
    private String type;
    /**
     * key and index are public and can be changed directly.
     */
    public String key;

    public int index;

    public PlaybackItem(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public CouponInfos getCoupon() {
        return coupon;
    }

    public void setCoupon(CouponInfos couponInfos) {
        this.coupon = couponInfos;
    }

    public void setTtsData(TTSData ttsData) {
        this.ttsData = ttsData;
    }

    public Mp3Info getMp3Info() {
        return mp3Info;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public TTSData getTtsData() {
        return ttsData;
    }



    public void setMp3Info(Mp3Info mp3Info) {
        this.mp3Info = mp3Info;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

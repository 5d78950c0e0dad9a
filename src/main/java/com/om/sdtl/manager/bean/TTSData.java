package com.om.sdtl.manager.bean;

import com.om.sdtl.utils.CommonConfig;
import com.om.sdtl.utils.StringUtil;

/**
 * A saved work: its text, the files made from it, and what was bought for it.
 */
public class TTSData {
    public int ID;
    public double duration;
    public int type;
    public int textLength;
    public String text, title, desc, rawPcmFileName, mixPcmFileName, lrcFileName, voiceName, bgMusicName, time;
    public String ossLrcUrl, ossMp3Url, shareUrl, mp3worksName, orderId;
    public boolean mp3Purchased, lrcPurchased, isVip, isCash;

    /**
     * Where the exported mp3 lies, or null before one is exported.
     */
    public String getMp3worksPath() {
        return StringUtil.isEmpty(mp3worksName) ? null : CommonConfig.getWorksPath() + mp3worksName;
    }
}

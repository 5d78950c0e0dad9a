// Stand-in for Umeng's share/login platform list: the platforms the app uses. Callers tell them
// apart by name (WeChat's contains "wx", QQ's is "qq").
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("wx"), QQ("qq");

    private final String name;

    SHARE_MEDIA(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

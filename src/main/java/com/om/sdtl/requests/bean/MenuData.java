/*
 * Menu entry pairing an int image id with a display name through private fields and plain
 * accessors; menuImgId reads 0 until it is set.
 */
package com.om.sdtl.requests.bean;

public class MenuData {
    private int menuImgId;
    private String menuName;

    public int getMenuImgId() {
        return menuImgId;
    }

    public void setMenuImgId(int menuImgId) {
        this.menuImgId = menuImgId;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }
}

package com.om.sdtl.manager.bean;

import java.util.List;

/**
 * Sample texts, each with the voice and background music it is read with.
 */
public class TextSamples {
    public List<ItemsBean> items;

    public static class ItemsBean {
        private String title;
        private String text;
        private String anchorid;
        private String bgname;

        public String getTitle() {
            return title;
        }

        public String getText() {
            return text;
        }

        public String getAnchorid() {
            return anchorid;
        }

        public String getBgname() {
            return bgname;
        }
    }
}

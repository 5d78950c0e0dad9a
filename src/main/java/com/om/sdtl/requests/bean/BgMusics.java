/*
 * Three-level response model for grouped background music. The top level holds status and descinfo
 * plus a list of ItemsBean groups. Each group holds a typeid, a typename and a list of ItemBean
 * entries, and each entry holds id, name, url, score, size and md5. All state is private and is
 * reached through plain getters and setters that store and return the very reference given, so
 * lists passed in are shared rather than copied.
 */
package com.om.sdtl.requests.bean;

import java.util.List;

public class BgMusics {

    private String descinfo;
    private String status;
    /**
     * Null until setItems is called; getItems then returns null, not an empty list, so callers
     * must check before iterating.
     */
    private List<ItemsBean> items;

    public String getDescinfo() {
        return descinfo;
    }

    public void setDescinfo(String descinfo) {
        this.descinfo = descinfo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * One group of music entries; it is static, so it can be created without an enclosing BgMusics
     * instance.
     */
    public static class ItemsBean {

        private String typeid;
        private String typename;
        /**
         * The singular name item holds the whole entry list; setItem replaces the list rather than
         * adding to it.
         */
        private List<ItemBean> item;

        public String getTypeid() {
            return typeid;
        }

        public void setTypeid(String typeid) {
            this.typeid = typeid;
        }

        public String getTypename() {
            return typename;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }

        public List<ItemBean> getItem() {
            return item;
        }

        public void setItem(List<ItemBean> item) {
            this.item = item;
        }

        /**
         * A single music entry within a group; it is also static and needs no enclosing ItemsBean.
         */
        public static class ItemBean {

            private String id;
            /**
             * Typed Object, unlike every other field here, so callers must check its type or cast
             * it before treating it as text; BgMusicItem keeps md5 as a String.
             */
            private Object md5;
            private String name;
            private String score;
            private String size;
            private String url;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public Object getMd5() {
                return md5;
            }

            public void setMd5(Object md5) {
                this.md5 = md5;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public String getSize() {
                return size;
            }

            public void setSize(String size) {
                this.size = size;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

        }
    }
}

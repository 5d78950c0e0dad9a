/*
 * Response model for a bill history: status and descinfo strings plus a list of HistoryBean
 * records. Each record describes one transaction through string fields for description, fee, lvl,
 * name, time, tradeno, type and userid. Each record also carries a boolean isExpanded that stays
 * false until setExpanded is called. Accessors store and return the given references as they are.
 */
package com.om.sdtl.requests.bean;

import java.util.List;

public class Bills {

    private String descinfo;
    private String status;
    /**
     * Null until setHistory is called; the list passed in is stored as it is, with no copy.
     */
    private List<HistoryBean> history;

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

    public List<HistoryBean> getHistory() {
        return history;
    }

    public void setHistory(List<HistoryBean> history) {
        this.history = history;
    }

    public static class HistoryBean {

        private String description;
        /**
         * The fee is held as text, so it must be parsed before any arithmetic or comparison of
         * amounts.
         */
        private String fee;
        private String lvl;
        private String name;
        private String time;
        private String tradeno;
        /**
         * The type is kept as a String, so comparing it with the int codes in BillType needs a
         * parse; for example "4" parses to 4, which is WXPAY.
         */
        private String type;
        private String userid;
        /**
         * Starts false for each new record; with the JavaBean boolean naming, the accessor is
         * isExpanded() rather than getIsExpanded().
         */
        private boolean isExpanded = false;


        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getFee() {
            return fee;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public String getLvl() {
            return lvl;
        }

        public void setLvl(String lvl) {
            this.lvl = lvl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getTradeno() {
            return tradeno;
        }

        public void setTradeno(String tradeno) {
            this.tradeno = tradeno;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public boolean isExpanded() {
            return isExpanded;
        }

        /**
         * The parameter is named expanded, so this unqualified assignment writes the field
         * isExpanded.
         */
        public void setExpanded(boolean expanded) {
            isExpanded = expanded;
        }
    }
}

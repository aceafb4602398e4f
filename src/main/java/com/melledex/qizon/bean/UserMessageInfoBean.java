/*
 * Holds a paged list response under Base2QZBean: an info count, a list of MessageList rows and a
 * PageBean with an int total. PageBean and MessageList are nested directly in the outer class, so
 * they are named UserMessageInfoBean.PageBean and UserMessageInfoBean.MessageList, not reached
 * through ResultBean. MessageList is Serializable and mixes received strings with two flags,
 * isCheck and hasCheck, that start false on each new row.
 */
package com.melledex.qizon.bean;

import java.io.Serializable;
import java.util.List;

public class UserMessageInfoBean extends Base2QZBean {

    private ResultBean result;
    // Serializable: a row is handed to the top/refresh/bidding screens as an Intent extra

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * info_count is a String while PageBean.total is an int; they are separate values and
         * nothing here checks that they agree.
         */
        private String info_count;
        private List<MessageList> list;
        private PageBean page;

        public String getInfo_count() {
            return info_count;
        }

        public List<MessageList> getList() {
            return list;
        }

        public PageBean getPage() {
            return page;
        }
    }

    public static class PageBean {

        /**
         * Stays 0 when no total is set, so an unset total and a total of 0 look the same.
         */
        private int total;

        public int getTotal() {
            return total;
        }
    }

    /**
     * Every field is a String, int or boolean, so Java serialization can write a whole row as it
     * is.
     */
    public static class MessageList implements Serializable {

        private String ID;
        private String Class1;
        private String Class1_name;
        /**
         * class2 is lowercase while Class1 and Class1_name are capitalized, so getClass1 and
         * getClass2 read fields whose names differ in case.
         */
        private String class2;
        private String Topic;
        private String CreateTime;
        private String State;
        private String isNeed;
        private String img_val;
        private String cause_info;
        private String send_sign;
        private String refresh_day;
        private String top_day;
        private String bidding;
        private String recommend;
        /**
         * An int, unlike the other received fields; it stays 0 when absent, so a missing value and
         * a sent 0 look alike.
         */
        private int can_delete;
        // selection state of the row and whether its check box is shown, kept on the bean by the screens
        private boolean isCheck;
        private boolean hasCheck;

        public String getID() {
            return ID;
        }

        public String getClass1() {
            return Class1;
        }

        public String getClass1_name() {
            return Class1_name;
        }

        public String getClass2() {
            return class2;
        }

        public String getTopic() {
            return Topic;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public String getState() {
            return State;
        }

        public String getIsNeed() {
            return isNeed;
        }

        public String getImg_val() {
            return img_val;
        }

        public String getCause_info() {
            return cause_info;
        }

        public String getSend_sign() {
            return send_sign;
        }

        public String getRefresh_day() {
            return refresh_day;
        }

        public String getTop_day() {
            return top_day;
        }

        public String getBidding() {
            return bidding;
        }

        public String getRecommend() {
            return recommend;
        }

        public int getCan_delete() {
            return can_delete;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setIsCheck(boolean isCheck) {
            this.isCheck = isCheck;
        }

        public boolean isHasCheck() {
            return hasCheck;
        }

        /**
         * hasCheck and isCheck are independent, and setting one never changes the other, so a row
         * can have isCheck true while hasCheck is false.
         */
        public void setHasCheck(boolean hasCheck) {
            this.hasCheck = hasCheck;
        }
    }
}

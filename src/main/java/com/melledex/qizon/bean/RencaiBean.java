/*
 * Models a paged list of Rencai rows, each of fourteen strings, plus an int page total in an
 * outer-level PageBean. Rencai shares most fields with ReceiveOrSendOfferBean's ListBean. It adds
 * Qwxz, Pic1 and Pic2 and lacks rc_id, the job fields, compnay, xz, avatar, ctime and status, so
 * one cannot stand in for the other.
 */
package com.melledex.qizon.bean;

import java.util.List;

public class RencaiBean extends BaseQZBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private List<Rencai> list;
        private PageBean page;

        public List<Rencai> getList() {
            return list;
        }

        public PageBean getPage() {
            return page;
        }
    }

    public static class PageBean {

        private int total;

        public int getTotal() {
            return total;
        }
    }

    public static class Rencai {

        /**
         * ID and id are two separate fields, so getID and getId can return different values.
         */
        private String ID;
        private String id;
        private String Name;
        private String Xb;
        private String Year;
        private String Jyxl;
        private String Gznx;
        private String Mqzw;
        private String Yqzw;
        private String Qwxz;
        private String tqtime;
        /**
         * Pic0, Pic1 and Pic2 are three fixed fields rather than a list. A fourth picture has no
         * place here, and any of the three may be null.
         */
        private String Pic0;
        private String Pic1;
        private String Pic2;

        public String getID() {
            return ID;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return Name;
        }

        public String getXb() {
            return Xb;
        }

        public String getYear() {
            return Year;
        }

        public String getJyxl() {
            return Jyxl;
        }

        public String getGznx() {
            return Gznx;
        }

        public String getMqzw() {
            return Mqzw;
        }

        public String getYqzw() {
            return Yqzw;
        }

        public String getQwxz() {
            return Qwxz;
        }

        public String getTqtime() {
            return tqtime;
        }

        public String getPic0() {
            return Pic0;
        }

        public String getPic1() {
            return Pic1;
        }

        public String getPic2() {
            return Pic2;
        }
    }
}

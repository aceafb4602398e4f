/*
 * Models a response whose result holds paging counters and an array of reply records. LiaoResult,
 * Page and LiaoReply are inner, non-static classes, so each instance is tied to an enclosing
 * LiaoBaDetailBean and must be created through one, e.g. bean.new Page(). No method here reads
 * across these objects. page and total are stored as given, and nothing checks one against the
 * other.
 */
package com.melledex.qizon.bean;

public class LiaoBaDetailBean extends BaseQZBean {

    private LiaoResult result;

    public LiaoResult getResult() {
        return result;
    }

    public void setResult(LiaoResult result) {
        this.result = result;
    }

    public class LiaoResult {

        private Page page;
        /**
         * An array, not a list. getReply returns this same array, so writes into it change the
         * bean, and it stays null until set.
         */
        private LiaoReply[] reply;


        public Page getPage() {
            return page;
        }

        public void setPage(Page page) {
            this.page = page;
        }

        public LiaoReply[] getReply() {
            return reply;
        }

        public void setReply(LiaoReply[] reply) {
            this.reply = reply;
        }
    }

    public class Page {

        /**
         * Primitive ints read as 0 when never set, so a missing value cannot be told apart from an
         * explicit 0.
         */
        private int page;
        private int total;

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }

    /**
     * Holds one reply record. Every value is a String except limages, and none is checked or
     * derived.
     */
    public class LiaoReply {

        /**
         * LID, ID and LRID are three separate fields, and nothing in this class relates them or
         * requires them to be set.
         */
        private String LID;
        private String ID;
        private String LRID;
        private String luser;
        private String ltime;
        private String lrlayers;
        private String lname;
        private String lcontent;
        private String ltype;
        private String luser_img;
        /**
         * Null when unset, so callers need a null check before reading its length or elements.
         */
        private String[] limages;

        public String getLID() {
            return LID;
        }

        public void setLID(String LID) {
            this.LID = LID;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getLRID() {
            return LRID;
        }

        public void setLRID(String LRID) {
            this.LRID = LRID;
        }

        public String getLuser() {
            return luser;
        }

        public void setLuser(String luser) {
            this.luser = luser;
        }

        public String getLtime() {
            return ltime;
        }

        public void setLtime(String ltime) {
            this.ltime = ltime;
        }

        public String getLrlayers() {
            return lrlayers;
        }

        public void setLrlayers(String lrlayers) {
            this.lrlayers = lrlayers;
        }

        public String getLname() {
            return lname;
        }

        public void setLname(String lname) {
            this.lname = lname;
        }

        public String getLcontent() {
            return lcontent;
        }

        public void setLcontent(String lcontent) {
            this.lcontent = lcontent;
        }

        public String getLtype() {
            return ltype;
        }

        public void setLtype(String ltype) {
            this.ltype = ltype;
        }

        public String getLuser_img() {
            return luser_img;
        }

        public void setLuser_img(String luser_img) {
            this.luser_img = luser_img;
        }

        public String[] getLimages() {
            return limages;
        }

        public void setLimages(String[] limages) {
            this.limages = limages;
        }
    }
}

/*
 * Wraps a single message record as the result, alongside whatever BaseQZBean holds. LiaoBaMessage
 * is an inner class, so creating one needs an enclosing LiaoMessBean instance. All values are
 * stored and returned unchanged, with no parsing or validation here.
 */
package com.melledex.qizon.bean;

public class LiaoMessBean extends BaseQZBean {

    private LiaoBaMessage result;

    public LiaoBaMessage getResult() {
        return result;
    }

    public void setResult(LiaoBaMessage result) {
        this.result = result;
    }

    /**
     * Several field names match LiaoBaDetailBean.LiaoReply (LID, LRID, luser, ltype, limages), but
     * the two types share no code. A change made to one is not carried to the other.
     */
    public class LiaoBaMessage {

        private String luser;
        private String ltime;
        private String lname;
        private String uname;
        private String utime;
        /**
         * ltype2 and ltype are independent fields; nothing sets one from the other.
         */
        private String ltype2;
        private String ltype;
        private String ID;
        private String LRID;
        private String LID;
        /**
         * getLimages returns this same array, not a copy, and it stays null until set.
         */
        private String[] limages;

        public String getLtype() {
            return ltype;
        }

        public void setLtype(String ltype) {
            this.ltype = ltype;
        }

        public String getLtype2() {
            return ltype2;
        }

        public void setLtype2(String ltype2) {
            this.ltype2 = ltype2;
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

        public String getLID() {
            return LID;
        }

        public void setLID(String LID) {
            this.LID = LID;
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

        public String getUname() {
            return uname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public String getUtime() {
            return utime;
        }

        public void setUtime(String utime) {
            this.utime = utime;
        }

        public String[] getLimages() {
            return limages;
        }

        public void setLimages(String[] limages) {
            this.limages = limages;
        }

        /**
         * Declared after the methods that use it, which Java allows for fields. Its position
         * changes nothing about initialization or access.
         */
        private String lcontent;

    }
}

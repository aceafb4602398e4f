/*
 * Holds a response whose result is a flat list of Banner entries, with status and error text
 * inherited from BaseQZBean. Its Banner has the fields of Banner2Bean.Banner except image, and it
 * adds wurl, which it shares with BannerBean.Banner. Because Banner is an inner, non-static class,
 * each entry belongs to an enclosing Banner3Bean instance.
 */
package com.melledex.qizon.bean;

import java.util.List;

public class Banner3Bean extends BaseQZBean {

    /**
     * Null until setResult runs, and getResult returns this same list, not a copy.
     */
    private List<Banner> result;

    public List<Banner> getResult() {
        return result;
    }

    public void setResult(List<Banner> result) {
        this.result = result;
    }

    public class Banner {
        /**
         * All fields are Strings that stay null until set. Numeric values such as lviews, tiezinum
         * or replayc must be parsed by the caller, which also has to expect null.
         */
        private String ID;
        /**
         * LID is independent of ID, so setting one leaves the other as it was.
         */
        private String LID;
        private String lname;
        private String ltype;
        private String luser;
        private String ltime;
        private String lviews;
        private String luser_img;
        private String lcontent;
        private String lrimg;
        private String img;
        private String tiezinum;
        /**
         * wurl is stored and returned unchanged, and no method here checks or builds it.
         */
        private String wurl;
        private String replayc;

        public String getWurl() {
            return wurl;
        }

        public void setWurl(String wurl) {
            this.wurl = wurl;
        }

        public String getReplayc() {
            return replayc;
        }

        public void setReplayc(String replayc) {
            this.replayc = replayc;
        }

        public String getLcontent() {
            return lcontent;
        }

        public void setLcontent(String lcontent) {
            this.lcontent = lcontent;
        }

        public String getLrimg() {
            return lrimg;
        }

        public void setLrimg(String lrimg) {
            this.lrimg = lrimg;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getTiezinum() {
            return tiezinum;
        }

        public void setTiezinum(String tiezinum) {
            this.tiezinum = tiezinum;
        }

        public String getLuser_img() {
            return luser_img;
        }

        public void setLuser_img(String luser_img) {
            this.luser_img = luser_img;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getLID() {
            return LID;
        }

        public void setLID(String LID) {
            this.LID = LID;
        }

        public String getLname() {
            return lname;
        }

        public void setLname(String lname) {
            this.lname = lname;
        }

        public String getLtype() {
            return ltype;
        }

        public void setLtype(String ltype) {
            this.ltype = ltype;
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

        public String getLviews() {
            return lviews;
        }

        public void setLviews(String lviews) {
            this.lviews = lviews;
        }
    }
}

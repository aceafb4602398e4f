/*
 * Holds a response whose result is a flat list of Banner entries, with status and error text
 * inherited from BaseQZBean. Its Banner combines fields from the other banner beans: wurl as in
 * Banner3Bean, and image as in Banner2Bean but typed as a single String rather than a list. Banner
 * is an inner, non-static class tied to an enclosing BannerBean.
 */
package com.melledex.qizon.bean;

import java.util.List;

/**
 * explain：主界面banner型返回的数据存放的实体类
 */

public class BannerBean extends BaseQZBean {
    /**
     * Null until setResult runs. The getter returns the stored list itself, so changes made
     * through it show up in this bean.
     */
    private List<Banner> result;

    public List<Banner> getResult() {
        return result;
    }

    public void setResult(List<Banner> result) {
        this.result = result;
    }

    public class Banner {
        private String ID;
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
         * A single String here, unlike Banner2Bean.Banner where image is a List of strings, so
         * copying between the two needs an explicit conversion.
         */
        private String image;
        private String wurl;

        public String getWurl() {
            return wurl;
        }

        public void setWurl(String wurl) {
            this.wurl = wurl;
        }

        /**
         * replayc is declared further down, after its accessors. Java lets methods use a field
         * declared later in the class, so the position has no effect.
         */
        public String getReplayc() {
            return replayc;
        }

        public void setReplayc(String replayc) {
            this.replayc = replayc;
        }

        /**
         * Like every other field here, it is a String that stays null until set.
         */
        private String replayc;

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

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}

/*
 * Holds a response whose result is a flat list of Banner entries, with status and error text
 * inherited from BaseQZBean. Unlike Banner1Bean there is no page wrapper, so a caller iterates
 * getResult() directly. Banner is an inner, non-static class, so each instance needs an enclosing
 * Banner2Bean.
 */
package com.melledex.qizon.bean;

import java.util.List;

public class Banner2Bean extends BaseQZBean {

    /**
     * Null until setResult runs. The getter hands back the stored reference, so edits to the
     * returned list change this bean.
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
         * ID and LID are separate fields, and no setter copies one into the other, so they can
         * differ if only one is set.
         */
        private String ID;//帖子标题id
        private String LID;//帖子标题id
        private String lname;//帖子标题
        private String ltype;//类型
        private String luser;//用户名
        private String ltime;//时间
        private String lviews;//查看数量
        private String luser_img;//评论头像
        private String lcontent;//内容
        private String lrimg;//个人头像
        /**
         * img is a single string and image below is a list. The two are stored independently, and
         * neither is derived from the other.
         */
        private String img;//图片资源
        private String tiezinum;//帖子数量
        private String replayc;//回复数量
        /**
         * Here image is a list of strings, while BannerBean.Banner declares image as a single
         * String. Code that moves entries between the two types must convert between a list and
         * one value.
         */
        private List<String> image;//图片资源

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

        public List<String> getImage() {
            return image;
        }

        public void setImage(List<String> image) {
            this.image = image;
        }
    }
}

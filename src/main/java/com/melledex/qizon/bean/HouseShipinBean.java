/*
 * Holds a response whose result is a list of item records, each a flat set of String fields plus
 * an image count and a list of image strings. The outer class only adds the result list to
 * whatever BaseQZBean carries. ResultBean has no logic, so every value read back is exactly what
 * was stored, and anything never set stays null, or 0 for img_count.
 */
package com.melledex.qizon.bean;

import java.util.List;

public class HouseShipinBean extends BaseQZBean {

    /**
     * Null until set. getResult returns this same list, not a copy, so a caller's changes are seen
     * by every other holder of the bean.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Being a static nested class, it can be created without an enclosing HouseShipinBean, as new
     * HouseShipinBean.ResultBean().
     */
    public static class ResultBean {
        /**
         * Field names keep their mixed casing (ID, Class1 and Topic beside class2 and xq). Code
         * that binds by field name, like the Gson parsing used by the sibling beans, depends on
         * these exact spellings.
         */
        private String ID;
        private String Class1;
        private String img_val;
        private String Topic;
        private String recommend;
        private String video_id;
        private String jg;
        private String lj;
        private String hx;
        /**
         * Primitive int, so an unset count reads as 0 rather than null. It is stored apart from
         * img_arr, and nothing here keeps the two in step.
         */
        private int img_count;
        private String img_val_first;
        private String video_url;
        /**
         * getImg_arr hands back this same list, so callers that modify it change the bean's state.
         */
        private List<String> img_arr;
        private String click;
        private String class2;
        private String xq;

        public String getXq() {
            return xq;
        }

        public void setXq(String xq) {
            this.xq = xq;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getClass1() {
            return Class1;
        }

        public void setClass1(String Class1) {
            this.Class1 = Class1;
        }

        public String getClass2() {
            return class2;
        }

        public void setClass2(String class2) {
            this.class2 = class2;
        }

        public String getHx() {
            return hx;
        }

        public void setHx(String hx) {
            this.hx = hx;
        }

        public String getJg() {
            return jg;
        }

        public void setJg(String jg) {
            this.jg = jg;
        }

        public String getLj() {
            return lj;
        }

        public void setLj(String lj) {
            this.lj = lj;
        }

        public String getTopic() {
            return Topic;
        }

        public void setTopic(String Topic) {
            this.Topic = Topic;
        }

        public String getRecommend() {
            return recommend;
        }

        public void setRecommend(String recommend) {
            this.recommend = recommend;
        }

        public String getVideo_id() {
            return video_id;
        }

        public void setVideo_id(String video_id) {
            this.video_id = video_id;
        }

        public String getImg_val() {
            return img_val;
        }

        public void setImg_val(String img_val) {
            this.img_val = img_val;
        }

        public String getClick() {
            return click;
        }

        public void setClick(String click) {
            this.click = click;
        }

        public int getImg_count() {
            return img_count;
        }

        public void setImg_count(int img_count) {
            this.img_count = img_count;
        }

        public String getImg_val_first() {
            return img_val_first;
        }

        public void setImg_val_first(String img_val_first) {
            this.img_val_first = img_val_first;
        }

        public String getVideo_url() {
            return video_url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        public List<String> getImg_arr() {
            return img_arr;
        }

        public void setImg_arr(List<String> img_arr) {
            this.img_arr = img_arr;
        }

    }
}

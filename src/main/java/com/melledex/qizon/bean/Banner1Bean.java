/*
 * Holds one paged response: status and error text come from BaseQZBean, and result wraps a page
 * descriptor plus a list of post entries. Callers read getResult(), then getList() and getPage()
 * on it, and any of these may be null until a setter or a deserializer fills it. Both nested types
 * are inner, not static, classes, so each instance is tied to an enclosing Banner1Bean, and code
 * outside must create one through an existing outer instance.
 */
package com.melledex.qizon.bean;

import java.util.List;

/**
 * explain：主页-banner部分返回的数据实体类
 */

public class Banner1Bean extends BaseQZBean {

    /**
     * Stays null until setResult runs, so a reader must check it before calling getList or
     * getPage.
     */
    private BannerResult result;

    public BannerResult getResult() {
        return result;
    }

    public void setResult(BannerResult result) {
        this.result = result;
    }

    /**
     * Pairs paging information with the entries of the current page. The paging part is typed as
     * LiaoBaDetailBean.Page, so it has the same shape as in that bean.
     */
    public class BannerResult {
        private LiaoBaDetailBean.Page page;
        /**
         * The class does not sort, filter or copy this list, and getList returns the stored
         * reference, so changes made through it affect this object.
         */
        private List<Banner1List> list;

        public LiaoBaDetailBean.Page getPage() {
            return page;
        }

        public void setPage(LiaoBaDetailBean.Page page) {
            this.page = page;
        }

        public List<Banner1List> getList() {
            return list;
        }

        public void setList(List<Banner1List> list) {
            this.list = list;
        }
    }

    /**
     * Every field here, counts and times included, is a String. A caller that needs a number, such
     * as the value of lviews or replayc, must parse it and handle a null or non-numeric value
     * itself.
     */
    public class Banner1List {
        /**
         * ID, r_id and LID are three independent fields that the setters do not keep in sync, so
         * setting one leaves the other two unchanged.
         */
        private String ID;//帖子ID
        private String r_id;//帖子ID----和上面一模一样
        private String LID;//帖子ID----和上面一模一样
        private String LRID;


        private String ltype;//分类
        private String ltype2;//类型----是否是Geebox
        private String lname;//主题
        private String luser;//作者
        private String lviews;//观看次数
        private String lisimg;//图片
        private String listop;//是置顶
        private String ltime;//发表的时间
        /**
         * timepx is kept as delivered text, separate from ltime, and nothing here derives one from
         * the other.
         */
        private String timepx;//多少小时前
        private String rtime;//评论时间
        private String rname;//评论主题
        private String rcontent;//评论内容
        private String ruser;//评论人
        private String replayc;//评论数量
        private String luser_img;//评论图片

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getR_id() {
            return r_id;
        }

        public void setR_id(String r_id) {
            this.r_id = r_id;
        }

        public String getLID() {
            return LID;
        }

        public void setLID(String LID) {
            this.LID = LID;
        }

        public String getLRID() {
            return LRID;
        }

        public void setLRID(String LRID) {
            this.LRID = LRID;
        }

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

        public String getLname() {
            return lname;
        }

        public void setLname(String lname) {
            this.lname = lname;
        }

        public String getLuser() {
            return luser;
        }

        public void setLuser(String luser) {
            this.luser = luser;
        }

        public String getLviews() {
            return lviews;
        }

        public void setLviews(String lviews) {
            this.lviews = lviews;
        }

        public String getLisimg() {
            return lisimg;
        }

        public void setLisimg(String lisimg) {
            this.lisimg = lisimg;
        }

        public String getListop() {
            return listop;
        }

        public void setListop(String listop) {
            this.listop = listop;
        }

        public String getLtime() {
            return ltime;
        }

        public void setLtime(String ltime) {
            this.ltime = ltime;
        }

        public String getTimepx() {
            return timepx;
        }

        public void setTimepx(String timepx) {
            this.timepx = timepx;
        }

        public String getRtime() {
            return rtime;
        }

        public void setRtime(String rtime) {
            this.rtime = rtime;
        }

        public String getRname() {
            return rname;
        }

        public void setRname(String rname) {
            this.rname = rname;
        }

        public String getRcontent() {
            return rcontent;
        }

        public void setRcontent(String rcontent) {
            this.rcontent = rcontent;
        }

        public String getRuser() {
            return ruser;
        }

        public void setRuser(String ruser) {
            this.ruser = ruser;
        }

        public String getReplayc() {
            return replayc;
        }

        public void setReplayc(String replayc) {
            this.replayc = replayc;
        }

        public String getLuser_img() {
            return luser_img;
        }

        public void setLuser_img(String luser_img) {
            this.luser_img = luser_img;
        }
    }
}

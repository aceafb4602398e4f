/*
 * Models a paged list whose ListBean rows hold ten strings: title, content, create_time, avatar,
 * from_user and liao_id, plus LID, lname, lcontent and ltype. Every field is set only from a
 * matching key, so any key a row lacks leaves that field null. The page total is a string, as in
 * SylbaListBean.
 */
package com.melledex.qizon.bean;

import java.util.List;

public class SysLiaoOrMessBean extends BaseQZBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private List<ListBean> list;
        private PageBean page;

        public List<ListBean> getList() {
            return list;
        }

        public PageBean getPage() {
            return page;
        }

        public static class PageBean {

            /**
             * A string total: Integer.parseInt("40") gives 40, while a null total throws
             * NumberFormatException, so check it first.
             */
            private String total;

            public String getTotal() {
                return total;
            }
        }

        public static class ListBean {

            private String title;
            private String content;
            private String create_time;
            private String avatar;
            private String from_user;
            /**
             * liao_id and LID are separate fields, and one row may carry either, both or neither.
             */
            private String liao_id;
            private String LID;
            private String lname;
            private String lcontent;
            private String ltype;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getFrom_user() {
                return from_user;
            }

            public String getLiao_id() {
                return liao_id;
            }

            public String getLID() {
                return LID;
            }

            public String getLname() {
                return lname;
            }

            public String getLcontent() {
                return lcontent;
            }

            public String getLtype() {
                return ltype;
            }
        }
    }
}

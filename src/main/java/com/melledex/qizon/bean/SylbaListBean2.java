/*
 * Models a paged list like SylbaListBean, but its ListBean and PageBean are nested inside
 * ResultBean. Each row carries an image list in place of rcontent and replayc, and the page total
 * is again a string.
 */
package com.melledex.qizon.bean;

import java.util.List;

public class SylbaListBean2 extends BaseQZBean {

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
             * A string total, so it needs a parse before any page-count arithmetic; null means the
             * key was absent.
             */
            private String total;

            public String getTotal() {
                return total;
            }
        }

        public static class ListBean {

            private String ID;
            private String LID;
            private String lname;
            private String lcontent;
            private String ltime;
            private String ltype;
            private String luser;
            private String luser_img;
            private String lviews;
            /**
             * image is null when its key is absent and may be empty otherwise, so code showing
             * pictures checks both before indexing; get(0) on an empty list throws
             * IndexOutOfBoundsException.
             */
            private List<String> image;

            public String getID() {
                return ID;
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

            public String getLtime() {
                return ltime;
            }

            public String getLtype() {
                return ltype;
            }

            public String getLuser() {
                return luser;
            }

            public String getLuser_img() {
                return luser_img;
            }

            public String getLviews() {
                return lviews;
            }

            public List<String> getImage() {
                return image;
            }
        }
    }
}

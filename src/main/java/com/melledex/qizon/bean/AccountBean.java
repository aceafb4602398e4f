/*
 * Holds a paged list reply: result wraps a list of entries and a page object whose total is the
 * count to page against. Every value, money and total included, stays a String.
 */
package com.melledex.qizon.bean;

import java.util.List;

public class AccountBean extends BaseQZBean {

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
             * total is text, so a caller that pages must parse it; a reply without a page object
             * leaves getPage returning null.
             */
            private String total;

            public String getTotal() {
                return total;
            }
        }

        public static class ListBean {

            private String status;
            /**
             * money is text, so sums or sign checks need parsing first.
             */
            private String money;
            private String time;
            private String remark;

            public String getStatus() {
                return status;
            }

            public String getMoney() {
                return money;
            }

            public String getTime() {
                return time;
            }

            public String getRemark() {
                return remark;
            }
        }
    }
}

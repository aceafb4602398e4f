/*
 * Holds a paged list response: an errmessage string beside a ResultBean that carries a count, a
 * list of ListBean rows and a PageBean. Every value is a String, the numeric ones included, so a
 * caller turns count, total, avg_price and the coordinates into numbers itself.
 */
package com.melledex.qizon.bean;

import java.util.List;

public class TongCityShangBean extends BaseQZBean {

    /**
     * Read separately from result; either can be null, so check each one before use.
     */
    private String errmessage;
    private ResultBean result;

    public String getErrmessage() {
        return errmessage;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * A String here, unlike the int total in UserMessageInfoBean's PageBean; Integer.parseInt
         * on it throws on null or non-digit text.
         */
        private String count;
        private List<ListBean> list;
        private PageBean page;

        public String getCount() {
            return count;
        }

        public List<ListBean> getList() {
            return list;
        }

        public PageBean getPage() {
            return page;
        }

        public static class PageBean {

            private String total;

            public String getTotal() {
                return total;
            }
        }

        public static class ListBean {

            private String name;
            private String address;
            private String area;
            private String phone;
            private String description;
            private String avg_price;
            private String photos;
            /**
             * longitude and latitude are separate strings, and photos is a single string rather
             * than a list. Double.parseDouble fails on null or empty text, so check the
             * coordinates before parsing them.
             */
            private String longitude;
            private String latitude;

            public String getName() {
                return name;
            }

            public String getAddress() {
                return address;
            }

            public String getArea() {
                return area;
            }

            public String getPhone() {
                return phone;
            }

            public String getDescription() {
                return description;
            }

            public String getAvg_price() {
                return avg_price;
            }

            public String getPhotos() {
                return photos;
            }

            public String getLongitude() {
                return longitude;
            }

            public String getLatitude() {
                return latitude;
            }
        }
    }
}

/*
 * Models a paged list of Shop rows with a count string and a PageBean whose total is an int, plus
 * an errmessage string declared beside the inherited fields. Shop repeats six of ShopDetailBean's
 * fields but drops content, remain, shop_spec and comment_count, so a list row cannot serve as a
 * detail.
 */
package com.melledex.qizon.bean;

import java.util.List;

public class ShopListBean extends BaseQZBean {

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
         * count is text while the page total is an int, so the two need different handling: a
         * missing count is null and a missing total is 0.
         */
        private String count;
        private List<Shop> list;
        private PageBean page;

        public String getCount() {
            return count;
        }

        public List<Shop> getList() {
            return list;
        }

        public PageBean getPage() {
            return page;
        }
    }

    public static class PageBean {

        private int total;

        public int getTotal() {
            return total;
        }
    }

    public static class Shop {

        private String id;
        private String title;
        private String shop_img;
        private String now_price;
        private String original_price;
        private String sold_number;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getShop_img() {
            return shop_img;
        }

        public String getNow_price() {
            return now_price;
        }

        public String getOriginal_price() {
            return original_price;
        }

        public String getSold_number() {
            return sold_number;
        }
    }
}

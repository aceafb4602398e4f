/*
 * Parses one result holding an orderid and a single goods entry; it extends Base2QZBean rather
 * than BaseQZBean, the base most beans here use.
 */
package com.melledex.qizon.bean;

public class CartListBean extends Base2QZBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String orderid;
        private GoodsBean goods;

        public String getOrderid() {
            return orderid;
        }

        public GoodsBean getGoods() {
            return goods;
        }

        public static class GoodsBean {

            private String id;
            private String title;
            private String shop_img;
            /**
             * now_price is text while remain is an int, so price math needs parsing, and a missing
             * remain reads 0.
             */
            private String now_price;
            private int remain;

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

            public int getRemain() {
                return remain;
            }
        }
    }
}

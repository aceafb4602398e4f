/*
 * Parses eight option lists keyed lc, zx, lj, gj, sn, bp, paytype and rentalpoint. Their item
 * types mostly extend HouseSearchBean's ItemBean or CodeItemBean, so changes there reach this
 * class as well, and lc even uses HouseSearchBean's FloorBean type directly.
 */
package com.melledex.qizon.bean;

import java.util.List;

public class HouseBean extends BaseQZBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * lc has no local subclass, so its entries are read with whatever fields FloorBean
         * declares.
         */
        private List<HouseSearchBean.ResultBean.FloorBean> lc;
        private List<ZxBean> zx;
        private List<LjBean> lj;
        private List<GjBean> gj;
        private List<SnBean> sn;
        private List<BpBean> bp;
        private List<PaytypeBean> paytype;
        private List<RentalpointBean> rentalpoint;

        public List<HouseSearchBean.ResultBean.FloorBean> getLc() {
            return lc;
        }

        public List<ZxBean> getZx() {
            return zx;
        }

        public List<LjBean> getLj() {
            return lj;
        }

        public List<GjBean> getGj() {
            return gj;
        }

        public List<SnBean> getSn() {
            return sn;
        }

        public List<BpBean> getBp() {
            return bp;
        }

        public List<PaytypeBean> getPaytype() {
            return paytype;
        }

        public List<RentalpointBean> getRentalpoint() {
            return rentalpoint;
        }

        // The id/name/code items are HouseSearchBean's; paytype and rentalpoint items carry sx instead of code.
        public static class ZxBean extends HouseSearchBean.ResultBean.CodeItemBean {}

        /**
         * LjBean stands alone: its label key is build, not name, so it shares no base with the
         * other items.
         */
        public static class LjBean {

            private String id;
            private String build;

            public String getId() {
                return id;
            }

            public String getBuild() {
                return build;
            }
        }

        public static class GjBean extends HouseSearchBean.ResultBean.CodeItemBean {}

        public static class SnBean extends HouseSearchBean.ResultBean.CodeItemBean {}

        public static class BpBean extends HouseSearchBean.ResultBean.CodeItemBean {}

        /**
         * SxItemBean gives paytype and rentalpoint entries id and name from ItemBean plus sx; the
         * two subclasses add nothing.
         */
        public static class SxItemBean extends HouseSearchBean.ResultBean.ItemBean {

            private String sx;

            public String getSx() {
                return sx;
            }
        }

        public static class PaytypeBean extends SxItemBean {}

        public static class RentalpointBean extends SxItemBean {}
    }
}

/*
 * Holds seven option lists under Base2QZBean: area, fuli, gangwei, hy, xzdy, gzxz and lj. Every
 * item type except lj's is an empty subclass of an OfferBean item class, and ZhaoPinEditBean
 * subclasses these types in turn for all of its lists except area.
 */
package com.melledex.qizon.bean;

import java.util.List;

public class ZhaopinReadyBean extends Base2QZBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private List<AreaBean> area;
        private List<FuliBean> fuli;
        private List<GangweiBean> gangwei;
        private List<HyBean> hy;
        private List<XzdyBean> xzdy;
        private List<GzxzBean> gzxz;
        private List<HouseBean.ResultBean.LjBean> lj;

        public List<AreaBean> getArea() {
            return area;
        }

        public List<FuliBean> getFuli() {
            return fuli;
        }

        public List<GangweiBean> getGangwei() {
            return gangwei;
        }

        public List<HyBean> getHy() {
            return hy;
        }

        public List<XzdyBean> getXzdy() {
            return xzdy;
        }

        public List<GzxzBean> getGzxz() {
            return gzxz;
        }

        public List<HouseBean.ResultBean.LjBean> getLj() {
            return lj;
        }

        // The items are OfferBean's (the same job lists: regions, posts, industries, work natures).
        public static class AreaBean extends OfferBean.ResultBean.QyBean {}

        /**
         * FuliBean and XzdyBean are both empty but extend different OfferBean parents, so each
         * carries only its parent's fields: FuliBean gets ItemBean's fields and XzdyBean gets
         * CodeItemBean's.
         */
        public static class FuliBean extends OfferBean.ResultBean.ItemBean {}

        public static class GangweiBean extends OfferBean.ResultBean.GwBean {}

        public static class HyBean extends OfferBean.ResultBean.HyBean {}

        public static class XzdyBean extends OfferBean.ResultBean.CodeItemBean {}

        public static class GzxzBean extends OfferBean.ResultBean.GzxzBean {}
    }
}

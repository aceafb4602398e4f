/*
 * Holds eight option lists. Each item type is an empty subclass of an OfferBean item class, except
 * lj, which uses HouseBean's LjBean directly. This class extends BaseQZBean, while
 * ZhaopinReadyBean, which has similar lists, extends Base2QZBean.
 */
package com.melledex.qizon.bean;

import java.util.List;

public class ZhaopinSearchBean extends BaseQZBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private List<QyBean> qy;
        private List<CateBean> cate;
        private List<FeatureBean> feature;
        private List<IndustryBean> industry;
        private List<NatureBean> nature;
        private List<PriceBean> price;
        private List<WelfareBean> welfare;
        private List<HouseBean.ResultBean.LjBean> lj;

        public List<QyBean> getQy() {
            return qy;
        }

        public List<CateBean> getCate() {
            return cate;
        }

        public List<FeatureBean> getFeature() {
            return feature;
        }

        public List<IndustryBean> getIndustry() {
            return industry;
        }

        public List<NatureBean> getNature() {
            return nature;
        }

        public List<PriceBean> getPrice() {
            return price;
        }

        public List<WelfareBean> getWelfare() {
            return welfare;
        }

        public List<HouseBean.ResultBean.LjBean> getLj() {
            return lj;
        }

        // The items are OfferBean's.
        public static class QyBean extends OfferBean.ResultBean.QyBean {}

        /**
         * CateBean, FeatureBean and WelfareBean all extend ItemBean, so they share its fields and
         * each can be passed where an ItemBean is taken; a List<CateBean> still cannot be assigned
         * to a List<FeatureBean> or a List<ItemBean>.
         */
        public static class CateBean extends OfferBean.ResultBean.ItemBean {}

        public static class FeatureBean extends OfferBean.ResultBean.ItemBean {}

        public static class IndustryBean extends OfferBean.ResultBean.HyBean {}

        /**
         * NatureBean and PriceBean share CodeItemBean in the same way; this PriceBean is a
         * different class from TopOrRefushBean's PriceBean.
         */
        public static class NatureBean extends OfferBean.ResultBean.CodeItemBean {}

        public static class PriceBean extends OfferBean.ResultBean.CodeItemBean {}

        public static class WelfareBean extends OfferBean.ResultBean.ItemBean {}
    }
}

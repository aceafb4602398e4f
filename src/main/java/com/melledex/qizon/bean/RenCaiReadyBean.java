/*
 * Holds ten option lists under result. Four use types inherited from OfferBean, and six use the id
 * and Zw_name shape declared here; three of those six also carry Zw_cls. The empty subclasses only
 * give each list its own type name, so lists that share a base still hold rows with identical
 * fields.
 */
package com.melledex.qizon.bean;

import java.util.List;

public class RenCaiReadyBean extends BaseQZBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private List<QyBean> qy;
        private List<YxBean> yx;
        private List<XlBean> xl;
        private List<JyBean> jy;
        private List<QwxzBean> qwxz;
        private List<AgeBean> age;
        private List<MarriageBean> marriage;
        private List<HyBean> hy;
        private List<XbBean> xb;
        /**
         * nature reuses AgeBean rather than a type of its own. Its rows therefore carry id,
         * Zw_name and Zw_cls, and any change to AgeBean changes both the age and nature lists.
         */
        private List<AgeBean> nature;

        public List<QyBean> getQy() {
            return qy;
        }

        public List<YxBean> getYx() {
            return yx;
        }

        public List<XlBean> getXl() {
            return xl;
        }

        public List<JyBean> getJy() {
            return jy;
        }

        public List<QwxzBean> getQwxz() {
            return qwxz;
        }

        public List<AgeBean> getAge() {
            return age;
        }

        public List<MarriageBean> getMarriage() {
            return marriage;
        }

        public List<HyBean> getHy() {
            return hy;
        }

        public List<XbBean> getXb() {
            return xb;
        }

        public List<AgeBean> getNature() {
            return nature;
        }

        // Region, sex, industry and intent items are OfferBean's; the Zw_name items have their own shape here.
        public static class QyBean extends OfferBean.ResultBean.QyBean {}

        /**
         * Extends OfferBean's ItemBean rather than a Zw type, so yx rows follow OfferBean's item
         * shape.
         */
        public static class YxBean extends OfferBean.ResultBean.ItemBean {}

        public static class ZwItemBean {

            private String id;
            private String Zw_name;

            public String getId() {
                return id;
            }

            public String getZw_name() {
                return Zw_name;
            }
        }

        /**
         * Adds Zw_cls to the id and Zw_name pair, so AgeBean and MarriageBean rows have three
         * strings where XlBean, JyBean and QwxzBean rows have two.
         */
        public static class ZwClsItemBean extends ZwItemBean {

            private String Zw_cls;

            public String getZw_cls() {
                return Zw_cls;
            }
        }

        public static class XlBean extends ZwItemBean {}

        public static class JyBean extends ZwItemBean {}

        public static class QwxzBean extends ZwItemBean {}

        public static class AgeBean extends ZwClsItemBean {}

        public static class MarriageBean extends ZwClsItemBean {}

        public static class HyBean extends OfferBean.ResultBean.HyBean {}

        public static class XbBean extends OfferBean.ResultBean.XbBean {}
    }
}

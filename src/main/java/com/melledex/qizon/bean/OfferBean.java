/*
 * Holds a parsed answer whose one result carries eleven option lists keyed by their field names.
 * Each list's element type is an empty subclass of a shared shape, or QyBean, so type names differ
 * per list while the keys they read come from the base. Offer2Bean.ResultBean extends this
 * ResultBean, so a field added or renamed here changes what both answers parse.
 */
package com.melledex.qizon.bean;

import java.util.List;

public class OfferBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private List<XbBean> xb;
        private List<ZpstateBean> zpstate;
        private List<QyBean> qy;
        private List<XlBean> xl;
        private List<GznxBean> gznx;
        private List<HyBean> hy;
        private List<GwBean> gw;
        private List<GzxzBean> gzxz;
        private List<XzBean> xz;
        private List<MarriageBean> marriage;
        private List<JlkgBean> jlkg;

        public List<XbBean> getXb() {
            return xb;
        }

        public List<ZpstateBean> getZpstate() {
            return zpstate;
        }

        public List<QyBean> getQy() {
            return qy;
        }

        public List<XlBean> getXl() {
            return xl;
        }

        public List<GznxBean> getGznx() {
            return gznx;
        }

        public List<HyBean> getHy() {
            return hy;
        }

        public List<GwBean> getGw() {
            return gw;
        }

        public List<GzxzBean> getGzxz() {
            return gzxz;
        }

        public List<XzBean> getXz() {
            return xz;
        }

        public List<MarriageBean> getMarriage() {
            return marriage;
        }

        public List<JlkgBean> getJlkg() {
            return jlkg;
        }

        // The lists share three item shapes: id/name, id/name/code and ID/Zw_name; the other job beans
        // (Offer2Bean, RenCaiReadyBean, ZhaopinReadyBean, ZhaoPinEditBean, ZhaopinSearchBean) use them too.
        public static class ItemBean {

            /**
             * XbBean, GwBean and the other ItemBean subclasses take id and name from here;
             * declaring either name again in a subclass would make Gson reject the class for a
             * duplicate field.
             */
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        public static class CodeItemBean extends ItemBean {

            private String code;

            public String getCode() {
                return code;
            }
        }

        public static class ZwItemBean {

            /**
             * Upper-case ID here and lower-case id in ItemBean are different JSON keys, so an
             * XlBean, GznxBean or XzBean is never filled from an id key.
             */
            private String ID;
            private String Zw_name;

            public String getID() {
                return ID;
            }

            public String getZw_name() {
                return Zw_name;
            }
        }

        public static class XbBean extends ItemBean {}

        public static class ZpstateBean extends ItemBean {}

        /**
         * Matches none of the three shared shapes: it reads ID plus a qy key.
         */
        public static class QyBean {

            private String ID;
            private String qy;

            public String getID() {
                return ID;
            }

            public String getQy() {
                return qy;
            }
        }

        public static class XlBean extends ZwItemBean {}

        public static class GznxBean extends ZwItemBean {}

        public static class HyBean extends CodeItemBean {}

        public static class GwBean extends ItemBean {}

        public static class GzxzBean extends CodeItemBean {}

        public static class XzBean extends ZwItemBean {}

        public static class MarriageBean extends ItemBean {}

        public static class JlkgBean extends ItemBean {}
    }
}

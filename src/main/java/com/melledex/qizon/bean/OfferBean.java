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

        public static class XbBean {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        public static class ZpstateBean {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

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

        public static class XlBean {

            private String ID;
            private String Zw_name;

            public String getID() {
                return ID;
            }

            public String getZw_name() {
                return Zw_name;
            }
        }

        public static class GznxBean {

            private String ID;
            private String Zw_name;

            public String getID() {
                return ID;
            }

            public String getZw_name() {
                return Zw_name;
            }
        }

        public static class HyBean {

            private String id;
            private String name;
            private String code;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getCode() {
                return code;
            }
        }

        public static class GwBean {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        public static class GzxzBean {

            private String id;
            private String name;
            private String code;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getCode() {
                return code;
            }
        }

        public static class XzBean {

            private String ID;
            private String Zw_name;

            public String getID() {
                return ID;
            }

            public String getZw_name() {
                return Zw_name;
            }
        }

        public static class MarriageBean {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        public static class JlkgBean {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}

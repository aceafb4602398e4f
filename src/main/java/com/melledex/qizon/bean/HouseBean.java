package com.melledex.qizon.bean;

import java.util.List;

public class HouseBean extends BaseQZBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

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

        public static class ZxBean {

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

        public static class GjBean {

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

        public static class SnBean {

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

        public static class BpBean {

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

        public static class PaytypeBean {

            private String id;
            private String name;
            private String sx;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getSx() {
                return sx;
            }
        }

        public static class RentalpointBean {

            private String id;
            private String name;
            private String sx;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getSx() {
                return sx;
            }
        }
    }
}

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

        public static class AreaBean {

            private String ID;
            private String qy;

            public String getID() {
                return ID;
            }

            public String getQy() {
                return qy;
            }
        }

        public static class FuliBean {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        public static class GangweiBean {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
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

        public static class XzdyBean {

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
    }
}

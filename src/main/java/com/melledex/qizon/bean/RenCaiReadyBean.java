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

        public static class YxBean {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        public static class XlBean {

            private String id;
            private String Zw_name;

            public String getId() {
                return id;
            }

            public String getZw_name() {
                return Zw_name;
            }
        }

        public static class JyBean {

            private String id;
            private String Zw_name;

            public String getId() {
                return id;
            }

            public String getZw_name() {
                return Zw_name;
            }
        }

        public static class QwxzBean {

            private String id;
            private String Zw_name;

            public String getId() {
                return id;
            }

            public String getZw_name() {
                return Zw_name;
            }
        }

        public static class AgeBean {

            private String id;
            private String Zw_name;
            private String Zw_cls;

            public String getId() {
                return id;
            }

            public String getZw_name() {
                return Zw_name;
            }

            public String getZw_cls() {
                return Zw_cls;
            }
        }

        public static class MarriageBean {

            private String id;
            private String Zw_name;
            private String Zw_cls;

            public String getId() {
                return id;
            }

            public String getZw_name() {
                return Zw_name;
            }

            public String getZw_cls() {
                return Zw_cls;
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
    }
}

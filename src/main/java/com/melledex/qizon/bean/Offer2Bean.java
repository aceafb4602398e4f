package com.melledex.qizon.bean;

import java.util.List;

public class Offer2Bean {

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
        private List<GwSecondBean> gw_second;
        private List<GzxzBean> gzxz;
        private List<XzBean> xz;
        private List<MarriageBean> marriage;
        private List<JlkgBean> jlkg;
        private RcBean rc;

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

        public List<GwSecondBean> getGw_second() {
            return gw_second;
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

        public RcBean getRc() {
            return rc;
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

        public static class GwSecondBean {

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

        public static class RcBean {

            private String Name;
            private String Xb;
            private String Year;
            private String Tel;
            private String State;
            private String Xjzd;
            private String Byyx;
            private String Jyxl;
            private String Gznx;
            private String Gzjl;
            private String Jyjl;
            private String Zwpj;
            private String Mqzw;
            private String Yqzw;
            private String Yqhy;
            private String deny_hy;
            private String Qwxz;
            private String nature;
            private String marriage;
            private String zpstate;
            private String category;
            private String first_cate;
            private String Jlkg;
            private String is_auto;
            private String Pic0;
            private String Pic1;

            public String getName() {
                return Name;
            }

            public String getXb() {
                return Xb;
            }

            public String getYear() {
                return Year;
            }

            public String getTel() {
                return Tel;
            }

            public String getState() {
                return State;
            }

            public String getXjzd() {
                return Xjzd;
            }

            public String getByyx() {
                return Byyx;
            }

            public String getJyxl() {
                return Jyxl;
            }

            public String getGznx() {
                return Gznx;
            }

            public String getGzjl() {
                return Gzjl;
            }

            public String getJyjl() {
                return Jyjl;
            }

            public String getZwpj() {
                return Zwpj;
            }

            public String getMqzw() {
                return Mqzw;
            }

            public String getYqzw() {
                return Yqzw;
            }

            public String getYqhy() {
                return Yqhy;
            }

            public String getDeny_hy() {
                return deny_hy;
            }

            public String getQwxz() {
                return Qwxz;
            }

            public String getNature() {
                return nature;
            }

            public String getMarriage() {
                return marriage;
            }

            public String getZpstate() {
                return zpstate;
            }

            public String getCategory() {
                return category;
            }

            public String getFirst_cate() {
                return first_cate;
            }

            public String getJlkg() {
                return Jlkg;
            }

            public String getIs_auto() {
                return is_auto;
            }

            public String getPic0() {
                return Pic0;
            }

            public String getPic1() {
                return Pic1;
            }
        }
    }
}

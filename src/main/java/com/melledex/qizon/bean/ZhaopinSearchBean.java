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

        public static class CateBean {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        public static class FeatureBean {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        public static class IndustryBean {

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

        public static class NatureBean {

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

        public static class PriceBean {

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

        public static class WelfareBean {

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

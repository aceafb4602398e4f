package com.melledex.qizon.bean;

import java.util.List;

public class CarPubReadyBean extends BaseQZBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private List<AreaBean> area;
        private List<TypesBean> types;
        private List<BrandBean> brand;
        private List<CommonBrandBean> common_brand;
        private List<ColorBean> color;
        private List<String> checkYear;
        private List<String> defaultSelt;
        private List<String> insuranceYear;

        public List<AreaBean> getArea() {
            return area;
        }

        public List<TypesBean> getTypes() {
            return types;
        }

        public List<BrandBean> getBrand() {
            return brand;
        }

        public List<CommonBrandBean> getCommon_brand() {
            return common_brand;
        }

        public List<ColorBean> getColor() {
            return color;
        }

        public List<String> getCheckYear() {
            return checkYear;
        }

        public List<String> getDefaultSelt() {
            return defaultSelt;
        }

        public List<String> getInsuranceYear() {
            return insuranceYear;
        }

        public static class AreaBean {

            private String id;
            private String qy;

            public String getId() {
                return id;
            }

            public String getQy() {
                return qy;
            }
        }

        public static class TypesBean {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        public static class BrandBean {

            private String id;
            private String brand;
            private String alphabet;
            private String img;

            public String getId() {
                return id;
            }

            public String getBrand() {
                return brand;
            }

            public String getAlphabet() {
                return alphabet;
            }

            public String getImg() {
                return img;
            }
        }

        public static class CommonBrandBean {

            private String name;
            private String code;
            private String img;

            public String getName() {
                return name;
            }

            public String getCode() {
                return code;
            }

            public String getImg() {
                return img;
            }
        }

        public static class ColorBean {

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

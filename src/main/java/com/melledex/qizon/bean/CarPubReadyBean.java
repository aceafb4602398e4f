/*
 * Parses the option lists a publish form needs: area, types, brand, common_brand and color as
 * object lists, plus checkYear, defaultSelt and insuranceYear as plain string lists. Only AreaBean
 * is declared with its own fields here; the other item types extend CarSearchBean's, and
 * CarEditReadBean reuses these in turn.
 */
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

        /**
         * AreaBean keys its id in lower case while CarSearchBean's RegionBean uses ID, so the two
         * are filled from differently cased keys even though both carry qy.
         */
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

        // The items are CarSearchBean's (the car types here come without a code).
        public static class TypesBean extends CarSearchBean.ResultBean.ItemBean {}

        /**
         * BrandBean and CommonBrandBean add nothing, so their fields come only from
         * CarSearchBean's classes of the same name.
         */
        public static class BrandBean extends CarSearchBean.ResultBean.BrandBean {}

        public static class CommonBrandBean extends CarSearchBean.ResultBean.CommonBrandBean {}

        public static class ColorBean extends CarSearchBean.ResultBean.ColorBean {}
    }
}

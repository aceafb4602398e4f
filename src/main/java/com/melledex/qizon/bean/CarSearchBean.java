/*
 * Parses the filter choices of a car search: result holds eleven lists, one per filter. Most items
 * share two small bases declared here, ItemBean (id and name) and CodeItemBean (adds code).
 * CarPubReadyBean reuses them, and CarEditReadBean reuses them through it, so a field change here
 * reaches both. Region, brand, common brand and mediation entries have their own shapes.
 */
package com.melledex.qizon.bean;

import java.util.List;

public class CarSearchBean extends BaseQZBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private List<RegionBean> region;
        private List<BrandBean> brand;
        private List<CommonBrandBean> common_brand;
        private List<TypesBean> types;
        private List<PriceBean> price;
        private List<AgeBean> age;
        private List<MileageBean> mileage;
        private List<BsqBean> bsq;
        private List<PlBean> pl;
        private List<ColorBean> color;
        private List<MediationBean> mediation;

        public List<RegionBean> getRegion() {
            return region;
        }

        public List<BrandBean> getBrand() {
            return brand;
        }

        public List<CommonBrandBean> getCommon_brand() {
            return common_brand;
        }

        public List<TypesBean> getTypes() {
            return types;
        }

        public List<PriceBean> getPrice() {
            return price;
        }

        public List<AgeBean> getAge() {
            return age;
        }

        public List<MileageBean> getMileage() {
            return mileage;
        }

        public List<BsqBean> getBsq() {
            return bsq;
        }

        public List<PlBean> getPl() {
            return pl;
        }

        public List<ColorBean> getColor() {
            return color;
        }

        public List<MediationBean> getMediation() {
            return mediation;
        }

        public static class RegionBean {

            /**
             * RegionBean's ID is upper case, unlike every other id in this file, so its key must
             * stay capitalized under name-based mapping.
             */
            private String ID;
            private String qy;

            public String getID() {
                return ID;
            }

            public String getQy() {
                return qy;
            }
        }

        /**
         * BrandBean names its label field brand, not name, so code that shows ItemBean names
         * cannot show brand entries the same way.
         */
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

        /**
         * Unlike CodeItemBean, CommonBrandBean has no id and adds img, and it extends neither
         * base.
         */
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

        // One id/name item and one id/name/code item serve the lists here and in CarPubReadyBean.
        public static class ItemBean {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        /**
         * CodeItemBean extends ItemBean, so its subclasses read id, name and code; Gson-style
         * reflection fills inherited private fields as well.
         */
        public static class CodeItemBean extends ItemBean {

            private String code;

            public String getCode() {
                return code;
            }
        }

        /**
         * The six code lists (types, price, age, mileage, bsq, pl) share one shape; these empty
         * subclasses only give each list its own element type.
         */
        public static class TypesBean extends CodeItemBean {}

        public static class PriceBean extends CodeItemBean {}

        public static class AgeBean extends CodeItemBean {}

        public static class MileageBean extends CodeItemBean {}

        public static class BsqBean extends CodeItemBean {}

        public static class PlBean extends CodeItemBean {}

        /**
         * ColorBean extends ItemBean directly, so color entries carry no code.
         */
        public static class ColorBean extends ItemBean {}

        /**
         * MediationBean's id is an int, unlike the String ids elsewhere; a non-numeric id in the
         * reply fails parsing, and a missing one reads 0.
         */
        public static class MediationBean {

            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}

/*
 * Holds a response that pairs one record's values with the option lists that can be offered for
 * it. ResultBean carries a DataBean of that record's strings and recruit rows, a CompanyBean with
 * a name, and lists of area, fuli, gangwei, hy, xzdy, gzxz and lj items. fuli through gzxz use
 * empty subclasses of ZhaopinReadyBean's item types, area has its own AreaBean with id and qy, and
 * lj uses HouseBean's LjBean directly.
 */
package com.melledex.qizon.bean;

import java.util.List;

public class ZhaoPinEditBean extends BaseQZBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private DataBean data;
        private CompanyBean company;
        private List<AreaBean> area;
        private List<FuliBean> fuli;
        private List<GangweiBean> gangwei;
        private List<HyBean> hy;
        private List<XzdyBean> xzdy;
        private List<GzxzBean> gzxz;
        /**
         * Uses HouseBean's nested LjBean itself rather than a subclass, the same element type that
         * ZhaopinReadyBean and ZhaopinSearchBean use for lj, so one such list can be passed
         * between them.
         */
        private List<HouseBean.ResultBean.LjBean> lj;

        public DataBean getData() {
            return data;
        }

        public CompanyBean getCompany() {
            return company;
        }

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

        public static class DataBean {

            private String topic;
            private String content;
            private String contactman;
            private String tel;
            private String tel2;
            private String qq;
            private String weixin;
            /**
             * qy, lj, industry and fuli are single strings here, while ResultBean holds area, lj,
             * hy and fuli as lists of item beans; nothing in this class links a string to a list
             * entry, so a caller does that matching itself.
             */
            private String qy;
            private String lj;
            private String industry;
            private String fuli;
            private String meet_address;
            private String img_val;
            /**
             * These rows are DataBean's own RecruitBean, a different class from the RecruitBean
             * types in the ZhaoPinPhone beans despite the shared simple name.
             */
            private List<RecruitBean> recruit;

            public String getTopic() {
                return topic;
            }

            public String getContent() {
                return content;
            }

            public String getContactman() {
                return contactman;
            }

            public String getTel() {
                return tel;
            }

            public String getTel2() {
                return tel2;
            }

            public String getQq() {
                return qq;
            }

            public String getWeixin() {
                return weixin;
            }

            public String getQy() {
                return qy;
            }

            public String getLj() {
                return lj;
            }

            public String getIndustry() {
                return industry;
            }

            public String getFuli() {
                return fuli;
            }

            public String getMeet_address() {
                return meet_address;
            }

            public String getImg_val() {
                return img_val;
            }

            public List<RecruitBean> getRecruit() {
                return recruit;
            }

            /**
             * All eight fields are Strings; job_first_cate and job_category are separate values,
             * and both are kept.
             */
            public static class RecruitBean {

                private String id;
                private String job_first_cate;
                private String job_category;
                private String job_name;
                private String job_nature;
                private String job_salary;
                private String job_require;
                private String recommend;

                public String getId() {
                    return id;
                }

                public String getJob_first_cate() {
                    return job_first_cate;
                }

                public String getJob_category() {
                    return job_category;
                }

                public String getJob_name() {
                    return job_name;
                }

                public String getJob_nature() {
                    return job_nature;
                }

                public String getJob_salary() {
                    return job_salary;
                }

                public String getJob_require() {
                    return job_require;
                }

                public String getRecommend() {
                    return recommend;
                }
            }
        }

        public static class CompanyBean {

            /**
             * name is the only company field; the CompanyBean reference itself is null when
             * absent.
             */
            private String name;

            public String getName() {
                return name;
            }
        }

        /**
         * Declared here rather than inherited, with its own id and qy fields, so it is not a
         * ZhaopinReadyBean.ResultBean.AreaBean and cannot be passed where that type is expected.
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

        // The lists of the publish form (ZhaopinReadyBean); only the area items differ (id, not ID).
        public static class FuliBean extends ZhaopinReadyBean.ResultBean.FuliBean {}

        /**
         * Each of these empty classes adds no fields, so an instance carries exactly its parent's
         * fields and can be passed wherever the parent type is taken; a List of it is still not a
         * List of the parent, because Java generics are invariant.
         */
        public static class GangweiBean extends ZhaopinReadyBean.ResultBean.GangweiBean {}

        public static class HyBean extends ZhaopinReadyBean.ResultBean.HyBean {}

        public static class XzdyBean extends ZhaopinReadyBean.ResultBean.XzdyBean {}

        public static class GzxzBean extends ZhaopinReadyBean.ResultBean.GzxzBean {}
    }
}

package com.melledex.qizon.bean;

/**
 * Answer of info/InfoBusinessDetail as OtherRenZhengMoreActivity reads it: only status and
 * errstring are used, the result object is parsed but not read.
 */
public class OtherRenzhengBean extends BaseQZBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

    }
}

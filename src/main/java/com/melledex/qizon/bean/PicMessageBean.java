/*
 * Holds the reply to an image upload: a message, an int status and a `result` object that names
 * each stored picture. Gson fills the fields by exact name. A missing status key leaves 0, which
 * cannot be told apart from the sample's real status of 0.
 */
package com.melledex.qizon.bean;

import com.dawan.mobileshop.bean.BaseBean;

public class PicMessageBean extends BaseBean{


    /**
     * errmessage : 图片上传成功
     * status : 0
     * result : {"Pic0":"832e3c2c-9a82-4bcc-9830-3745f3b28139","Pic1":"VV73ea105-921b-4a68-bce9-712acc6afcd8","Pic2":"54de9513-a054-4357-8cb7-f2607d97849e"}
     */

    private String errmessage;
    /**
     * Public as well as exposed through accessors, so code may read or write it either way.
     */
    public int status;
    public PicResult result;

    public String getErrmessage() {
        return errmessage;
    }

    public void setErrmessage(String errmessage) {
        this.errmessage = errmessage;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public PicResult getResult() {
        return result;
    }

    public void setResult(PicResult result) {
        this.result = result;
    }

    /**
     * Pic0 to Pic2 are fixed fields. Keys beyond Pic2 in a reply are ignored, and a reply with
     * fewer pictures leaves the remaining fields null.
     */
    public class PicResult {
        /**
         * Pic0 : 832e3c2c-9a82-4bcc-9830-3745f3b28139
         * Pic1 : VV73ea105-921b-4a68-bce9-712acc6afcd8
         * Pic2 : 54de9513-a054-4357-8cb7-f2607d97849e
         */

        private String Pic0;
        private String Pic1;
        private String Pic2;

        public String getPic0() {
            return Pic0;
        }

        public void setPic0(String Pic0) {
            this.Pic0 = Pic0;
        }

        public String getPic1() {
            return Pic1;
        }

        public void setPic1(String Pic1) {
            this.Pic1 = Pic1;
        }

        public String getPic2() {
            return Pic2;
        }

        public void setPic2(String Pic2) {
            this.Pic2 = Pic2;
        }
    }
}

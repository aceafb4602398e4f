/*
 * Holds a reply describing three parallel items under `result`, plus an ID. Each item has a status
 * code (rz01 to rz03), a reason text (cause1 to cause3) and a list of image paths (rz01img to
 * rz03img). Gson fills them by exact key name. The sample gives the first list server paths and
 * the other two entries that hold only a scheme prefix, so a non-empty list does not by itself
 * mean it holds a loadable image.
 */
package com.melledex.qizon.bean;

import java.util.List;

public class RenzhengBean extends BaseQZBean {


    /**
     * result : {"ID":"","rz01":"","cause1":"","rz02":"","cause2":"","rz03":"","cause3":"","rz01img":["/upload/repo/e4314c5d-7009-45ac-9179-8b6b5b358460.jpg","/upload/repo/0671c4ce-0df3-45f9-89cd-9c57102dd22d.jpg","/upload/repo/b30b6427-6c26-4375-8f8f-0a7d599c894d.jpg","/upload/repo/f1f58a09-f919-4597-8ca8-d9994f49202b.jpg","/upload/repo/5732b749-ae03-4971-b2a0-852b3bfdc08b.jpg","/upload/repo/72d019b8-9afd-41d7-a7a7-ee0e94bf9ee3.jpg"],"rz02img":["http://","http://"],"rz03img":["http://","http://"]}
     */

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Static nested, so Gson can create it without an enclosing RenzhengBean instance.
     */
    public static class ResultBean {
        /**
         * ID :
         * rz01 :
         * cause1 :
         * rz02 :
         * cause2 :
         * rz03 :
         * cause3 :
         * rz01img : ["/upload/repo/e4314c5d-7009-45ac-9179-8b6b5b358460.jpg","/upload/repo/0671c4ce-0df3-45f9-89cd-9c57102dd22d.jpg","/upload/repo/b30b6427-6c26-4375-8f8f-0a7d599c894d.jpg","/upload/repo/f1f58a09-f919-4597-8ca8-d9994f49202b.jpg","/upload/repo/5732b749-ae03-4971-b2a0-852b3bfdc08b.jpg","/upload/repo/72d019b8-9afd-41d7-a7a7-ee0e94bf9ee3.jpg"]
         * rz02img : ["http://","http://"]
         * rz03img : ["http://","http://"]
         */

        private String ID;
        /**
         * Each status is paired by its number with a cause and an image list. The sample leaves
         * all three statuses and causes as empty text, so callers must treat empty text, not only
         * null, as no value.
         */
        private String rz01;
        private String cause1;
        private String rz02;
        private String cause2;
        private String rz03;
        private String cause3;
        /**
         * Lists keep the server's order. A missing key leaves null rather than an empty list, so
         * check for null before iterating or calling size().
         */
        private List<String> rz01img;
        private List<String> rz02img;
        private List<String> rz03img;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getRz01() {
            return rz01;
        }

        public void setRz01(String rz01) {
            this.rz01 = rz01;
        }

        public String getCause1() {
            return cause1;
        }

        public void setCause1(String cause1) {
            this.cause1 = cause1;
        }

        public String getRz02() {
            return rz02;
        }

        public void setRz02(String rz02) {
            this.rz02 = rz02;
        }

        public String getCause2() {
            return cause2;
        }

        public void setCause2(String cause2) {
            this.cause2 = cause2;
        }

        public String getRz03() {
            return rz03;
        }

        public void setRz03(String rz03) {
            this.rz03 = rz03;
        }

        public String getCause3() {
            return cause3;
        }

        public void setCause3(String cause3) {
            this.cause3 = cause3;
        }

        /**
         * Hands out the stored list itself, so adding to it or removing from it changes this
         * bean's data.
         */
        public List<String> getRz01img() {
            return rz01img;
        }

        /**
         * Stores the caller's list reference, so later changes the caller makes to that list show
         * up here.
         */
        public void setRz01img(List<String> rz01img) {
            this.rz01img = rz01img;
        }

        public List<String> getRz02img() {
            return rz02img;
        }

        public void setRz02img(List<String> rz02img) {
            this.rz02img = rz02img;
        }

        public List<String> getRz03img() {
            return rz03img;
        }

        public void setRz03img(List<String> rz03img) {
            this.rz03img = rz03img;
        }
    }
}

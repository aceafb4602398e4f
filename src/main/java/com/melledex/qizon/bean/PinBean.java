/*
 * Wraps a reply whose `result` is an array of entries, each pairing a first-level class id and
 * name with a second-level name, a sort value and a state, all held as text. Gson builds the list
 * and its ZhaoPin items by field name. A missing array leaves `result` null rather than an empty
 * list.
 */
package com.melledex.qizon.bean;

import java.util.List;

    public class PinBean extends BaseQZBean{
        private List<ZhaoPin> result;

        public List<ZhaoPin> getResult() {
            return result;
        }

        public void setResult(List<ZhaoPin> result) {
            this.result = result;
        }

        /**
         * Field names keep the JSON key casing (Class1Name, ID, state), because Gson matches names
         * case-sensitively.
         */
        public class ZhaoPin{
           private String Class1Name;
           private String ID;
           private String Class2Name;
           private String Class1;
           /**
            * Held as text, so sorting on it compares characters: "10" sorts before "9" unless the
            * values are parsed as numbers first.
            */
           private String Class2Sort;
           private String state;

            public String getClass1Name() {
                return Class1Name;
            }

            /**
             * The parameter differs from the field only in case, so the bare assignment writes the
             * field.
             */
            public void setClass1Name(String class1Name) {
                Class1Name = class1Name;
            }

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public String getClass2Name() {
                return Class2Name;
            }

            public void setClass2Name(String class2Name) {
                Class2Name = class2Name;
            }

            public String getClass1() {
                return Class1;
            }

            public void setClass1(String class1) {
                Class1 = class1;
            }

            public String getClass2Sort() {
                return Class2Sort;
            }

            public void setClass2Sort(String class2Sort) {
                Class2Sort = class2Sort;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }
        }

}

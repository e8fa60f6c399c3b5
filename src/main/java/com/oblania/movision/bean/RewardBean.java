/*
 * Holds a reward-options response whose data part carries a reworded number and a list of
 * ConstantsBean choices, each with a code, a name and a select value; none of these classes is
 * Serializable.
 */
package com.oblania.movision.bean;

import java.util.List;

public class RewardBean {


    /**
     * code : 0
     * msgCode : 0
     * message : sss
     * data : {"constants":[{"code":2,"name":"1","select":0},{"code":12,"name":"2","select":0},{"code":22,"name":"3","select":0},{"code":32,"name":"4","select":0},{"code":42,"name":"5","select":0}],"reworded":1}
     */

    public int code;
    public int msgCode;
    public String message;
    public DataBean data;

    public static class DataBean {
        /**
         * constants : [{"code":2,"name":"1","select":0},{"code":12,"name":"2","select":0},{"code":22,"name":"3","select":0},{"code":32,"name":"4","select":0},{"code":42,"name":"5","select":0}]
         * reworded : 1
         */

        public int reworded;
        public List<ConstantsBean> constants;

        public static class ConstantsBean {
            /**
             * code : 2
             * name : 1
             * select : 0
             */

            public int code;
            public String name;
            /**
             * Explicitly starts at 0, the same as the int default and the value in every sample
             * entry above.
             */
            public int select=0;
        }
    }
}

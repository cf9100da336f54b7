/*
 * Describes a three-level tree in which each Province holds a name and a list of ArrayCity, and
 * each ArrayCity holds a list of ArrayRegion; the BaseBean argument is a list of Province, so one
 * response carries many.
 */
package com.wellafen.mall.model.bean.response;

import com.wellafen.app.data.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class Province extends BaseBean<ArrayList<Province>> {


    /**
     * name : 北京市
     * array : [{"name":"北京市","code":"10040001","array":["朝阳区","丰台区","东城区","顺义区"]}]
     */


    public String name;
    public List<ArrayCity> array;

    public static class ArrayCity {
        /**
         * name : 北京市
         * code : 10040001
         * array : ["朝阳区","丰台区","东城区","顺义区"]
         */

        public String name;
        public String code;
        public List<ArrayRegion> array;
    }

    public static class ArrayRegion {
        public String name;
        public String code;
        /**
         * Only this innermost level holds plain strings, which ends the nesting.
         */
        public List<String> array;
    }
}

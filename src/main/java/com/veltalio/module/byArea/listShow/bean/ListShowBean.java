/*
 * Holds a title, a list of titles and hospitals, each with an id, level and name.
 */
package com.veltalio.module.byArea.listShow.bean;

import java.util.List;

/**
 * 地区筛选医院展示
 **/

public class ListShowBean {
    public List<HospitalBean> hospital;
    public String             title;
    public List<String>       titleList;

    public class HospitalBean {
        public String id;
        public int    level;
        public String name;
    }
}

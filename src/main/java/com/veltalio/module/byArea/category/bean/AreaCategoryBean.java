/*
 * Response payload: a list of departments, each with an id, a display name and a count.
 */
package com.veltalio.module.byArea.category.bean;

import java.util.List;

public class AreaCategoryBean {

    public List<DepartmentBean> department;

    public class DepartmentBean {

        public String id;
        public String name;
        public int count;
    }
}

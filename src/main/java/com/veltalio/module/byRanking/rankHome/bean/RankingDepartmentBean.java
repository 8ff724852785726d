/*
 * Data holder for grouped department data: each named group carries entries with an id, a name and
 * a count.
 */
package com.veltalio.module.byRanking.rankHome.bean;

import java.util.List;

public class RankingDepartmentBean {
    public List<ValueBean> value;

    public class ValueBean {
        public List<ListBean> list;
        public String name;

        public class ListBean {
            public int count;
            public String id;
            public String name;
        }
    }
}

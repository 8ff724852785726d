/*
 * Wraps one row of the ranking list for a multi-type adapter. A row is either a section header,
 * which carries a name and a department flag, or a content row, which carries one doctor entry.
 */
package com.veltalio.module.byRanking.rankHome.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.veltalio.module.byRanking.rankHome.bean.RankingBean;

public class RankingBeanItem implements MultiItemEntity {
    public static final int SECTION = 1;
    public static final int CONTENT = 2;
    private int itemType;
    public RankingBean.DoctorBean mBean;
    public String mNameString;
    public boolean misDepartment;

    /**
     * Section constructor; mBean stays null.
     */
    public RankingBeanItem(int itemType, String name,boolean isDepartment) {
        this.itemType = itemType;
        mNameString = name;
        misDepartment = isDepartment;
    }

    /**
     * Content constructor; mNameString stays null and misDepartment stays false.
     */
    public RankingBeanItem(int itemType, RankingBean.DoctorBean bean) {
        this.itemType = itemType;
        mBean = bean;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}

/*
 * A thin pass-through: setPickerData hands the caller's list itself to setPicker, adding no
 * copying, sorting or filtering.
 */
package com.veltalio.module.byRanking.rankHome;

import cn.jeesoft.widget.pickerview.CharacterPickerView;

import java.util.List;

/**
 * Fills a picker with one column of names (the departments of the ranking filter).
 */
public class RankingoptionsWindowHelper {

    public void setPickerData(CharacterPickerView pickerView, List<String> nameList) {
        pickerView.setPicker(nameList);
    }
}

/*
 * Builds a fixed list of five sort options once, in the constructor, and hands out that same list
 * afterwards. Each option pairs an id string with a display label: default, lowest price, highest
 * price, nearest and newest.
 */
package com.tencent.qqxianwu.function.manager.data.search.model;

import java.util.ArrayList;

public class SequenceFactorDataManager {
    private ArrayList<SequenceFilterModel> sequenceList;

    public SequenceFactorDataManager() {
        initSequence();
    }

    /**
     * Ids run "0" to "4" in insertion order, so each option's list index equals its id; for
     * example, index 3 holds "3", nearest.
     */
    private void initSequence() {
        sequenceList = new ArrayList<>();

        SequenceFilterModel sequenceDefault = new SequenceFilterModel("0", "默认排序");
        SequenceFilterModel sequencePriceLowest = new SequenceFilterModel("1", "价格最低");
        SequenceFilterModel sequencePriceHighest = new SequenceFilterModel("2", "价格最高");
        SequenceFilterModel sequenceNearest = new SequenceFilterModel("3", "距离最近");
        SequenceFilterModel sequenceNewest = new SequenceFilterModel("4", "最新发布");

        sequenceList.add(sequenceDefault);
        sequenceList.add(sequencePriceLowest);
        sequenceList.add(sequencePriceHighest);
        sequenceList.add(sequenceNearest);
        sequenceList.add(sequenceNewest);
    }

    /**
     * Returns the live list, so a change made by one caller is seen by every later caller of this
     * instance.
     */
    public ArrayList<SequenceFilterModel> getSequenceList() {
        return sequenceList;
    }
}

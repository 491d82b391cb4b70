/*
 * Names one sort option as a BaseFilterModel, built from an id and display name or with the base
 * no-argument constructor.
 */
package com.tencent.qqxianwu.function.manager.data.search.model;

import com.tencent.qqxianwu.function.manager.data.base.BaseFilterModel;

public class SequenceFilterModel extends BaseFilterModel {
    public SequenceFilterModel(String id, String name) {
        super(id, name);
    }

    public SequenceFilterModel() {
        super();
    }
}

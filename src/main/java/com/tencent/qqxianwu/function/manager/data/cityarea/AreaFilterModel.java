/*
 * Innermost level of the ChinaFilterModel, CityFilterModel and AreaFilterModel nesting, and it
 * adds nothing to BaseFilterModel.
 */
package com.tencent.qqxianwu.function.manager.data.cityarea;

import com.tencent.qqxianwu.function.manager.data.base.BaseFilterModel;

public class AreaFilterModel extends BaseFilterModel {
}

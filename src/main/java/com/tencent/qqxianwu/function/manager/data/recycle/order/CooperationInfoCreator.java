/*
 * Backs CooperationInfo.CREATOR: createFromParcel passes the Parcel to the protected
 * CooperationInfo constructor, and newArray returns an array of the given size whose entries are
 * all null.
 */
package com.tencent.qqxianwu.function.manager.data.recycle.order;

import android.os.Parcel;
import android.os.Parcelable;

final class CooperationInfoCreator implements Parcelable.Creator<CooperationInfo> {
    @Override
    public CooperationInfo createFromParcel(Parcel source) {
        return new CooperationInfo(source);
    }

    @Override
    public CooperationInfo[] newArray(int size) {
        return new CooperationInfo[size];
    }
}

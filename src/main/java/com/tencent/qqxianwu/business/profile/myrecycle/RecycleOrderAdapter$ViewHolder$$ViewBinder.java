package com.tencent.qqxianwu.business.profile.myrecycle;

/**
 * The name ButterKnife looks up for RecycleOrderAdapter.ViewHolder; the binding is ViewHolderBinder's.
 */
public class RecycleOrderAdapter$ViewHolder$$ViewBinder<T extends RecycleOrderAdapter.ViewHolder> extends ViewHolderBinder<T> {
}

package com.tencent.qqxianwu.business.recycle;

/**
 * Replays a manufacturer click at the preselected position, passing a null view and id 0, then
 * scrolls the left list to that position.
 */
class BrandModelChoiceActivity$5$2 implements Runnable {
    final BrandModelChoiceActivity$5 parent;

    final int position;

    BrandModelChoiceActivity$5$2(BrandModelChoiceActivity$5 parent, int position){
        this.parent=parent;
        this.position=position;
    }

    @Override
    public void run() {
        this.parent.activity.onItemClick(null, null, position, 0);
        this.parent.activity.mainBrandListView.setSelection(position);
    }
}

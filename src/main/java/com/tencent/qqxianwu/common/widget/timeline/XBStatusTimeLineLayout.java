/*
 * Shows an order-status timeline: a horizontal line plus one icon-and-text cell per title, each
 * marked as done, current or upcoming. setStatus rebuilds the children through addCells and picks
 * each cell's text and icon from the step. onLayout then places the line and spreads the cells
 * evenly across the width. The margins and titles list that setStatus stores are read again by
 * onLayout, so setStatus has to run before the cells can be laid out.
 */
package com.tencent.qqxianwu.common.widget.timeline;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.qqxianwu.R;

import java.util.ArrayList;

/****************************************************************************************************
 * 订单状态时间轴
 ****************************************************************************************************/
public class XBStatusTimeLineLayout extends RelativeLayout {

    private ArrayList<String>   titles;
    private int                 currentStep;
    private ArrayList<TimelineCell> cells;

    private int cellMargin;
    private int cellMarginTop;

    private int width;
    private int height;
    private Context context;

    public XBStatusTimeLineLayout(Context context) {
        super(context);
        cells = new ArrayList<TimelineCell>();
        this.context = context;
    }

    public XBStatusTimeLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        cells = new ArrayList<TimelineCell>();
        this.context = context;
    }

    public XBStatusTimeLineLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cells = new ArrayList<TimelineCell>();
        this.context = context;
    }


    /**
     * The three lists are read at the same index i, so currentDescs must reach index step and
     * futureDesc every index after it. With four titles and step 2, cells 0 and 1 show their title
     * with the orange check, cell 2 shows currentDescs.get(2) and cell 3 shows futureDesc.get(3);
     * a step equal to the title count marks every cell done.
     */
    public void setStatus(ArrayList<String> titles, ArrayList<String> currentDescs, ArrayList<String> futureDesc, int step) {
        if(titles == null){ return; }

        this.titles = titles;
        this.currentStep = step;

        // Five or more titles get the regular side margin; shorter timelines use the separate
        // special margin.
        if(titles.size() >= 5){
            cellMargin = (int)context.getResources().getDimension(R.dimen.timeline_cell_margin);
        }else{
            cellMargin = (int)context.getResources().getDimension(R.dimen.timeline_cell_margin_special);
        }
        cellMarginTop = (int)context.getResources().getDimension(R.dimen.timeline_cell_margin_top);

        addCells(titles.size());
        // A step above the title count skips this block, so the cells just added keep whatever the
        // item layout gives them and no relayout is requested.
        if(step <= this.titles.size()){
            for(int i=0; i<this.titles.size(); i++){
                if(i < step){
                    cells.get(i).setDesc(titles.get(i));
                    cells.get(i).setImageRes(R.drawable.order_checkorange);
                }else if(i == step) {
                    cells.get(i).setDesc(currentDescs.get(i));
                    cells.get(i).setImageRes(R.drawable.order_status_curretn);
                }else{
                    cells.get(i).setDesc(futureDesc.get(i));
                    cells.get(i).setImageRes(R.drawable.order_status_future);
                }
            }
            requestLayout();
        }
    }

    /**
     * The line is added first so it stays child 0 and is drawn beneath the cells. A repeated
     * setStatus replaces the views of the one before.
     */
    private void addCells(int size){
        removeAllViews();
        cells.clear();
        //addView line
        View  view = LayoutInflater.from(context).inflate(R.layout.xb_line, null);
        addView(view);

        //addView cells
        for(int i=0; i<size; i++){
            TimelineCell cell = new TimelineCell(context);
            cells.add(cell);
            addView(cell.getView());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int count = getChildCount();

        // The layout's own measured width is read here because the cell spacing below depends on
        // it.
        width = this.getMeasuredWidth();
        height = this.getMeasuredHeight();

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // This is the gap between cells that puts the first and last cells cellMargin from the
            // edges. For example, width 1000, margin 50 and four cells 100 wide give (1000 - (100
            // + 400)) / 3 = 166. A single cell has no gap to share, so it divides by 1.
            int space = (width - (cellMargin*2 + (count-1)*childWidth)) / Math.max(1, titles.size()-1);

            //line
            if(i == 0 && count > 1){
                // Child 0 is the line: it runs from the centre of the first cell to the mirrored
                // point on the right, half a top margin below the cells' top. With margin 50 and
                // cells 100 wide, it spans x 100 to width - 100.
                View cell = getChildAt(1);
                int cellW = cell.getMeasuredWidth();
                child.layout(cellMargin+cellW/2, cellMarginTop+(cellMarginTop/2), width-(cellMargin+cellW/2), cellMarginTop+(cellMarginTop/2)+childHeight);
            }else{
                // Child i is cell i-1, so it starts i-1 steps of cell width plus gap past
                // cellMargin; with the numbers above, child 3 starts at 50 + 2 × 266 = 582.
                child.layout(cellMargin+(i-1)*(childWidth+space), cellMarginTop, cellMargin+(i-1)*(childWidth+space)+childWidth, cellMarginTop+childHeight);
            }
        }
    }
}

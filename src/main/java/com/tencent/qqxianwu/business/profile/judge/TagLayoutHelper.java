/*
 * Places tag chips in a RelativeLayout by hand, wrapping them into centred rows no wider than the
 * screen minus 40dp. layoutTags inflates one chip per named tag and measures it at its natural
 * size. It gives each chip an (x, y) in the current row and shifts each finished row right by half
 * its leftover space. It then applies the positions with setX/setY and sets the container height
 * to cover the rows. dpToPx converts every dp constant using the display density.
 */
package com.tencent.qqxianwu.business.profile.judge;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.function.manager.data.pay.XBOrderTagItem;

import java.util.ArrayList;

public class TagLayoutHelper {

    /**
     * Height reserved for one row; the step between rows is this plus GAP_VERTICAL, and the
     * container height is this plus the top of the last row.
     */
    private static int PADDING_VERTICAL = 24;
    /**
     * Left margin of each row, and half the extra width added to every chip, so neighbouring chips
     * sit twice this apart.
     */
    private static int GAP_HORIZONTAL = 5;
    private static int GAP_VERTICAL = 10;
    /**
     * Put before counts of 2 or more; a count of 3 shows as " × 3".
     */
    private static String SEPARATOR = " × ";

    /**
     * Layout tags in container. All positions of tag item would be set.
     */
    public static void layoutTags(Context context, RelativeLayout container, ArrayList<XBOrderTagItem> tags) {
        if (tags == null || tags.size() == 0) {
            return;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        // Usable row width. Example at density 2 on a 720px screen: 720 - 80 = 640px.
        int maxWidth = metrics.widthPixels - dpToPx(context, 40);

        ArrayList<Point> points = new ArrayList<Point>();
        ArrayList<View> views = new ArrayList<View>();

        // Each row starts one gap in from the left; curLineWidth sums the padded chip widths of
        // the current row, and curY is that row's top.
        int curX = dpToPx(context, GAP_HORIZONTAL);
        int curY = 0;
        int curLineWidth = 0;
        // Unspecified specs let each chip measure at its natural size before it is attached to the
        // container.
        int specW = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int specH = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        for (XBOrderTagItem orderTagItem : tags) {
            String tagStr = orderTagItem.n;
            int tagCount = orderTagItem.c;
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated without a parent, so the WRAP_CONTENT params are set by hand; a tag with an
            // empty name is skipped after inflation and never added.
            View promoteTagItem = inflater.inflate(R.layout.cell_order_estimation_tag_item, null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            promoteTagItem.setLayoutParams(params);
            if (TextUtils.isEmpty(tagStr)) {
                // Invisible for this promote tag item.
                continue;
            }
            // init views
            TextView contentTv = (TextView) promoteTagItem.findViewById(R.id.tag_content_tv);
            contentTv.setText(tagStr);
            TextView tagNumTv = (TextView) promoteTagItem.findViewById(R.id.tag_num_tv);
            // A count of 0 or 1 hides the count view, so only repeated tags show a multiplier.
            if (tagCount < 2) {
                tagNumTv.setVisibility(View.GONE);
            } else {
                tagNumTv.setVisibility(View.VISIBLE);
                tagNumTv.setText(SEPARATOR + tagCount);
            }
            // calculate positions for all views.
            promoteTagItem.measure(specW, specH);
            int width = promoteTagItem.getMeasuredWidth();
            // Continuing the example: a 200px chip takes 200 + 20 = 220px, so a row fills to 220,
            // then 440, and a third chip reaches 660 > 640 and wraps.
            width += dpToPx(context, GAP_HORIZONTAL * 2);
            curLineWidth += width;
            // The overflowing chip opens the next row, and the finished row's leftover is maxWidth
            // minus its width without this chip. Example: (640 - 440) / 2 = 100 moves chips at 10
            // and 230 to 110 and 330, and the wrapped chip goes to (10, 68), since 34dp is 68px.
            if (curLineWidth > maxWidth) {
                // center the finished line, then start a new line.
                int halfSpace = maxWidth - (curLineWidth - width);
                halfSpace = halfSpace / 2;
                for (Point point : points) {
                    if (point.y == curY) {
                        point.x += halfSpace;
                    }
                }
                curX = dpToPx(context, GAP_HORIZONTAL);
                curLineWidth = width;
                curY += dpToPx(context, PADDING_VERTICAL + GAP_VERTICAL);
            }
            views.add(promoteTagItem);
            points.add(new Point(curX, curY));
            container.addView(promoteTagItem);
            curX += width;
        }
        // center the last line.
        int halfSpace = maxWidth - curLineWidth;
        halfSpace = halfSpace / 2;
        for (Point point : points) {
            if (point.y == curY) {
                point.x = point.x + halfSpace;
            }
        }
        // move to right positions.
        for (int i = 0; i < points.size(); i++) {
            View view = views.get(i);
            Point point = points.get(i);
            view.setX(point.x);
            view.setY(point.y);
        }
        // modify heights.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
        // Example: a second row at 68px gives 48 + 68 = 116px. The cast above requires the
        // container's own params to be RelativeLayout params.
        params.height = dpToPx(context, PADDING_VERTICAL) + curY;
        container.setLayoutParams(params);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; at density 1.5, 5dp gives 7.5 +
     * 0.5 = 8px.
     */
    private static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}

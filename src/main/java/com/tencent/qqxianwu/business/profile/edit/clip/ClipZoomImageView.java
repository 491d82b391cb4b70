/*
 * Lets the user pinch, drag and double-tap an image behind a square crop frame, then cuts that
 * square out. The image is placed only through scaleMatrix: onLayout fits it once per drawable,
 * and the scale detector and the drag code in onTouchEvent post changes onto it. checkBorder
 * follows each pinch and drag to pull edges back over the frame. scaleMatrix and isAutoScale are
 * package-visible, and ZoomAnimator is handed this view. setHorizontalPadding must be called
 * before the first layout, because both the fit and the crop derive the square from it.
 */
package com.tencent.qqxianwu.business.profile.edit.clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放、拖动的头像图片。图片始终盖住中间的正方形裁切区域（宽度减去左右边距），双击在初始比例和
 * 两倍之间切换（ZoomAnimator），clip() 取出裁切区域内的图像。
 */
public class ClipZoomImageView extends ImageView {
    /**
     * Upper limit for pinch zoom only; onDoubleTap's target of initScale * 2 is not clamped to it
     * here.
     */
    private static final float MAX_SCALE = 4.0f;

    /**
     * Each change to this matrix is followed by setImageMatrix so the view redraws with it.
     */
    final Matrix scaleMatrix = new Matrix();
    /** 自动缩放动画进行中时不响应双击 */
    boolean isAutoScale;

    /**
     * Scratch buffer reused by getScale so each call allocates nothing.
     */
    private final float[] matrixValues = new float[9];
    /**
     * Lower limit for pinch zoom; set in onLayout and 1 until the first fit.
     */
    private float initScale = 1.0f;
    /**
     * True once the current drawable has been fitted; setImageDrawable clears it so the next
     * layout fits again.
     */
    private boolean fitted;
    private int horizontalPadding;
    /**
     * Centroid of the touching pointers at the previous event, in view pixels, used to turn
     * ACTION_MOVE into a translation.
     */
    private float lastX, lastY;
    /**
     * Pointer count at the previous event; 0 after UP or CANCEL.
     */
    private int lastPointerCount;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public ClipZoomImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (getDrawable() == null) {
                    return true;
                }
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // 缩放范围限制在 initScale 到 MAX_SCALE 之间
                if (scale * factor < initScale) {
                    // E.g. scale 1.5 with initScale 1.2 and factor 0.5 would give 0.75, so the
                    // factor becomes 0.8 and the result is exactly 1.2.
                    factor = initScale / scale;
                } else if (scale * factor > MAX_SCALE) {
                    factor = MAX_SCALE / scale;
                }
                // Scaling about the focus keeps the point between the fingers fixed; checkBorder
                // then shifts the image back if zooming out exposed an edge of the square.
                scaleMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                checkBorder();
                setImageMatrix(scaleMatrix);
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (isAutoScale) {
                    return true;
                }
                // Below twice initScale the target is 2x, otherwise back to initScale; e.g. with
                // initScale 0.5, scale 0.8 targets 1.0 and scale 1.0 targets 0.5.
                float target = getScale() < initScale * 2 ? initScale * 2 : initScale;
                isAutoScale = true;
                // ZoomAnimator starts about one frame (16 ms) later and zooms about the tap point.
                postDelayed(new ZoomAnimator(ClipZoomImageView.this, target, e.getX(), e.getY()), 16);
                return true;
            }
        });
    }

    public void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
    }

    /**
     * Reads MSCALE_X only; every postScale in this class is uniform, so it stands for both axes.
     */
    public float getScale() {
        scaleMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Clearing fitted and requesting layout makes onLayout compute a new initScale and
        // centring for the new image's size.
        fitted = false;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Drawable d = getDrawable();
        // Nothing can be fitted without a drawable, a width, or positive intrinsic sizes; e.g. a
        // drawable with no intrinsic size would make the ratios below meaningless.
        if (fitted || d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        fitted = true;
        // 初始比例：图片较短的一边正好等于裁切正方形的边长，并居中
        int side = getClipSize();
        int dw = d.getIntrinsicWidth();
        int dh = d.getIntrinsicHeight();
        // Taking the larger ratio makes the shorter side equal the square; e.g. width 1080 and
        // padding 40 give side 1000, and a 2000x1500 image gets max(0.5, 0.667) = 0.667, showing
        // as 1333x1000.
        initScale = Math.max(side * 1.0f / dw, side * 1.0f / dh);
        scaleMatrix.reset();
        // Centre the image at its natural size first, then scale about the view centre so it stays
        // centred.
        scaleMatrix.postTranslate((getWidth() - dw) / 2f, (getHeight() - dh) / 2f);
        scaleMatrix.postScale(initScale, initScale, getWidth() / 2f, getHeight() / 2f);
        setImageMatrix(scaleMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A consumed double tap ends handling here, so neither the scale detector nor the drag
        // code sees that event.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        scaleDetector.onTouchEvent(event);
        // 多指时以各触点的中心作为拖动位置
        float x = 0, y = 0;
        int count = event.getPointerCount();
        for (int i = 0; i < count; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        // Average of all pointers; e.g. fingers at (100,200) and (300,400) give (200,300).
        x /= count;
        y /= count;
        // When a finger is added or lifted the centroid jumps, so restart from the new one instead
        // of moving the image by that jump.
        if (count != lastPointerCount) {
            lastX = x;
            lastY = y;
            lastPointerCount = count;
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_MOVE:
                if (getDrawable() != null) {
                    // Moves by the change in centroid, so during a pinch the image also pans with
                    // the fingers.
                    scaleMatrix.postTranslate(x - lastX, y - lastY);
                    checkBorder();
                    setImageMatrix(scaleMatrix);
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resetting to 0 makes the first event of the next touch reseed lastX and lastY.
                lastPointerCount = 0;
                break;
        }
        return true;
    }

    /**
     * 移动图片，使其不露出裁切正方形的任何一边。
     */
    void checkBorder() {
        // Works on the image's on-screen rectangle, one shift per axis: a gap at left or top is
        // closed first, otherwise one at right or bottom; e.g. rect.left 60 with clipLeft 40
        // shifts by -20. Since the scale never drops below initScale, the image is at least as
        // large as the square.
        RectF rect = getImageRect();
        if (rect == null) {
            return;
        }
        int side = getClipSize();
        float clipLeft = horizontalPadding;
        float clipRight = getWidth() - horizontalPadding;
        // The square is centred vertically; e.g. height 1600 and side 1000 give top 300 and bottom
        // 1300.
        float clipTop = (getHeight() - side) / 2f;
        float clipBottom = clipTop + side;
        float dx = 0, dy = 0;
        if (rect.left > clipLeft) {
            dx = clipLeft - rect.left;
        } else if (rect.right < clipRight) {
            dx = clipRight - rect.right;
        }
        if (rect.top > clipTop) {
            dy = clipTop - rect.top;
        } else if (rect.bottom < clipBottom) {
            dy = clipBottom - rect.bottom;
        }
        // Only updates the matrix; callers apply it with setImageMatrix.
        scaleMatrix.postTranslate(dx, dy);
    }

    /**
     * 裁切出正方形区域内的图像。
     */
    public Bitmap clip() {
        // Renders the whole view as displayed into a bitmap of the same size; createBitmap throws
        // if the view has no width or height yet.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        int side = getClipSize();
        // The square must fit inside the view's height, otherwise this createBitmap throws.
        return Bitmap.createBitmap(bitmap, horizontalPadding, (getHeight() - side) / 2, side, side);
    }

    private int getClipSize() {
        // Side of the square: the view width minus the padding on both sides.
        return getWidth() - horizontalPadding * 2;
    }

    private RectF getImageRect() {
        Drawable d = getDrawable();
        if (d == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        // Maps the drawable's own bounds through scaleMatrix to get where it sits in the view.
        scaleMatrix.mapRect(rect);
        return rect;
    }
}

/*
 * Runnable that animates a ClipZoomImageView toward a target scale about a fixed pivot. Each run
 * multiplies the matrix by 1.07 or 0.93 and reposts itself after 16 ms while the target is not yet
 * reached. It then applies one correcting scale so it lands exactly on the target, and clears
 * isAutoScale so the image can be moved again.
 */
package com.tencent.qqxianwu.business.profile.edit.clip;

/**
 * 自动放大或者缩小到目标尺寸的动画类
 */
class ZoomAnimator implements Runnable {

    final ClipZoomImageView imageView;
    /** 缩放的中心点 */
    private float pivotX, pivotY;
    /** 缩放梯度 */
    private float scaleFactor;
    private float targetScale;

    public ZoomAnimator(ClipZoomImageView imageView, float targetScale, float pivotX, float pivotY) {
        this.imageView = imageView;
        this.targetScale = targetScale;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        // The step direction is fixed once here: grow by 7% per frame when below the target,
        // otherwise shrink by 7%.
        if(imageView.getScale() < targetScale) {
            scaleFactor = 1.07f;
        }else {
            scaleFactor = 0.93f;
        }
    }

    @Override
    public void run() {
        imageView.scaleMatrix.postScale(scaleFactor, scaleFactor, pivotX, pivotY);
        imageView.checkBorder();
        imageView.setImageMatrix(imageView.scaleMatrix);

        // 缩放梯度可以被视作一个恒定的值，所以得到的图片大小一直是增加或者减少的过程
        // 未达到目标缩放比例时继续动画，否则直接缩放到目标比例
        float currentScale = imageView.getScale();
        if ((scaleFactor > 1f && currentScale < targetScale)
                || (scaleFactor < 1f && targetScale < currentScale)) {
            imageView.postDelayed(this, 16);
        } else {
            // Corrects the overshoot of the last step. Example: target 2.0, current 2.1 gives
            // delta about 0.952, which brings the scale back to 2.0.
            float deltaScale = targetScale / currentScale;
            imageView.scaleMatrix.postScale(deltaScale, deltaScale, pivotX, pivotY);
            imageView.checkBorder();
            imageView.setImageMatrix(imageView.scaleMatrix);

            // 当动画缩放结束的时候，允许进行移动操作
            imageView.isAutoScale = false;
        }
    }

}

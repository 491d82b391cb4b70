/*
 * A view that keeps one working bitmap, which is replaced through showBitmap on load, rotation and
 * crop. startCrop/applyCrop/cancelCrop and startMosaic/applyMosaic/cancelMosaic switch the
 * cropping and mosaicing flags, and onTouchEvent uses those flags to decide what a drag does.
 * Touch points are mapped back through the inverse image matrix, so the crop frame and mosaic
 * strokes are both held in bitmap pixels; onDraw maps the frame forward again to shade around it.
 * Mosaic painting goes onto a mutable copy and keeps the previous bitmap so cancel can restore it,
 * and cropAndSave reports the cut result before writing it through the content resolver.
 */
package com.tencent.editimg.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.tencent.editimg.crop.callback.CropCallback;
import com.tencent.editimg.crop.callback.LoadCallback;
import com.tencent.editimg.crop.callback.SaveCallback;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows an image that can be rotated, cut to a frame the user drags, and painted over with a
 * mosaic. The frame and the mosaic strokes are kept in bitmap pixels.
 */
public class CropMosaicImageView extends ImageView {

    public enum CropMode {
        FREE
    }

    /**
     * Only a quarter turn is offered; degrees goes straight to Matrix.postRotate, where a negative
     * angle turns the image counter-clockwise on screen.
     */
    public enum RotateDegrees {
        ROTATE_M90D(-90);

        final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }
    }

    /**
     * Longest side allowed after decoding: loadImage doubles the sample size until both sides fit,
     * e.g. a 5000x3000 file fails at 1 and 2 (2500 > 2048) and decodes at sample 4 to 1250x750.
     */
    private static final int MAX_SIDE = 2048;
    /**
     * Bit flags for the frame edges a crop drag moves; a corner combines two, e.g.
     * EDGE_LEFT|EDGE_TOP = 3, while MOVE is only ever used alone and shifts the whole frame.
     */
    private static final int EDGE_NONE = 0, EDGE_LEFT = 1, EDGE_TOP = 2, EDGE_RIGHT = 4, EDGE_BOTTOM = 8, MOVE = 16;

    private Bitmap bitmap;
    /**
     * The bitmap as it was before startMosaic, put back by cancelMosaic and released by endMosaic.
     */
    private Bitmap mosaicBackup;
    /**
     * Pixelated copy of the image, the same size as bitmap, that the mosaic paint's shader
     * samples, so each stroke pixel takes the colour of the block at that position.
     */
    private Bitmap mosaicSource;
    private CropMode cropMode = CropMode.FREE;
    private boolean cropping;
    private boolean mosaicing;
    /**
     * Crop frame in bitmap pixel coordinates, not view coordinates.
     */
    private final RectF cropRect = new RectF();
    /**
     * Edge flags chosen on ACTION_DOWN and used by every following move until the finger lifts.
     */
    private int touchEdges;
    /**
     * Previous touch point in bitmap pixels; each move works from the distance since the last
     * event.
     */
    private float lastX, lastY;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    private final Paint mosaicPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropMosaicImageView(Context context) {
        this(context, null);
    }

    public CropMosaicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        // Two density-independent pixels wide, so the frame line looks the same thickness on any
        // screen.
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        // Translucent black laid over the parts of the view outside the crop frame.
        shadePaint.setColor(0x99000000);
        mosaicPaint.setStyle(Paint.Style.STROKE);
        mosaicPaint.setStrokeCap(Paint.Cap.ROUND);
        mosaicPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
    }

    /**
     * Decodes the file, scaled down so no side exceeds 2048 pixels, and shows it.
     */
    public void loadImage(Context context, String path, LoadCallback callback) {
        // First pass reads only the image size and no pixels, so the sample size is chosen before
        // memory is spent on the full image.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(path, options);
        int sample = 1;
        while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
            sample *= 2;
        }
        // A fresh Options object drops inJustDecodeBounds, so the second pass returns real pixels.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap decoded = decode(path, options);
        if (decoded == null) {
            if (callback != null) {
                callback.onError();
            }
            return;
        }
        showBitmap(decoded);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Opens the file, decodes it with the given options and closes the stream in every case; any
     * exception, such as a missing file, gives null.
     */
    private static Bitmap decode(String path, BitmapFactory.Options options) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            return BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public void rotateImage(RotateDegrees degrees) {
        if (bitmap == null) {
            return;
        }
        // The rotated copy goes through showBitmap, which also resets an open crop frame to the
        // new size with width and height swapped.
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees.degrees);
        showBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    // region crop
    public void startCrop() {
        if (bitmap == null) {
            return;
        }
        cropping = true;
        // The frame starts as the whole image.
        cropRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        invalidate();
    }

    public void cancelCrop() {
        cropping = false;
        invalidate();
    }

    public void applyCrop() {
        // cutToFrame has to run while cropping is still true, because it returns the uncut image
        // otherwise.
        Bitmap cropped = cutToFrame();
        cropping = false;
        if (cropped != null) {
            showBitmap(cropped);
        }
    }

    /**
     * Cuts the image to the frame (the whole image when no crop is in progress), hands it to
     * cropCallback, then writes it to uri (PNG when the name ends in ".png", else JPEG).
     */
    public void cropAndSave(Uri uri, CropCallback cropCallback, SaveCallback saveCallback) {
        Bitmap result = cropping ? cutToFrame() : bitmap;
        if (result == null) {
            if (cropCallback != null) {
                cropCallback.onError();
            }
            if (saveCallback != null) {
                saveCallback.onError();
            }
            return;
        }
        if (cropCallback != null) {
            cropCallback.onSuccess(result);
        }
        // The crop result has already been delivered at this point, so a null uri fails only the
        // save callback.
        if (uri == null) {
            if (saveCallback != null) {
                saveCallback.onError();
            }
            return;
        }
        OutputStream out = null;
        boolean saved = false;
        try {
            out = getContext().getContentResolver().openOutputStream(uri);
            if (out != null) {
                // The format comes from the uri's text, compared in lower case, e.g. a uri ending
                // in IMG.PNG saves as PNG; the quality of 90 matters only for JPEG.
                boolean png = uri.toString().toLowerCase().endsWith(".png");
                saved = result.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
            }
        } catch (Exception e) {
            saved = false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
        // saved is true only when the stream opened and compress reported success.
        if (saveCallback != null) {
            if (saved) {
                saveCallback.onSuccess(uri);
            } else {
                saveCallback.onError();
            }
        }
    }

    private Bitmap cutToFrame() {
        if (bitmap == null) {
            return null;
        }
        // Rounds the frame to whole pixels; moveFrame keeps the frame inside the bitmap, so the
        // rectangle given to createBitmap stays in bounds.
        Rect r = new Rect(Math.round(cropRect.left), Math.round(cropRect.top), Math.round(cropRect.right),
                Math.round(cropRect.bottom));
        // An empty frame falls back to the full image instead of failing.
        if (!cropping || r.width() <= 0 || r.height() <= 0) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
    }
    // endregion

    // region mosaic
    public void startMosaic() {
        if (bitmap == null) {
            return;
        }
        mosaicing = true;
        // The original is kept untouched and strokes go onto a mutable ARGB_8888 copy, which
        // becomes the shown bitmap.
        mosaicBackup = bitmap;
        bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        // The block is a fortieth of the shorter side but at least 8 px. For example, a 1200x800
        // image gets 20 px blocks: it is shrunk to 60x40 and scaled back up without filtering,
        // which leaves 20x20 squares.
        int block = Math.max(8, Math.min(bitmap.getWidth(), bitmap.getHeight()) / 40);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / block),
                Math.max(1, bitmap.getHeight() / block), false);
        mosaicSource = Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), false);
        mosaicPaint.setShader(new BitmapShader(mosaicSource, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The brush is three blocks wide, 60 px in the example above.
        mosaicPaint.setStrokeWidth(block * 3);
        setImageBitmap(bitmap);
    }

    public void cancelMosaic() {
        // The bitmap is restored only when a session holds a backup; either way the mosaic state
        // is then cleared.
        if (mosaicing && mosaicBackup != null) {
            bitmap = mosaicBackup;
            setImageBitmap(bitmap);
        }
        endMosaic();
    }

    /**
     * Keeps the painted copy as the bitmap and clears only the session state.
     */
    public void applyMosaic() {
        endMosaic();
    }

    /**
     * Drops the backup and the pixelated source and removes the shader, so later strokes cannot
     * use them.
     */
    private void endMosaic() {
        mosaicing = false;
        mosaicBackup = null;
        mosaicSource = null;
        mosaicPaint.setShader(null);
    }
    // endregion

    private void showBitmap(Bitmap newBitmap) {
        // Every bitmap change goes through here, so an open crop frame is reset to cover the whole
        // new image instead of reaching past its edges.
        bitmap = newBitmap;
        setImageBitmap(newBitmap);
        if (cropping) {
            cropRect.set(0, 0, newBitmap.getWidth(), newBitmap.getHeight());
        }
    }

    /** Maps a view point to bitmap pixels. */
    private float[] toBitmap(float x, float y) {
        // The ImageView matrix maps bitmap pixels to the padded content area, so padding is
        // removed first and the inverse is applied; e.g. with scale 0.5 and no offset, view point
        // (100, 50) becomes bitmap pixel (200, 100).
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        float[] point = {x - getPaddingLeft(), y - getPaddingTop()};
        inverse.mapPoints(point);
        return point;
    }

    /**
     * Outside crop and mosaic modes the view behaves as a plain ImageView.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || (!cropping && !mosaicing)) {
            return super.onTouchEvent(event);
        }
        float[] p = toBitmap(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (cropping) {
                    // Which edges, or the whole frame, this gesture drags is fixed at the press.
                    touchEdges = findEdges(p[0], p[1]);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (cropping) {
                    // The deltas are in bitmap pixels, so the frame follows the finger at any
                    // display scale.
                    moveFrame(p[0] - lastX, p[1] - lastY);
                } else {
                    // Each move paints a segment from the previous point, so a drag leaves a
                    // continuous pixelated line on the working bitmap.
                    new Canvas(bitmap).drawLine(lastX, lastY, p[0], p[1], mosaicPaint);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchEdges = EDGE_NONE;
                break;
        }
        // Saved on every event, including DOWN, so the first MOVE measures from the press point.
        lastX = p[0];
        lastY = p[1];
        return true;
    }

    private int findEdges(float x, float y) {
        // A 24 dp touch zone turned into bitmap pixels by dividing by the display scale, e.g.
        // density 3 and scale 0.5 give 144 px.
        float slop = 24 * getResources().getDisplayMetrics().density / getImageMatrixScale();
        int edges = EDGE_NONE;
        // Left is checked before right and top before bottom, so when both edges are within reach
        // the left or top one wins.
        if (Math.abs(x - cropRect.left) < slop) edges |= EDGE_LEFT;
        else if (Math.abs(x - cropRect.right) < slop) edges |= EDGE_RIGHT;
        if (Math.abs(y - cropRect.top) < slop) edges |= EDGE_TOP;
        else if (Math.abs(y - cropRect.bottom) < slop) edges |= EDGE_BOTTOM;
        // A press inside the frame but away from the edges drags the whole frame; a press outside
        // every zone gives EDGE_NONE, and its moves change nothing.
        if (edges == EDGE_NONE && cropRect.contains(x, y)) {
            edges = MOVE;
        }
        return edges;
    }

    private void moveFrame(float dx, float dy) {
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        // The smallest allowed frame side: 16 px, or the image side if that is smaller.
        float min = Math.min(16, Math.min(w, h));
        if (touchEdges == MOVE) {
            // The shift is limited so the frame stays inside the bitmap and keeps its size.
            dx = Math.max(-cropRect.left, Math.min(dx, w - cropRect.right));
            dy = Math.max(-cropRect.top, Math.min(dy, h - cropRect.bottom));
            cropRect.offset(dx, dy);
            return;
        }
        // Each edge is held between the image border and the opposite edge less min, so the frame
        // never leaves the image or shrinks below min.
        if ((touchEdges & EDGE_LEFT) != 0) cropRect.left = clamp(cropRect.left + dx, 0, cropRect.right - min);
        if ((touchEdges & EDGE_RIGHT) != 0) cropRect.right = clamp(cropRect.right + dx, cropRect.left + min, w);
        if ((touchEdges & EDGE_TOP) != 0) cropRect.top = clamp(cropRect.top + dy, 0, cropRect.bottom - min);
        if ((touchEdges & EDGE_BOTTOM) != 0) cropRect.bottom = clamp(cropRect.bottom + dy, cropRect.top + min, h);
    }

    private static float clamp(float v, float lo, float hi) {
        return Math.max(lo, Math.min(v, hi));
    }

    private float getImageMatrixScale() {
        float[] values = new float[9];
        getImageMatrix().getValues(values);
        // The horizontal scale of the image matrix; a 0 falls back to 1, so findEdges never
        // divides by zero.
        return values[Matrix.MSCALE_X] == 0 ? 1 : Math.abs(values[Matrix.MSCALE_X]);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The image comes from super.onDraw; the frame is drawn on top only while cropping.
        if (!cropping || bitmap == null) {
            return;
        }
        RectF frame = new RectF(cropRect);
        // The frame goes from bitmap pixels to view coordinates, the reverse of toBitmap.
        getImageMatrix().mapRect(frame);
        frame.offset(getPaddingLeft(), getPaddingTop());
        // Four bands shade the view above, below, left and right of the frame, leaving the frame
        // area clear before its outline is drawn.
        canvas.drawRect(0, 0, getWidth(), frame.top, shadePaint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), shadePaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, shadePaint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, shadePaint);
        canvas.drawRect(frame, framePaint);
    }
}

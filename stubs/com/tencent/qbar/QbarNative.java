package com.tencent.qbar;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the maker's native QR/barcode decoder ({@code com.tencent.qbar.QbarNative}), decoding with zxing core.
 * Call order as the app uses it: {@code a(int,int,int,String,String)} init (the last argument is the charset),
 * {@code a(int[],int)} chooses the readers (2 = QR code, 1 = one-dimensional barcodes), the static
 * {@code a(byte[],int[],...)} crops and rotates the luminance of an NV21 frame, {@code a(byte[],int,int,int)} scans a
 * gray image (1 = found), {@code a(StringBuilder,StringBuilder)} reads the found code's type and text, {@code a()}
 * releases.
 */
public class QbarNative {

    private final MultiFormatReader reader = new MultiFormatReader();
    private final Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
    private Result result;

    /** Init; returns 0. */
    public int a(int mode, int searchMode, int inputMode, String readerName, String charset) {
        hints.put(DecodeHintType.CHARACTER_SET, charset);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        return 0;
    }

    /** Chooses the readers; returns 0. */
    public int a(int[] codes, int count) {
        List<BarcodeFormat> formats = new ArrayList<BarcodeFormat>();
        for (int i = 0; i < count && i < codes.length; i++) {
            if (codes[i] == 2) {
                formats.add(BarcodeFormat.QR_CODE);
            } else if (codes[i] == 1) {
                formats.add(BarcodeFormat.EAN_13);
                formats.add(BarcodeFormat.EAN_8);
                formats.add(BarcodeFormat.UPC_A);
                formats.add(BarcodeFormat.CODE_128);
                formats.add(BarcodeFormat.CODE_39);
            }
        }
        if (!formats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        }
        return 0;
    }

    /** Releases; returns 0. */
    public int a() {
        result = null;
        reader.reset();
        return 0;
    }

    /**
     * Copies the w x h luminance region at (x, y) of the srcWidth x srcHeight NV21 frame into out, turned by rotation
     * degrees (0, 90, 180, 270); outSize gets the width and height of the result. The chroma part of out is set to
     * gray. Returns 0.
     */
    public static int a(byte[] out, int[] outSize, byte[] src, int srcWidth, int srcHeight, int x, int y, int w, int h,
                        int rotation, int flag) {
        boolean quarter = rotation == 90 || rotation == 270;
        int outWidth = quarter ? h : w;
        int outHeight = quarter ? w : h;
        for (int row = 0; row < h; row++) {
            for (int col = 0; col < w; col++) {
                int sx = Math.min(Math.max(x + col, 0), srcWidth - 1);
                int sy = Math.min(Math.max(y + row, 0), srcHeight - 1);
                int dx;
                int dy;
                if (rotation == 90) {
                    dx = h - 1 - row;
                    dy = col;
                } else if (rotation == 180) {
                    dx = w - 1 - col;
                    dy = h - 1 - row;
                } else if (rotation == 270) {
                    dx = row;
                    dy = w - 1 - col;
                } else {
                    dx = col;
                    dy = row;
                }
                out[dy * outWidth + dx] = src[sy * srcWidth + sx];
            }
        }
        for (int i = w * h; i < out.length; i++) {
            out[i] = (byte) 128;
        }
        outSize[0] = outWidth;
        outSize[1] = outHeight;
        return 0;
    }

    /** Scans the gray image; 1 when a code was found, 0 otherwise. */
    public int a(byte[] gray, int width, int height, int flag) {
        result = null;
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(gray, width, height, 0, 0, width, height, false);
            result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
            return 1;
        } catch (ReaderException e) {
            return 0;
        } finally {
            reader.reset();
        }
    }

    /** Appends the found code's type and text; returns 0, or -1 when nothing was found. */
    public int a(StringBuilder type, StringBuilder data) {
        if (result == null) {
            return -1;
        }
        type.append(result.getBarcodeFormat().name());
        data.append(result.getText());
        return 0;
    }
}

/*
 * Feeds synthetic NV21 camera frames to QRCodeDecodeTask against a QRCodeActivity whose surface
 * has been reported ready, then checks whether the activity finished with the decoded text. decode
 * runs the task synchronously on the test thread, then idles the main looper so messages the task
 * posts to the activity's handler are processed before the assertions. frameShowing draws a
 * ZXing-encoded code into the luma plane of a white frame.
 */
package com.tencent.qqxianwu.qrcode;

import android.os.Looper;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tencent.qbar.QbarNative;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.function.qrcode.QRCodeActivity;
import com.tencent.qqxianwu.function.qrcode.QRCodeDecodeTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * QR code scan: a camera frame showing a code is decoded and the scan screen returns its text.
 */
@RunWith(RobolectricTestRunner.class)
public class QrCodeScanTest {

    /**
     * Frame size in pixels, shared by both frame builders and the decode task.
     */
    private static final int WIDTH = 640, HEIGHT = 480;

    private QRCodeActivity activity;

    @Before
    public void openCamera() {
        activity = Robolectric.buildActivity(QRCodeActivity.class).setup().get();
        // Reports the preview surface as created, as the system would, before any frame is
        // decoded.
        activity.surfaceCreated(((SurfaceView) activity.findViewById(R.id.qrcode_surfaceview_preview)).getHolder());
    }

    private void decode(byte[] frame) {
        new QRCodeDecodeTask(activity.handler, frame, WIDTH, HEIGHT, new QbarNative()).run();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void frameWithCodeReturnsItsText() throws Exception {
        decode(frameShowing("SF1234567890"));

        assertTrue(activity.isFinishing());
        assertEquals("SF1234567890", shadowOf(activity).getResultIntent().getStringExtra(QRCodeDecodeTask.DATA_INFO));
    }

    @Test
    public void frameWithoutCodeKeepsScanning() {
        // 640*480*3/2 = 460800 bytes: a full luma plane plus interleaved chroma at quarter
        // resolution.
        byte[] blank = new byte[WIDTH * HEIGHT * 3 / 2];
        Arrays.fill(blank, (byte) 0xff);
        decode(blank);

        // An all-white frame holds no code, so the activity stays open.
        assertFalse(activity.isFinishing());
    }

    /** An NV21 preview frame, white, with the code drawn black in its middle. */
    private static byte[] frameShowing(String text) throws Exception {
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        byte[] frame = new byte[WIDTH * HEIGHT * 3 / 2];
        Arrays.fill(frame, (byte) 0xff);
        // Chroma bytes from index 307200 onward are set to 128, the neutral value, so the image
        // carries brightness only.
        Arrays.fill(frame, WIDTH * HEIGHT, frame.length, (byte) 128);
        // For the 300x300 matrix requested, left = (640-300)/2 = 170 and top = (480-300)/2 = 90,
        // which centres the code.
        int left = (WIDTH - code.getWidth()) / 2, top = (HEIGHT - code.getHeight()) / 2;
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    // The luma index is row times WIDTH plus column; writing 0 turns that module
                    // black.
                    frame[(top + y) * WIDTH + left + x] = 0;
                }
            }
        }
        return frame;
    }
}

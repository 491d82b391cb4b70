package com.tencent.tencentmap.mapsdk.map;

import android.os.Handler;
import android.os.Looper;

import com.tencent.mapsdk.raster.model.CameraPosition;
import com.tencent.mapsdk.raster.model.Circle;
import com.tencent.mapsdk.raster.model.CircleOptions;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;

/**
 * Stand-in for the maker's raster map SDK: the map controller ({@code com.tencent.tencentmap.mapsdk.map.TencentMap}).
 * It keeps the center and zoom; moving the camera reports the change and its end to the listener on the main looper.
 */
public class TencentMap {

    public interface OnMapCameraChangeListener {

        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private LatLng center = new LatLng(0, 0);
    private int zoom = 10;
    private OnMapCameraChangeListener cameraListener;

    /**
     * Unlike the real SDK, where the camera moves gradually, the center changes at once, and a
     * single posted callback reports both the change and its finish.
     */
    public void animateTo(LatLng target) {
        center = target;
        final CameraPosition position = new CameraPosition(target, zoom);
        main.post(new Runnable() {
            public void run() {
                if (cameraListener != null) {
                    cameraListener.onCameraChange(position);
                    cameraListener.onCameraChangeFinish(position);
                }
            }
        });
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
    }

    public LatLng getMapCenter() {
        return center;
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker(options);
    }

    public Circle addCircle(CircleOptions options) {
        return new Circle(options);
    }

    public void setOnMapCameraChangeListener(OnMapCameraChangeListener listener) {
        cameraListener = listener;
    }
}

/*
 * Loads image paths once in onCreate from the media store into photos, then lets grid taps start
 * the camera, end the pick with one path, or toggle paths in selected. Every exit with a result
 * goes through returnPhotos, and the activity finishes there; this covers the done button, a
 * single-mode tap and the camera's reply. The inner adapter reads photos, selected, showCamera and
 * multiMode directly, so any change to them needs notifyDataSetChanged. When the camera cell is
 * shown, each grid position is one ahead of its index in photos.
 */
package com.tencent.qqxianwu.function.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.tencent.qqxianwu.R;
import com.tencent.xb_camera.XBCameraActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Picks photos from the device's image store, newest first, optionally with a camera cell in front
 * that opens XBCameraActivity. Extras: "is_show_camera" (boolean), "select_mode" (1 = several,
 * otherwise one), "max_num" (most photos in one pick). The chosen paths come back with RESULT_OK
 * under both "picker_result" and "SELECTED_PHOTOS", the two keys the callers read.
 */
public class PhotoPickerActivity extends Activity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    public static final String EXTRA_SHOW_CAMERA = "is_show_camera";
    public static final String EXTRA_SELECT_MODE = "select_mode";
    public static final String EXTRA_MAX_NUM = "max_num";
    public static final String EXTRA_RESULT = "picker_result";
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    public static final int MODE_MULTI = 1;
    /**
     * Request code that onActivityResult matches to know the reply came from XBCameraActivity.
     */
    private static final int REQUEST_CAMERA = 1;

    private boolean showCamera;
    /**
     * Set once in onCreate; a missing select_mode extra counts as MODE_MULTI, so callers get
     * several-photo mode unless they pass another value.
     */
    private boolean multiMode;
    /**
     * Cap on selected photos, 9 when the extra is absent; the same cap also blocks the camera
     * cell.
     */
    private int maxNum;
    private final ArrayList<String> photos = new ArrayList<String>();
    /**
     * Paths in the order they were tapped, which is the order they are returned in; a second tap
     * on a path removes it.
     */
    private final ArrayList<String> selected = new ArrayList<String>();
    private TextView doneText;
    private PhotoGridAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_picker);

        Intent intent = getIntent();
        showCamera = intent.getBooleanExtra(EXTRA_SHOW_CAMERA, false);
        multiMode = intent.getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI) == MODE_MULTI;
        maxNum = intent.getIntExtra(EXTRA_MAX_NUM, 9);

        findViewById(R.id.photo_picker_back_tv).setOnClickListener(this);
        doneText = (TextView) findViewById(R.id.photo_picker_done_tv);
        doneText.setOnClickListener(this);
        doneText.setVisibility(multiMode ? View.VISIBLE : View.GONE);

        GridView gridView = (GridView) findViewById(R.id.photo_picker_gv);
        adapter = new PhotoGridAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);

        loadPhotos();
        updateDoneText();
    }

    private void loadPhotos() {
        // Only the file path column is read, newest first by DATE_ADDED; a null cursor leaves
        // photos empty, so the grid holds at most the camera cell.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows whose path is empty or whose file is gone from disk are skipped, so a stale
                // media-store row is not shown.
                if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                    photos.add(path);
                }
            }
        } finally {
            cursor.close();
        }
        adapter.notifyDataSetChanged();
    }

    private void updateDoneText() {
        // The label is formatted from the selected count and the cap; with nothing chosen the
        // button is disabled, and returnPhotos also ignores an empty list.
        doneText.setText(getString(R.string.h8_picker_done, selected.size(), maxNum));
        doneText.setEnabled(selected.size() > 0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.photo_picker_back_tv) {
            finish();
        } else if (v.getId() == R.id.photo_picker_done_tv) {
            returnPhotos(selected);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With the camera cell shown, position 0 is the camera. It is refused once the cap is
        // reached because the shot is added to the current selection: with 9 of 9 chosen, a tenth
        // photo would go over.
        if (showCamera && position == 0) {
            if (selected.size() >= maxNum) {
                showLimitToast();
                return;
            }
            startActivityForResult(new Intent(this, XBCameraActivity.class), REQUEST_CAMERA);
            return;
        }
        // The camera case returned above, so getItem yields a path here.
        String path = (String) adapter.getItem(position);
        // Single mode never adds to selected; the tapped path ends the pick at once.
        if (!multiMode) {
            ArrayList<String> one = new ArrayList<String>();
            one.add(path);
            returnPhotos(one);
            return;
        }
        // Removing is allowed even at the cap; only adding is refused there, with no redraw since
        // nothing changed.
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() >= maxNum) {
            showLimitToast();
            return;
        } else {
            selected.add(path);
        }
        adapter.notifyDataSetChanged();
        updateDoneText();
    }

    private void showLimitToast() {
        Toast.makeText(this, getString(R.string.h8_picker_limit, maxNum), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The photo the camera took joins those already chosen and the pick ends.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && data != null) {
            String path = data.getStringExtra("path");
            if (!TextUtils.isEmpty(path)) {
                // A copy, so selected itself is untouched; a cancelled shot or an empty path
                // leaves the picker open with the selection intact.
                ArrayList<String> result = new ArrayList<String>(selected);
                result.add(path);
                returnPhotos(result);
            }
        }
    }

    private void returnPhotos(ArrayList<String> paths) {
        // An empty list leaves the activity open with no result set.
        if (paths.isEmpty()) {
            return;
        }
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_RESULT, paths);
        data.putStringArrayListExtra(KEY_SELECTED_PHOTOS, paths);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Grid adapter over photos with an optional leading camera cell; getItem returns null for that
     * cell, and getView uses the null to pick the camera look.
     */
    private class PhotoGridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // One extra cell when the camera is shown, e.g. 5 photos give 6 cells.
            return photos.size() + (showCamera ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            if (showCamera) {
                return position == 0 ? null : photos.get(position - 1);
            }
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled views keep their old visibilities, so each branch below sets the camera
            // text, the image and the check mark again.
            View view = convertView;
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.cell_photo_picker_item, parent, false);
            }
            ImageView imageView = (ImageView) view.findViewById(R.id.photo_picker_item_iv);
            TextView cameraText = (TextView) view.findViewById(R.id.photo_picker_item_camera_tv);
            View checkView = view.findViewById(R.id.photo_picker_item_check_iv);
            String path = (String) getItem(position);
            if (path == null) {
                cameraText.setVisibility(View.VISIBLE);
                imageView.setImageDrawable(null);
                checkView.setVisibility(View.GONE);
                return view;
            }
            cameraText.setVisibility(View.GONE);
            // The check mark shows only in multi mode and is marked when the path is in selected.
            checkView.setVisibility(multiMode ? View.VISIBLE : View.GONE);
            checkView.setSelected(selected.contains(path));
            // Picasso loads the file scaled to the cell size and center-cropped, off the main
            // thread.
            Picasso.with(PhotoPickerActivity.this).load(Uri.fromFile(new File(path)))
                    .resizeDimen(R.dimen.h8_picker_cell_size, R.dimen.h8_picker_cell_size).centerCrop()
                    .into(imageView);
            return view;
        }
    }
}

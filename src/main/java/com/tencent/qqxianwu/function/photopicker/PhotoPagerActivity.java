/*
 * Full-screen pager over a list of photo paths, with a page counter and an optional delete button.
 * onCreate copies the intent's list into photos, which the adapter, the title and the result all
 * read. Deleting removes the current entry and rebuilds the adapter so the pager drops the stale
 * page. The back view, the back key and deleting the last photo all end in onBackPressed, which
 * hands the remaining list back.
 */
package com.tencent.qqxianwu.function.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.tencent.qqxianwu.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Pages through photos (local paths or http urls) and, unless "show_delete" is false, lets the user
 * remove some. Extras: "photos" (ArrayList of String), "current_item" (index shown first). Leaving
 * the screen returns the remaining photos with RESULT_OK under "SELECTED_PHOTOS" and
 * "picker_result".
 */
public class PhotoPagerActivity extends Activity implements View.OnClickListener,
        ViewPager.OnPageChangeListener {

    public static final String EXTRA_CURRENT_ITEM = "current_item";
    public static final String EXTRA_PHOTOS = "photos";
    public static final String EXTRA_SHOW_DELETE = "show_delete";

    /**
     * The list the adapter, the title and the result all read; after onCreate, deleteCurrent is
     * the only code here that changes it.
     */
    protected ArrayList<String> photos;
    protected ViewPager viewPager;
    protected PhotoAdapter adapter;
    private TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_pager);

        Intent intent = getIntent();
        // A copy, so the caller's list is never changed under it.
        photos = new ArrayList<String>();
        // A missing extra leaves the list empty: no pages and a blank title.
        if (intent.getStringArrayListExtra(EXTRA_PHOTOS) != null) {
            photos.addAll(intent.getStringArrayListExtra(EXTRA_PHOTOS));
        }
        titleText = (TextView) findViewById(R.id.photo_pager_title_tv);
        findViewById(R.id.photo_pager_back_tv).setOnClickListener(this);
        View deleteView = findViewById(R.id.photo_pager_delete_tv);
        deleteView.setOnClickListener(this);
        // Defaults to true, so the delete button shows unless the extra is set to false.
        deleteView.setVisibility(intent.getBooleanExtra(EXTRA_SHOW_DELETE, true) ? View.VISIBLE : View.GONE);

        viewPager = (ViewPager) findViewById(R.id.photo_pager_vp);
        adapter = new PhotoAdapter();
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        // No animation for the first page; ViewPager clamps an index past the end to the last
        // page.
        viewPager.setCurrentItem(intent.getIntExtra(EXTRA_CURRENT_ITEM, 0), false);
        updateTitle();
    }

    protected void updateTitle() {
        // Shows position over total, e.g. "2/5" on the second of five; blank when the list is
        // empty.
        titleText.setText(photos.isEmpty() ? "" : (viewPager.getCurrentItem() + 1) + "/" + photos.size());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.photo_pager_back_tv) {
            onBackPressed();
        } else if (v.getId() == R.id.photo_pager_delete_tv) {
            deleteCurrent();
        }
    }

    private void deleteCurrent() {
        if (photos.isEmpty()) {
            return;
        }
        // The pager position is the index into photos, since pages map one to one onto list
        // entries.
        int index = viewPager.getCurrentItem();
        photos.remove(index);
        // Deleting the last photo leaves at once, returning an empty list.
        if (photos.isEmpty()) {
            onBackPressed();
            return;
        }
        // Keeps the same index, which now holds the next photo, or steps back when the last one
        // went: with 3 photos, deleting index 2 leaves 2 and shows index 1.
        refreshPages(Math.min(index, photos.size() - 1));
    }

    /** Rebuilds the pages after the list changed and shows the given index. */
    protected void refreshPages(int index) {
        // A fresh adapter instead of notifyDataSetChanged, because PagerAdapter's default
        // getItemPosition keeps existing pages and the removed photo's view would stay.
        adapter = new PhotoAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(index, false);
        updateTitle();
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        // The same list goes under both keys, always with RESULT_OK, even when nothing was
        // deleted.
        data.putStringArrayListExtra(PhotoPickerActivity.KEY_SELECTED_PHOTOS, photos);
        data.putStringArrayListExtra(PhotoPickerActivity.EXTRA_RESULT, photos);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        updateTitle();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    protected class PhotoAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(PhotoPagerActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String path = photos.get(position);
            // Anything starting with http, https included, is loaded as a web address; everything
            // else is read as a local file path.
            Uri uri = path.startsWith("http") ? Uri.parse(path) : Uri.fromFile(new File(path));
            Picasso.with(PhotoPagerActivity.this).load(uri).into(imageView);
            // The pager does not attach pages itself; the view is added here and returned, so
            // isViewFromObject's identity check matches it.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem returned as the page key.
            container.removeView((View) object);
        }
    }
}

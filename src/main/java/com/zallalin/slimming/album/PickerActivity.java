/*
 * Shows device images in a grid and returns the ones the user picks. onCreate reads the limits,
 * wires up the controls and starts ImageLoader, whose onData callback fills the folder list on the
 * main thread. mFolder is the folder on screen, and mSelected keeps the picks in tap order across
 * folders. The adapter reads both on every redraw, so each change is followed by
 * notifyDataSetChanged.
 */
package com.zallalin.slimming.album;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.zallalin.slimming.R;
import com.zallalin.slimming.album.data.DataCallback;
import com.zallalin.slimming.album.data.ImageLoader;
import com.zallalin.slimming.album.entity.Folder;
import com.zallalin.slimming.album.entity.Media;

import java.util.ArrayList;

/**
 * 相册选择：列出设备上的图片，按目录切换，最多选 max_select_count 张，大于 max_select_size 字节的不列出。
 * 点完成时以 RESULT_CODE 返回，"select_result" 为所选的 Media 列表；select_mode 只支持图片(100)。
 */
public class PickerActivity extends AppCompatActivity implements DataCallback {
    /**
     * Passed to setResult instead of RESULT_OK, so the caller must compare the result code with
     * this value before reading the selection.
     */
    public static final int RESULT_CODE = 19901026;

    /**
     * Media does not override equals, so contains compares identity. ImageLoader puts the same
     * Media object in the all-images folder and in its own folder, so a pick stays marked after
     * switching folders.
     */
    private final ArrayList<Media> mSelected = new ArrayList<>();
    private ArrayList<Folder> mFolders = new ArrayList<>();
    /**
     * An empty placeholder, so the adapter reports zero items until onData replaces it.
     */
    private Folder mFolder = new Folder("");
    private int mMaxCount;
    private ImageLoader mLoader;
    private TextView mDone;
    private GridView mGrid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picker);
        mMaxCount = getIntent().getIntExtra("max_select_count", 1);
        mDone = findViewById(R.id.tv_done);
        mGrid = findViewById(R.id.grid);
        mGrid.setAdapter(mAdapter);
        mGrid.setOnItemClickListener((parent, view, position, id) -> {
            Media media = mFolder.medias.get(position);
            // A tap toggles the item. A selected item is removed, and an unselected one is added
            // only while the count is below mMaxCount, so taps past the limit change nothing.
            if (mSelected.contains(media)) mSelected.remove(media);
            else if (mSelected.size() < mMaxCount) mSelected.add(media);
            showDone();
            mAdapter.notifyDataSetChanged();
        });
        mDone.setOnClickListener(v -> {
            // With nothing selected, done neither returns a result nor closes the screen.
            if (mSelected.isEmpty()) return;
            setResult(RESULT_CODE, new Intent().putParcelableArrayListExtra("select_result", mSelected));
            finish();
        });
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        ((Spinner) findViewById(R.id.sp_folder)).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner positions match mFolders indices because onData builds the labels in the
                // same order.
                mFolder = mFolders.get(position);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        showDone();
        mLoader = new ImageLoader(this, this);
        // When the extra is absent the limit is Long.MAX_VALUE, so no image is left out because of
        // its size.
        mLoader.load(getIntent().getLongExtra("max_select_size", Long.MAX_VALUE));
    }

    @Override
    public void onData(ArrayList<Folder> folders) {
        mFolders = folders;
        // ImageLoader always puts the all-images folder at index 0, even when there are no images,
        // so this lookup has an entry.
        mFolder = folders.get(0);
        ArrayList<String> names = new ArrayList<>();
        // A label is the folder name plus its count, e.g. a folder named Camera with 12 images
        // shows Camera(12).
        for (Folder folder : folders) names.add(folder.name + "(" + folder.medias.size() + ")");
        ((Spinner) findViewById(R.id.sp_folder)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
        mAdapter.notifyDataSetChanged();
    }

    private void showDone() {
        mDone.setText("完成(" + mSelected.size() + "/" + mMaxCount + ")");
    }

    @Override
    protected void onDestroy() {
        // Keeps the pending result from reaching this finished Activity; the query thread still
        // runs to its end.
        mLoader.destroyCallback();
        super.onDestroy();
    }

    private final BaseAdapter mAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return mFolder.medias.size();
        }

        @Override
        public Object getItem(int position) {
            return mFolder.medias.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView image = convertView == null ? new ImageView(parent.getContext()) : (ImageView) convertView;
            image.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().widthPixels / 4));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Media media = mFolder.medias.get(position);
            // Selected images are drawn at half opacity, which is the only selection mark in the
            // grid.
            image.setAlpha(mSelected.contains(media) ? 0.5f : 1f);
            Glide.with(image).load(media.path).into(image);
            return image;
        }
    };
}

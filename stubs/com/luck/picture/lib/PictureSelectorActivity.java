// Stand-in for PictureSelector 1.x's picker screen (com.luck.picture.lib, not served by any
// registry): lists the device's images and/or videos from MediaStore in a grid, as the
// FunctionOptions given to PictureConfig ask. In single mode a tap returns that item; in multiple
// mode taps toggle up to the maximum and the done button returns them. The result goes to the
// OnSelectResultCallback and, as a list, to the opener under PictureConfig.EXTRA_RESULT.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.model.FunctionOptions;
import com.luck.picture.lib.model.PictureConfig;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PictureSelectorActivity extends Activity {
    private FunctionOptions options;
    private final List<LocalMedia> medias = new ArrayList<>();
    private final ArrayList<LocalMedia> selected = new ArrayList<>();
    private BaseAdapter adapter;
    private Button done;
    private int cellSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        options = PictureConfig.getInstance().getOptions();
        if (options == null) {
            options = new FunctionOptions.Builder().create();
        }
        int columns = Math.max(1, options.getImageSpanCount());
        cellSize = getResources().getDisplayMetrics().widthPixels / columns;
        // Images and videos go into one grid, newest first, with no folder list to switch between,
        // unlike PictureSelector, which groups the device's media by folder.
        if (options.getType() != FunctionOptions.TYPE_VIDEO) {
            load(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false);
        }
        if (options.getType() != FunctionOptions.TYPE_IMAGE) {
            load(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true);
        }
        boolean multiple = options.getSelectMode() != FunctionOptions.MODE_SINGLE;

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = new TextView(this);
        title.setText(options.getType() == FunctionOptions.TYPE_VIDEO ? "视频" : "图片");
        title.setTextSize(18);
        title.setPadding(24, 0, 0, 0);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        done = new Button(this);
        done.setVisibility(multiple ? View.VISIBLE : View.GONE);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selected.isEmpty()) {
                    deliver(selected, null);
                }
            }
        });
        bar.addView(done);
        root.addView(bar);

        GridView grid = new GridView(this);
        grid.setNumColumns(columns);
        adapter = new GridAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onMediaClick(medias.get(position));
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateDone();
    }

    private void load(Uri uri, boolean video) {
        String[] projection = video
                ? new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION}
                : new String[]{MediaStore.Images.Media.DATA};
        String selection = video || options.isGif() ? null : MediaStore.Images.Media.MIME_TYPE + "!=?";
        String[] args = selection == null ? null : new String[]{"image/gif"};
        Cursor cursor = getContentResolver().query(uri, projection, selection, args,
                MediaStore.MediaColumns.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                medias.add(new LocalMedia(cursor.getString(0), video ? cursor.getLong(1) : 0));
            }
        } finally {
            cursor.close();
        }
    }

    private void onMediaClick(LocalMedia media) {
        if (options.getSelectMode() == FunctionOptions.MODE_SINGLE) {
            ArrayList<LocalMedia> one = new ArrayList<>();
            one.add(media);
            deliver(one, media);
            return;
        }
        if (selected.contains(media)) {
            selected.remove(media);
        } else if (selected.size() >= options.getMaxSelectNum()) {
            Toast.makeText(this, "最多选择" + options.getMaxSelectNum() + "个", Toast.LENGTH_SHORT).show();
            return;
        } else {
            selected.add(media);
        }
        updateDone();
        adapter.notifyDataSetChanged();
    }

    private void updateDone() {
        done.setText("完成(" + selected.size() + "/" + options.getMaxSelectNum() + ")");
        done.setEnabled(!selected.isEmpty());
    }

    private void deliver(ArrayList<LocalMedia> result, LocalMedia single) {
        Intent data = new Intent();
        data.putExtra(PictureConfig.EXTRA_RESULT, result);
        setResult(RESULT_OK, data);
        PictureConfig.OnSelectResultCallback callback = PictureConfig.getInstance().getResultCallback();
        if (callback != null) {
            if (single != null) {
                callback.onSelectSuccess(single);
            } else {
                callback.onSelectSuccess(result);
            }
        }
        finish();
    }

    private class GridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return medias.size();
        }

        @Override
        public Object getItem(int position) {
            return medias.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                cell = new FrameLayout(PictureSelectorActivity.this);
                cell.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
                ImageView image = new ImageView(PictureSelectorActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(image, new FrameLayout.LayoutParams(cellSize, cellSize));
                TextView mark = new TextView(PictureSelectorActivity.this);
                mark.setTextColor(Color.WHITE);
                mark.setPadding(12, 4, 12, 4);
                cell.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
                TextView length = new TextView(PictureSelectorActivity.this);
                length.setTextColor(Color.WHITE);
                length.setPadding(12, 4, 12, 4);
                cell.addView(length, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.LEFT));
            }
            LocalMedia media = medias.get(position);
            Glide.with(PictureSelectorActivity.this).load(new File(media.getPath())).centerCrop()
                    .into((ImageView) cell.getChildAt(0));
            TextView mark = (TextView) cell.getChildAt(1);
            int index = selected.indexOf(media);
            mark.setVisibility(options.getSelectMode() == FunctionOptions.MODE_SINGLE ? View.GONE : View.VISIBLE);
            mark.setText(index >= 0 ? String.valueOf(index + 1) : "○");
            mark.setBackgroundColor(index >= 0 ? 0xFF2196F3 : 0x66000000);
            TextView length = (TextView) cell.getChildAt(2);
            long seconds = media.getDuration() / 1000;
            length.setText(media.getDuration() > 0 ? String.format("%d:%02d", seconds / 60, seconds % 60) : "");
            return cell;
        }
    }
}

// Small working replacement of ImageSelector's ImageSelectorActivity: lists the device's pictures
// (MediaStore), lets the user pick up to the configured number (MyImageConfig) and returns the
// chosen paths as the ArrayList<String> extra "select_result" with RESULT_OK.
package com.yancy.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.yancy.imageselector.bean.Image;
import com.yancy.imageselector.bean.ImageListSerisee;
import com.yancy.imageselector.utils.ActivityStackManagerUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists every device picture in one newest-first grid and returns the chosen paths; unlike the
 * library's picker, it offers no folder choice and no camera cell, and the showCamera setting is
 * never read.
 */
public class ImageSelectorActivity extends Activity {
    public static final String EXTRA_RESULT = "select_result";
    private static final int REQUEST_PREVIEW = 4001;
    private static final String PREVIEW_ACTIVITY = "com.yancy.imageselector.ZoomWidget.SelectImgZoomGalleryActivity";

    protected MyImageConfig config;
    protected final List<Image> images = new ArrayList<>();
    private TextView submit;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackManagerUtil.addActivity(this);
        config = MyImageConfig.getImageConfig(this);
        if (config == null) {
            config = new MyImageConfig();
        }

        if (config.getSteepToolBarColor() != 0) {
            getWindow().setStatusBarColor(config.getSteepToolBarColor());
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(config.getTitleBgColor());
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(24, 24, 24, 24);
        TextView title = new TextView(this);
        title.setText(config.getTitleText());
        title.setTextColor(config.getTitleTextColor());
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        submit = new TextView(this);
        submit.setId(android.R.id.button1);
        submit.setTextColor(config.getTitleSubmitTextColor());
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnSelection();
            }
        });
        bar.addView(submit);
        root.addView(bar);

        GridView grid = new GridView(this);
        grid.setId(android.R.id.list);
        grid.setNumColumns(3);
        adapter = new ImageAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onImageClick(images.get(position));
            }
        });
        grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                openPreview(position);
                return true;
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        loadImages();
        updateSubmit();
    }

    @Override
    protected void onDestroy() {
        ActivityStackManagerUtil.removeActivity(this);
        super.onDestroy();
    }

    /** Newest first; paths already chosen by the caller start selected. */
    private void loadImages() {
        List<String> chosen = config.getPathList();
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED};
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                Image image = new Image(path, cursor.getString(1), cursor.getLong(2));
                image.setIsSelected(chosen != null && chosen.contains(path));
                images.add(image);
            }
        }
    }

    /** How many pictures may be chosen. */
    protected int getSelectLimit() {
        return config.isMutiSelect() ? config.getMaxSize() : 1;
    }

    private void onImageClick(Image image) {
        if (!config.isMutiSelect()) {
            for (Image other : images) {
                other.setIsSelected(false);
            }
            image.setIsSelected(true);
            returnSelection();
            return;
        }
        if (!image.isSelected() && getSelected().size() >= getSelectLimit()) {
            Toast.makeText(this, "你最多只能选择" + getSelectLimit() + "张图片", Toast.LENGTH_SHORT).show();
            return;
        }
        image.setIsSelected(!image.isSelected());
        adapter.notifyDataSetChanged();
        updateSubmit();
    }

    /** Opens the tree's big-picture preview over the list; its answer carries the flags back. */
    private void openPreview(int position) {
        ImageListSerisee list = new ImageListSerisee();
        list.setImageList(images);
        Intent intent = new Intent(getIntent());
        intent.setClassName(this, PREVIEW_ACTIVITY);
        intent.putExtra("IMG_GALLERY_URL", list);
        intent.putExtra("IMG_GALLERY_POSITION", position);
        startActivityForResult(intent, REQUEST_PREVIEW);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PREVIEW && resultCode == RESULT_OK && data != null) {
            ImageListSerisee list = (ImageListSerisee) data.getSerializableExtra(EXTRA_RESULT);
            if (list != null && list.getImageList() != null) {
                images.clear();
                images.addAll(list.getImageList());
                adapter.notifyDataSetChanged();
                updateSubmit();
            }
        }
    }

    private ArrayList<String> getSelected() {
        ArrayList<String> selected = new ArrayList<>();
        for (Image image : images) {
            if (image.isSelected()) {
                selected.add(image.path);
            }
        }
        return selected;
    }

    private void updateSubmit() {
        submit.setText("完成(" + getSelected().size() + "/" + getSelectLimit() + ")");
    }

    private void returnSelection() {
        ArrayList<String> selected = getSelected();
        if (config.getPathList() != null) {
            config.getPathList().clear();
            config.getPathList().addAll(selected);
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, selected));
        finish();
    }

    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView view = (ImageView) convertView;
            if (view == null) {
                view = new ImageView(ImageSelectorActivity.this);
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : 240;
                view.setLayoutParams(new AdapterView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            }
            Image image = images.get(position);
            view.setAlpha(image.isSelected() ? 0.5f : 1f);
            Glide.with(ImageSelectorActivity.this).load(new File(image.path)).into(view);
            return view;
        }
    }
}

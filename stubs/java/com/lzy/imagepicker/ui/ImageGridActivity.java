// Replacement for lzy ImagePicker (com.lzy.imagepicker.ui.ImageGridActivity): picks images from
// the device gallery, or takes one photo with the camera; written from the app's calls.
// Extras in: "TAKE" (boolean, go straight to the camera), "max_number" (int, defaults to the
// picker's select limit). Result: ImagePicker.RESULT_CODE_ITEMS with EXTRA_RESULT_ITEMS
// (ArrayList<ImageItem>).
package com.lzy.imagepicker.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows one flat grid where tapping selects an image; the library's grid also has album folders,
 * preview and crop. The selection lives in this activity, not in the shared ImagePicker as in the
 * library.
 */
public class ImageGridActivity extends Activity {
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_PERMISSION = 2;
    private static final int COLUMNS = 4;

    private final ArrayList<ImageItem> images = new ArrayList<>();
    private final ArrayList<ImageItem> selected = new ArrayList<>();
    private boolean take;
    private int max;
    private int cellSize;
    private File photoFile;
    private Button ok;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        take = getIntent().getBooleanExtra("TAKE", false);
        max = getIntent().getIntExtra("max_number", ImagePicker.getInstance().getSelectLimit());
        if (take) {
            String saved = state == null ? null : state.getString("photo");
            if (saved != null) photoFile = new File(saved);
            else if (state == null) takePicture();
            return;
        }
        buildViews();
        String perm = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{perm}, REQUEST_PERMISSION);
        } else {
            loadImages();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle out) {
        super.onSaveInstanceState(out);
        if (photoFile != null) out.putString("photo", photoFile.getAbsolutePath());
    }

    private void takePicture() {
        try {
            if (photoFile == null) {
                File dir = new File(getCacheDir(), "camera");
                dir.mkdirs();
                photoFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
            }
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photoFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (SecurityException e) {
            // The app declares CAMERA, so the capture intent needs it granted first.
            if (Build.VERSION.SDK_INT >= 23) requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION);
            else fail("无法打开相机");
        } catch (ActivityNotFoundException | IllegalArgumentException e) {
            fail("无法打开相机");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSION) return;
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            fail("没有权限");
        } else if (take) {
            takePicture();
        } else {
            loadImages();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) return;
        if (resultCode == RESULT_OK && photoFile != null && photoFile.length() > 0) {
            ImageItem item = new ImageItem();
            item.path = photoFile.getAbsolutePath();
            item.name = photoFile.getName();
            selected.add(item);
            returnSelection();
        } else {
            finish();
        }
    }

    private void fail(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        finish();
    }

    private void buildViews() {
        cellSize = getResources().getDisplayMetrics().widthPixels / COLUMNS;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button back = new Button(this);
        back.setText("返回");
        back.setOnClickListener(v -> finish());
        TextView title = new TextView(this);
        title.setText("选择图片");
        title.setGravity(Gravity.CENTER);
        ok = new Button(this);
        ok.setOnClickListener(v -> returnSelection());
        bar.addView(back);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(ok);
        GridView grid = new GridView(this);
        grid.setNumColumns(COLUMNS);
        adapter = new BaseAdapter() {
            public int getCount() { return images.size(); }
            public Object getItem(int position) { return images.get(position); }
            public long getItemId(int position) { return position; }

            public View getView(int position, View convertView, ViewGroup parent) {
                FrameLayout cell = (FrameLayout) convertView;
                if (cell == null) {
                    cell = new FrameLayout(ImageGridActivity.this);
                    cell.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
                    ImageView iv = new ImageView(ImageGridActivity.this);
                    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    cell.addView(iv, new FrameLayout.LayoutParams(cellSize, cellSize));
                    CheckBox box = new CheckBox(ImageGridActivity.this);
                    box.setClickable(false);
                    box.setFocusable(false);
                    cell.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
                }
                ImageItem item = images.get(position);
                ImagePicker.getInstance().getImageLoader().displayImage(ImageGridActivity.this,
                        item.path, (ImageView) cell.getChildAt(0), cellSize, cellSize);
                ((CheckBox) cell.getChildAt(1)).setChecked(selected.contains(item));
                return cell;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> toggle(images.get(position)));
        root.addView(bar);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateOk();
    }

    private void toggle(ImageItem item) {
        if (!selected.remove(item)) {
            if (selected.size() >= max) {
                Toast.makeText(this, "最多选择" + max + "张图片", Toast.LENGTH_SHORT).show();
                return;
            }
            selected.add(item);
        }
        adapter.notifyDataSetChanged();
        updateOk();
    }

    private void updateOk() {
        ok.setText("完成(" + selected.size() + "/" + max + ")");
        ok.setEnabled(!selected.isEmpty());
    }

    private void returnSelection() {
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, new ArrayList<>(selected));
        setResult(ImagePicker.RESULT_CODE_ITEMS, data);
        finish();
    }

    /** Lists the gallery images, newest first, on a background thread. */
    private void loadImages() {
        new Thread(() -> {
            ArrayList<ImageItem> found = new ArrayList<>();
            String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME};
            try (Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                    MediaStore.Images.Media.SIZE + ">0", null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
                while (c != null && c.moveToNext()) {
                    String path = c.getString(0);
                    if (path == null || !new File(path).exists()) continue;
                    ImageItem item = new ImageItem();
                    item.path = path;
                    item.name = c.getString(1);
                    found.add(item);
                }
            } catch (RuntimeException e) {
                // Leave the grid empty when the gallery cannot be read.
            }
            runOnUiThread(() -> {
                if (isFinishing()) return;
                images.addAll(found);
                adapter.notifyDataSetChanged();
                if (found.isEmpty()) Toast.makeText(this, "没有找到图片", Toast.LENGTH_SHORT).show();
            });
        }).start();
    }
}

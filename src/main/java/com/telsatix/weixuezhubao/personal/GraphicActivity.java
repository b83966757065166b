/*
 * Lets the user compose and publish a post that is either text only or images with optional text,
 * depending on the "flag" intent extra. Images come from the launching intent and from the picker,
 * and they appear in a four-column grid. Each image is uploaded in its own request as soon as it
 * is added, and each result is stored against the image's local path. A preview result can remove
 * images from the grid without touching the stored uploads. On send, the grid is matched in order
 * against the stored uploads, and the joined image and thumbnail names go to publishtRend as type
 * 1, 2 or 3; success closes the screen and posts a HomepageEvent.
 */
package com.telsatix.weixuezhubao.personal;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.personal.adapter.ImagePickerAdapter;
import com.telsatix.weixuezhubao.personal.logic.TeacherHomepageLogic;
import com.telsatix.weixuezhubao.personal.model.HomepageEvent;
import com.telsatix.weixuezhubao.personal.model.PhotoBean;
import com.telsatix.weixuezhubao.utils.NoDoubleClickUtils;
import com.telsatix.weixuezhubao.utils.StringUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

public class GraphicActivity extends BaseActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener {

    /**
     * onItemClick treats this position as the add tile and any other position as an index into the
     * grid's images.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * These request codes tell onActivityResult whether a result came from the picker or from the
     * preview screen.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    @ViewInject(R.id.edit_message)
    private EditText editMessage;
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    private ImagePickerAdapter adapter;
    private ArrayList<ImageItem> selImageList = new ArrayList<>();   //当前选择的所有图片
    private ArrayList<ImageItem> uploadList = new ArrayList<>();   //本次待上传的图片
    /**
     * This is a shared cap, so each picker launch allows maxImgCount minus the images already in
     * the grid; for example, 4 images in the grid leave 9 - 4 = 5 more.
     */
    private int maxImgCount = 9;               //允许选择图片最大数
    private TeacherHomepageLogic mTeacherHomepageLogic;
    private int flag;//1.纯文字动态 2.图文动态
    /**
     * Upload results keyed by the local image path, so each name stays tied to its image.
     */
    private HashMap<String, PhotoBean> uploadedImages = new HashMap<>();
    /**
     * Rebuilt from uploadedImages in grid order just before sending, so an image removed in
     * preview drops out.
     */
    private ArrayList<String> paths = new ArrayList<>();
    /**
     * Parallel to paths: the same index holds the thumbnail name of the same image.
     */
    private ArrayList<String> thumbpaths = new ArrayList<>();

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_graphic;
    }

    @Override
    public void initView() {
        mTeacherHomepageLogic = new TeacherHomepageLogic(this);
        // Without the extra, flag is 0, so neither branch below runs and the adapter stays null.
        // Send then takes the image branch, where an empty grid shows the pick-images toast.
        flag = getIntent().getIntExtra("flag", 0);
        paths.clear();
        thumbpaths.clear();
        if (flag == 1) {
            recyclerView.setVisibility(View.GONE);
        } else if (flag == 2) {
            recyclerView.setVisibility(View.VISIBLE);
            // The launching screen may pass preselected images under "image"; if it passes null,
            // the grid starts empty.
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) getIntent().getSerializableExtra("image");

            // The adapter is given selImageList before any images are added; setImages below
            // refreshes it once the list is filled.
            adapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
            adapter.setOnItemClickListener(this);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(adapter);
            if (null != images) {
                selImageList.clear();
                selImageList.addAll(images);
                uploadList.clear();
                uploadList.addAll(images);
                // Upload starts before the user presses send. Sending waits until every image in
                // the grid has an uploaded name.
                upload(uploadList);
                // For example, 3 images passed in leave a picker limit of 9 - 3 = 6.
                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                adapter.setImages(selImageList);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_send_message, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Presses that NoDoubleClickUtils.isClickAllowed(300) rejects send nothing and fall
        // through to the super call.
        if (NoDoubleClickUtils.isClickAllowed(300)) {
            if (item.getItemId() == R.id.action_send) {
                if (flag == 1) {
                    if (!TextUtils.isEmpty(editMessage.getText().toString())) {
                        // Type 1 carries only the text, with empty image and thumbnail strings.
                        mTeacherHomepageLogic.publishtRend(
                                1, editMessage.getText().toString(), "", "", "", 0, publishtRendOnResponseListener);
                    } else {
                        showToast("输入的动态内容不能为空！");
                    }
                } else {
                    // paths and thumbpaths are rebuilt in grid order from finished uploads first.
                    if (!allImagesUploaded()) {
                        showToast("图片尚未全部上传成功！");
                    } else if (selImageList != null && selImageList.size() > 0) {
                        String imagepaths = StringUtils.listToString(paths);
                        String thumbPathsJoined = StringUtils.listToString(thumbpaths);
                        // Empty text selects type 2 and non-empty text selects type 3; both carry
                        // the names joined by StringUtils.listToString in grid order.
                        if (TextUtils.isEmpty(editMessage.getText().toString())) {
                            mTeacherHomepageLogic.publishtRend(
                                     2, "", imagepaths, thumbPathsJoined, "", 0, publishtRendOnResponseListener);
                        } else {
                            mTeacherHomepageLogic.publishtRend(
                                     3, editMessage.getText().toString(), imagepaths, thumbPathsJoined, "", 0, publishtRendOnResponseListener);
                        }
                    } else {
                        showToast("请选择要发布的图片！");
                    }
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onItemClick(View view, int position) {
        switch (position) {
            case IMAGE_ITEM_ADD:
                //打开选择,本次允许选择的数量
                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                Intent intent = new Intent(GraphicActivity.this, ImageGridActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SELECT);
                break;
            default:
                //打开预览
                Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
                // The adapter's current list goes to the preview so images can be deleted there;
                // that screen answers with RESULT_CODE_BACK.
                intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) adapter.getImages());
                intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
                intentPreview.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
                startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
                break;
        }
    }

    /**
     * Holds the last list returned by either request and is only read inside onActivityResult.
     */
    ArrayList<ImageItem> images = null;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A pick result appends to the grid and uploads only the new batch. A preview result
        // replaces the grid after deletions; sending rebuilds paths and thumbpaths from the grid.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (null != images) {
                    uploadList.clear();
                    uploadList.addAll(images);
                    // Picked images are appended, not replaced, while only the new batch is
                    // uploaded; for example, 2 in the grid plus 3 picked gives 5 images and 3
                    // upload requests.
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                    upload(uploadList);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (null != images) {
                    // Uploads of deleted images stay in uploadedImages but are never looked up,
                    // since allImagesUploaded walks only the grid.
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        }

    }

    /**
     * One listener is shared by every upload request. onSuccess appends names in arrival order,
     * and allImagesUploaded discards and rebuilds them. A failed upload stores nothing, so sending
     * is refused while that image stays in the grid.
     */
    private ResponseListener<PhotoBean> uploadtrendimgOnResponseListener = new ResponseListener<PhotoBean>() {
        @Override
        public void onSuccess(int tag, PhotoBean response) {
            System.out.println("图片获取成功");
            paths.add(response.getImageName());
            thumbpaths.add(response.getThumbImageName());
        }

        @Override
        public void onFailed(String errorMessage) {
            showToast(errorMessage);
        }
    };
    private ResponseListener<Object> publishtRendOnResponseListener = new ResponseListener<Object>() {
        // The progress dialog lives for one request: onStart creates it if none exists, and
        // onFinished dismisses and drops it.
        SVProgressHUD mSVProgressHUD;

        @Override
        public void onStart() {
            super.onStart();
            // 开始联网加载数据
            if (mSVProgressHUD == null) {
                mSVProgressHUD = new SVProgressHUD(GraphicActivity.this);
                mSVProgressHUD.showWithStatus("正在加载数据...");
            }
        }

        @Override
        public void onFinished() {
            // Dismissing is skipped once the activity is finishing, as it is after onSuccess calls
            // finish. The reference is cleared either way, so the next request builds a new
            // dialog.
            if (!isFinishing()) {
                if (mSVProgressHUD != null && mSVProgressHUD.isShowing()) {
                    mSVProgressHUD.dismiss();
                }
            }
            mSVProgressHUD = null;

        }
        @Override
        public void onSuccess(int total, Object response) {
            showToast("动态发布成功");
            // finish does not end this method, so the HomepageEvent with tag 11 is still posted on
            // the default EventBus afterwards.
            finish();
            HomepageEvent mHomepageEvent = new HomepageEvent();
            mHomepageEvent.tag = 11;
            EventBus.getDefault().post(mHomepageEvent);
        }


        @Override
        public void onFailed(String errorMessage) {
            showToast(errorMessage);
        }
    };

    // 上传
    private void upload(ArrayList<ImageItem> uploadList) {
        // Each anonymous listener captures its own image, so a response is filed under that
        // image's path whatever order the responses arrive in.
        for (final ImageItem image : uploadList) {
            mTeacherHomepageLogic.uploadtrendimg(
                    image.path, new ResponseListener<PhotoBean>() {
                        @Override
                        public void onSuccess(int tag, PhotoBean response) {
                            // The result is stored before forwarding, so allImagesUploaded can
                            // find it. Two grid entries with the same path share one entry.
                            uploadedImages.put(image.path, response);
                            uploadtrendimgOnResponseListener.onSuccess(tag, response);
                        }

                        @Override
                        public void onFailed(String errorMessage) {
                            uploadtrendimgOnResponseListener.onFailed(errorMessage);
                        }
                    });
        }
    }

    // Rebuilds paths and thumbpaths in grid order; returns false if any image has no uploaded name.
    private boolean allImagesUploaded() {
        paths.clear();
        thumbpaths.clear();
        // For example, with a grid of a, b and c where b has no upload, paths holds only a's name
        // when false is returned; the next call clears it again.
        for (ImageItem image : selImageList) {
            PhotoBean uploaded = uploadedImages.get(image.path);
            if (uploaded == null) {
                return false;
            }
            paths.add(uploaded.getImageName());
            thumbpaths.add(uploaded.getThumbImageName());
        }
        return true;
    }
}

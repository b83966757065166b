/*
 * Shows the materials uploaded for one course id in a two-column grid and lets the user add,
 * preview, delete and reorder them, with server calls made through LiveTeaLogic. loadData fetches
 * the list and appends it. The add button opens a camera-or-album dialog. After runtime permission
 * checks that resume through doNext, the dialog starts the image picker, each picked path is
 * uploaded, and the returned bean is appended. Tapping an item opens a preview whose returned
 * items replace the list, a "com.juxue.delete" broadcast deletes a file by list position, and each
 * drag step sends the full id order to the server. All of these work on mUpLoadMaterialBeanList,
 * the list handed to the adapter.
 */
package com.telsatix.weixuezhubao.livetea;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.telsatix.weixuezhubao.base.adapter.RecyclerViewAdapter;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.livetea.bean.UpLoadMaterialBean;
import com.telsatix.weixuezhubao.livetea.logic.LiveTeaLogic;
import com.telsatix.weixuezhubao.personal.adapter.UploadMaterialAdapter;
import com.telsatix.weixuezhubao.utils.AppUtils;
import com.telsatix.weixuezhubao.widget.SelectDialog;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class UploadMaterialActivity extends BaseActivity{


    /**
     * These permission request codes let doNext resume either the camera (2) or the album (3) once
     * the user answers, so they must stay distinct.
     */
    private static final int READ_EXTERNAL_REQUEST_CODE = 3;
    private static final int REQUEST_CODE_OPEN_CAMERA = 2;
    private static final int REQUEST_CODE_BROWSE_PHOTO = 1001;

    /**
     * initView replaces this with the "cId" extra, which is null when the extra is absent. The
     * value is sent with getFiles and with every upload.
     */
    String cId = "";
    /**
     * Passed unchanged as the second argument of getFiles; nothing here assigns it another value.
     */
    int type = 0;
    @ViewInject(R.id.tv_empty)
    public TextView tvEmpty;
    @ViewInject(R.id.iv_add)
    public LinearLayout iv_add;
    @ViewInject(R.id.recyclerView)
    RecyclerView mRecyclerView;
    UploadMaterialAdapter mAdapter;
    DeletePicReceiver receiver;
    /**
     * Materials in display order. The grid, the preview input, the reorder request and the delete
     * broadcast's position all index into this list.
     */
    List<UpLoadMaterialBean> mUpLoadMaterialBeanList;

    private LiveTeaLogic mLiveLogic;
    //文件名称
    private String mPicktureName;

    @Override
    public void initView() {
        getCustomTitleView().setText("上传资料");
        cId = getIntent().getStringExtra("cId");

        mLiveLogic = new LiveTeaLogic(this);
        mPicktureName = WxApplication.newInstance().getUserInfo().getId() + ".png";

        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mUpLoadMaterialBeanList = new ArrayList<>();
        mAdapter = new UploadMaterialAdapter();
        mAdapter.setItems(mUpLoadMaterialBeanList);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnRecyclerViewItemClickListener(new RecyclerViewAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onRecyclerViewItemClick(View view, Object o, int position) {
                // Rebuilt on every tap so the preview receives exactly the current list and no
                // items left from an earlier tap.
                selImageList.clear();
                if (mUpLoadMaterialBeanList.size() > 0) {
                    for (UpLoadMaterialBean upLoadMaterialBean :
                            mUpLoadMaterialBeanList) {
                        ImageItem imageItem = new ImageItem();
                        // The thumbnail URL serves as the image path. Name and id are carried
                        // along so onActivityResult can rebuild each bean from what the preview
                        // returns.
                        imageItem.path = upLoadMaterialBean.getThumbUrl();
                        imageItem.name =upLoadMaterialBean.getName();
                        imageItem.id = upLoadMaterialBean.getId();
                        selImageList.add(imageItem);
                    }
                }
                Intent intent = new Intent(UploadMaterialActivity.this, ImagePreviewDelActivity.class);
                // These extra keys and flags are read by ImagePreviewDelActivity. The result comes
                // back under resultCode ImagePicker.RESULT_CODE_BACK.
                intent.putExtra("extra_image_items", selImageList);
                // The preview opens on the tapped image. The position matches the list index
                // because selImageList is filled in list order.
                intent.putExtra("selected_image_position", position);
                intent.putExtra("extra_from_items", true);
                intent.putExtra("extra_choose_items", true);
                intent.putExtra("extra_delete_items", true);

                // Pairs with the RESULT_CODE_BACK branch of onActivityResult.
                startActivityForResult(intent, REQUEST_CODE_PREVIEW);
            }
        });

        // Enables drag reordering through mCallback.
        ItemTouchHelper touchHelper = new ItemTouchHelper(mCallback);
        touchHelper.attachToRecyclerView(mRecyclerView);
        // Delete requests arrive as this broadcast action carrying a "position" extra.
        receiver = new DeletePicReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.juxue.delete");
        // Not exported, so only this app can send the delete broadcast (below API 33, through a
        // signature permission of the app's own). It is unregistered in onDestroy.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, intentFilter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
        iv_add.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Turns a delete broadcast into a server call. The "position" extra, 0 when absent, selects
     * the bean whose id goes to deleteFile. A position outside the list, such as 5 with three
     * items, is dropped. The local list is not changed here.
     */
    public class DeletePicReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            int position = intent.getIntExtra("position", 0);
            if (position < 0 || position >= mUpLoadMaterialBeanList.size()) {
                return;
            }
            // The id is sent as text; an id of 7 becomes "7".
            mLiveLogic.deleteFile(String.valueOf(mUpLoadMaterialBeanList.get(position).getId()), deleteResponseListener);
        }
    }

    @Override
    public void loadData() {

        // mResponseListener appends rather than replaces, so a second call adds the fetched items
        // after those already listed.
        mLiveLogic.getFiles(cId, type,0, 10, mResponseListener);
    }

    /**
     * Click target for iv_add, wired by UploadMaterialActivity$$ViewBinder.
     */
    public void uploadMaterial(View view) {
        openDialog();
    }



    /**
     * Drag is allowed in all four directions, as items in a grid can move sideways as well as up
     * and down. The swipe flags are 0.
     */
    ItemTouchHelper.Callback mCallback = new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) {

        /**
         * 当拖拽移动监听
         * @param recyclerView RecyclerView
         * @param viewHolder   拖拽的 Item
         * @param target       目标 Item
         * @return true        可以互相递换位置
         */
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // ItemTouchHelper can call onMove several times during one drag, and each call updates
            // the list, the server order and the adapter.
            int fromIndex = viewHolder.getAdapterPosition();
            int toIndex = target.getAdapterPosition();
            // Adjacent swaps carry the item from fromIndex to toIndex and shift the items between
            // them by one. In swap(list, i, ++i) the first argument is read before the increment,
            // so each pass swaps i with i+1. Moving index 0 to 2 in [A,B,C] gives [B,A,C], then
            // [B,C,A].
            if(fromIndex<toIndex){
                for(int i=fromIndex;i<toIndex;){
                    Collections.swap(mUpLoadMaterialBeanList,i,++i);
                }
            }else{
                // The downward case works the same way: --i swaps i with i-1, so moving 2 to 0 in
                // [A,B,C] gives [A,C,B], then [C,A,B].
                for(int i = fromIndex;i>toIndex;){
                    Collections.swap(mUpLoadMaterialBeanList,i,--i);
                }
            }
            // The order is sent after the swaps so that it matches the new list; each onMove call
            // sends one full request.
            tuningSequnce();
            //交换 Adapter 中的数据并且调用 notifyItemMoved 方法
            mAdapter.notifyItemMoved(fromIndex, toIndex);
            return true;
        }

        /**
         * 滑动时调用
         * @param viewHolder 滑动的
         * @param direction  滑动的方向
         */
        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            // Removes the item from the local list only; no server delete is made here.
            final int position = viewHolder.getAdapterPosition();
            mUpLoadMaterialBeanList.remove(position);
            mAdapter.notifyItemRemoved(position);
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
        }
    };

    /**
     * Builds a comma-separated id list for the reorder request. Ids 3, 5 and 9 give "[3, 5, 9]"
     * from Arrays.toString, "3, 5, 9" once the brackets are dropped, and "3,5,9" once the spaces
     * are removed. An empty list gives "[]", which becomes an empty string.
     */
    private void tuningSequnce() {
        String[] materialIds = new String[mUpLoadMaterialBeanList.size()];
        for (int i = 0; i < mUpLoadMaterialBeanList.size(); i++) {
            materialIds[i] = String.valueOf(mUpLoadMaterialBeanList.get(i).getId());
        }
        String idList = Arrays.toString(materialIds);
        idList = idList.substring(1, idList.length() - 1);
        idList = idList.replace(" ", "");
        mLiveLogic.tuningSequnce(idList, fileResponseListener);
    }

    /**
     * Clears the edit flag on each bean without notifying the adapter, so the grid shows the
     * change only after the caller refreshes it.
     */
    public void clearSelectState() {
        for (int i = 0; i < mUpLoadMaterialBeanList.size(); i++) {
            mUpLoadMaterialBeanList.get(i).setEdit(false);
        }
    }

    /**
     * Handles the getFiles result. A null result adds nothing. The empty view is shown exactly
     * when the list is empty afterwards, including after a null or empty result.
     */
    private ResponseListener<List<UpLoadMaterialBean>> mResponseListener = new ResponseListener<List<UpLoadMaterialBean>>() {
        @Override
        public void onSuccess(int code, List<UpLoadMaterialBean> result) {
            if(result != null){

                mUpLoadMaterialBeanList.addAll(result);
            }
            if(mUpLoadMaterialBeanList.size()>0){
                tvEmpty.setVisibility(View.GONE);
            }else{
                tvEmpty.setVisibility(View.VISIBLE);
            }
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String error) {
            Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Result of the reorder request. Success only shows a toast, because the list was already
     * reordered locally.
     */
    private ResponseListener<Object> fileResponseListener = new ResponseListener<Object>() {
        @Override
        public void onSuccess(int code, Object result) {
            showToast("调序成功");
        }

        @Override
        public void onFailed(String error) {
            Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Result of deleteFile. Success only shows a toast, and the grid is left unchanged.
     */
    private ResponseListener<Object> deleteResponseListener = new ResponseListener<Object>() {
        @Override
        public void onSuccess(int code, Object result) {
            showToast("删除成功");
        }

        @Override
        public void onFailed(String error) {
            Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Result of one upload: the returned bean is appended and the grid refreshed. When several
     * images were picked, each upload calls back separately, so beans are appended in the order
     * the responses arrive.
     */
    private ResponseListener<UpLoadMaterialBean> responseListener = new ResponseListener<UpLoadMaterialBean>(){
        @Override
        public void onSuccess(int code, UpLoadMaterialBean result) {
            mUpLoadMaterialBeanList.add(result);
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String error) {
            Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
        }
    };

    private void upLoad(String url) {
        // Sends one local image path to uploadFile under the current course id.
        mLiveLogic.uploadFile(cId, 1, url, responseListener);
    }

    /**
     * The first button takes a picture and the second picks from the album. Each first checks for
     * external storage. From Android 6.0 (API 23) it also checks its runtime permission,
     * requesting it when missing and otherwise opening the picker at once.
     */
    private void openDialog() {
        SelectDialog selectDialog = new SelectDialog(this,R.style.share_dialog);
        selectDialog.setFirstButtonClickListener(R.string.btn_take_picture,new  SelectDialog.OnClickListener(){

            @Override
            public void OnClick(View v) {
                //检查SD卡时候插入
                if(AppUtils.isSdCardExist()){
                    // Only CAMERA is checked, but storage and camera are both requested in that
                    // order. doNext relies on that order when it reads grantResults.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                            && ContextCompat.checkSelfPermission(UploadMaterialActivity.this, Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(UploadMaterialActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA}, REQUEST_CODE_OPEN_CAMERA);
                    }else {
                        openCamera();
                    }
                }else{
                    showToast(R.string.sd_card);
                }
            }
        });
        selectDialog.setSecondButtonClickListener(R.string.btn_browe_photo,new  SelectDialog.OnClickListener(){

            @Override
            public void OnClick(View v) {
                //检查SD卡时候插入
                if(AppUtils.isSdCardExist()){
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                            && ContextCompat.checkSelfPermission(UploadMaterialActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(UploadMaterialActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                READ_EXTERNAL_REQUEST_CODE);

                    } else {
                        openPhoto();
                    }
                }else{
                    showToast(R.string.sd_card);
                }
            }
        });
        selectDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // doNext resumes whichever action's permission dialog produced this result.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        doNext(requestCode, grantResults);
    }


    private void doNext(int requestCode, int[] grantResults) {
        if (requestCode == REQUEST_CODE_OPEN_CAMERA) {
            // grantResults follows the requested order, with [0] for storage and [1] for camera,
            // and either grant opens the camera. An empty array, which happens when the request is
            // interrupted, counts as denied.
            if ((grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    || (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                // Permission Granted
                openCamera();
            } else {
                // Permission Denied

                showToast("您拒绝APP使用相机");
            }
        } else if (requestCode == READ_EXTERNAL_REQUEST_CODE) {
            // The album requests a single permission, so only [0] is read.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openPhoto();
            } else {
                showToast("您拒绝访问SD卡权限");
            }
        }
    }

    /**
     * The "TAKE" extra opens the picker directly in capture mode. It shares REQUEST_CODE_SELECT
     * with openPhoto, so both results go through the same upload branch of onActivityResult.
     */
    private void openCamera() {
        Intent intent = new Intent(this, ImageGridActivity.class);
        // 直接进入拍照
        intent.putExtra("TAKE", true);
        startActivityForResult(intent, REQUEST_CODE_SELECT);
    }

    /**
     * 浏览相册
     */
    private void browseAlbum() {
        //检查SD卡时候插入
        if(AppUtils.isSdCardExist()){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(UploadMaterialActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        READ_EXTERNAL_REQUEST_CODE);

            } else {
                openPhoto();
            }
        }else{
            showToast("未检测到SD卡，请插入SD卡");
        }

    }

    private void openPhoto() {
        startActivityForResult(new Intent(this, ImageGridActivity.class), REQUEST_CODE_SELECT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_CODE_ITEMS (1004): 图片已选择; RESULT_CODE_BACK (1005): 从预览页返回
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            // Each picked image is uploaded by its own request. A missing or empty result uploads
            // nothing.
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null && images.size() > 0) {
                    for (ImageItem i :
                            images) {
                        upLoad(i.path);
                    }
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                // The list is replaced with the items the preview returned, which keeps its
                // deletions. An empty result empties the list.
                if (images != null) {
                    mUpLoadMaterialBeanList.clear();
                    for (ImageItem i :
                            images) {
                        // Rebuilt beans hold only the thumbnail URL, name and id taken from the
                        // returned items; every other bean field keeps its default.
                        UpLoadMaterialBean bean = new UpLoadMaterialBean();
                        bean.setThumbUrl(i.path);
                        bean.setName(i.name);
                        bean.setId(i.id);
                        mUpLoadMaterialBeanList.add(bean);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in initView.
        if(receiver!=null){
            unregisterReceiver(receiver);
        }
    }

    /**
     * Request codes for the picker (100) and the preview (101). onActivityResult also checks the
     * result code before acting on either.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    /**
     * Holds the last item list read in onActivityResult.
     */
    ArrayList<ImageItem> images = null;
    /**
     * Preview input, rebuilt from mUpLoadMaterialBeanList on each item tap.
     */
    private ArrayList<ImageItem> selImageList = new ArrayList<>(); //当前选择的所有图片
    @Override
    public int getContentViewLayoutResId() {
        // The content layout must contain the tv_empty, iv_add and recyclerView ids named by the
        // @ViewInject fields.
        return R.layout.activity_upload_material;
    }
}

/*
 * Shows one material's preview and, for plain materials, a bottom toolbar of actions on it.
 * initView reads the intent "type" extra: a course preview loads the CourseMaterial's preview URL
 * into a WxWebView at once and collapses the toolbar to zero height, while a material preview only
 * stores the material id. loadData then fetches the details through MaterialLogic, and the
 * callback tags every toolbar button with the returned Material and fills the frame with inline
 * HTML or a web view of the preview URL. Click handlers read that tagged Material back, and
 * EventBus events for login and material changes refetch or update it. initView registers with
 * EventBus and onDestroy unregisters.
 */
package com.telsatix.weixuezhubao.material;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.imagepipeline.image.ImageInfo;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.telsatix.weixuezhubao.base.params.ResponseListener2;
import com.telsatix.weixuezhubao.course.model.CourseMaterial;
import com.telsatix.weixuezhubao.material.adapter.OperateMaterial;
import com.telsatix.weixuezhubao.material.logic.MaterialLogic;
import com.telsatix.weixuezhubao.material.model.Material;
import com.telsatix.weixuezhubao.material.model.MaterialEvent;
import com.telsatix.weixuezhubao.utils.MaterialShareUtil;
import com.telsatix.weixuezhubao.widget.WxWebView;
import com.telsatix.weixuezhubao.widget.messagebox.MessageBox;
import com.telsatix.weixuezhubao.widget.messagebox.MessageBoxInterface;
import com.telsatix.weixuezhubao.wike.model.LoginEvent;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

import me.relex.photodraweeview.PhotoDraweeView;

/**
 * 预览素材
 */
public class PreviewMaterialActivity extends BaseActivity implements WxWebView.OnShouldOverrideUrlLoading {
    /**
     * Values of the intent "type" extra; an intent without the extra reads as 0, so it is treated
     * as a material preview.
     */
    public final static int PREVIEW_TYPE_MATERIAL = 0;
    public final static int PREVIEW_TYPE_COURSE = 1;


    /**
     * Host for the preview; each preview method adds a new full-size child to it rather than
     * replacing what is there.
     */
    @ViewInject(R.id.framelayout)
    private FrameLayout mFrameLayout;


    /**
     * The tags of these toolbar buttons hold the current Material, set by setButtonsStatus; the
     * click handlers read it back from the tapped view.
     */
    @ViewInject(R.id.btn_buttom_buy)
    private TextView btnBuyMaterial;
    @ViewInject(R.id.btn_buttom_collect)
    private TextView btnCollectMaterial;
    @ViewInject(R.id.btn_buttom_send)
    private TextView btnSend;
    @ViewInject(R.id.btn_buttom_share)
    private TextView btnShareMaterial;
    @ViewInject(R.id.btn_thumbsup)
    private TextView btnThumbsup;


    @ViewInject(R.id.buttom_tools)
    private LinearLayout llBtnTools;
    private OperateMaterial operateMaterial;

    /**
     * Set only for material previews, so loadData fetches nothing for course previews.
     */
    private String mMaterialId;

    @Override
    public void initView() {
        // Guarded so the activity is registered with EventBus only once even if initView runs
        // again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        operateMaterial = new OperateMaterial(this);
        Intent intent = getIntent();
        int type = intent.getIntExtra("type", 0);

        if (type == PREVIEW_TYPE_COURSE) {
            //预览课程中的素材
            CourseMaterial material = (CourseMaterial) intent.getSerializableExtra("material");
            if (material != null) {
                preViewMaterial(material.getAttachType(), material.getPreviewurl());
            }
            // A height of 0 hides the toolbar, so course previews show no buy, collect, send,
            // share or thumbs-up buttons; the cast requires the toolbar's parent to be a
            // RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llBtnTools.getLayoutParams();
            params.height = 0;
            llBtnTools.setLayoutParams(params);
        } else if (type == PREVIEW_TYPE_MATERIAL) {
            // 预览素材
            mMaterialId = getIntent().getStringExtra("material_id");
        }

    }

    /**
     * Tags all five buttons with the same Material and derives their state from its 0/1 flags. For
     * example, selected=1 disables buy and labels it buy_material, followed=1 marks collect as
     * selected with the collected_material text, and isThumbUp=1 disables thumbs-up.
     */
    private void setButtonsStatus(Material material) {
        btnSend.setTag(material);
        btnBuyMaterial.setTag(material);
        btnCollectMaterial.setTag(material);
        btnShareMaterial.setTag(material);
        btnThumbsup.setTag(material);

        btnBuyMaterial.setEnabled(material.getSelected() != 1);
        btnBuyMaterial.setText(material.getSelected() == 1 ? R.string.buy_material : R.string.buy);

        btnCollectMaterial.setSelected(material.getFollowed() == 1);
        btnCollectMaterial.setText(material.getFollowed() == 1 ? R.string.collected_material : R.string.collect);

        btnThumbsup.setEnabled(material.getIsThumbUp() != 1);

    }

    @Override
    public void loadData() {
        // Without a network this returns silently; a later LoginEvent or a MaterialEvent with flag
        // 0 calls loadData again.
        if (!isNetworkConnected()) {
            return;
        }
        MaterialLogic mMaterialLogic = new MaterialLogic(this);
        if (!TextUtils.isEmpty(mMaterialId)) {
            mMaterialLogic.getMaterialDetial(mMaterialId, callBack);
        }
    }

    /**
     * Receives the material detail response on behalf of loadData.
     */
    private ResponseListener2<Material> callBack = new ResponseListener2<Material>() {

        @Override
        public void onFailed2(String failDesc, int statusCode, Material data) {
            // The response can arrive after the user has left, so no views or dialogs are touched
            // once the activity is finishing.
            if (!isFinishing()) {
                // Status 11 opens a dialog: cancel closes the screen, while confirm tags the buy
                // button with the Material returned alongside the failure and starts the buy flow
                // as if the button had been tapped.
                if (statusCode == 11) {
                    MessageBox unsubscribeCourse = createMessageBox(failDesc, getString(R.string.cancel), messageBox -> {
                        messageBox.dismiss();
                        finish();
                    }, getString(R.string.sure), messageBox -> {
                        messageBox.dismiss();
                        btnBuyMaterial.setTag(data);
                        buyMaterialClick(btnBuyMaterial);
                    });
                    if (!unsubscribeCourse.isShowing()) {
                        unsubscribeCourse.show();
                    }
                } else {
                    showToast(failDesc);
                }
            }
        }

        @Override
        public void onSuccess(int statusCode, Material data) {
            if (!isFinishing()) {
                setButtonsStatus(data);
                // matType 1 shows the brief intro as HTML; any other type shows the preview URL,
                // and parseInt throws NumberFormatException if format is not a decimal integer.
                if (data.getMatType() == 1) {
                    preViewMaterial2HTML(data.getBriefIntro());
                } else {
                    preViewMaterial(Integer.parseInt(data.getFormat()), data.getPreviewurl());
                }
            }
        }
    };

    /**
     * Delegates straight to initWebView, so the shown content depends only on the URL.
     */
    private void preViewMaterial(int attachType, String url) {
        initWebView(url);

    }

    /**
     * Renders an HTML string in a new full-size WxWebView without zoom controls.
     */
    private void preViewMaterial2HTML(String content) {
        WxWebView wxWebView = new WxWebView(this);
        wxWebView.setOnShouldOverrideUrlLoading(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        WebSettings mWebSettings = wxWebView.getSettings();
        //设置编码
        mWebSettings.setDefaultTextEncodingName("utf-8");
        mWebSettings.setBuiltInZoomControls(false); //隐藏缩放按钮
        mWebSettings.setSupportZoom(false); //不可缩放
        mWebSettings.setDisplayZoomControls(false); //隐藏原生的缩放控件

        // Text zoom is a percentage of the default size, so 300 shows text three times larger.
        mWebSettings.setTextZoom(300);

        // With a null base URL, relative links and resources in the content have no site to
        // resolve against.
        wxWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);

        mFrameLayout.addView(wxWebView, params);
    }

    private void initWebView(String url) {
        WxWebView wxWebView = new WxWebView(this);
        wxWebView.setOnShouldOverrideUrlLoading(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        wxWebView.loadUrl(url);
        mFrameLayout.addView(wxWebView, params);
    }

    /**
     * Builds a zoomable Fresco image view and loads the URL into it.
     */
    private void initPhotoView(String url) {
        final PhotoDraweeView photoDraweeView = new PhotoDraweeView(this);
        photoDraweeView.getHierarchy().setProgressBarImage(new ProgressBarDrawable());

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        photoDraweeView.setLayoutParams(params);
        mFrameLayout.addView(photoDraweeView, params);

        PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
        controller.setUri(url);
        // Passing the view's current controller lets Fresco reuse it instead of building
        // everything afresh.
        controller.setOldController(photoDraweeView.getController());
        controller.setControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                super.onFinalImageSet(id, imageInfo, anim);
                // Once the final image is known, its pixel size is given to the view so zooming
                // and scaling use the real dimensions.
                if (imageInfo != null && photoDraweeView != null) {
                    photoDraweeView.update(imageInfo.getWidth(), imageInfo.getHeight());
                }
            }
        });
        photoDraweeView.setController(controller.build());
    }

    @Override
    public boolean onShouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }


    @OnClick(R.id.btn_back)
    public void backClick(View view) {
        finish();
    }


    @OnClick(R.id.btn_buttom_send)
    public void sendButtonClick(View view) {
        Material material = ((Material) view.getTag());
        // Sending needs a bought material (selected == 1); a missing tag, because details are not
        // loaded yet, also ends in the toast.
        if (material != null && material.getSelected() == 1) {
            operateMaterial.sendMaterial(view, material);
        } else {
            showToast("您还未购买该素材，请先购买才能发送到邮箱");
        }
    }

    @OnClick(R.id.btn_buttom_buy)
    public void buyMaterialClick(View view) {
        if (!isNetworkConnected()) {
            return;
        }
        // Also called directly from the status 11 dialog after the button's tag is replaced with
        // that response's Material.
        Material material = (Material) view.getTag();
        operateMaterial.buyMaterial(view, material);

    }

    @OnClick(R.id.btn_buttom_collect)
    public void collectMaterialClick(View view) {
        if (!isNetworkConnected()) {
            return;
        }
        Material material = (Material) view.getTag();
        // The tag stays null until details load, so taps before then are ignored.
        if (material == null) return;
        operateMaterial.collectMaterial(view, material);

    }


    @OnClick(R.id.btn_buttom_share)
    public void shareMaterialClick(View view) {
        if (!isNetworkConnected()) {
            return;
        }
        Material material = (Material) view.getTag();
        if (material == null) return;

        MaterialShareUtil msu = new MaterialShareUtil(this);
        msu.setShareContent(material);

    }


    @OnClick(R.id.btn_thumbsup)
    public void thumsupClick(View view) {
        if (!isNetworkConnected()) {
            return;
        }
        Material material = (Material) view.getTag();
        if (material == null) return;

        operateMaterial.thumbsupmaterial(view, material);
    }


    /**
     * Refetches the details after a login.
     */
    public void onEventMainThread(LoginEvent event) {
        Log.e("PreviewMaterialActivity", "登录成功");
        loadData();
    }

    /**
     * Flag 0 refetches details, 1 marks the material followed and adds one to its follow count, 2
     * reverses that, and 3 marks it thumbed up. For example, followNumber 4 with flag 1 becomes
     * followed=1 and 5. For every flag, including 0 and unknown ones, setButtonsStatus then runs
     * on the event's Material, so that Material must not be null.
     */
    public void onEventMainThread(MaterialEvent event) {
        if (event == null) {
            return;
        }

        int flag = event.getFlag();
        Material mMaterial = event.getMaterial();

        if (flag == 0) {
            loadData();
        } else if (flag == 1) {
            mMaterial.setFollowed(1);
            mMaterial.setFollowNumber(mMaterial.getFollowNumber() + 1);
        } else if (flag == 2) {
            mMaterial.setFollowed(0);
            mMaterial.setFollowNumber(mMaterial.getFollowNumber() - 1);
        } else if (flag == 3) {
            mMaterial.setIsThumbUp(1);
        }
        setButtonsStatus(mMaterial);
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_preview_material;
    }

    /**
     * These BaseActivity hooks make the screen full screen with no title bar.
     */
    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in initView; otherwise EventBus would keep delivering events
        // to the destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // References are cleared before super.onDestroy.
        operateMaterial = null;
        mFrameLayout = null;
        btnBuyMaterial = null;
        btnCollectMaterial = null;
        btnShareMaterial = null;
        callBack = null;

        mContext = null;
        mMaterialId = null;
        btnBuyMaterial = null;
        btnCollectMaterial = null;
        btnShareMaterial = null;
        btnThumbsup = null;
        super.onDestroy();
    }

    /**
     * Builds a dialog that closes neither on outside touch, nor on back, nor by itself after a
     * button tap, so each listener must dismiss it, as the status 11 listeners do.
     */
    private MessageBox createMessageBox(String failDesc, String cancelWords, MessageBoxInterface.OnClickListener cancelListener, String sureWords, MessageBoxInterface.OnClickListener sureListener) {
        MessageBox.Builder builder1 = new MessageBox.Builder(this);

        builder1.setCancelable(false)
                .setAutoDismiss(false)
                .setBackPressDismissable(false);

        builder1.setMessage(failDesc)
                .setNegativeButton(cancelWords, cancelListener)
                .setPositiveButton(sureWords, sureListener);
        MessageBox messageBox = builder1.create();
        return messageBox;
    }

}

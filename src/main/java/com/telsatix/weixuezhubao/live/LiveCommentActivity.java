/*
 * Runs one of two screens, chosen by the "type" extra: a new comment on the course given by cId,
 * or a reply to an existing remark passed in as a parcelable. A new comment carries a star rating,
 * optional tag labels and at most one picture. In comment mode, initView asks LiveLogic for
 * labels. Their response is relayed through mHandler to showCommentLabels, which builds toggleable
 * label views whose selections collect in mLableSelectedList. A chosen picture is passed to
 * uploadtrendimg, and the returned PhotoBean is kept in imageItem so commitClick can send its
 * names. After a successful submit, the activity returns RESULT_OK and closes one second later.
 */
package com.telsatix.weixuezhubao.live;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.live.bean.LiveCommentLabelBean;
import com.telsatix.weixuezhubao.live.bean.LiveRemarks;
import com.telsatix.weixuezhubao.live.logic.LiveLogic;
import com.telsatix.weixuezhubao.live.widget.FlowLayout;
import com.telsatix.weixuezhubao.personal.model.PhotoBean;
import com.telsatix.weixuezhubao.utils.DateUtil;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.telsatix.weixuezhubao.utils.NoDoubleClickUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 评论Activity
 **/
public class LiveCommentActivity extends BaseActivity {
    /**
     * Values of the "type" extra. Any value other than MY_COMMENT is treated as reply mode by
     * initView and commitClick.
     */
    public static final int MY_COMMENT = 0;
    public static final int REPLY_COMMENT = 1;

    @ViewInject(R.id.ratingbar_my)
    RatingBar mRatingBarMy;
    @ViewInject(R.id.flowlayout)
    FlowLayout mFlowLayout;
    @ViewInject(R.id.tv_ranking)
    TextView tvRanking;
    @ViewInject(R.id.iv_user)
    SimpleDraweeView ivUser;
    @ViewInject(R.id.ratingbar_reply)
    RatingBar mRatingBarReply;
    @ViewInject(R.id.rl_my_comment)
    RelativeLayout mRlMyCommet;
    @ViewInject(R.id.rl_reply)
    RelativeLayout mRlReply;
    @ViewInject(R.id.edt_comment_content)
    EditText mCommentContent;
    @ViewInject(R.id.tv_send_time)
    TextView mTvSendTime;
    @ViewInject(R.id.tv_name)
    TextView mTvName;
    @ViewInject(R.id.simpleDraweeView1)
    SimpleDraweeView simpleDraweeView;
    @ViewInject(R.id.tv_comment_content)
    TextView mTvCommentContent;
    @ViewInject(R.id.imageDelete)
    private ImageView imageDelete;
    @ViewInject(R.id.imagePicture)
    private SimpleDraweeView imagePicture;
    @ViewInject(R.id.layoutPicture)
    private ViewGroup layoutPicture;
    LiveLogic mLiveLogic;
    /**
     * Labels delivered by the label request. They are read by index in showCommentLabels and in
     * its click listeners.
     */
    List<LiveCommentLabelBean> mLableList;
    /**
     * Labels the user has toggled on, in click order. commitClick joins their ids into one string.
     */
    List<LiveCommentLabelBean> mLableSelectedList;
    /**
     * Rank names indexed by whole stars minus one, read by MyOnRatingBarChangeListener.
     */
    List<String> ratingClass;
    private int type;//评论还是回复页
    /**
     * Remark being replied to. It is dereferenced only in reply mode, by initData and commitClick.
     */
    private LiveRemarks mLiveRemarks;
    private String cId;
    public static final int REQUEST_CODE_SELECT = 100;//图片选择
    private String teacherUrl;
    /**
     * Result of the last successful picture upload. It stays null when no picture is attached and
     * is reset by the delete button.
     */
    private PhotoBean imageItem = null;

    /**
     * Each message triggers one full build of the label views. The handler binds to the looper of
     * the thread constructing the activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            showCommentLabels();
        }
    };

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_live_comment;
    }

    @Override
    public void initView() {
        // A missing extra defaults to the comment screen.
        type = getIntent().getIntExtra("type", MY_COMMENT);
        cId = getIntent().getStringExtra("cId");
        teacherUrl = getIntent().getStringExtra("teacherUrl");
        mLiveRemarks = getIntent().getParcelableExtra("liveRemarks");
        mLiveLogic = new LiveLogic(this);
        ratingClass = new ArrayList<>();
        mLableSelectedList = new ArrayList<>();
        int padding = getResources().getDimensionPixelSize(R.dimen.dp15);
        mFlowLayout.setPadding(padding, padding, padding, padding);
        // These paddings must be set before any label view is built, because showCommentLabels
        // reads them.
        hPadding = getResources().getDimensionPixelSize(R.dimen.dp8);
        vPadding = getResources().getDimensionPixelSize(R.dimen.dp5);
        //获取评论等级
        ratingClass = Arrays.asList(getResources()
                .getStringArray(R.array.live_comment_rank_class));
        //根据页面类型显示各个子模块
        if (type == MY_COMMENT) {
            getCustomTitleView().setText(R.string.live_comment_title);
            mRlMyCommet.setVisibility(View.VISIBLE);
            mRlReply.setVisibility(View.GONE);
            layoutPicture.setVisibility(View.VISIBLE);
            //用户头像
            FrescoImagetUtil.imageViewLoaderAvatar(ivUser, teacherUrl);
            //获取评论标签
            mLiveLogic.getLabel(1,responseListener);
        } else {
            getCustomTitleView().setText(R.string.live_comment_reply_title);
            mRlMyCommet.setVisibility(View.GONE);
            mRlReply.setVisibility(View.VISIBLE);
            layoutPicture.setVisibility(View.GONE);
            // Reply mode needs the liveRemarks extra; initData reads it directly.
            initData();
        }
        //评分监听
        mRatingBarMy.setStepSize(1.0f);
        mRatingBarMy.setOnRatingBarChangeListener(new MyOnRatingBarChangeListener());

        // The add-picture placeholder stays until an upload succeeds.
        imagePicture.setImageResource(R.mipmap.icon_comment_picture_add);
        imageDelete.setVisibility(View.GONE);
    }


    private void initData() {
        FrescoImagetUtil.imageViewLoaderAvatar(simpleDraweeView, mLiveRemarks.getFaceUrl());
        mTvName.setText(mLiveRemarks.getNickName());
        mRatingBarReply.setRating(mLiveRemarks.getScore());
        // The remark time is rendered with the format_date3 pattern.
        mTvSendTime.setText(DateUtil.formatDateToString(mLiveRemarks.getRemarkTime(), getString(R.string.format_date3)));
        mTvCommentContent.setText(mLiveRemarks.getContent());
    }

    @OnClick(R.id.btn_commit)
    public void commitClick(View view) {
        // Rapid repeat taps are ignored, so at most one request starts per tap burst.
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        // Trimming makes whitespace-only input count as empty. The 200 limit applies to the
        // trimmed text, so 205 characters with 10 surrounding spaces pass as 195.
        String content = mCommentContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("请输入评论");
            return;
        }

        if (content.length() > 200) {
            showToast("不能超过200字哦~");
            return;
        }
        String imageName = "";
        String thumbImageName = "";
        // With no picture, imageItem is null and the call throws. The empty catch leaves both
        // names as "", so the request is still sent without a picture.
        try {
            imageName = imageItem.getImageName();
            thumbImageName = imageItem.getThumbImageName();
        } catch (Exception e) {
        }
        if (type == MY_COMMENT) {
            // A rating of 0 means no star has been chosen.
            if (mRatingBarMy.getRating() == 0) {
                showToast("请选择星级");
                return;
            }
            if (mLableSelectedList.size() > 0) {
                String labelIds = "";
                // The last id gets no trailing comma, so ids 3, 7 and 9 yield "3,7,9".
                for (int i = 0; i < mLableSelectedList.size(); i++) {
                    labelIds = (i == mLableSelectedList.size() - 1) ?
                            labelIds + mLableSelectedList.get(i).getLabelId() :
                            labelIds + mLableSelectedList.get(i).getLabelId() + ",";
                }
                mLiveLogic.addRemark(cId, content, mRatingBarMy.getRating(), labelIds, imageName, thumbImageName, mOnResponseListener);
            } else {
                // Without selected labels, the overload that takes no label argument is used.
                mLiveLogic.addRemark(cId, content, mRatingBarMy.getRating(), imageName, thumbImageName, mOnResponseListener);
            }
        } else {
            // Reply mode ignores rating, labels and picture. It sends the remark ID as a string,
            // plus an empty string and the constant 1.
            mLiveLogic.addReply(String.valueOf(mLiveRemarks.getID()), "", content, 1, mOnResponseListener1);
        }

    }

    /**
     * Handles new-comment submission. Its progress HUD is shown in onStart and dismissed in
     * onFinished.
     */
    private ResponseListener<String> mOnResponseListener = new ResponseListener<String>() {
        SVProgressHUD mSVProgressHUD;

        @Override
        public void onStart() {
            if (mSVProgressHUD == null) {
                mSVProgressHUD = new SVProgressHUD(LiveCommentActivity.this);
                mSVProgressHUD.showWithStatus("正在评论...");
            }
        }

        @Override
        public void onSuccess(int code, String dataString) {
            // A non-empty server message is shown as the toast.
            if (!TextUtils.isEmpty(dataString)) {
                showToast(dataString);
            }
            // The 1000 ms delay leaves the toast visible before the activity closes and hands
            // RESULT_OK to its caller.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }, 1000);

        }

        @Override
        public void onFailed(String msg) {
            showToast(msg);
        }

        @Override
        public void onFinished() {
            if (mSVProgressHUD != null && mSVProgressHUD.isShowing()) {
                mSVProgressHUD.dismiss();
            }
        }
    };
    /**
     * Handles the reply submission. Unlike the comment listener, it ignores the returned data and
     * shows fixed success text.
     */
    private ResponseListener<Object> mOnResponseListener1 = new ResponseListener<Object>() {
        SVProgressHUD mSVProgressHUD;

        @Override
        public void onStart() {
            if (mSVProgressHUD == null) {
                mSVProgressHUD = new SVProgressHUD(LiveCommentActivity.this);
                mSVProgressHUD.showWithStatus("正在回复...");
            }
        }

        @Override
        public void onSuccess(int code, Object data) {
            showToast("回复成功");
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }, 1000);

        }

        @Override
        public void onFailed(String msg) {
            showToast(msg);
        }

        @Override
        public void onFinished() {
            if (mSVProgressHUD != null && mSVProgressHUD.isShowing()) {
                mSVProgressHUD.dismiss();
            }
        }
    };

    /**
     * Maps a whole-star rating to its rank text: 3 stars read index 2. A rating of 0 gives index
     * -1, so the lookup throws, the catch swallows it, and the text is cleared to "".
     */
    private class MyOnRatingBarChangeListener implements RatingBar.OnRatingBarChangeListener {
        @Override
        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
            String ratingString = "";
            try {
                ratingString = ratingClass.get((int) rating - 1);
            } catch (Exception e) {
            }
            tvRanking.setText(ratingString);
        }
    }

    /**
     * 评论标签
     */
    private ResponseListener<List<LiveCommentLabelBean>> responseListener = new ResponseListener<List<LiveCommentLabelBean>>() {

        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(int code, List<LiveCommentLabelBean> data) {
            // A null or empty list leaves mLableList unchanged and sends no message, so no labels
            // appear.
            if (data != null && data.size() > 0) {
                mLableList = data;
                // The message carries no data; only its arrival matters to mHandler.
                Message msg = Message.obtain();
                mHandler.sendMessage(msg);
            }
        }

        @Override
        public void onFailed(String message) {
        }

        @Override
        public void onFinished() {
        }
    };

    /**
     * Horizontal and vertical label padding in pixels, filled in by initView.
     */
    private int hPadding;
    private int vPadding;

    /**
     * 评论标签
     */
    private void showCommentLabels() {
        // Tracks selection per label index. Each click listener captures this map, so every label
        // view flips only its own entry.
        Map<Integer, Boolean> state = new HashMap();
        // Every call appends a full set of views to the flow layout, and existing children are
        // left in place.
        for (int i = 0; i < mLableList.size(); i++) {
            final TextView mTextView = new TextView(this);
            mTextView.setText(mLableList.get(i).getLabelName());
            mTextView.setTextColor(getResources().getColor(R.color.comment_label_normal));
            mTextView.setGravity(Gravity.CENTER);
            mTextView.setPadding(hPadding, vPadding, hPadding, vPadding);
            mTextView.setBackground(getResources().getDrawable(R.drawable.tv_comment_label_selector));
            state.put(i, false);
            mFlowLayout.addView(mTextView);
            final int tag = i;
            mTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A click toggles the selected state and the text colour, and adds the label
                    // to mLableSelectedList or removes it. Removal finds the same bean instance
                    // taken from mLableList.
                    if (state.get(tag)) {
                        view.setSelected(false);
                        mTextView.setTextColor(getResources().getColor(R.color.comment_label_normal));
                        state.put(tag, false);
                        mLableSelectedList.remove(mLableList.get(tag));
                    } else {
                        view.setSelected(true);
                        mTextView.setTextColor(getResources().getColor(R.color.comment_label_select));
                        state.put(tag, true);
                        mLableSelectedList.add(mLableList.get(tag));
                    }
                }
            });

        }
    }

    /**
     * The max_number extra of 1 limits the picker to a single image.
     */
    @OnClick(R.id.imageSendPicture)
    public void onImageSendPictureClick(View v) {
        //打开选择,本次允许选择的数量
        Intent intent = new Intent(mContext, ImageGridActivity.class);
        intent.putExtra("max_number",1);
        startActivityForResult(intent, REQUEST_CODE_SELECT);
    }


    /**
     * After this, commitClick finds imageItem null and sends empty image names.
     */
    @OnClick(R.id.imageDelete)
    public void onClickByImageDelete(View view) {
        imageItem = null;
        imagePicture.setImageResource(R.mipmap.icon_comment_picture_add);
        imageDelete.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker reports a selection with ImagePicker.RESULT_CODE_ITEMS rather than RESULT_OK,
        // so that code is checked first.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");

                if (images == null || images.size() < 1) {
                    return;
                }
                // Only the first selected path is used, matching the limit of one image.
                final String imageUrl = images.get(0).path;

                // imageItem is replaced only in onSuccess. If the upload does not succeed, the
                // previous picture and preview remain.
                mLiveLogic.uploadtrendimg(imageUrl, new ResponseListener<PhotoBean>() {
                    SVProgressHUD mSVProgressHUD;

                    @Override
                    public void onStart() {
                        if (mSVProgressHUD == null) {
                            mSVProgressHUD = new SVProgressHUD(LiveCommentActivity.this);
                            mSVProgressHUD.showWithStatus("正在评论...");
                        }
                    }

                    @Override
                    public void onSuccess(int code, PhotoBean data) {
                        System.out.println("图片获取成功");
                        imageItem = data;
                        // The preview is loaded from the local file path, not from the uploaded
                        // copy.
                        Uri uri = Uri.parse("file://" + imageUrl);
                        imagePicture.setImageURI(uri);
                        imageDelete.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onFinished() {
                        if (mSVProgressHUD != null && mSVProgressHUD.isShowing()) {
                            mSVProgressHUD.dismiss();
                        }
                        // The HUD reference is cleared after dismissal, so the next onStart of
                        // this listener would create a fresh one.
                        mSVProgressHUD = null;
                    }
                });
            }
        }
    }
}

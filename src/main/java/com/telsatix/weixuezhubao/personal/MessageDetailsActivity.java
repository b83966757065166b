/*
 * Shows one message from the launching intent, with its avatar, sender, formatted send time and
 * body, and reports it to the server as read when its status is 0. A message with a nonzero
 * business type gets a tappable link appended to its body. Tapping the link takes the message back
 * from the body view's tag and routes by business type to a course, topic, class, web page,
 * credit, feedback or version check screen. A successful read report is posted on the event bus
 * together with an unread-count event for the message type. When a business id is zero, the
 * routing helpers post a push model event instead and close this screen.
 */
package com.telsatix.weixuezhubao.personal;

import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WebViewActivity;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.course.CourseDetailActivity;
import com.telsatix.weixuezhubao.course.TopicIntroActivity;
import com.telsatix.weixuezhubao.personal.logic.MessageLogic;
import com.telsatix.weixuezhubao.personal.model.Message;
import com.telsatix.weixuezhubao.personal.model.UpdateUnReadMsgEvent;
import com.telsatix.weixuezhubao.push.model.PushModel;
import com.telsatix.weixuezhubao.updateApk.UpdateApkHelper;
import com.telsatix.weixuezhubao.utils.DateUtil;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.telsatix.weixuezhubao.utils.TextUtil;
import com.telsatix.weixuezhubao.wike.WikeClassDetialActivity;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

/**
 * 消息详情.
 */
public class MessageDetailsActivity extends BaseActivity {

    @ViewInject(R.id.simpleDraweeView1)
    private SimpleDraweeView simpleDraweeView;
    @ViewInject(R.id.tv_sender)
    private TextView tvSender;
    @ViewInject(R.id.tv_send_time)
    private TextView tvSendTime;
    @ViewInject(R.id.tv_msg_content)
    private TextView tvMsgContent;
    private MessageLogic messageLogic;
    /**
     * Kept from the message so the read callback can tell which type's unread count changed.
     */
    private int msgType;

    @Override
    public void initView() {
        Message message = getIntent().getParcelableExtra("message");
        if (message != null) {
            msgType = message.getType();
            // Type 1 gets the message details title; any other type gets the system news title.
            getCustomTitleView().setText(msgType == 1 ? R.string.message_msg_details_title : R.string.message_titles_system_news);
            FrescoImagetUtil.imageViewLoaderAvatar(simpleDraweeView, message.getFaceUrl());
            tvSender.setText(message.getSender());
            tvSendTime.setText(DateUtil.formatDateToString((message.sendTime), (mContext.getString(R.string.format_date_2))));
            if (message.busType != 0) {
                SpannableString spannableString;
                // The body is the tv_retract format filled with the content, or with an empty
                // string when the content is missing, followed by the link text.
                spannableString = new SpannableString(new StringBuilder().append(String.format(mContext.getString(R.string.tv_retract),
                        TextUtils.isEmpty(message.getContent()) ? "" : message.getContent())).append(message.getHrefContent()).toString());
                int contentLength = TextUtils.isEmpty(message.getContent()) ? 0 : message.getContent().length();
                // The click span and the colour both cover contentLength + 2 up to that plus the
                // link length. They fall on the appended link only when tv_retract adds exactly
                // two characters around the content; for a 10 character content and a 4 character
                // link, the range is 12 to 16.
                spannableString = TextUtil.setOnClick(spannableString, contentLength + 2, contentLength + message.getHrefContent().length() + 2, new TextClickSpan());
                spannableString = TextUtil.setForeColor(spannableString, getResources().getColor(R.color.register_action_bar_bg), contentLength + 2, contentLength + message.getHrefContent().length() + 2);
                tvMsgContent.setText(spannableString);
                // A transparent highlight hides the background a tapped span would otherwise show,
                // and LinkMovementMethod is what lets the ClickableSpan receive taps.
                tvMsgContent.setHighlightColor(getResources().getColor(android.R.color.transparent));
                tvMsgContent.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                tvMsgContent.setText(String.format(mContext.getString(R.string.tv_retract), message.getContent()));
            }
            // TextClickSpan reads the message back from this tag when the link is tapped.
            tvMsgContent.setTag(message);
        }

        messageLogic = new MessageLogic(this);
        // Only a message with status 0 is reported, and only while online; nothing is done on
        // failure.
        if (isNetworkConnected() && message != null && message.getStatus() == 0) {
            messageLogic.readMessage(new ResponseListener<Object>() {
                @Override
                public void onSuccess(int code, Object object) {
                    // The flagged message itself is posted first, then an unread-count event for
                    // its type.
                    message.setUpdate(true);
                    EventBus.getDefault().post(message);
                    EventBus.getDefault().post(new UpdateUnReadMsgEvent(msgType));
                }

                @Override
                public void onFailed(String des) {

                }
            }, (String.valueOf(message.getMsgId())));
        }

    }


    private void skipToDetailsActvity(int busId, int busType, String activityUrl) {
        // Type 3 opens a web view only when the activity URL is non-empty, types 5, 7 and 9 always
        // post a push model, and unlisted types do nothing.
        switch (busType) {
            case 1:
            case 8:
                skipToCourseDetails(busId, busType);
                break;
            case 4:
                UpdateApkHelper.checkVersion(this);
                break;
            case 3:
                if (!TextUtils.isEmpty(activityUrl)) {
                    startActivity(new Intent(this, WebViewActivity.class).putExtra("url", activityUrl).putExtra("isBoss", 3).putExtra("title", "活动").putExtra("isActive", true));
                }
                break;
            case 5:
            case 7:
            case 9:
                // Here a zero busId becomes an empty id string, and any other id becomes its
                // decimal text.
                EventBus.getDefault().post(new PushModel(busId == 0 ? "" : String.valueOf(busId), String.valueOf(busType), "", "", ""));
                break;

            case 6:
                skipToTopic(busId, busType);
                break;
            case 2:
            case 10:
            case 12:
            case 30:
                skipToWikeDetails(busId, busType);
                break;

            case 50:
                skipToCriditRecord(busId, busType);
                break;
            case 51:
                skipToFeedBack(busId, busType);
                break;
            default:
                break;
        }
    }

    private void skipToTopic(int busId, int busType) {
        // With no topic id, the helper posts a push model and closes this screen, as the other
        // skip helpers do.
        if (busId != 0) {
            Intent intent = new Intent(this, TopicIntroActivity.class);
            intent.putExtra("topic_id", busId);
            startActivity(intent);
        } else {
            EventBus.getDefault().post(new PushModel(busId == 0 ? "" : String.valueOf(busId), String.valueOf(busType), "", "", ""));
            finish();
        }
    }

    private void skipToFeedBack(int busId, int busType) {
        // busId is only tested for zero here; the feedback screen is opened without it.
        if (busId != 0) {
            Intent intent = new Intent(this, FeedbackActivity.class);
            startActivity(intent);
        } else {
            EventBus.getDefault().post(new PushModel(busId == 0 ? "" : String.valueOf(busId), String.valueOf(busType), "", "", ""));
            finish();
        }
    }

    private void skipToCriditRecord(int busId, int busType) {
        if (busId != 0) {
            // As with feedback, the credit record screen gets no extras.
            Intent intent = new Intent(this, CreditRecordActivity.class);
            startActivity(intent);
        } else {
            EventBus.getDefault().post(new PushModel(busId == 0 ? "" : String.valueOf(busId), String.valueOf(busType), "", "", ""));
            finish();
        }
    }

    /**
     * 从消息跳转到课程详情，不区分是课程正常学习的消息还是复习的消息
     *
     * @param busId
     * @param busType
     */
    private void skipToCourseDetails(int busId, int busType) {
        if (busId != 0) {
            startActivity(new Intent(this, CourseDetailActivity.class).putExtra("course_id", busId));
        } else {
            EventBus.getDefault().post(new PushModel(busId == 0 ? "" : String.valueOf(busId), String.valueOf(busType), "", "", ""));
            finish();
        }
    }

    private void skipToWikeDetails(int busId, int busType) {
        if (busId != 0) {
            // The class id is sent as a long, and the class is flagged as a live course.
            startActivity(new Intent(this, WikeClassDetialActivity.class).putExtra("isLiveCourse", true).putExtra("wike_class_id", (long) busId));
        } else {
            EventBus.getDefault().post(new PushModel(busId == 0 ? "" : String.valueOf(busId), String.valueOf(busType), "", "", ""));
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view and logic references once the activity is destroyed.
        tvSendTime = null;
        tvMsgContent = null;
        tvSender = null;
        messageLogic = null;
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_message_details;
    }

    /**
     * An inner class rather than a static one, so onClick can call the outer routing method.
     */
    class TextClickSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            // This is the tag set in initView; the message is logged as JSON before routing.
            Message message = (Message) widget.getTag();
            Log.e("message", new Gson().toJson(message));
            skipToDetailsActvity(message.getBusId(), message.getBusType(), message.getActivityUrl());
        }
    }

}

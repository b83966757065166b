/*
 * Carries out the course actions a course screen triggers: collecting, buying, liking and
 * reporting playback progress. Each action checks login through CheckLogined, sends its request
 * through CourseLogic and, on success, updates the Course object and the tapped view and shows a
 * toast. Buying and liking also post a CourseEvent on the default EventBus for subscribers. A
 * purchase deducts the price from the cached user and saves that user to the database. Every
 * action except the progress upload prompts the user to log in when needed; the progress upload
 * returns quietly when no one is logged in.
 */
package com.telsatix.weixuezhubao.course.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.course.logic.CourseLogic;
import com.telsatix.weixuezhubao.course.model.Course;
import com.telsatix.weixuezhubao.course.model.CourseEvent;
import com.telsatix.weixuezhubao.db.DBFactory;
import com.telsatix.weixuezhubao.home.model.UpdateUserInfoEvent;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.telsatix.weixuezhubao.pay.PayAmountActivity;
import com.telsatix.weixuezhubao.pay.enums.ProductType;
import com.telsatix.weixuezhubao.utils.CheckLogined;
import com.telsatix.weixuezhubao.utils.StringUtils;
import com.telsatix.weixuezhubao.utils.VerifyUtils;
import com.telsatix.weixuezhubao.widget.messagebox.MessageBox;
import com.telsatix.weixuezhubao.widget.messagebox.MessageBoxInterface;

import de.greenrobot.event.EventBus;

public class OperateCourse implements IOperateCourseListener {

    /**
     * Used for string resources and toasts, as the host for dialogs and as the launcher of the pay
     * screen; both helpers are built from it in the constructor.
     */
    private Activity mContext;

    private CourseLogic courseLogic;

    private CheckLogined mCheckLogined;

    /**
     * Refreshed from CheckLogined on each buyCourse call and changed in its purchase callback, so
     * the deducted credits land on the same object that is then saved.
     */
    private UserInfo mUserInfo;

    public OperateCourse(Activity mContext) {
        this.mContext = mContext;
        this.mCheckLogined = new CheckLogined(this.mContext);
        this.courseLogic = new CourseLogic(this.mContext);
    }

    /**
     * 我的收藏/解除收藏课程
     */
    @Override
    public void collectCourse(final View view, final Course course) {

        if (course == null) {
            return;
        }

        if (mCheckLogined.isLogined(true, mContext.getString(R.string.not_login_select_course)) == false) {
            return;
        }


        // The request value follows the current flag: followed 1 sends 2 and anything else sends
        // 1. On success the local flag flips between 1 and 0, the view's selected state follows
        // it, and the toast reflects the new state.
        courseLogic.collectedCourse(String.valueOf(course.getcId()),
                course.getFollowed() == 1 ? 2 : 1, new ResponseListener<Object>() {
                    @Override
                    public void onSuccess(int code, Object response) {
                        course.setFollowed(course.getFollowed() == 1 ? 0 : 1);
                        view.setSelected(course.getFollowed() == 1);
                        Toast.makeText(mContext, course.getFollowed() == 1 ? R.string.collect_add : R.string.collect_cancel, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailed(String msg) {
                        Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * 购买课程
     */
    @Override
    public void buyCourse(final View view, final Course course) {
        if (course == null) {
            return;
        }

        if (mCheckLogined.isLogined(true, mContext.getString(R.string.not_login_buy_course)) == false) {
            return;
        }
        // VIP users pay the VIP price and others the regular price; this one value feeds the local
        // credit check, the dialog text, the request and the credit deduction.
        double price = VerifyUtils.isVip() ? course.getVipPrice() : course.getPrice();
        mUserInfo = mCheckLogined.getUserInfo();

        //价格大于0才需要本地判断
        if (price > 0 && mUserInfo.getCredits() < price) {
            // A free course (price 0) skips this check. Example: a price of 50 with 30 credits
            // lands here, and confirming opens the pay screen to buy credits instead; the method
            // returns without buying the course.
            String msg = "购买本课程需要支付" + StringUtils.getPriceStr(price) + "个学币，您当前只有" + StringUtils.getPriceStr(mUserInfo.getCredits()) + "个学币，学币不足，确定要购买学币吗？";
            MessageBox box = mCheckLogined.createMessageBox(msg, R.string.cancel1, null, R.string.sure, new MessageBoxInterface.OnClickListener() {
                @Override
                public void onClick(MessageBoxInterface dialog) {
                    PayAmountActivity.openActivity(mContext, mContext.getResources().getString(R.string.buy_credits), ProductType.STUDENT_BUY_CREDITS.getValue());
                }
            });
            if (!box.isShowing()) {
                box.show();
            }

            return;
        }
        // The tapped view must be a TextView, because after a successful purchase it becomes the
        // disabled "bought" label.
        final TextView tv = ((TextView) view);
        String msg = "购买本课程需要支付" + StringUtils.getPriceStr(price) + "个学币，您当前还有" + StringUtils.getPriceStr(mUserInfo.getCredits()) + "个学币，确定要购买吗？";
        MessageBox box = mCheckLogined.createMessageBox(msg, R.string.cancel, null, R.string.sure, new MessageBoxInterface.OnClickListener() {
            @Override
            public void onClick(MessageBoxInterface dialog) {
                // Sends the chosen price, the course's integral price and a fixed 0 as the last
                // value.
                courseLogic.buyCousre(String.valueOf(course.getcId()),
                        price, course.getIntegralPrice(), 0, new ResponseListener<Object>() {
                            @Override
                            public void onSuccess(int code, Object response) {
                                tv.setEnabled(false);
                                tv.setText(R.string.buy_material);
                                // Credits are deducted locally rather than reloaded: 80 credits
                                // and a price of 50 leave 30, which is saved to the user database
                                // before the course is marked selected and the BUY and user-info
                                // events are posted.
                                mUserInfo.setCredits(mUserInfo.getCredits() - price);
                                DBFactory.getInstance().getUserInfoDb().saveUserInfo(mUserInfo);
                                Toast.makeText(mContext, R.string.buy_material_success, Toast.LENGTH_SHORT).show();
                                course.setSelected(1);
                                EventBus.getDefault().post(new CourseEvent(course, CourseEvent.BUY));
                                EventBus.getDefault().post(new UpdateUserInfoEvent());
                            }

                            @Override
                            public void onFailed(String msg) {
                                Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
                            }
                        });
            }
        });
        if (!box.isShowing()) {
            box.show();
        }
    }


    @Override
    public void uploadprogress(int duration, int currentDuration, String fileName, long fileSize, int source) {
        // Checks login without a prompt, so progress is reported only for a logged-in user and
        // nothing is shown otherwise; both result callbacks do nothing.
        if(mCheckLogined.isLogined(false,null)==false) return;
        courseLogic.uploadprogress(duration, currentDuration, fileName, fileSize, source, new ResponseListener<Object>() {
            @Override
            public void onSuccess(int code, Object response) {
            }

            @Override
            public void onFailed(String msg) {

            }
        });
    }
    @Override
    public void thumbsupcourse(final View view, final Course course) {
        if (mCheckLogined.isLogined(true, mContext.getString(R.string.not_login_thumbsup)) == false) {
            return;
        }

        // Login is checked before the course, so a null course still prompts a logged-out user; a
        // course already liked (isThumbUp 1) sends nothing.
        if (course == null || course.getIsThumbUp() == 1) {
            return;
        }

        final TextView tv = (TextView) view;
        if (course != null) {
            courseLogic.thumbsupcourse(String.valueOf(course.getcId()), new ResponseListener<String>() {
                @Override
                public void onSuccess(int code, String msg) {
                    if (mContext == null) {
                        return;
                    }
                    // The server's message is shown only when it is non-empty, but the like is
                    // recorded either way: the button is disabled, isThumbUp is set to 1 and hots
                    // rises by one (9 becomes 10) before the THUMBS event is posted.
                    if (!TextUtils.isEmpty(msg)) {
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    }
                    tv.setEnabled(false);
                    course.setIsThumbUp(1);
                    course.setHots(course.getHots() + 1);
                    EventBus.getDefault().post(new CourseEvent(course, CourseEvent.THUMBS));
                }

                @Override
                public void onFailed(String msg) {
                    Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
                }
            });
        }
    }
}

/*
 * Offers six share targets in a dialog whose content is built in onCreate, which Dialog runs when
 * it is first shown, so the injected button fields stay null until then. show(int) sets the window
 * gravity and then shows the dialog. A tap on a target is routed by view id to the matching
 * OnShareListener method, and the dialog does not dismiss itself after it.
 */
package com.telsatix.weixuezhubao.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.utils.DensityUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 关于分享的对话框
 */
public class ShareDialog extends Dialog {

    /**
     * Kept because onCreate runs after construction and needs the Context to inflate the layout
     * and reach the window service.
     */
    private Context mContext;

    private int Height;

    private WindowManager mWindowManager;
    private View mContentView;
    private OnShareListener onShareListener;

    @ViewInject(R.id.share_weixin)
    private View wxButton;

    @ViewInject(R.id.share_wxcircle)
    private View wcButton;

    @ViewInject(R.id.share_qq)
    private View qqButton;

    @ViewInject(R.id.share_q_zone)
    private View qzButton;

    @ViewInject(R.id.share_sina)
    private View sinaButton;

    @ViewInject(R.id.share_ten)
    private View txButton;


    public ShareDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContentView = LayoutInflater.from(mContext).inflate(R.layout.layout_share_dialog, null);
        ViewUtils.inject(this,mContentView);

        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

        setCanceledOnTouchOutside(true);
        // The padding is taken off the display width; for example, if 10 dp converts to 30 px on a
        // 1080 px wide display, the content is 1050 px wide.
        int padding = DensityUtil.dip2px(mContext, 10f);

        getWindow().setWindowAnimations(R.style.AnimBottom);
        setContentView(mContentView,new ViewGroup.LayoutParams(mWindowManager.getDefaultDisplay().getWidth() - padding,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setOnShareListener(OnShareListener onShareListener) {
        this.onShareListener = onShareListener;
    }

    /**
     * Gravity is set on the window before super.show so the dialog's first layout already uses it.
     */
    public void show(int gravity){
        Window window = getWindow();
        window.setAttributes(getWindow().getAttributes());
        window.setGravity(gravity);

        super.show();
    }

    @OnClick({R.id.share_weixin, R.id.share_wxcircle, R.id.share_qq, R.id.share_q_zone, R.id.share_sina, R.id.share_ten})
    public void onClick(View view) {
        // Without a listener a tap does nothing and the dialog stays open.
        if(onShareListener!=null){
            switch (view.getId()) {
                case R.id.share_weixin:
                    onShareListener.shareWx(view);
                    break;
                case R.id.share_wxcircle:
                    onShareListener.shareWxCircle(view);
                    break;
                case R.id.share_qq:
                    onShareListener.shareQq(view);
                    break;
                case R.id.share_q_zone:
                    onShareListener.shareQzone(view);
                    break;
                case R.id.share_sina:
                    onShareListener.shareSina(view);
                    break;
                case R.id.share_ten:
                    onShareListener.shareTx(view);
                    break;
            }
        }
    }

    public interface OnShareListener{
        void shareWx(View v);
        void shareWxCircle(View v);
        void shareQq(View v);
        void shareQzone(View v);
        void shareSina(View v);
        void shareTx(View v);
    }
}

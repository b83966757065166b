/*
 * Binds three TextView fields of a SettingActivity to views found through ButterKnife's Finder,
 * and clears those fields again in unbind.
 */
package com.telsatix.weixuezhubao.personal;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telsatix.weixuezhubao.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // For each field, findRequiredView looks up the id in source and castView converts the
        // view to the field's type; the quoted text names the field in the error that ButterKnife
        // raises when a required view is absent.
        view = finder.findRequiredView(source, R.id.tv_correlation_phone_res, "field 'mTvCorrelationPhoneRes'");
        target.mTvCorrelationPhoneRes = finder.castView(view, R.id.tv_correlation_phone_res, "field 'mTvCorrelationPhoneRes'");
        view = finder.findRequiredView(source, R.id.tv_correlation_wechat_res, "field 'mTvCorrelationWechatRes'");
        target.mTvCorrelationWechatRes = finder.castView(view, R.id.tv_correlation_wechat_res, "field 'mTvCorrelationWechatRes'");
        view = finder.findRequiredView(source, R.id.tv_correlation_qq_res, "field 'mTvCorrelationQqRes'");
        target.mTvCorrelationQqRes = finder.castView(view, R.id.tv_correlation_qq_res, "field 'mTvCorrelationQqRes'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields releases the views, so bind must run again before these labels are
        // used.
        target.mTvCorrelationPhoneRes = null;
        target.mTvCorrelationWechatRes = null;
        target.mTvCorrelationQqRes = null;
    }
}

/*
 * No-network placeholder. Tapping its reload text forwards to a ReloadDataListener, which comes
 * from the host context when it implements the interface, or from the setter.
 */
package com.telsatix.weixuezhubao.base.fragment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class UnNetworkFragment extends BaseFragment {

    public ReloadDataListener reloadDataListener;

    /**
     * Filled by the view injection that BaseFragment runs in onCreateView.
     */
    @ViewInject(R.id.tv_image)
    private TextView tvImgage;

    @ViewInject(R.id.tv_reload)
    private TextView tvReload;


    public void setReloadDataListener(ReloadDataListener reloadDataListener) {
        this.reloadDataListener = reloadDataListener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Replaces any listener already set through the setter when the host implements the
        // interface.
        if (context instanceof ReloadDataListener) {
            reloadDataListener = (ReloadDataListener) context;
        }
    }

    @OnClick({R.id.tv_reload})
    public void reLoadData(View view) {
        // With no listener set, the tap does nothing.
        if (null != reloadDataListener) {
            reloadDataListener.reLoadData();
        }
    }

    /**
     * 重新加载数据接口
     */
    public interface ReloadDataListener {
        public void reLoadData();
    }

    @Override
    public void initFragmentView(View savedInstanceState) {

    }

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_un_network;
    }
}

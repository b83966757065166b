/*
 * Placeholder for a signed-out user. It shows an optional message taken from the arguments and
 * opens LoginActivity when the login button is tapped.
 */
package com.telsatix.weixuezhubao.base.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.login.LoginActivity;

public class UnLoginedFragment extends BaseFragment {

    private TextView tvMsg;
    private String msg;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void getFragmentArguments(Bundle bundle) {
        super.getFragmentArguments(bundle);
        // Arguments must be set, because getArguments() would return null otherwise. A missing
        // "msg" key leaves msg null, and the layout's own text stays.
        msg=bundle.getString("msg");
    }

    @Override
    public void initFragmentView(View savedInstanceState) {
        // The parameter is the root view passed from onActivityCreated, so both lookups search
        // this fragment's layout.
        Button button=(Button)savedInstanceState.findViewById(R.id.btn_login);
        tvMsg=(TextView)savedInstanceState.findViewById(R.id.tv_showmsg);
        button.setOnClickListener(onClickListener);
        if(!TextUtils.isEmpty(msg)){
            tvMsg.setText(msg);
        }
    }

    View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Uses getActivity() as the Intent context, so this needs the fragment to be attached
            // when tapped.
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        tvMsg=null;
        msg=null;

    }

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_unlogin;
    }
}

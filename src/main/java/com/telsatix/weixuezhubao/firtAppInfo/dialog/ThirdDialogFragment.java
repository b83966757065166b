package com.telsatix.weixuezhubao.firtAppInfo.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.firtAppInfo.events.DialogAcceptEvents;
import com.telsatix.weixuezhubao.firtAppInfo.events.DialogCloseAppEvents;
import com.telsatix.weixuezhubao.firtAppInfo.helper.FirtAppInfoHelper;

/**
 * 第三次协议提示: 仍不同意则退出应用
 */
public class ThirdDialogFragment extends DialogFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.main_fragment_dialog_third, container);
        ((TextView) view.findViewById(R.id.textContent)).setText(getString(R.string.dialog_third_content, getString(R.string.app_name)));
        view.findViewById(R.id.buttonReject).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DialogCloseAppEvents().sendEvent();
                dismiss();
            }
        });
        view.findViewById(R.id.buttonAccept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fragmentManager = getFragmentManager();
                if (!((CheckBox) view.findViewById(R.id.cb_proctol)).isChecked()) {
                    Toast.makeText(getContext(), "请勾选协议条款", Toast.LENGTH_SHORT).show();
                } else if (fragmentManager != null) {
                    new PermissionDialogFragment().show(fragmentManager, "PermissionDialogFragment");
                    new DialogAcceptEvents().sendEvent();
                    dismiss();
                }
            }
        });
        view.findViewById(R.id.tv_protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirtAppInfoHelper.INSTANCE.openPrivateUrl(getContext());
            }
        });
        view.findViewById(R.id.tv_protocol1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirtAppInfoHelper.INSTANCE.openUserUrl(getContext());
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            requireActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            dialog.getWindow().setLayout((int) (metrics.widthPixels * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
    }
}

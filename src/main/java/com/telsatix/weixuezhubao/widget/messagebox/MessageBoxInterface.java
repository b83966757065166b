/*
 * Dialog handle passed to button callbacks, which can dismiss it.
 */
package com.telsatix.weixuezhubao.widget.messagebox;

public interface MessageBoxInterface {
    void dismiss();

    public interface OnClickListener {
        void onClick(MessageBoxInterface dialog);
    }
}

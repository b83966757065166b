package com.telsatix.weixuezhubao.widget.updatealertdialog;

public interface UpdateAlertInterface {

    void dismiss();

    /**
     * Interface used to allow the creator of a dialog to run some code when a
     * button on the dialog is clicked.
     */
    public interface OnClickListener {
        /**
         * This method will be invoked when a button in the dialog is clicked.
         *
         * @param dialog The dialog that received the click.
         */
        public void onClick(UpdateAlertInterface dialog);
    }
}

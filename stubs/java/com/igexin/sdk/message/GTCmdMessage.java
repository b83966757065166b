// Stand-in for Getui push SDK: result of a command (set tag, bind alias, feedback...), told apart by its action code.
package com.igexin.sdk.message;

public class GTCmdMessage {
    private final int action;

    public GTCmdMessage(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}

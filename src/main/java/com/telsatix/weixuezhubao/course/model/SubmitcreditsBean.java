/*
 * Holder of a single test count, 0 until set, with the same shape as EvaluateEvent.
 */
package com.telsatix.weixuezhubao.course.model;

public class SubmitcreditsBean {
    private int testCount;

    public int getTestCount() {
        return testCount;
    }

    public void setTestCount(int testCount) {
        this.testCount = testCount;
    }
}

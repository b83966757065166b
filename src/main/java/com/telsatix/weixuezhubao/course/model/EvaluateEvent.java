/*
 * Holder of a single test count, which is 0 until set.
 */
package com.telsatix.weixuezhubao.course.model;

public class EvaluateEvent {
    private int testCount;

    public int getTestCount() {
        return testCount;
    }

    public void setTestCount(int testCount) {
        this.testCount = testCount;
    }
}

/*
 * Holds two Strings, two ints and a nested ResultsBean whose only value is testCount, each a
 * private field with a plain getter and setter and no checks, so a new instance has ints at 0 and
 * references at null until set.
 */
package com.telsatix.weixuezhubao.course.model;

public class TestBean {

    private String errormsg;
    private String otherResult;
    /**
     * Null until setResults runs, so calling getResults().getTestCount() on a fresh instance
     * throws NullPointerException.
     */
    private ResultsBean results;
    private int success;
    private int totalSize;

    public String getErrormsg() {
        return errormsg;
    }

    public void setErrormsg(String errormsg) {
        this.errormsg = errormsg;
    }

    public String getOtherResult() {
        return otherResult;
    }

    public void setOtherResult(String otherResult) {
        this.otherResult = otherResult;
    }

    public ResultsBean getResults() {
        return results;
    }

    public void setResults(ResultsBean results) {
        this.results = results;
    }

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public static class ResultsBean {

        private int testCount;

        public int getTestCount() {
            return testCount;
        }

        public void setTestCount(int testCount) {
            this.testCount = testCount;
        }
    }
}

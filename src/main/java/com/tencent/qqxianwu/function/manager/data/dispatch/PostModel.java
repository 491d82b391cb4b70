/*
 * Carries the three strings sent for an order operation, set either all at once through the
 * constructor or one at a time through setters.
 */
package com.tencent.qqxianwu.function.manager.data.dispatch;

/**
 * 订单操作需要POST的数据
 */
public class PostModel {
    private String op;
    private String post_co;
    private String post_no;

    /**
     * Leaves op, post_co and post_no null until the setters are called.
     */
    public PostModel() {
    }

    /**
     * Sets all three fields in one step, so no setter calls are needed afterwards.
     */
    public PostModel(String op, String post_co, String post_no) {
        this.op = op;
        this.post_co = post_co;
        this.post_no = post_no;
    }

    public void setOp(String op) {
        this.op = op;
    }

    public void setPost_co(String post_co) {
        this.post_co = post_co;
    }

    public void setPost_no(String post_no) {
        this.post_no = post_no;
    }
}

/*
 * Names one comment by commentid plus an int flag; both are primitives, so each reads as 0 when
 * not set.
 */
package com.garrelor.evtenix.net.bean.move.request;

/**
 * Request to delete one of my comments.
 */
public class DeleteMineCommRequest {

    private int flag;
    private int commentid;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getCommentid() {
        return commentid;
    }

    public void setCommentid(int commentid) {
        this.commentid = commentid;
    }
}

/*
 * Request body with one int type, 0 until setType is called.
 */
package com.garrelor.evtenix.bean.home;

/**
 * 评估动态列表请求
 */
public class PgdtEvalListRequst {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

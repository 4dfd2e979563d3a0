/*
 * Holds one person of the evaluator lists as text fields with plain getters and setters, plus a
 * boolean flag.
 */
package com.garrelor.evtenix.net.bean.evaluate.bean.evaluate.response;

/**
 * 评估人员管理列表中的一个人员（评估员或可选为评估员的老师）
 */
public class EvaluatorChangelistBean {
    private String username;//姓名
    private String rolecode;//老师编号
    private String usertypecode;//用户类型
    /**
     * isEvaluator starts as false and stays false until setIsEvaluator is called. Its accessor
     * pair is isEvaluator and setIsEvaluator.
     */
    private boolean isEvaluator;//是否评估员（本地标记）

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getRolecode() {
        return rolecode;
    }

    public void setRolecode(String rolecode) {
        this.rolecode = rolecode;
    }

    public String getUsertypecode() {
        return usertypecode;
    }

    public void setUsertypecode(String usertypecode) {
        this.usertypecode = usertypecode;
    }

    public boolean isEvaluator() {
        return isEvaluator;
    }

    public void setIsEvaluator(boolean isEvaluator) {
        this.isEvaluator = isEvaluator;
    }
}

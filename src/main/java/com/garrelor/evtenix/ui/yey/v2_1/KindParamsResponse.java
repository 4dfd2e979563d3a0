/*
 * Holds six string values named record, leave, plan, recipe, video and mailbox, each read and
 * written through a plain getter and setter with no checks.
 */
package com.garrelor.evtenix.ui.yey.v2_1;

public class KindParamsResponse {
    /**
     * Every field starts as null rather than an empty string, so a caller reading a value that was
     * never set gets null.
     */
    private String record;
    private String leave;
    private String plan;
    private String recipe;
    private String video;
    private String mailbox;

    public String getRecord() {
        return record;
    }

    public void setRecord(String record) {
        this.record = record;
    }

    public String getLeave() {
        return leave;
    }

    public void setLeave(String leave) {
        this.leave = leave;
    }

    public String getPlan() {
        return plan;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public String getRecipe() {
        return recipe;
    }

    public void setRecipe(String recipe) {
        this.recipe = recipe;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getMailbox() {
        return mailbox;
    }

    public void setMailbox(String mailbox) {
        this.mailbox = mailbox;
    }


}

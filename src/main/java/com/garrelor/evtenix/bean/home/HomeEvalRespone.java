/*
 * Container whose only member is the nested PgdtBean, which adds four string fields to
 * EvaluateDynamicResponse; the outer class has no fields of its own.
 */
package com.garrelor.evtenix.bean.home;

import com.garrelor.evtenix.net.bean.evaluate.response.EvaluateDynamicResponse;

/**
 * 首页评估数据
 */
public class HomeEvalRespone {

    /**
     * 评估动态列表(510100)的一条：缩略图、标题、摘要、发布时间
     */
    public static class PgdtBean extends EvaluateDynamicResponse {
        /**
         * Declared on top of what EvaluateDynamicResponse has; a parent field of the same name
         * would be hidden by these, not replaced.
         */
        private String thumb;
        private String title;
        private String memo;
        private String infodatetime;

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public String getInfodatetime() {
            return infodatetime;
        }

        public void setInfodatetime(String infodatetime) {
            this.infodatetime = infodatetime;
        }
    }
}

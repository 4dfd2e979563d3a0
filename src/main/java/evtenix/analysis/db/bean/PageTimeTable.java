/*
 * Maps one row of evtenix_analysis_PageTimeTable through xUtils annotations: a page code with its
 * start and end times as long values. It has the same id and time columns as FunctionTable but no
 * user fields.
 */
package evtenix.analysis.db.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "evtenix_analysis_PageTimeTable")
public class PageTimeTable {

    /**
     * Primary key column; the Long field can hold null.
     */
    @Column(isId = true, name = "id")
    private Long id;
    @Column(name = "page_code")
    private String page_code;
    @Column(name = "start_time")
    private long start_time;
    @Column(name = "end_time")
    private long end_time;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPage_code() {
        return page_code;
    }

    public void setPage_code(String page_code) {
        this.page_code = page_code;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }
}

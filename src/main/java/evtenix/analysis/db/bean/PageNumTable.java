/*
 * Maps one row of the evtenix_analysis_PageNumTable SQLite table through xUtils annotations: an id
 * key, a page code, a page type and an integer count. PageNumTableDao looks up and replaces these
 * rows by page_code.
 */
package evtenix.analysis.db.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "evtenix_analysis_PageNumTable")
public class PageNumTable {

    /**
     * Boxed Long, so an object that has not been saved can hold a null id; the column is marked as
     * the table's id.
     */
    @Column(isId = true, name = "id")
    private Long id;
    @Column(name = "page_code")
    private String page_code;
    @Column(name = "page_type")
    private String page_type;
    /**
     * Starts at 0, so a row saved without calling setNum stores 0.
     */
    @Column(name = "num")
    private int num = 0;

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

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getPage_type() {
        return page_type;
    }

    public void setPage_type(String page_type) {
        this.page_type = page_type;
    }
}

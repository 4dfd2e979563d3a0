/*
 * Maps one row of the evtenix_analysis_FunctionTable table through xUtils annotations. A row holds
 * a function code, its start and end times as long values, and the user, user type, role and data
 * ids. Each annotated field names its own column and has a plain getter and setter.
 */
package evtenix.analysis.db.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "evtenix_analysis_FunctionTable")
public class FunctionTable {

    /**
     * isId marks id as the table's primary key column; the Long type lets it be null.
     */
    @Column(isId = true, name = "id")
    private Long id;
    @Column(name = "function_code")
    private String function_code;
    /**
     * Times are stored as long here, but RequestDeal carries them as strings.
     */
    @Column(name = "start_time")
    private long start_time;
    @Column(name = "end_time")
    private long end_time;
    /**
     * The user, role and data ids are strings, as in RequestDeal.
     */
    @Column(name = "userid")
    private String userid;
    @Column(name = "usertypecode")
    private String usertypecode;
    @Column(name = "rolecode")
    private String rolecode;
    @Column(name = "dataid")
    private String dataid;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFunction_code() {
        return function_code;
    }

    public void setFunction_code(String function_code) {
        this.function_code = function_code;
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

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsertypecode() {
        return usertypecode;
    }

    public void setUsertypecode(String usertypecode) {
        this.usertypecode = usertypecode;
    }

    public String getRolecode() {
        return rolecode;
    }

    public void setRolecode(String rolecode) {
        this.rolecode = rolecode;
    }

    public String getDataid() {
        return dataid;
    }

    public void setDataid(String dataid) {
        this.dataid = dataid;
    }
}

/*
 * Maps one row of table runm_CourseScanCount for the xUtils database layer: an int key, an int
 * infocode and an int scanCount, each with a getter and setter.
 */
package com.garrelor.evtenix.ui.mxy.mxy1_3.db;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "runm_CourseScanCount")
public class CourseScanCount {

    /**
     * isId marks id as the table's primary key column.
     */
    @Column(name = "id", isId = true)
    private int id;

    @Column(name = "infocode")
    private int infocode;

    @Column(name = "scanCount")
    private int scanCount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getScanCount() {
        return scanCount;
    }

    public void setScanCount(int scanCount) {
        this.scanCount = scanCount;
    }

    public int getInfocode() {
        return infocode;
    }

    public void setInfocode(int infocode) {
        this.infocode = infocode;
    }
}

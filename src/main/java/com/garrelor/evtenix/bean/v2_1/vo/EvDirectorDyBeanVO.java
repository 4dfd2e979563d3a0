/*
 * Plain public-field target that both mappers in EvDirectorBeanDTO fill.
 */
package com.garrelor.evtenix.bean.v2_1.vo;

public class EvDirectorDyBeanVO {
    public int infocode;
    public String infotime;
    public String title;
    public int praisenum;
    public int looknum;
}

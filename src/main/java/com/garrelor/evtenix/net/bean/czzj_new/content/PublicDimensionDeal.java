package com.garrelor.evtenix.net.bean.czzj_new.content;

/**
 * A growth-record dimension (公共维度): the request names the list type, each answer row an id and name.
 */
public class PublicDimensionDeal {

    private int type;
    private String id;
    private String name;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

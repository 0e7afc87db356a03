/*
 * Holds a cid, a type code and a list of integers as a mutable bean whose toString prints all
 * three inside braces.
 */
package com.renvelix.sdk.entity;

import java.util.List;

public class ClickRecord {

    private String cid;
    private List<Integer> tms;
    private int type;

    public int getType() {
        return type;
    }

    public void setTms(List<Integer> tms) {
        this.tms = tms;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setType(int type) {
        this.type = type;
    }


    public String getCid() {
        return cid;
    }

    /**
     * Returns the raw List type, so callers see Object elements; it is the same reference passed
     * to setTms.
     */
    public List getTms() {
        return tms;
    }

    @Override
    public String toString() {
        return "{" +
                "cid='" + cid + '\'' +
                ", tms=" + tms +
                ", type=" + type +
                '}';
    }
}

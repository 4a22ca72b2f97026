/*
 * Pairs a name with an integer level, both set once at construction and only read afterwards.
 */
package com.sr.uisdk.bean;

public class NsInfo {
    private String nsName;
    private int nsLevel;

    public NsInfo(String nsName, int nsLevel) {

        this.nsName = nsName;
        this.nsLevel = nsLevel;
    }

    public String getNsName() {
        return nsName;
    }

    public int getNsLevel() {
        return nsLevel;
    }
}

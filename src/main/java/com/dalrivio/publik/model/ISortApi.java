/*
 * Bean for one category tab. Tabs listed by the server are built with the no-argument constructor
 * and then filled through setters. The three-argument constructor builds a local tab from an id
 * and two icons. Only id, name, type and icon can be read back through getters here.
 */
package com.dalrivio.publik.model;

import java.util.ArrayList;

/**
 * One category tab of a resource type, as the server lists it; dataList holds its loaded items.
 */
public class ISortApi {
    private String id;
    private String name;
    private String nameEn;
    private String appkey;
    private String type;
    private String icon;
    private String iconUnchecked;
    private String iconChecked;
    private String updatetime;
    private String bgColor;
    /**
     * This is a raw ArrayList. The element type depends on what the caller passes to setDataList
     * and is not checked.
     */
    private ArrayList dataList;

    public ISortApi() {
    }

    /** A local tab (such as "none") with its checked and unchecked icons. */
    public ISortApi(String id, String iconChecked, String iconUnchecked) {
        this.id = id;
        // A local tab starts with its unchecked icon showing.
        this.icon = iconUnchecked;
        this.iconChecked = iconChecked;
        this.iconUnchecked = iconUnchecked;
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

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIconUnchecked(String iconUnchecked) {
        this.iconUnchecked = iconUnchecked;
    }

    public void setIconChecked(String iconChecked) {
        this.iconChecked = iconChecked;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setDataList(ArrayList dataList) {
        this.dataList = dataList;
    }
}

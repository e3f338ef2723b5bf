/*
 * Plain entity that ZiXunBeanDao maps to ZI_XUN_BEAN, one row per news item.
 */
package com.galrara.hnbjfuture.bean.dao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A news item; icon is an image address, empty for none.
 */
@Entity
public class ZiXunBean {
    /**
     * Null until inserted; the DAO then sets it to the new row id.
     */
    @Id(autoincrement = true)
    private Long id;
    private String title;
    private String desc;
    /**
     * Kept as text, so ordering by this column sorts as strings, not as dates.
     */
    private String time;
    private String type;
    /**
     * Null and the empty string each survive a round trip unchanged, since the DAO writes NULL
     * only for null.
     */
    private String icon;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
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
}

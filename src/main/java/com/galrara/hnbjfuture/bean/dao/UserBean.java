/*
 * Plain entity that UserBeanDao maps to USER_BEAN; UserCenter loads it by the id it keeps in the
 * preferences.
 */
package com.galrara.hnbjfuture.bean.dao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A local account; sex is 1 for man, 2 for woman, anything else unset.
 */
@Entity
public class UserBean {
    /**
     * Null before insert; afterwards this is the id that UserCenter.setUserInfo turns into a
     * string and saves as the logged-in user.
     */
    @Id(autoincrement = true)
    private Long id;
    private String phone;
    private String username;
    private String usersign;
    /**
     * A primitive, so it can't be null: a new object starts at 0, and its column is NOT NULL and
     * always written.
     */
    private int sex;
    private String pwd;
    private String icon;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsersign() {
        return usersign;
    }

    public void setUsersign(String usersign) {
        this.usersign = usersign;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}

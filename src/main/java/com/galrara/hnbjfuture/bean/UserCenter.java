package com.galrara.hnbjfuture.bean;

import android.text.TextUtils;

import com.galrara.hnbjfuture.bean.dao.UserBean;
import com.galrara.hnbjfuture.utils.GreenDaoManager;
import com.galrara.hnbjfuture.utils.SPUtils;

/**
 * The logged-in user. The preferences keep the user's id across restarts; an empty id means
 * nobody is logged in.
 */
public class UserCenter {
    private static final String KEY_USER_ID = "USER_ID";
    private static final UserCenter sInstance = new UserCenter();

    public static UserCenter getInstance() {
        return sInstance;
    }

    public UserBean getUserBean() {
        String id = SPUtils.getInstance().getString(KEY_USER_ID, "");
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        return GreenDaoManager.getInstance().getSession().getUserBeanDao().load(Long.valueOf(id));
    }

    public void setUserInfo(UserBean userBean) {
        setUserInfo(String.valueOf(userBean.getId()));
    }

    /**
     * Takes the user's id; "" logs out.
     */
    public void setUserInfo(String userId) {
        SPUtils.getInstance().put(KEY_USER_ID, userId);
    }
}

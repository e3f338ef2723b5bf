/*
 * Pairs a practice set's title with its problem list; the list is kept as passed, not copied, so
 * getTotal follows any later change the caller makes to it.
 */
package com.galrara.hnbjfuture.bean;

import com.galrara.hnbjfuture.bean.dao.ProblemBean;

import java.util.List;

/**
 * One practice set: its title and its problems.
 */
public class QueryInfoBean {
    private final String title;
    private final List<ProblemBean> problemBean;

    public QueryInfoBean(String title, List<ProblemBean> problemBean) {
        this.title = title;
        this.problemBean = problemBean;
    }

    public String getTitle() {
        return title;
    }

    /**
     * A null list given to the constructor makes this throw.
     */
    public int getTotal() {
        return problemBean.size();
    }

    public List<ProblemBean> getProblemBean() {
        return problemBean;
    }
}

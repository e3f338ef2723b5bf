/*
 * Plain entity that ProblemBeanDao maps to the PROBLEM_BEAN table; OptionBean rows refer back to a
 * problem through its id.
 */
package com.galrara.hnbjfuture.bean.dao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A problem of a practice set: category is SECTION, HISTORY or SIMULATION, paper the set's title.
 */
@Entity
public class ProblemBean {
    /**
     * Null for a problem not yet stored; insert fills it with the row id, which
     * OptionBean.problemId then refers to.
     */
    @Id(autoincrement = true)
    private Long id;
    private String category;
    private String paper;
    private String type;
    private String title;
    /**
     * Both rightAnswer and myAnswer are plain strings with no format enforced here; the user's
     * answer lives in the same row as the problem itself.
     */
    private String rightAnswer;
    private String explain;
    private String myAnswer;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getPaper() {
        return paper;
    }

    public void setPaper(String paper) {
        this.paper = paper;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRightAnswer() {
        return rightAnswer;
    }

    public void setRightAnswer(String rightAnswer) {
        this.rightAnswer = rightAnswer;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getMyAnswer() {
        return myAnswer;
    }

    /**
     * Changes only this object; the stored row keeps its old answer until the entity is written
     * back through ProblemBeanDao.
     */
    public void setMyAnswer(String myAnswer) {
        this.myAnswer = myAnswer;
    }
}

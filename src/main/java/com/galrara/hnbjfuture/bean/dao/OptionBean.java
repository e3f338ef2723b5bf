/*
 * Plain entity that OptionBeanDao maps to the OPTION_BEAN table, one row per option, tied to its
 * problem through problemId.
 */
package com.galrara.hnbjfuture.bean.dao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One option of a problem: value is its letter, answer its text.
 */
@Entity
public class OptionBean {
    /**
     * Null until the row is inserted; the DAO then writes the new row id back into this field.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * Holds a ProblemBean id, but the column carries no foreign key, so the database does not
     * check that the problem exists.
     */
    private Long problemId;
    private String value;
    private String answer;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getProblemId() {
        return problemId;
    }

    public void setProblemId(Long problemId) {
        this.problemId = problemId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}

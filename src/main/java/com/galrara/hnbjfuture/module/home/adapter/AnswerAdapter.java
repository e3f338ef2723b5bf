/*
 * Shows the options of one problem as rows. Each row's label and text colour depend on whether the
 * saved answer contains that option and whether the right answer does too. Tapping a row toggles
 * that option in the answer, writes the new answer to the problem's table row by id, copies it
 * onto the cached problem and redraws every row. setProblem must be called before any row is
 * bound, because both colouring and toggling read the problem, answer and type flag it caches.
 */
package com.galrara.hnbjfuture.module.home.adapter;

import android.text.TextUtils;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrara.hnbjfuture.R;
import com.galrara.hnbjfuture.bean.dao.OptionBean;
import com.galrara.hnbjfuture.bean.dao.ProblemBean;
import com.galrara.hnbjfuture.dao.DaoSession;
import com.galrara.hnbjfuture.dao.ProblemBeanDao;
import com.galrara.hnbjfuture.utils.GreenDaoManager;
import com.galrara.hnbjfuture.utils.LogUtils;

import org.jetbrains.annotations.NotNull;

public class AnswerAdapter extends BaseQuickAdapter<OptionBean, BaseViewHolder> {
    private String mAnswer;
    private ProblemBean mProblem;
    private boolean isSingle;

    public void setProblem(ProblemBean problem) {
        this.mProblem = problem;
        // Only that exact type string turns on multi-choice mode; any other value, null included,
        // is treated as single choice.
        isSingle = !"多选题".equals(mProblem.getType());
        mAnswer = mProblem.getMyAnswer();
    }

    public AnswerAdapter() {
        super(R.layout.layout_answer_item);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, OptionBean item) {
        helper.setText(R.id.left_tv, item.getValue());
        int colorId = getColorId(item.getValue());
        helper.setTextColor(R.id.left_tv, getContext().getResources().getColor(colorId));
        helper.setText(R.id.answer_tv, item.getAnswer());
        helper.setTextColor(R.id.answer_tv, getContext().getResources().getColor(colorId));
        LinearLayout ll = helper.getView(R.id.item_ll);
        // The listener is set again on every bind, so a recycled row always toggles the option it
        // currently shows.
        ll.setOnClickListener(v -> {
            updateProblem(item.getValue());
            notifyDataSetChanged();
        });
    }

    /**
     * Matching uses substring containment. With answer "AC" and right answer "AB", option A gets
     * cFF457FDF, C gets cFFFF4242 and B keeps black_level_one. With no answer yet, every row uses
     * black_level_one.
     */
    private int getColorId(String value) {
        if (TextUtils.isEmpty(mAnswer)) {
            return R.color.black_level_one;
        }
        if (mAnswer.contains(value)) {
            if (mProblem.getRightAnswer().contains(value)) {
                return R.color.cFF457FDF;
            } else {
                return R.color.cFFFF4242;
            }
        } else {
            return R.color.black_level_one;
        }
    }

    /**
     * The answer is bound as a parameter of a raw update on the problem's id. It is then set on
     * the cached problem so that later reads of getMyAnswer match the row.
     */
    private void updateProblem(String value) {
        updateAnswerValue(value);
        DaoSession daoSession = GreenDaoManager.getInstance().getSession();
        String sql = "update " + daoSession.getProblemBeanDao().getTablename() + " set "
                + ProblemBeanDao.Properties.MyAnswer.columnName + " = ?"
                + " where " + ProblemBeanDao.Properties.Id.columnName + " = ?";
        LogUtils.e("-----" + sql);
        daoSession.getDatabase().execSQL(
                sql, new Object[]{mAnswer, mProblem.getId()}
        );
        mProblem.setMyAnswer(mAnswer);
    }

    /**
     * In single choice, tapping the chosen option clears it to null and any other option replaces
     * it. In multi choice, options toggle by substring: with "AB", tapping A gives "B" and then
     * tapping C gives "BC". Letters keep tap order, and removing the last one leaves "" rather
     * than null.
     */
    private void updateAnswerValue(String value) {
        if (isSingle) {
            if (value.equals(mAnswer)) {
                mAnswer = null;
            } else {
                mAnswer = value;
            }
        } else {
            if (!TextUtils.isEmpty(mAnswer)) {
                if (mAnswer.contains(value)) {
                    mAnswer = mAnswer.replace(value, "");
                } else {
                    mAnswer += value;
                }
            } else {
                mAnswer = value;
            }
        }
    }
}

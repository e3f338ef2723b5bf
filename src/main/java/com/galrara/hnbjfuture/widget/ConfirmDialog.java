/*
 * A modal confirmation dialog with an optional title, a message that is either plain text or a
 * spannable with tappable links, and up to two buttons. Setters only store values in fields. When
 * the dialog is created, onCreate inflates the layout, then initView looks up the views, initData
 * applies the stored values and initEvent wires the clicks. Because initData runs only from
 * onCreate, configuration must be finished before the dialog is first created. A value of -1 in a
 * resource or size field means the layout's own default is kept.
 */
package com.galrara.hnbjfuture.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.galrara.hnbjfuture.R;
import com.galrara.hnbjfuture.utils.SizeUtils;

public class ConfirmDialog extends Dialog {
    private Context mContext;
    private TextView titleTv;
    private TextView messageTv;
    private SpannableString messageSpanStr;
    private String titleStr;
    private String messageStr;
    private LinearLayout confirmLayout;
    private String yesStr, noStr;
    private Button yes;
    private Button no;
    /**
     * -1 is the "not set" marker for this field and the colour and size fields below, so 0 and
     * positive values are applied.
     */
    private int mResId = -1;
    private int mYesCollorResId = -1;
    private int mNoCollorResId = -1;
    private int mTitleCollorResId = -1;
    private int mMessageCollorResId = -1;
    /**
     * By default the title and the no button are bold and the yes button is regular weight.
     */
    private boolean isYesBold = false;
    private boolean isNoBold = true;
    private boolean isTitleBold = true;
    private int mYesSize = -1;
    private int mNoSize = -1;
    private int mTitleSize = -1;
    private int mMessageSize = -1;
    private View ynDivider;


    public ConfirmDialog(Context context) {
        super(context, R.style.TransDialogStyle);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        // Touches outside the dialog do not cancel it; the back key is not blocked here.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Hides the navigation bar while this dialog's window is shown, and the immersive flag
        // keeps it hidden until the user swipes.
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
        window.setAttributes(params);
        // The order matters: initData and initEvent dereference the view fields that initView
        // fills, so calling either one earlier throws a NullPointerException.
        initView();
        initData();
        initEvent();
    }


    private void initEvent() {
        yes.setOnClickListener(v -> {
            if (yesOnclickListener != null) {
                yesOnclickListener.onYesClick();
            }
            // The callback runs while the dialog is still showing, and the dialog is dismissed
            // even when no listener was set.
            dismiss();
        });
        no.setOnClickListener(v -> {
            if (noOnclickListener != null) {
                noOnclickListener.onNoClick();
            }
            dismiss();
        });
    }

    private void initData() {
        // A null or empty title hides the title view, and the message margin check below reads
        // that visibility.
        if (!TextUtils.isEmpty(titleStr)) {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(titleStr);
        } else {
            titleTv.setVisibility(View.GONE);
        }
        // The plain message wins. If both setMessage and setMessageSpan were called, the spannable
        // is ignored.
        if (!TextUtils.isEmpty(messageStr)) {
            messageTv.setVisibility(View.VISIBLE);
            messageTv.setText(messageStr);
            // With no title, the message gets a 26dp top margin and 16dp side margins so it does
            // not sit against the dialog's top edge.
            if (titleTv.getVisibility() == View.GONE) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) messageTv.getLayoutParams();
                params.topMargin = SizeUtils.dp2px(26);
                params.leftMargin = params.rightMargin = SizeUtils.dp2px(16);
                messageTv.setLayoutParams(params);
            }
        } else if (!TextUtils.isEmpty(messageSpanStr)) {
            messageTv.setVisibility(View.VISIBLE);
            messageTv.setText(messageSpanStr);
            if (titleTv.getVisibility() == View.GONE) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) messageTv.getLayoutParams();
                params.topMargin = SizeUtils.dp2px(26);
                params.leftMargin = params.rightMargin = SizeUtils.dp2px(16);
                messageTv.setLayoutParams(params);
            }
            // LinkMovementMethod makes ClickableSpans in the text react to taps, and the
            // transparent highlight removes the coloured flash on the tapped span.
            messageTv.setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));
            messageTv.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            messageTv.setVisibility(View.GONE);
        }
        // yesStr is only set through setYesOnclickListener with non-empty text. If that call is
        // never made, the yes button stays hidden.
        if (!TextUtils.isEmpty(yesStr)) {
            yes.setVisibility(View.VISIBLE);
            yes.setText(yesStr);
        } else {
            yes.setVisibility(View.GONE);
        }
        if (isYesBold) {
            yes.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            yes.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        if (!TextUtils.isEmpty(noStr)) {
            no.setVisibility(View.VISIBLE);
            no.setText(noStr);
        } else {
            no.setVisibility(View.GONE);
        }
        if (isNoBold) {
            no.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            no.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        if (isTitleBold) {
            titleTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            titleTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        // The divider separates the two buttons, so it shows only when both have text. For
        // example, with only "OK" set, one button shows and no divider appears.
        if (!TextUtils.isEmpty(yesStr) && !TextUtils.isEmpty(noStr)) {
            ynDivider.setVisibility(View.VISIBLE);
        } else {
            ynDivider.setVisibility(View.GONE);
        }
        // The background resource replaces the layout's default only when setConfirmLayoutBack was
        // called.
        if (mResId != -1) {
            confirmLayout.setBackgroundResource(mResId);
        }
        if (mYesCollorResId != -1) {
            yes.setTextColor(ContextCompat.getColor(mContext, mYesCollorResId));
        }
        if (mNoCollorResId != -1) {
            no.setTextColor(ContextCompat.getColor(mContext, mNoCollorResId));
        }
        if (mTitleCollorResId != -1) {
            titleTv.setTextColor(ContextCompat.getColor(mContext, mTitleCollorResId));
        }
        if (mMessageCollorResId != -1) {
            messageTv.setTextColor(ContextCompat.getColor(mContext, mMessageCollorResId));
        }
        if (mMessageSize != -1) {
            // Sizes are applied in dp, not sp, so the system font scale does not enlarge them. A
            // size of 14 becomes 14dp.
            messageTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mMessageSize);
        }
        if (mTitleSize != -1) {
            titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mTitleSize);
        }
        if (mYesSize != -1) {
            yes.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mYesSize);
        }
        if (mNoSize != -1) {
            no.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mNoSize);
        }
    }


    private void initView() {
        yes = findViewById(R.id.yes);
        no = findViewById(R.id.no);
        ynDivider = findViewById(R.id.yn_device);
        titleTv = findViewById(R.id.title);
        messageTv = findViewById(R.id.message);
        confirmLayout = findViewById(R.id.confirm_layout);
    }

    /**
     * Overloads Dialog.setTitle with a String parameter. It only stores the text for initData and
     * does not set a window title.
     */
    public void setTitle(String str) {
        this.titleStr = str;
    }

    public void setMessage(String str) {
        this.messageStr = str;
    }

    public void setMessageSpan(SpannableString str) {
        this.messageSpanStr = str;
    }

    /**
     * An empty or null msg keeps the previous button text, while the listener is always replaced,
     * even with null.
     */
    public void setYesOnclickListener(String msg, OnYesOnclickListener onYesOnClickListener) {
        if (!TextUtils.isEmpty(msg)) {
            this.yesStr = msg;
        }

        this.yesOnclickListener = onYesOnClickListener;

    }

    /**
     * This mirrors the yes setter. An empty msg keeps the old no text, and the listener is always
     * replaced.
     */
    public void setNoOnclickListener(String msg, OnNoOnclickListener onNoOnclickListener) {
        if (!TextUtils.isEmpty(msg)) {
            this.noStr = msg;
        }
        this.noOnclickListener = onNoOnclickListener;

    }

    public interface OnYesOnclickListener {
        void onYesClick();
    }

    public interface OnNoOnclickListener {
        void onNoClick();
    }

    /**
     * These fields are read only inside the click lambdas, so a listener set after onCreate still
     * takes effect on the next click.
     */
    private OnYesOnclickListener yesOnclickListener;
    private OnNoOnclickListener noOnclickListener;

    /**
     * 不设置值时不改变该control
     *
     * @param resId
     */
    public void setConfirmLayoutBack(@DrawableRes int resId) {
        mResId = resId;
    }

    /**
     * Expects a colour resource id, which initData resolves through ContextCompat.getColor, not a
     * packed ARGB value.
     */
    public void setYesCollor(int collorRes) {
        mYesCollorResId = collorRes;
    }

    public void setNoColor(int collorRes) {
        mNoCollorResId = collorRes;
    }

    public void setYesBold(boolean isBold) {
        isYesBold = isBold;
    }

    public void setNoBold(boolean isBold) {
        isNoBold = isBold;
    }

    /**
     * Stored only; the typeface is applied in initData.
     */
    public void setTitleBold(boolean isBold) {
        isTitleBold = isBold;
    }

    public void setTitleCollor(int collorRes) {
        mTitleCollorResId = collorRes;
    }

    public void setMessageCollor(int collorRes) {
        this.mMessageCollorResId = collorRes;
    }

    /**
     * Taken as dp. The default of -1 leaves the layout's text size unchanged.
     */
    public void setMessageSize(int messageSize) {
        this.mMessageSize = messageSize;
    }

    public void setTitleSize(int titleSize) {
        this.mTitleSize = titleSize;
    }

    public void setYesSize(int yesSize) {
        this.mYesSize = yesSize;
    }

    /**
     * Taken as dp and applied to the no button only when it differs from -1.
     */
    public void setNoSize(int noSize) {
        this.mNoSize = noSize;
    }
}

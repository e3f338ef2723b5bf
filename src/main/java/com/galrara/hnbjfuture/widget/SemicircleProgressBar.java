/*
 * Draws a gauge-style band on a View: a background band in mBgColor spanning 220 degrees with the
 * gap at the bottom, a progress band over it, a dot bitmap at the progress end, and the labels "0"
 * and the formatted maximum at the two ends. setProgress turns a value and maximum into a target
 * percent. It then builds a listener, a handler and a zero-length ValueAnimator, whose update sets
 * mPercent and calls invalidate. onDraw paints everything into a fresh off-screen bitmap, so the
 * progress paint's SRC_ATOP mode keeps progress inside the pixels the background band already
 * covers, and then copies that bitmap to the view. The draw helpers rely on mWidth, mHeight,
 * mRadius and mInsideArcRadius, which onDraw sets before calling them.
 */
package com.galrara.hnbjfuture.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.galrara.hnbjfuture.R;
import com.galrara.hnbjfuture.utils.CommonUtils;
import com.galrara.hnbjfuture.utils.SizeUtils;
import com.galrara.hnbjfuture.utils.WeakHandler;

public class SemicircleProgressBar extends View {

    /**
     * 父窗体
     */
    private Context mContext;

    /**
     * 设置外层圆弧的width
     */
    private float mOuterArcWidth;

    /**
     * 设置内层圆弧的width
     */
    private float mInsideArcWidth;

    /**
     * 小圆圈部分的半径
     */
    private float mScrollCircleRadius;

    /**
     * 内层圆弧和外层圆弧之间的距离
     */
    private float mSpaceWidth;

    /**
     * view的宽度
     */
    private int mWidth;

    /**
     * view的高度
     */
    private int mHeight;

    /**
     * 圆圈的半径
     */
    private int mRadius;

    /**
     * 总弧形所对应圆的半径
     */
    private float mInsideArcRadius;

    /**
     * 动画进度(0,...,1)乘以目标百分比之后的结果
     */
    private double mPercent;

    /**
     * 内层圆弧所在的矩形区域
     */
    private RectF mInsideArea;

    /**
     * 动画的Handler
     */
    private WeakHandler mAnimatorHandler;

    /**
     * 动画控制
     */
    private ValueAnimator mValueAnimator;

    /**
     * 后景弧形的画笔
     */
    private Paint mBackPaint;

    /**
     * 后景弧形的背景颜色
     */
    private int mBgColor;

    /**
     * 进度颜色
     */
    private int mProgressColor;

    /**
     * 刻度文字的画笔
     */
    private Paint mTextPaint;

    /**
     * Used only to measure the width of mMaxStr, so the maximum label can end at the band's right
     * end; its 10dp text size matches mTextPaint.
     */
    private TextPaint mFontPaint;

    private double mSpaceAngle = 22.5;

    /**
     * 圆弧两端超出半圆的角度
     */
    private double mFloatAngel = 20;

    /**
     * 总弧形可以表示的最大数值
     */
    private String mMaxStr = "100";

    /**
     * 进度弧形的画笔
     */
    private Paint mShaderPaint;

    /**
     * Both listeners are rebuilt on every setProgress call and attached to the new animator made
     * in initAnimator.
     */
    private ValueAnimator.AnimatorUpdateListener mUpdateListener;
    private Animator.AnimatorListener mAnimatorListener;

    /**
     * 进度值在圆弧上所占的百分比
     */
    private double mAimPercent = 0;

    /**
     * 运用画布分出来的Canvas操作子画布
     */
    private Canvas mCanvas;

    /**
     * 内层圆弧的点在进度条转动时用来设置跟随的点的数据比列
     */
    private float [] mPos ;
    /**
     * getPosTan fills mPos and mTan with the end point and tangent of the progress arc.
     */
    private float []mTan ;
    /**
     * Reset and reused on every draw; it holds only the translation that centers the dot bitmap on
     * mPos.
     */
    private Matrix mMatrix;
    /**
     * Recreated at the view's current size on every onDraw call.
     */
    private Bitmap mBitmap;

    /**
     * 进度弧形末端的小点
     */
    private Bitmap mDotBitmap;


    public SemicircleProgressBar(Context context) {
        super(context);
        this.mContext = context;
        initView(context);
    }

    public SemicircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView(context);
    }

    public SemicircleProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initView(context);
    }

    /**
     * Stroke widths and spacing are converted from dp once here, and the dot bitmap is decoded
     * once and reused by every draw.
     */
    private void initView(Context context) {
        // 进度弧形的画笔
        mShaderPaint = new Paint();

        // 内部刻度值的操作画笔
        mTextPaint = new Paint();
        mTextPaint.setColor(getResources().getColor(R.color.black_level_three));
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(SizeUtils.dp2px(10));

        mFontPaint = new TextPaint();
        mFontPaint.setTextSize(SizeUtils.dp2px(10));

        // 最外层的圆弧的操作画笔
        mBackPaint = new Paint();
        mBackPaint.setStyle(Paint.Style.STROKE);
        mBackPaint.setAntiAlias(true);
        // This red is replaced by mBgColor in paintPercentBack before any band is drawn.
        mBackPaint.setColor(Color.RED);

        mOuterArcWidth = SizeUtils.dp2px(1);
        mInsideArcWidth = SizeUtils.dp2px(14);
        mSpaceWidth = SizeUtils.dp2px(14);
        mScrollCircleRadius = SizeUtils.dp2px(1);

        // 后景弧形的颜色
        mBgColor = context.getResources().getColor(R.color.black_level_three);
        mProgressColor = context.getResources().getColor(R.color.cFF457FDF);

        mPos = new float [2];
        mTan = new float [2];

        mMatrix = new Matrix();
        mDotBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_progress_dot);
    }


    private void drawMinText(Canvas canvas) {

        canvas.save();
        // Anchors "0" at the band's left end, which lies R·cos(20°) left of the center and
        // R·sin(20°) below it; with R = 120dp that is about 113dp left and 41dp down. The text is
        // then moved 10dp right and 5dp down, and 3.14 is used as an approximation of pi.
        double drawX = mWidth / 2 + SizeUtils.dp2px(10) - mInsideArcRadius * Math.cos(mFloatAngel * 3.14 / 180);
        double drawY = mRadius + SizeUtils.dp2px(5) + mInsideArcRadius * Math.sin(mFloatAngel * 3.14 / 180);

        canvas.drawText("0", (float) (drawX), (float) (drawY), mTextPaint);
        canvas.restore();
    }

    private void drawMaxText(Canvas canvas) {

        canvas.save();
        // Mirrors drawMinText on the right end, shifted left by the label's measured width so the
        // text ends 10dp inside the band's end.
        double drawX = mWidth / 2 - SizeUtils.dp2px(10) + mInsideArcRadius * Math.cos(mFloatAngel * 3.14 / 180)
                - mFontPaint.measureText(mMaxStr);
        double drawY = mRadius + SizeUtils.dp2px(5) + mInsideArcRadius * Math.sin(mFloatAngel * 3.14 / 180);

        canvas.drawText(mMaxStr, (float) (drawX), (float) (drawY), mTextPaint);
        canvas.restore();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 获得测量Measure测量的view的宽度和高度
        mWidth = getWidth();
        mHeight = getHeight();

        // 生成Canvas对象要使用到的Bitmap对象，用来被Canvas包裹合并画图
        mBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mBitmap);

        // view宽度中心横线为圆心，外接圆的半径
        mRadius = SizeUtils.dp2px(135);

        // The circle's center is (mWidth / 2, mRadius); with 135dp, 1dp and 14dp this radius is
        // 120dp, so the top of the band's center line is 15dp below the view's top.
        mInsideArcRadius = mRadius - mScrollCircleRadius - mSpaceWidth;

        // 开始绘制
        // 后景弧形
        paintPercentBack(mCanvas);
        // 前景进度画笔设置
        paintPercent(mPercent, mCanvas);
        drawMinText(mCanvas);
        drawMaxText(mCanvas);
        // 将生成的Bitmap绘制在View中
        canvas.drawBitmap(mBitmap, 0, 0, null);
    }

    private void paintPercentBack(Canvas canvas) {

        mBackPaint.setStrokeWidth(mOuterArcWidth);
        mBackPaint.setStyle(Paint.Style.STROKE);
        mBackPaint.setStrokeCap(Paint.Cap.ROUND);
        mBackPaint.setAntiAlias(true);

        // 画进度外面线
        mBackPaint.setColor(mBgColor);
        // The band ends up stroked at mInsideArcWidth, the same width as the progress arc, so
        // SRC_ATOP in paintPercent finds background pixels under the whole progress stroke.
        mBackPaint.setStrokeWidth(mInsideArcWidth);
        mBackPaint.setStyle(Paint.Style.STROKE);
        RectF area = new RectF(mWidth / 2 - mInsideArcRadius,
                mRadius - mInsideArcRadius, mWidth / 2 + mInsideArcRadius,
                mRadius + mInsideArcRadius);
        // Android measures angles clockwise from 3 o'clock. Starting at 160° and sweeping 220°
        // runs over the top, from 20° below the left horizontal to 20° below the right one,
        // leaving a 140° gap at the bottom.
        canvas.drawArc(area, (float) (180 - mFloatAngel), (float) (2 * mFloatAngel + 180), false, mBackPaint);
    }

    // 设置进度弧形的画笔
    private void paintPercent(double percent, Canvas canvas) {

        mShaderPaint.setColor(mProgressColor);
        mShaderPaint.setStrokeCap(Paint.Cap.ROUND);
        mShaderPaint.setAntiAlias(true);
        // SRC_ATOP keeps the progress color only where mBitmap already has background pixels. This
        // is why onDraw paints the background first and draws into its own bitmap.
        mShaderPaint.setXfermode(new PorterDuffXfermode(
                PorterDuff.Mode.SRC_ATOP));

        mShaderPaint.setColor(mProgressColor);
        // From the background arc's start, sweeping the percent's share of its 220 degrees.
        drawInsideArc((float) (180 - mFloatAngel), (float) (percent / 100 * (2 * mFloatAngel + 180)), canvas, mDotBitmap);
    }

    /**
     * start and percent are both angles in degrees. For an mPercent of 50, paintPercent passes a
     * 110° sweep from 160°, so the arc ends at 270°, the top center.
     */
    private void drawInsideArc(float start, float percent, Canvas canvas, Bitmap bitmap) {
        mShaderPaint.setStrokeWidth(mInsideArcWidth);
        mShaderPaint.setStyle(Paint.Style.STROKE);

        mInsideArea = new RectF(mWidth / 2 - mInsideArcRadius,
                mRadius - mInsideArcRadius,
                mWidth / 2 + mInsideArcRadius,
                mRadius + mInsideArcRadius);
        // 画内层圆弧
        canvas.drawArc(mInsideArea, start, percent, false, mShaderPaint);

        // 设置小点的位置，在path上面
        if (percent != 0) {
            // The same sweep is rebuilt as a Path so PathMeasure can return the exact end point at
            // the path's full length; a zero sweep skips this and draws no dot.
            Path path = new Path();
            path.addArc(mInsideArea, start, percent);
            PathMeasure pathMeasure = new PathMeasure(path, false);
            pathMeasure.getPosTan(pathMeasure.getLength(), mPos, mTan);

            mMatrix.reset();
            // Centers the bitmap on the end point, with one extra pixel to the left.
            mMatrix.postTranslate(mPos[0] - bitmap.getWidth() / 2 - 1,
                    mPos[1] - bitmap.getHeight() / 2);

            canvas.drawPath(path, mShaderPaint);

            // Drawn with a null paint, so the dot is composited normally and is not clipped by
            // SRC_ATOP.
            canvas.drawBitmap(bitmap, mMatrix, null);
        }
    }


    /**
     * 进度条进度值设置，主调函数
     */
    public void setProgress(double value, double maxValue) {
        // A non-positive maximum falls back to 30000, so the division below never divides by zero.
        if (maxValue <= 0) {
            maxValue = 30000;
        }
        // mMaxStr becomes the right-hand label, formatted with the "#.##" pattern.
        mMaxStr = CommonUtils.doubleToString(maxValue, "#.##");

        double aimPercent = 100 * (value / maxValue);
        // Small targets are raised so some progress always shows: 0 becomes 2, and 500 of 20000
        // (2.5) becomes 3. Anything above 99, such as 99.5, becomes 100.
        if (aimPercent == 0) {
            mAimPercent = 2;
        } else if (aimPercent > 0 && aimPercent < 3) {
            mAimPercent = 3;
        } else {
            if (aimPercent > 99) {
                mAimPercent = 100;
            } else {
                mAimPercent = aimPercent;
            }
        }

        // Each call replaces the listeners, handler and animator before starting, so the animation
        // always heads for the newest target.
        initListener();
        initHandler();
        initAnimator();
        mValueAnimator.start();
    }

    private void initListener() {

        mUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // The fraction is scaled by the target percent. A fraction of 0.5 with a target of
                // 40 gives mPercent = 20.
                mPercent = (Float) valueAnimator.getAnimatedValue() * mAimPercent;
                // invalidate schedules onDraw, which reads mPercent.
                invalidate();
            }
        };

        mAnimatorListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Sends message 0, whose handler callback detaches both listeners from this
                // animator.
                mAnimatorHandler.sendEmptyMessage(0);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        };

    }

    private void initHandler() {
        mAnimatorHandler = new WeakHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                switch (msg.what) {
                    case 0:
                        mValueAnimator.removeAllUpdateListeners();
                        mValueAnimator.removeAllListeners();
                        break;
                    case 1:
                        invalidate();
                        break;
                }
                return false;
            }
        });
    }

    private void initAnimator() {
        // With zero duration the animator jumps straight to 1.0, so mPercent reaches mAimPercent in
        // a single update.
        mValueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(0);
        // The listeners must already exist here, which is why setProgress calls initListener
        // before initAnimator.
        mValueAnimator.addUpdateListener(mUpdateListener);
        mValueAnimator.addListener(mAnimatorListener);
    }

}

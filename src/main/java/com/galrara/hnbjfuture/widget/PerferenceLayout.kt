/*
 * A settings-style row that inflates a layout holding a title, a message, an arrow and a divider
 * line into this RelativeLayout. It then reads four XML attributes and sets the text and
 * visibility of those child views from them. Kotlin runs property initializers and init blocks in
 * declaration order. So the layout is inflated before initView looks its children up, and the
 * attribute values are read before initView applies them.
 */
package com.galrara.hnbjfuture.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.galrara.hnbjfuture.R

class PerferenceLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    private var mTitle: TextView? = null
    private var mMsg: TextView? = null
    private var mArrow: ImageView? = null
    private var line: View? = null
    private var titleStr: String? = null
    private var msgStr: String? = null
    private var arrow_show = true
    private var line_show = true

    /**
     * The inflation must stay above the second init block, or the findViewById calls in initView
     * would return null and the non-null assertions would throw.
     */
    init {
        View.inflate(context,R.layout.layout_perference,this)
    }

    init {
        initAttrs(context,attrs,defStyleAttr)
        initView()
    }

    private fun initAttrs(mContext: Context,attrs: AttributeSet?,defStyleAttr:Int){
        mContext.obtainStyledAttributes(attrs,R.styleable.PerferenceLayout,defStyleAttr,0).run {
            try {
                // If the attribute is absent, the default is the current field value, which is
                // true because the property initializers have already run.
                arrow_show = getBoolean(R.styleable.PerferenceLayout_arrowShow,arrow_show)
                line_show = getBoolean(R.styleable.PerferenceLayout_lineShow,line_show)
                titleStr = getString(R.styleable.PerferenceLayout_titleStr)
                msgStr = getString(R.styleable.PerferenceLayout_msgStr)
            } finally {
                // Recycling in finally returns the TypedArray even if one of the reads throws.
                recycle()
            }
        }

    }

    private fun initView(){
        mTitle = findViewById(R.id.perference_title)
        mMsg = findViewById(R.id.perference_msg)
        mArrow = findViewById(R.id.perference_arrow)
        line = findViewById(R.id.line)

        // A null or empty title uses GONE, so the view takes no space in the row.
        if (TextUtils.isEmpty(titleStr)){
            mTitle!!.visibility = View.GONE
        }else{
            mTitle!!.visibility = View.VISIBLE
            mTitle!!.text = titleStr
        }

        if (TextUtils.isEmpty(msgStr)){
            mMsg!!.visibility = View.GONE
        }else{
            mMsg!!.visibility = View.VISIBLE
            mMsg!!.text = msgStr
        }

        if (line_show){
            line!!.visibility = View.VISIBLE
        }else{
            line!!.visibility = View.GONE
        }

        if (arrow_show){
            mArrow!!.visibility = View.VISIBLE
        }else{
            // Unlike the title, message and line, a hidden arrow uses INVISIBLE and keeps its
            // space.
            mArrow!!.visibility = View.INVISIBLE
        }

    }

    /**
     * An empty string hides the message view. This updates only the view and leaves the msgStr
     * field unchanged.
     */
    fun setMsgStr(msgStr: String){
        if (TextUtils.isEmpty(msgStr)){
            mMsg!!.visibility = View.GONE
        }else{
            mMsg!!.visibility = View.VISIBLE
            mMsg!!.text = msgStr
        }
    }
}

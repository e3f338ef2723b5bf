/*
 * A LinearLayout whose direct children act as tabs. After inflation, each child gets a click
 * listener bound to its index. Both clicks and the public setCurrentTab go through the private
 * setCurrentTab. That method deselects the old tab, selects and animates the new one, and reports
 * the new index, whether a click caused it, and the previous index to the one registered listener.
 * Tabs are found by child position, so the child order defines the tab indices.
 */
package com.galrara.hnbjfuture.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout

import com.galrara.hnbjfuture.R

class TabBar : LinearLayout {
    private  var mSelectionChangedListener: OnTabChangeListener? = null
    /**
     * -1 means no tab is selected yet, so the first selection reports -1 as the previous index.
     */
    private var mSelectedTab = -1
    private var mLastSelectedTab = -1

    constructor(context: Context): super(context)
    constructor(context: Context, attrs: AttributeSet): super(context, attrs)

    /**
     * Click listeners are attached only here, so only children present after inflation respond to
     * clicks.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        val count = getTabCount()
        for (i in 0 until count) {
            val child = getChildTabViewAt(i)
            child.setOnClickListener(TabClickListener(i))
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        // Also enable/disable the tabs themselves appropriately - they won't
        // themselves inherit the state from the group.
        val count = getTabCount()
        for (i in 0 until count) {
            val child = getChildTabViewAt(i)
            child.isEnabled = enabled
        }
    }

    private inner class TabClickListener(private val mTabIndex: Int): View.OnClickListener {
        override fun onClick(v: View) {
            setCurrentTab(mTabIndex, true)
        }
    }

    private fun setCurrentTab(index: Int, clicked: Boolean) {
        // Out-of-range indices and reselecting the current tab return without notifying the
        // listener. For example, with three tabs, index 3 or -1 does nothing.
        if (index < 0 || index >= getTabCount()) return
        if (index == mSelectedTab) return

        if (mSelectedTab != -1) {
            getChildTabViewAt(mSelectedTab).isSelected = false
        }

        // The old index is saved before it is overwritten so the listener can receive it. For
        // example, going from tab 0 to tab 2 calls onTabChanged(2, clicked, 0).
        mLastSelectedTab = mSelectedTab
        mSelectedTab = index
        val view = getChildTabViewAt(mSelectedTab)
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.main_scale_anim))
        view.isSelected = true

        if (mSelectionChangedListener != null) {
            mSelectionChangedListener!!.onTabChanged(index, clicked, mLastSelectedTab)
        }
    }

    fun getTabCount(): Int {
        return childCount
    }

    /**
     * Programmatic selection reports clicked as false, which lets listeners tell it apart from a
     * user tap.
     */
    fun setCurrentTab(index: Int) {
        setCurrentTab(index, false)
    }

    fun getChildTabViewAt(index: Int): View {
        return getChildAt(index)
    }

    fun setOnTabChangeListener(listener: OnTabChangeListener) {
        mSelectionChangedListener = listener
    }

    interface OnTabChangeListener{
        /**
         * @param tabIndex index of tab in the new selection
         * @param clicked whether user clicked to get this change
         * @param lastTabIndex 上一个index
         */
        fun onTabChanged(tabIndex: Int, clicked: Boolean,lastTabIndex: Int)
    }
}

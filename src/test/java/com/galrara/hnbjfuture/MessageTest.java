/*
 * Tests the materials tab, tab index 2, which lists four news items. The first item has an image
 * and the third has none. Tapping a row opens MsgDetailActivity, which shows the item's title,
 * type and date, and a refresh started through MessageFragment.onRefresh ends within 2000 ms.
 */
package com.galrara.hnbjfuture;

import static com.galrara.hnbjfuture.HomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galrara.hnbjfuture.module.message.MessageFragment;
import com.galrara.hnbjfuture.module.message.MsgDetailActivity;
import com.galrara.hnbjfuture.widget.TabBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

public class MessageTest extends AppTestBase {

    @Test
    public void materialsTabListsTheNewsAndOpensAnItem() {
        MainActivity main = startMain();
        click(((TabBar) main.findViewById(R.id.tabbar)).getChildTabViewAt(2));
        RecyclerView list = main.findViewById(R.id.recyclerview);
        assertEquals(4, list.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        assertEquals("期货从业资格考试报名须知", text(first, R.id.title_tv));
        assertEquals("考试动态", text(first, R.id.type_tv));
        assertEquals("2026-03-02", text(first, R.id.time_tv));
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_image).getVisibility());
        // getChildAt covers only laid-out rows, so the list is scrolled and idled until row 2 has
        // a view holder.
        list.scrollToPosition(2);
        idleFor(100);
        View third = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals(View.GONE, third.findViewById(R.id.iv_image).getVisibility());

        click(third);
        MsgDetailActivity detail = startNext(MsgDetailActivity.class);
        assertEquals("期货交易制度要点", text(detail, R.id.title_tv));
        // The detail screen joins the type and the date with one space.
        assertEquals("学习资料 2026-03-18", text(detail, R.id.time_type_tv));
        assertEquals(View.GONE, detail.findViewById(R.id.iv_image).getVisibility());

        SmartRefreshLayout refresh = main.findViewById(R.id.refreshLayout);
        MessageFragment fragment = (MessageFragment) main.getSupportFragmentManager().findFragmentByTag("message");
        // Sets the spinner first so the check below shows that onRefresh's work turns it off
        // again.
        refresh.setRefreshing(true);
        fragment.onRefresh(refresh);
        idleFor(2000);
        assertFalse(refresh.isRefreshing());
    }
}

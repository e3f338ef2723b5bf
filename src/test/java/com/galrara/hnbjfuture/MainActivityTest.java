/*
 * Tests the main activity. On a first start it shows an agreement dialog whose two links open the
 * privacy and service pages. Accepting stores IS_AGREE_AGREEMENT and requests the permissions;
 * declining opens a second dialog that offers accept or exit. Later tests start with the agreement
 * already given and check the four tabs, which swap title and fragment and keep each fragment for
 * reuse, and TabBar's rules for which index changes raise a callback.
 */
package com.galrara.hnbjfuture;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.galrara.hnbjfuture.module.commonmodule.WebActivity;
import com.galrara.hnbjfuture.utils.SPUtils;
import com.galrara.hnbjfuture.widget.TabBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

public class MainActivityTest extends AppTestBase {

    @Test
    public void firstStartAsksForAgreementWhoseLinksOpenThePagesAndAcceptAsksPermissions() {
        MainActivity main = start(MainActivity.class, null);
        Dialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(R.id.message);
        // The dialog's message carries exactly two clickable spans, the privacy link first and the
        // service link second.
        ClickableSpan[] links = ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[][] pages = {{"file:///android_asset/ys.html", "隐私政策"}, {"file:///android_asset/user_agreement.html", "服务协议"}};
        for (int i = 0; i < 2; i++) {
            links[i].onClick(message);
            WebActivity web = startNext(WebActivity.class);
            assertEquals(pages[i][0], web.getIntent().getStringExtra("webUrl"));
            assertEquals(pages[i][1], ((TextView) web.findViewById(R.id.title_tv)).getText().toString());
        }

        // In these dialogs the button with id "no" is the one labelled "同意" (agree), and "yes" is
        // decline or exit.
        Button accept = dialog.findViewById(R.id.no);
        assertEquals("同意", accept.getText().toString());
        click(accept);
        assertFalse(dialog.isShowing());
        assertTrue(SPUtils.getInstance().getBoolean("IS_AGREE_AGREEMENT", false));
        assertArrayEquals(PERMISSIONS, shadowOf(main).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void declineOffersAcceptOrExitAndBackCloses() {
        MainActivity main = start(MainActivity.class, null);
        Dialog first = latestDialog();
        // Declining the first dialog does not close the app; it replaces the dialog with a second,
        // different one.
        click(first.findViewById(R.id.yes));
        Dialog second = latestDialog();
        assertNotSame(first, second);
        assertTrue(second.isShowing());
        assertEquals("同意", ((Button) second.findViewById(R.id.no)).getText().toString());
        Button exit = second.findViewById(R.id.yes);
        assertEquals("退出", exit.getText().toString());
        // Exiting finishes the activity and stores no agreement, so the next start below shows the
        // dialog again.
        click(exit);
        assertTrue(main.isFinishing());
        assertFalse(SPUtils.getInstance().getBoolean("IS_AGREE_AGREEMENT", false));

        MainActivity again = start(MainActivity.class, null);
        Dialog dialog = latestDialog();
        // The Back key both dismisses the dialog and finishes the activity, the same as choosing
        // exit.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(dialog.isShowing());
        assertTrue(again.isFinishing());
    }

    @Test
    public void laterStartSkipsTheDialogs() {
        startMain();
        assertNull(latestDialog());
    }

    @Test
    public void tabsChangeTheTitleAndKeepEachFragment() {
        MainActivity main = startMain();
        TabBar tabBar = main.findViewById(R.id.tabbar);
        TextView title = main.findViewById(R.id.title_tv);
        FragmentManager fragments = main.getSupportFragmentManager();
        String[] titles = {"首页", "学习", "资料", "我的"};
        String[] tags = {"homePage", "lianti", "message", "personal"};
        List<Fragment> created = new ArrayList<>();
        // After each click, only the clicked tab is selected and shows its fragment, and every
        // fragment created by earlier clicks is hidden.
        for (int i = 0; i < 4; i++) {
            click(tabBar.getChildTabViewAt(i));
            assertEquals(titles[i], title.getText().toString());
            assertTrue(tabBar.getChildTabViewAt(i).isSelected());
            created.add(fragments.findFragmentByTag(tags[i]));
            assertFalse(created.get(i).isHidden());
            for (int j = 0; j < i; j++) {
                assertTrue(created.get(j).isHidden());
                assertFalse(tabBar.getChildTabViewAt(j).isSelected());
            }
        }
        click(tabBar.getChildTabViewAt(0));
        assertEquals("首页", title.getText().toString());
        // Going back to the first tab reuses the fragment created before instead of adding a new
        // one.
        assertSame(created.get(0), fragments.findFragmentByTag("homePage"));
        assertFalse(created.get(0).isHidden());
        assertTrue(created.get(3).isHidden());
    }

    @Test
    public void recreatedMainShowsOnlyTheFirstPage() {
        SPUtils.getInstance().put("IS_AGREE_AGREEMENT", true);
        grantPermissions();
        // Built through a controller so that recreate() can be called; the agreement and
        // permissions are set first so no dialog opens.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        awaitTasks();
        click(((TabBar) controller.get().findViewById(R.id.tabbar)).getChildTabViewAt(3));
        // Recreating while tab 3 is showing must leave one visible fragment, the home page, with
        // its title, not the restored "personal" tab.
        controller.recreate();
        awaitTasks();
        List<Fragment> shown = new ArrayList<>();
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                shown.add(fragment);
            }
        }
        assertEquals(1, shown.size());
        assertEquals("homePage", shown.get(0).getTag());
        assertEquals("首页", ((TextView) controller.get().findViewById(R.id.title_tv)).getText().toString());
    }

    @Test
    public void tabBarIgnoresReselectAndOutOfRangeIndex() {
        TabBar tabBar = startMain().findViewById(R.id.tabbar);
        List<int[]> changes = new ArrayList<>();
        // Records each change as {index, 1 if clicked else 0, previous index}.
        tabBar.setOnTabChangeListener((index, clicked, last) -> changes.add(new int[]{index, clicked ? 1 : 0, last}));
        // Selecting the current tab 0 and the out-of-range indices 4 and -1 raises no callback and
        // keeps tab 0 selected, so the valid indices are 0 to 3.
        tabBar.setCurrentTab(0);
        tabBar.setCurrentTab(4);
        tabBar.setCurrentTab(-1);
        assertTrue(changes.isEmpty());
        assertTrue(tabBar.getChildTabViewAt(0).isSelected());
        tabBar.setCurrentTab(2);
        assertEquals(1, changes.size());
        // A change made in code reports clicked as 0 and the previous tab as 0.
        assertArrayEquals(new int[]{2, 0, 0}, changes.get(0));
    }
}

/*
 * Tests the personal tab, tab index 3, and the login, register and edit screens it leads to. Users
 * are put straight into the greenDAO user table, and a login is set through UserCenter. The
 * screens are driven by typing into their fields and tapping enter_btn, then the latest toast is
 * read. Checks that need no waiting toast at once, while successes, wrong passwords and taken
 * accounts toast only after about 2000 ms. Stored passwords are checked to hold no plain text
 * after registration or login.
 */
package com.galrara.hnbjfuture;

import static com.galrara.hnbjfuture.HomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.galrara.hnbjfuture.bean.UserCenter;
import com.galrara.hnbjfuture.bean.dao.UserBean;
import com.galrara.hnbjfuture.dao.UserBeanDao;
import com.galrara.hnbjfuture.module.commonmodule.WebActivity;
import com.galrara.hnbjfuture.module.me.EditActivity;
import com.galrara.hnbjfuture.module.me.LoginActivity;
import com.galrara.hnbjfuture.module.me.RegistActivity;
import com.galrara.hnbjfuture.utils.GreenDaoManager;
import com.galrara.hnbjfuture.widget.TabBar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class MeTest extends AppTestBase {

    private static UserBeanDao users() {
        return GreenDaoManager.getInstance().getSession().getUserBeanDao();
    }

    /**
     * Stores the password as given, in plain text, so a test can check whether a later login
     * replaces it; insert also gives the user the id used for reloading.
     */
    private static UserBean addUser(String phone, String pwd) {
        UserBean user = new UserBean();
        user.setPhone(phone);
        user.setUsername("小王");
        user.setPwd(pwd);
        users().insert(user);
        return user;
    }

    private static MainActivity meTab() {
        MainActivity main = startMain();
        click(((TabBar) main.findViewById(R.id.tabbar)).getChildTabViewAt(3));
        return main;
    }

    private static View meView(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag("personal").getView();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Taps the button and returns the toast it shows, after the given delay.
     */
    private static String submit(Activity activity, long delay) {
        // delay 0 suits the checks that toast at once; 2000 ms is needed for the results that are
        // shown only after a wait.
        click(activity.findViewById(R.id.enter_btn));
        idleFor(delay);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void loggedOutShowsJoinUsAndOpensLogin() {
        MainActivity main = meTab();
        View me = meView(main);
        assertEquals("加入我们", text(me, R.id.user_name));
        assertEquals("勇敢做自己", text(me, R.id.user_sign));
        assertEquals(View.GONE, me.findViewById(R.id.edit_info).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.reduce_pl).getVisibility());
        // When logged out, the logout button becomes the login/register entry and opens
        // LoginActivity.
        assertEquals("登陆/注册", text(me, R.id.exit_btn));
        click(me.findViewById(R.id.exit_btn));
        startNext(LoginActivity.class);
    }

    @Test
    public void registerThenLogIn() {
        RegistActivity regist = start(RegistActivity.class, null);
        type(regist, R.id.user_et, "13800000000");
        type(regist, R.id.name_et, "小王");
        type(regist, R.id.et_pwd, "123456");
        type(regist, R.id.re_et_pwd, "123456");
        assertEquals("注册成功", submit(regist, 2000));
        assertTrue(regist.isFinishing());
        // The stored password must not contain the typed text, so registration stores it
        // transformed.
        assertFalse(users().loadAll().get(0).getPwd().contains("123456"));

        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.user_et, "13800000000");
        type(login, R.id.et_pwd, "123456");
        assertEquals("登陆成功", submit(login, 2000));
        assertTrue(login.isFinishing());
        // A successful login puts the stored user into UserCenter, with the name given at
        // registration.
        assertEquals("小王", UserCenter.getInstance().getUserBean().getUsername());
    }

    @Test
    public void loginRefusesEmptyFieldsAndWrongPasswordTheEyeShowsThePasswordAndAPlainOneIsHashed() {
        addUser("13800000000", "123456");
        LoginActivity login = start(LoginActivity.class, null);
        // Fields are checked in order, account before password, and each failure toasts at once.
        assertEquals("账号不能为空", submit(login, 0));
        type(login, R.id.user_et, "13800000000");
        assertEquals("密码不能为空", submit(login, 0));
        type(login, R.id.et_pwd, "654321");
        // A wrong password toasts only after the wait, leaves the screen open and logs no one in.
        assertEquals("账号密码错误!!", submit(login, 2000));
        assertFalse(login.isFinishing());
        assertNull(UserCenter.getInstance().getUserBean());

        EditText pwd = login.findViewById(R.id.et_pwd);
        // The eye button toggles between showing the password in clear and masking it.
        click(login.findViewById(R.id.lvy_iv_showPassword));
        assertTrue(pwd.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        click(login.findViewById(R.id.lvy_iv_showPassword));
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);

        click(login.findViewById(R.id.add_tv));
        startNext(RegistActivity.class);

        // The login screen is still open after starting registration, so the same fields are
        // reused for the right password.
        type(login, R.id.et_pwd, "123456");
        assertEquals("登陆成功", submit(login, 2000));
        // The user was stored with a plain password; after this login the stored value no longer
        // contains it, so a login with a plain stored password saves it transformed.
        assertFalse(users().loadAll().get(0).getPwd().contains("123456"));
    }

    @Test
    public void registerRefusesEmptyFieldsATakenAccountAndDifferentPasswords() {
        addUser("13800000000", "123456");
        RegistActivity regist = start(RegistActivity.class, null);
        assertEquals("账号不能为空", submit(regist, 0));
        type(regist, R.id.user_et, "13800000000");
        // Register checks account, then user name, then password, then the repeated password,
        // which gives the same "password empty" message.
        assertEquals("用户名不能为空", submit(regist, 0));
        type(regist, R.id.name_et, "小李");
        assertEquals("密码不能为空", submit(regist, 0));
        type(regist, R.id.et_pwd, "123456");
        assertEquals("密码不能为空", submit(regist, 0));
        type(regist, R.id.re_et_pwd, "654321");
        // A taken account is reported after the wait and before the two passwords are compared,
        // even though they differ here.
        assertEquals("该账号已经注册", submit(regist, 2000));
        type(regist, R.id.user_et, "13900000000");
        assertEquals("两次密码不一致", submit(regist, 2000));
        assertFalse(regist.isFinishing());
        // No refused attempt adds a row.
        assertEquals(1, users().count());
    }

    @Test
    public void profileShowsTheUserAndIsEditedLoggedOutAndDeleted() {
        UserBean user = addUser("13800000000", "123456");
        // The icon is a local asset so the profile can load it without network access.
        user.setIcon("file:///android_asset/news1.png");
        users().update(user);
        UserCenter.getInstance().setUserInfo(user);
        MainActivity main = meTab();
        View me = meView(main);
        assertEquals("小王", text(me, R.id.user_name));
        assertEquals("勇敢做自己", text(me, R.id.user_sign));
        assertEquals("登出", text(me, R.id.exit_btn));

        click(me.findViewById(R.id.edit_info));
        EditActivity edit = startNext(EditActivity.class);
        assertEquals("小王", text(edit, R.id.name_et));
        type(edit, R.id.name_et, "");
        assertEquals("昵称不能为空", submit(edit, 0));
        type(edit, R.id.name_et, "老王");
        type(edit, R.id.sign_et, "坚持每天做题");
        // Choosing woman is stored as sex 2.
        click(edit.findViewById(R.id.woman_tv));
        assertEquals("修改成功", submit(edit, 2000));
        assertTrue(edit.isFinishing());
        // Detaching drops greenDAO's cached entities, so load() below reads the saved row from the
        // database and not the object the test holds.
        users().detachAll();
        UserBean saved = users().load(user.getId());
        assertEquals("老王", saved.getUsername());
        assertEquals("坚持每天做题", saved.getUsersign());
        assertEquals(2, saved.getSex());
        // Editing keeps the plain password and the icon as they were; only name, sign and sex
        // change.
        assertEquals("123456", saved.getPwd());
        assertEquals("file:///android_asset/news1.png", saved.getIcon());
        // Calls onResume by hand so the fragment reads UserCenter again, since the edit screen
        // closing does not resume it here.
        main.getSupportFragmentManager().findFragmentByTag("personal").onResume();
        assertEquals("老王", text(me, R.id.user_name));
        assertEquals("坚持每天做题", text(me, R.id.user_sign));

        // Logging out clears UserCenter but keeps the database row.
        click(me.findViewById(R.id.exit_btn));
        assertEquals("登陆/注册", text(me, R.id.exit_btn));
        assertNull(UserCenter.getInstance().getUserBean());
        assertEquals(1, users().count());

        UserCenter.getInstance().setUserInfo(saved);
        main.getSupportFragmentManager().findFragmentByTag("personal").onResume();
        // Deleting the account first asks for confirmation, then shows the spinner, and only after
        // 2000 ms removes the row, logs out and shows the logged-out header.
        click(me.findViewById(R.id.reduce_pl));
        Dialog dialog = latestDialog();
        assertEquals("您确认要注销账户吗？", text(dialog.getWindow().getDecorView(), R.id.message));
        click(dialog.findViewById(R.id.yes));
        assertEquals(View.VISIBLE, me.findViewById(R.id.spin_kit).getVisibility());
        idleFor(2000);
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, users().count());
        assertNull(UserCenter.getInstance().getUserBean());
        assertEquals("加入我们", text(me, R.id.user_name));
    }

    @Test
    public void settingsRowsClearTheCacheCheckForUpdatesAndOpenThePages() throws Exception {
        // A 4096-byte file makes the cache size shown on the row non-zero before clearing.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cached.bin");
        Files.write(cached.toPath(), new byte[4096]);
        MainActivity main = meTab();
        View me = meView(main);
        View clear = me.findViewById(R.id.clear_cache_pl);
        assertNotEquals("0.0Kb", text(clear, R.id.perference_msg));
        click(clear);
        // Clearing resets the size to "0.0Kb" and deletes files in the cache directory.
        assertEquals("0.0Kb", text(clear, R.id.perference_msg));
        assertEquals("清理完成", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());

        assertEquals("1.0.0", text(me.findViewById(R.id.function_pl), R.id.perference_msg));
        // The update check shows the spinner for 2000 ms, then reports that the version shown,
        // "1.0.0", is the newest.
        click(me.findViewById(R.id.function_update));
        assertEquals(View.VISIBLE, me.findViewById(R.id.spin_kit).getVisibility());
        idleFor(2000);
        assertEquals(View.GONE, me.findViewById(R.id.spin_kit).getVisibility());
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());

        int[] rows = {R.id.policy_pl, R.id.service_pl};
        String[][] pages = {{"file:///android_asset/ys.html", "隐私政策"}, {"file:///android_asset/user_agreement.html", "服务协议"}};
        for (int i = 0; i < 2; i++) {
            click(me.findViewById(rows[i]));
            WebActivity web = startNext(WebActivity.class);
            assertEquals(pages[i][0], web.getIntent().getStringExtra("webUrl"));
            // Opened from settings, the pages keep their title bar, unlike the page opened by the
            // splash.
            assertEquals(View.VISIBLE, web.findViewById(R.id.title_rl).getVisibility());
            assertEquals(pages[i][1], text(web, R.id.title_tv));
        }
    }
}

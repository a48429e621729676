/*
 * Tests password login against the test server. The seeded teacher's number and password open
 * MainPageActivity and cache the profile. An empty password gets a toast, and a wrong one shows
 * the server's message in a dialog.
 */
package com.obdadex.wyxunke.teacher;

import static org.junit.Assert.assertEquals;

import com.obdadex.wyxunke.AppTest;
import com.obdadex.wyxunke.main.MainPageActivity;
import com.obdadex.wyxunke.teacher.basic.BaseApplication;

import org.junit.Test;

public class LoginActivityTest extends AppTest {

    @Test
    public void seededTeacherLogsInAndLandsOnTheMainScreen() {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.login_user, MOBILE);
        type(login, R.id.login_paw, PASSWORD);
        click(login, R.id.login_button);
        assertOpens(login, MainPageActivity.class);
        assertEquals("登录成功", toast());
        // The cached user data is filled from the server's profile, so the seeded name is there
        // once login succeeds.
        assertEquals("张老师", BaseApplication.getInstance().getUserData().getReal_name());
    }

    @Test
    public void emptyFieldShowsItsToast() {
        LoginActivity login = start(LoginActivity.class);
        // Only the number is typed, so the password field is empty.
        type(login, R.id.login_user, MOBILE);
        click(login, R.id.login_button);
        assertEquals("用户名或密码不能为空", toast());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.login_user, MOBILE);
        type(login, R.id.login_paw, "wrong");
        click(login, R.id.login_button);
        waitFor(() -> String.valueOf(dialogText()).contains("用户名或密码错误"));
    }
}

/*
 * Tests the password reset flow: requesting a type 2 SMS code, entering it, setting a new password
 * on FindpawActivity and then logging in with it. It also checks the refusals for an empty number,
 * a short password and differing passwords, after which the server's password is unchanged.
 */
package com.obdadex.wyxunke.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.obdadex.wyxunke.AppTest;
import com.obdadex.wyxunke.main.MainPageActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class FindActivityTest extends AppTest {

    @Test
    public void theNewPasswordWorksAtLogin() {
        FindActivity find = start(FindActivity.class);
        type(find, R.id.find_user, MOBILE);
        click(find, R.id.find_huoqu);
        waitForToast("验证码获取成功");
        // The test cannot read the SMS, so it reads the code back from the server's accounts under
        // type 2, the reset type.
        type(find, R.id.find_yanzheng, server.accounts.lastSmsCode(MOBILE, 2));
        click(find, R.id.find_button);
        Intent next = nextStarted(find);
        assertEquals(FindpawActivity.class.getName(), next.getComponent().getClassName());

        // The started intent is reused, so whatever the first screen put in it reaches the
        // password step.
        FindpawActivity password = start(FindpawActivity.class, next);
        type(password, R.id.findpaw_paw1, "654321");
        type(password, R.id.findpaw_paw2, "654321");
        click(password, R.id.findpaw_button1);
        waitFor(() -> String.valueOf(dialogText()).contains("密码修改成功"));
        // Dismissing the success dialog must lead to the login screen and finish this one.
        ShadowDialog.getLatestDialog().findViewById(R.id.btCancel).performClick();
        assertOpens(password, LoginActivity.class);
        assertTrue(password.isFinishing());

        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.login_user, MOBILE);
        type(login, R.id.login_paw, "654321");
        click(login, R.id.login_button);
        assertOpens(login, MainPageActivity.class);
    }

    @Test
    public void emptyNumberShortAndDifferingPasswordsAreRefused() {
        FindActivity find = start(FindActivity.class);
        click(find, R.id.find_huoqu);
        assertEquals("电话号码不能为空", toast());

        // Started directly with a made-up code, so these refusals come from the form itself; the
        // last assertion shows the stored password stayed PASSWORD.
        FindpawActivity password = start(FindpawActivity.class, new Intent()
                .putExtra(FindpawActivity.KEY_MOBILE_NO, MOBILE)
                .putExtra(FindpawActivity.KEY_VALIDATE_CODE, "000000"));
        type(password, R.id.findpaw_paw1, "12345");
        click(password, R.id.findpaw_button1);
        assertEquals("密码不能少于六位", toast());
        type(password, R.id.findpaw_paw1, "654321");
        type(password, R.id.findpaw_paw2, "654320");
        click(password, R.id.findpaw_button1);
        // The expected text is the message and then the button label 确定, each ending in a newline.
        assertEquals("两次输入密码不匹配，请再试一次吧！\n确定\n", dialogText());
        assertEquals(PASSWORD, server.accounts.byMobile(MOBILE).password);
    }
}

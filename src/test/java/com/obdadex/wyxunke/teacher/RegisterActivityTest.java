/*
 * Tests teacher registration in two steps: verifying a type 1 SMS code on RegisterActivity, then
 * setting a password on RsgsterpawActivity, which logs the new teacher in. It also checks the
 * refusals for a number already registered, a wrong code and differing passwords. After these
 * refusals no account exists for the new number.
 */
package com.obdadex.wyxunke.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.obdadex.wyxunke.AppTest;
import com.obdadex.wyxunke.main.MainPageActivity;
import com.obdadex.wyxunke.main.WebViewActivity;
import com.obdadex.wyxunke.teacher.basic.BaseApplication;

import org.junit.Test;

public class RegisterActivityTest extends AppTest {

    /**
     * A number with no account on the server, unlike MOBILE, which the refusal test shows is
     * already registered.
     */
    private static final String NEW_MOBILE = "13900000000";

    @Test
    public void aNewTeacherRegistersAndLandsOnTheMainScreen() {
        RegisterActivity register = start(RegisterActivity.class);
        click(register, R.id.tv_app_protected);
        Intent declaration = nextStarted(register);
        assertEquals(WebViewActivity.class.getName(), declaration.getComponent().getClassName());
        // The agreement link must open WebViewActivity configured for the register text.
        assertEquals(WebViewActivity.TYPE_REGISTER, declaration.getIntExtra(WebViewActivity.CONFIG_TYPE, 0));

        type(register, R.id.register_user, NEW_MOBILE);
        click(register, R.id.register_huoqu);
        waitForToast("验证码获取成功");
        // Type 1 is the register code, read back from the server because the test cannot read the
        // SMS.
        type(register, R.id.register_yanzheng, server.accounts.lastSmsCode(NEW_MOBILE, 1));
        type(register, R.id.register_tuijian, MOBILE);
        click(register, R.id.register_button);
        Intent next = nextStarted(register);
        assertEquals(RsgsterpawActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("验证成功", toast());

        // The started intent is reused, so what the first step put in it reaches the password
        // step.
        RsgsterpawActivity password = start(RsgsterpawActivity.class, next);
        type(password, R.id.registerpaw_paw1, "abc123");
        type(password, R.id.registerpaw_paw2, "abc123");
        click(password, R.id.registerpaw_button1);
        assertOpens(password, MainPageActivity.class);
        assertEquals("登录成功", toast());
        assertEquals(NEW_MOBILE, BaseApplication.getInstance().getUserData().getMobile_no());
        // The stored password is the one typed in the second step.
        assertEquals("abc123", server.accounts.byMobile(NEW_MOBILE).password);
    }

    @Test
    public void takenNumberWrongCodeAndDifferingPasswordsAreRefused() {
        RegisterActivity register = start(RegisterActivity.class);
        type(register, R.id.register_user, MOBILE);
        click(register, R.id.register_huoqu);
        waitFor(() -> String.valueOf(dialogText()).contains("该手机号已注册"));
        type(register, R.id.register_user, NEW_MOBILE);
        // No code was requested for this number in this test, so whatever is typed fails the
        // server's check.
        type(register, R.id.register_yanzheng, "000000");
        click(register, R.id.register_button);
        waitFor(() -> String.valueOf(dialogText()).contains("验证码错误"));

        RsgsterpawActivity password = start(RsgsterpawActivity.class, new Intent()
                .putExtra(RsgsterpawActivity.KEY_MOBILE_NO, NEW_MOBILE)
                .putExtra(RsgsterpawActivity.KEY_VALIDATE_CODE, "000000")
                .putExtra(RsgsterpawActivity.KEY_INVITE_MOBILE_NO, ""));
        type(password, R.id.registerpaw_paw1, "abc123");
        type(password, R.id.registerpaw_paw2, "abc124");
        click(password, R.id.registerpaw_button1);
        assertEquals("两次输入密码不匹配，请再试一次吧！\n确定\n", dialogText());
        // A null lookup shows that no account was created for the new number.
        assertNull(server.accounts.byMobile(NEW_MOBILE));
    }
}

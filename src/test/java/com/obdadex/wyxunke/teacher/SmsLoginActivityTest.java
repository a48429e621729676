/*
 * Tests login by texted code. Asking for a type 3 code starts a resend countdown that disables the
 * button. The code read back from the server then logs the teacher in and finishes the screen. An
 * empty number, an unregistered number, an empty code and a wrong code are each refused.
 */
package com.obdadex.wyxunke.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obdadex.wyxunke.AppTest;
import com.obdadex.wyxunke.main.MainPageActivity;

import org.junit.Test;

public class SmsLoginActivityTest extends AppTest {

    @Test
    public void theTextedCodeLogsTheTeacherIn() {
        SmsLoginActivity sms = start(SmsLoginActivity.class);
        type(sms, R.id.register_user, MOBILE);
        click(sms, R.id.register_huoqu);
        waitForToast("验证码获取成功");
        // While the countdown runs, the button reads 重新发送( followed by the time left, and it
        // cannot be pressed again.
        assertTrue(text(sms, R.id.register_huoqu).startsWith("重新发送("));
        assertFalse(sms.findViewById(R.id.register_huoqu).isEnabled());
        // Type 3 is the SMS login code, read back from the server.
        type(sms, R.id.register_yanzheng, server.accounts.lastSmsCode(MOBILE, 3));
        click(sms, R.id.register_button);
        assertOpens(sms, MainPageActivity.class);
        assertEquals("登录成功", toast());
        assertTrue(sms.isFinishing());
    }

    @Test
    public void emptyNumberUnknownNumberAndWrongCodeAreRefused() {
        SmsLoginActivity sms = start(SmsLoginActivity.class);
        click(sms, R.id.register_huoqu);
        assertEquals("电话号码不能为空", toast());
        type(sms, R.id.register_user, "13900000000");
        click(sms, R.id.register_huoqu);
        waitFor(() -> String.valueOf(dialogText()).contains("该手机号未注册"));
        type(sms, R.id.register_user, MOBILE);
        click(sms, R.id.register_button);
        assertEquals("验证码不能为空", toast());
        type(sms, R.id.register_yanzheng, "000000");
        click(sms, R.id.register_button);
        waitFor(() -> String.valueOf(dialogText()).contains("验证码错误"));
    }
}

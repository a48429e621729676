/*
 * Goes from the settings screen through the safety screen to the password reset, changes the
 * password on the stub server, then checks each local check's message in turn. fill types the old
 * password and the new one twice and presses reset.
 */
package com.obdadex.wyxunke.mine.commonset;

import static org.junit.Assert.assertEquals;

import com.obdadex.wyxunke.AppTest;
import com.obdadex.wyxunke.mine.CommonSetActivity;
import com.obdadex.wyxunke.teacher.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.AccountApi;

public class ResetPassWDActivityTest extends AppTest {

    @Test
    public void passwordIsChangedOnTheServer() {
        login();
        CommonSetActivity set = start(CommonSetActivity.class);
        click(set, R.id.rl_safety_commonset);
        SafetySetActivity safety = start(SafetySetActivity.class, nextStarted(set));
        click(safety, R.id.reset_passwd_safe);
        ResetPassWDActivity reset = start(ResetPassWDActivity.class, nextStarted(safety));

        // PASSWORD and MOBILE are the credentials used by login().
        fill(reset, PASSWORD, "654321", "654321");
        waitFor(() -> String.valueOf(dialogText()).contains("密码修改成功"));
        AccountApi accounts = ReflectionHelpers.getField(server, "accounts");
        assertEquals("654321", accounts.byMobile(MOBILE).password);
    }

    @Test
    public void eachCheckShowsItsMessage() {
        login();
        ResetPassWDActivity reset = start(ResetPassWDActivity.class);
        // Each row gives old, new, repeat and the expected toast; the empty and short checks come
        // before the mismatch check.
        String[][] cases = {
            { "", "654321", "654321", "密码不能为空" },
            { PASSWORD, "", "654321", "密码不能为空" },
            { PASSWORD, "65432", "654321", "密码不能少于六位" },
            { PASSWORD, "654321", "", "密码不能为空" },
            { PASSWORD, "654321", "65432", "密码不能少于六位" },
            { PASSWORD, "654321", "123456", "两次密码不一致" },
        };
        for (String[] c : cases) {
            // Cleared so toast() returns only this case's message.
            ShadowToast.reset();
            fill(reset, c[0], c[1], c[2]);
            assertEquals(c[3], toast());
        }
        // Passes the local checks; the server refuses the wrong old password, and the answer comes
        // as a dialog.
        fill(reset, "wrong1", "654321", "654321");
        waitFor(() -> String.valueOf(dialogText()).contains("原密码错误"));
    }

    private void fill(ResetPassWDActivity reset, String old, String password1, String password2) {
        type(reset, R.id.passwd_preview_pr, old);
        type(reset, R.id.passwd_new_pr, password1);
        type(reset, R.id.passwd_new1_pr, password2);
        click(reset, R.id.tv_reset_pr);
    }
}

/*
 * Shows the contact dialog over a plain Activity and checks that its call row starts an
 * ACTION_CALL intent for the configured number and dismisses the dialog.
 */
package com.obdadex.wyxunke.dialogutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.obdadex.wyxunke.AppTest;
import com.obdadex.wyxunke.teacher.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ContactPickDialogUtilTest extends AppTest {

    @Test
    public void theCallRowDialsAndClosesTheDialog() {
        Activity screen = start(Activity.class);
        new ContactPickDialogUtil(screen).showCustomDialog();
        // ShadowDialog returns the most recently shown dialog, which is the one just created.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialogText(), dialog.isShowing() && dialogText().contains("拨打电话"));
        dialog.findViewById(R.id.rl_call_cc).performClick();
        Intent call = nextStarted(screen);
        // Action and data are joined into one string so a single assertion reports both.
        assertEquals(Intent.ACTION_CALL + " tel:5550100000", call.getAction() + " " + call.getData());
        assertFalse(dialog.isShowing());
    }
}

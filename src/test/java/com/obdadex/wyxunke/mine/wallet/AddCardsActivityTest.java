/*
 * Adds a bank card from the cards list. The add screen loads its banks into the banklist field and
 * refuses to save before a bank is picked. It takes the bank from a list dialog and finishes on
 * success, so the list reloads with the new card first.
 */
package com.obdadex.wyxunke.mine.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.obdadex.wyxunke.WalletTest;
import com.obdadex.wyxunke.teacher.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

public class AddCardsActivityTest extends WalletTest {

    @Test
    public void addsACardOfABankFromTheServersList() {
        login();
        GetCardInfoActivity info = start(GetCardInfoActivity.class);
        waitFor(() -> cards(info).getAdapter().getCount() == 2);
        click(info, R.id.add_card_gci);
        Intent toAdd = nextStarted(info);
        AddCardsActivity add = start(AddCardsActivity.class, toAdd);
        // Reads the private field by reflection, because the bank dialog can only be filled once
        // the list has loaded.
        waitFor(() -> !((List<?>) ReflectionHelpers.getField(add, "banklist")).isEmpty());

        // No bank picked yet: refused before anything is sent.
        type(add, R.id.user_ca, "张老师");
        type(add, R.id.cardnum_ca, "6227000011112222");
        Dialog before = ShadowDialog.getLatestDialog();
        click(add, R.id.save_ca);
        // No new dialog appeared and the screen stayed open, so the save was stopped before
        // anything went out.
        assertSame(before, ShadowDialog.getLatestDialog());
        assertFalse(add.isFinishing());

        click(add, R.id.bank_name_ca);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView banks = (ListView) dialog.findViewById(R.id.lv_bank_list);
        assertEquals(Arrays.asList("招商银行\n", "中国农业银行\n", "中国工商银行\n", "中国建设银行\n"), texts(banks));
        // Position 3 is 中国建设银行. Picking it closes the dialog and writes the name into the field.
        banks.performItemClick(null, 3, 3);
        assertFalse(dialog.isShowing());
        assertEquals("中国建设银行", text(add, R.id.bank_name_ca));

        // a number of only spaces is refused by the server, and the screen stays
        type(add, R.id.cardnum_ca, "   ");
        click(add, R.id.save_ca);
        waitForToast("请填写完整的银行卡信息");
        assertFalse(add.isFinishing());
        type(add, R.id.cardnum_ca, "6227000011112222");
        click(add, R.id.save_ca);
        waitFor(add::isFinishing);
        // Hands RESULT_OK back to the cards list, which then reloads.
        shadowOf(info).receiveResult(toAdd, Activity.RESULT_OK, null);
        waitFor(() -> cards(info).getAdapter().getCount() == 3);
        // The new card comes first in the reloaded list.
        assertEquals("中国建设银行\n6227000011112222\n", texts(cards(info)).get(0));
    }
}

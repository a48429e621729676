/*
 * Withdraws from the balance. The cash screen passes the withdrawable amount to the withdraw
 * screen, which shows it as a hint. That screen requires a card picked in GetCardNumActivity and
 * an amount, and it finishes on success so the cash screen reloads its balance and records. The
 * second test starts the withdraw screen directly with USER_AMOUNT and checks the server's limit.
 */
package com.obdadex.wyxunke.mine.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.obdadex.wyxunke.WalletTest;
import com.obdadex.wyxunke.teacher.R;

import org.junit.Test;

public class GetCashActivityTest extends WalletTest {

    @Test
    public void withdrawsToAPickedCardAndTheBalanceAndRecordsChange() {
        login();
        CashActivity cash = start(CashActivity.class);
        waitFor(() -> !text(cash, R.id.money_getable_cash).isEmpty());
        click(cash, R.id.getmoney_cash);
        Intent toGetCash = nextStarted(cash);
        GetCashActivity getCash = start(GetCashActivity.class, toGetCash);
        // The hint shows the amount passed in, 1040.0.
        assertEquals("可提现金额1040.0", ((EditText) getCash.findViewById(R.id.peson_cashnum_getcash)).getHint().toString());

        click(getCash, R.id.getcash_getcash);
        assertEquals("请选择银行卡号", toast());

        click(getCash, R.id.rl_cards_getcash);
        Intent toPicker = nextStarted(getCash);
        GetCardNumActivity picker = start(GetCardNumActivity.class, toPicker);
        ListView cards = cards(picker);
        waitFor(() -> cards.getAdapter().getCount() == 2);
        // Picking a card finishes the picker with a result Intent, which is fed to the withdraw
        // screen by hand.
        cards.performItemClick(null, 1, 1);
        assertTrue(picker.isFinishing());
        shadowOf(getCash).receiveResult(toPicker, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("张老师", text(getCash, R.id.peson_id_getcash));
        assertEquals("6225880112345678", text(getCash, R.id.card_getcash));

        click(getCash, R.id.getcash_getcash);
        assertEquals("请输入提现金额", toast());
        // A lone dot counts as no amount and gives the same toast as an empty field.
        type(getCash, R.id.peson_cashnum_getcash, ".");
        click(getCash, R.id.getcash_getcash);
        assertEquals("请输入提现金额", toast());

        type(getCash, R.id.peson_cashnum_getcash, "100");
        click(getCash, R.id.getcash_getcash);
        waitForToast("提现申请已提交");
        assertTrue(getCash.isFinishing());
        shadowOf(cash).receiveResult(toGetCash, Activity.RESULT_OK, null);
        ListView records = (ListView) cash.findViewById(R.id.list_cash);
        // 1040 minus 100 leaves 940, shown as ¥ 940.00 and 940.0, and a third record appears.
        waitFor(() -> "¥ 940.00".equals(text(cash, R.id.money_left_cash))
                && "940.0".equals(text(cash, R.id.money_getable_cash)) && records.getAdapter().getCount() == 3);
        // The new record's time is not fixed, so only its start and end are matched; the failure
        // message lists the rows.
        assertTrue(String.valueOf(texts(records)), texts(records).stream().anyMatch(
                row -> row.startsWith("提现\n招商银行 尾号5678\n") && row.endsWith("\n-100.00\n")));
    }

    @Test
    public void theServerRefusesMoreThanTheBalance() {
        login();
        // 1040f matches the balance the server holds, so the limit tested below is the server's
        // own.
        GetCashActivity getCash = start(GetCashActivity.class, new Intent().putExtra("USER_AMOUNT", 1040f));
        click(getCash, R.id.rl_cards_getcash);
        Intent toPicker = nextStarted(getCash);
        GetCardNumActivity picker = start(GetCardNumActivity.class, toPicker);
        waitFor(() -> cards(picker).getAdapter().getCount() == 2);
        cards(picker).performItemClick(null, 0, 0);
        shadowOf(getCash).receiveResult(toPicker, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        // 1040.01 is one cent over the balance. The screen sends it and the server refuses it,
        // while exactly 1040 is accepted.
        type(getCash, R.id.peson_cashnum_getcash, "1040.01");
        click(getCash, R.id.getcash_getcash);
        waitForToast("可提现余额不足");
        assertFalse(getCash.isFinishing());

        type(getCash, R.id.peson_cashnum_getcash, "1040");
        click(getCash, R.id.getcash_getcash);
        waitForToast("提现申请已提交");
    }
}

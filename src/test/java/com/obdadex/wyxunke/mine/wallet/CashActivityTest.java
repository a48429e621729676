/*
 * Checks the withdrawal screen's balance figures and record list. It also checks that a record
 * reload the server refuses leaves the list empty but still able to lay out.
 */
package com.obdadex.wyxunke.mine.wallet;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import com.obdadex.wyxunke.WalletTest;
import com.obdadex.wyxunke.teacher.R;

import java.util.Arrays;

import org.junit.Test;

import static org.robolectric.Shadows.shadowOf;

public class CashActivityTest extends WalletTest {

    @Test
    public void showsBalanceWithdrawableAmountAndRecordsNewestFirst() {
        login();
        CashActivity cash = start(CashActivity.class);
        ListView records = (ListView) cash.findViewById(R.id.list_cash);
        // All three values fill asynchronously, so they are awaited together.
        waitFor(() -> records.getAdapter().getCount() == 2 && !text(cash, R.id.money_getable_cash).isEmpty()
                && !text(cash, R.id.money_left_cash).isEmpty());
        // The balance shows with ¥ and two decimals, while the withdrawable amount shows as a
        // plain float string.
        assertEquals("¥ 1040.00", text(cash, R.id.money_left_cash));
        assertEquals("1040.0", text(cash, R.id.money_getable_cash));
        assertEquals(Arrays.asList("提现\n招商银行 尾号5678\n2026-12-10 10:00\n-400.00\n",
                "课程收入\n小学数学提高班 李小明\n2026-12-05 14:30\n+1440.00\n"), texts(records));
    }

    @Test
    public void aRefusedReloadEmptiesTheRecordsWithoutBreakingTheList() {
        login();
        CashActivity cash = start(CashActivity.class);
        ListView records = (ListView) cash.findViewById(R.id.list_cash);
        waitFor(() -> records.getChildCount() == 2);
        server.refuse("/teacher/traderecord/showlist", "记录获取失败");
        // Opening the withdraw screen and cancelling it makes this screen reload its records, and
        // that reload is the refused one.
        click(cash, R.id.getmoney_cash);
        shadowOf(cash).receiveResult(nextStarted(cash), Activity.RESULT_CANCELED, null);
        waitForToast("记录获取失败");
        // placed again without a new measure, as when a view above it changes height
        records.layout(records.getLeft(), records.getTop() + 1, records.getRight(), records.getBottom() + 1);
        // No children after the relayout shows that the list dropped its old rows and kept no
        // stale views.
        assertEquals(0, records.getChildCount());
    }
}

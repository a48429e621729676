/*
 * Logs in, opens the wallet and waits until the card count, revenue and balance have all been
 * filled from the server, then checks that the card and cash rows open their screens.
 */
package com.obdadex.wyxunke.mine;

import static org.junit.Assert.assertEquals;

import com.obdadex.wyxunke.AppTest;
import com.obdadex.wyxunke.mine.wallet.CashActivity;
import com.obdadex.wyxunke.mine.wallet.GetCardInfoActivity;
import com.obdadex.wyxunke.teacher.R;

import org.junit.Test;

public class MyWalletActivityTest extends AppTest {

    @Test
    public void showsCardCountRevenueAndBalanceFromTheServer() {
        login();
        MyWalletActivity wallet = start(MyWalletActivity.class);
        // The three fields are filled separately, so the wait needs all three to be non-empty.
        waitFor(() -> !text(wallet, R.id.cards_num_mywallet).isEmpty() && !text(wallet, R.id.tv_money_mywallet).isEmpty()
                && !text(wallet, R.id.money_left_mywallet).isEmpty());
        assertEquals("2", text(wallet, R.id.cards_num_mywallet));
        // Only the paid order (1001) counts, not the unpaid one (1002); the seeded withdrawal of 400 is taken off.
        assertEquals("1440.00", text(wallet, R.id.tv_money_mywallet));
        // The balance is 400 below the revenue: 1440.00 − 400 = 1040.00.
        assertEquals("¥ 1040.00", text(wallet, R.id.money_left_mywallet));

        click(wallet, R.id.rl_card_mywallet);
        assertOpens(wallet, GetCardInfoActivity.class);
        click(wallet, R.id.rl_cash_mywallet);
        assertOpens(wallet, CashActivity.class);
    }
}

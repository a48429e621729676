/*
 * Covers the cards list's edit mode. It toggles edit mode, refuses a delete with nothing selected,
 * selects rows by item click and deletes them on the server. It also checks that edit mode
 * survives a pause and resume, and that the cards stay when the server refuses a delete.
 */
package com.obdadex.wyxunke.mine.wallet;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.obdadex.wyxunke.WalletTest;
import com.obdadex.wyxunke.mine.MyWalletActivity;
import com.obdadex.wyxunke.teacher.R;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class GetCardInfoActivityTest extends WalletTest {

    @Test
    public void selectsTwoCardsAndDeletesThem() {
        login();
        GetCardInfoActivity info = start(GetCardInfoActivity.class);
        ListView cards = cards(info);
        waitFor(() -> cards.getAdapter().getCount() == 2);
        assertEquals(Arrays.asList("中国工商银行\n6222020200112233\n", "招商银行\n6225880112345678\n"), texts(cards));

        click(info, R.id.tv_edit_gci);
        assertEquals("取消", text(info, R.id.tv_edit_gci));
        click(info, R.id.tv_delete_gci);
        assertEquals("请选中要删除的银行卡", toast());

        // In edit mode, an item click selects the row instead of opening it.
        cards.performItemClick(null, 0, 0);
        cards.performItemClick(null, 1, 1);
        click(info, R.id.tv_delete_gci);
        waitFor(() -> cards.getAdapter().getCount() == 0);

        // The wallet loads its card count from the server, and 0 there confirms the deletion.
        MyWalletActivity wallet = start(MyWalletActivity.class);
        waitFor(() -> "0".equals(text(wallet, R.id.cards_num_mywallet)));
    }

    @Test
    public void editModeOutlivesAPauseAndARefusedDeleteKeepsTheCards() {
        login();
        ActivityController<GetCardInfoActivity> controller = Robolectric.buildActivity(GetCardInfoActivity.class).setup();
        GetCardInfoActivity info = controller.get();
        ListView cards = cards(info);
        waitFor(() -> cards.getAdapter().getCount() == 2);
        click(info, R.id.tv_edit_gci);
        // Edit mode must still be on after pause and resume, or the next item click would not
        // select a row.
        controller.pause().resume();
        cards.performItemClick(null, 0, 0);
        server.refuse("/teacher/bankcard/delete", "银行卡不存在");
        click(info, R.id.tv_delete_gci);
        waitForToast("银行卡不存在");
        // Both cards remain after the refusal.
        assertEquals(2, cards.getAdapter().getCount());
    }
}

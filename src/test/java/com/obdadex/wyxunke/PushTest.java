package com.obdadex.wyxunke;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;

import com.obdadex.wyxunke.dao.DBInsideHelper;
import com.obdadex.wyxunke.dao.MessageDBManager;
import com.obdadex.wyxunke.receiver.Myreceiver;
import com.obdadex.wyxunke.teacher.basic.BaseApplication;

import org.junit.After;
import org.junit.Before;

/**
 * Tests of pushed messages: the message store's singletons and the receiver's listeners start
 * empty for each test (they are static and would keep the previous test's Context and screens).
 */
public abstract class PushTest extends AppTest {

    @Before
    @After
    public void forgetMessageStore() {
        MessageDBManager.instance = null;
        DBInsideHelper.mDBInsideHelper = null;
        Myreceiver.list.clear();
    }

    /** Sends a message the way the push SDK does: its broadcast, to the app's receiver. */
    protected void push(String msgId, String text, String extra) {
        Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .setPackage(BaseApplication.getInstance().getPackageName())
                .putExtra(JPushInterface.EXTRA_MSG_ID, msgId)
                .putExtra(JPushInterface.EXTRA_TITLE, "51寻课")
                .putExtra(JPushInterface.EXTRA_MESSAGE, text)
                .putExtra(JPushInterface.EXTRA_EXTRA, extra);
        BaseApplication.getInstance().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }
}

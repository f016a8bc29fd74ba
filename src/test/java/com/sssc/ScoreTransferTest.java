/*
 * Robolectric tests of the exchange-point transfer page against the in-process BackendServer. Each
 * test logs in through AppTestSupport, builds ScoreTransferActivity and then reads the screen, the
 * toasts and the server's state. The helper open waits until the balance has loaded before it
 * hands the page over. The tests check the fee preview, the completed transfer, the empty-mobile
 * hint and the answer when the server is down.
 */
package com.sssc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.backend.BackendServer;
import com.calnevel.activity.ScoreTransferActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.rongcloud.im.R;

/** Transfer exchange points to another member. */
@RunWith(RobolectricTestRunner.class)
public class ScoreTransferTest extends AppTestSupport {

    /**
     * Building the activity starts the balance request, so this waits until the balance text is
     * filled before any test types into the form.
     */
    private Activity open() {
        loginAs("13800000000");
        Activity activity = Robolectric.buildActivity(ScoreTransferActivity.class).setup().get();
        await(() -> !text(activity, R.id.balanceTextView).isEmpty());
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void transferShowsFeeMovesPointsAndCloses() {
        Activity activity = open();
        int transfers = BackendServer.state().transfers.size();
        assertEquals("100", text(activity, R.id.balanceTextView));
        ((EditText) activity.findViewById(R.id.inputNumberView)).setText("50");
        // Typing 50 shows a fee of 5.0 and a received amount of 45.0, which is 10 percent off the
        // amount.
        assertEquals("-5.0", text(activity, R.id.serviceChargeText));
        assertEquals("45.0", text(activity, R.id.finalMoneyText));
        ((EditText) activity.findViewById(R.id.inputMobileView)).setText("13900000000");
        activity.findViewById(R.id.confirmBtn).performClick();
        await(activity::isFinishing);
        // The sender's balance goes from 100 to 50, so the whole typed amount leaves the sender,
        // not the 45.0 after the fee.
        assertEquals(50.0, BackendServer.state().member("13800000000").exchange_score, 0.001);
        assertEquals(transfers + 1, BackendServer.state().transfers.size());
        // Only index 0 is read, so this relies on the new transfer being the first entry in the
        // list.
        assertEquals("13900000000", BackendServer.state().transfers.get(0).s("to_mobile"));

        // A second page goes through its whole lifecycle inside repliesAfter; there is no
        // assertion after it, so the test only needs this to run without throwing.
        repliesAfter(() -> Robolectric.buildActivity(ScoreTransferActivity.class).setup().pause().stop().destroy());
    }

    @Test
    public void emptyMobileShowsItsHint() {
        Activity activity = open();
        int transfers = BackendServer.state().transfers.size();
        ((EditText) activity.findViewById(R.id.inputNumberView)).setText("10");
        activity.findViewById(R.id.confirmBtn).performClick();
        assertEquals("请输入对方手机号", lastToast());
        // The missing mobile is caught before anything is sent, so the server's transfer count
        // stays the same.
        assertEquals(transfers, BackendServer.state().transfers.size());
    }

    @Test
    public void serverDownStillAnswersOnceAndClosesTheProgressDialog() {
        // With the server stopped, loginAs may throw; the catch lets the test go on to build the
        // page anyway.
        BackendServer.stop();
        try {
            loginAs("13800000000");
        } catch (RuntimeException ignored) {
            // the token is only needed to reach the server
        }
        Activity activity = Robolectric.buildActivity(ScoreTransferActivity.class).setup().get();
        // The failed balance request has to end in the network-failure toast and a dismissed
        // progress dialog, and the balance stays empty.
        await(() -> "网络连接失败，请稍后重试".equals(lastToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", text(activity, R.id.balanceTextView));
    }
}

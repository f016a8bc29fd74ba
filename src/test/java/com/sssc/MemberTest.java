/*
 * Drives the member-tier screen under Robolectric against the in-process BackendServer, whose
 * State the tests edit before the screen opens and read afterwards to check what the app sent.
 * Each test logs in as MOBILE through open(), which waits until the tier details have a title. It
 * then taps buttons and checks texts, dialogs, started activities, the stored orders and the
 * member's level.
 */
package com.sssc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.backend.BackendServer;
import com.backend.State;
import com.beltara.activity.AgentApplyActivity;
import com.tormenix.activity.NewMemberActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.rongcloud.im.R;

/** Member tiers, buying an upgrade, activating with a card. */
@RunWith(RobolectricTestRunner.class)
public class MemberTest extends AppTestSupport {

    /**
     * The logged-in member; the last two tests expect this member's level to stay "0" after an
     * unpaid order or a refused activation.
     */
    private static final String MOBILE = "13900000000";

    private Activity open() {
        loginAs(MOBILE);
        Activity activity = Robolectric.buildActivity(NewMemberActivity.class).setup().get();
        // The title is filled only after the tier data has loaded, so a non-empty title shows that
        // later text checks will not read blank views.
        await(() -> !text(activity, R.id.titleTextView).isEmpty());
        return activity;
    }

    /** A text of the tier details (tier rows reuse the ids titleTextView and describeTextView). */
    private static String text(Activity activity, int id) {
        // Tier rows reuse the same ids, so a plain activity lookup could hit a row's view;
        // starting from the parent of upGradeTextOne keeps the lookup inside the details block.
        View details = (View) activity.findViewById(R.id.upGradeTextOne).getParent();
        return ((TextView) details.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void firstTierShowsItsConditions() {
        State st = BackendServer.state();
        st.levels.get(0).with("name", "VIP", "shop_count", "10", "consume", "170");
        st.member("13600000002").pid = "2";
        st.member("13600000002").shop_id = "4";
        State.Member third = new State.Member();
        third.id = "5";
        third.pid = "2";
        third.shop_id = "5";
        st.members.add(third);
        Activity activity = open();
        assertEquals("条件四选一即可晋升为VIP", text(activity, R.id.titleTextView));
        assertEquals("¥99", text(activity, R.id.upGradeTextOne));
        // Three of the ten required shops are expected to count, which the bar shows as 3 * 100 /
        // 10 = 30.
        assertEquals("3/10", text(activity, R.id.numberTextView));
        assertEquals(30, ((ProgressBar) activity.findViewById(R.id.progressBar)).getProgress());
        assertEquals("还需消费：50元", text(activity, R.id.buyTextTwo));
        assertEquals("立即升级", text(activity, R.id.upGradeBtn));
        assertEquals("确认激活晋级为VIP", text(activity, R.id.cardNumberBtn));
        ((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildAt(1).performClick();
        // Tapping the second tier row (child index 1) must switch the details to that tier, so the
        // title now names it.
        assertEquals("条件四选一即可晋升为合伙人", text(activity, R.id.titleTextView));
    }

    @Test
    public void topMemberGetsTheAgentDialogAndStillSeesTheTiers() {
        // The screen treats level "3" as the top tier: it pops the agent dialog on open but must
        // still render the tiers, with the button marked as already upgraded.
        BackendServer.state().member(MOBILE).level = "3";
        Activity activity = open();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您已是最高等级会员，可申请成为代理", text(dialog, R.id.contentText));
        assertEquals("已升级", text(activity, R.id.upGradeBtn));
        dialog.findViewById(R.id.confirmBtn).performClick();
        // Confirming the dialog should start the agent application screen; getNextStartedActivity
        // only reads the recorded intent and does not run that screen.
        assertEquals(AgentApplyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void weChatUpgradeCreatesAndRequestsPayForAnUnpaidOrder() {
        Activity activity = open();
        activity.findViewById(R.id.upGradeBtn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("¥99", text(dialog, R.id.moneyText));
        // WeChat is selected before paying so the stored order carries pay_type "wechat", which
        // the await below waits for.
        dialog.findViewById(R.id.weChatPayLayout).performClick();
        dialog.findViewById(R.id.payBtn).performClick();
        State st = BackendServer.state();
        await(() -> !st.orders.isEmpty() && "wechat".equals(st.orders.get(0).s("pay_type")));
        State.Row order = st.orders.get(0);
        assertEquals("1", order.s("level_id"));
        // No payment completes in the test, so the order stays "wait", the member stays at level
        // "0" and the screen remains open.
        assertEquals("wait", order.s("status"));
        assertEquals("0", st.member(MOBILE).level);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void cardActivationNeedsANumberAndTheServerRefusesUnknownCards() {
        Activity activity = open();
        // An empty card number is refused locally with a toast before any request, so this check
        // needs no await.
        activity.findViewById(R.id.cardNumberBtn).performClick();
        assertEquals("请输入激活卡号", lastToast());
        ((EditText) activity.findViewById(R.id.inputCardNumber)).setText("ABC123");
        activity.findViewById(R.id.cardNumberBtn).performClick();
        // With a number entered the request reaches the server, which has no card "ABC123"; the
        // refusal arrives asynchronously, hence the await.
        await(() -> "激活卡号不存在".equals(lastToast()));
        assertEquals("0", BackendServer.state().member(MOBILE).level);
    }
}

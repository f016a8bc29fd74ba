/*
 * Tests the points screens against BackendServer's State, which tests seed with rows before
 * opening a screen through open() and check after acting; open() logs in as ME first. Tabbed
 * record screens keep each tab in a child fragment. page() finds the shown one, rows() counts its
 * adapter items, and texts() lays the window out and joins the text views under a view with '|',
 * so a test can match a label next to its value. Date filters go through the time-choice dialog,
 * and today() builds the date the screens are expected to show.
 */
package com.sssc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.backend.BackendServer;
import com.backend.State;
import com.beltara.activity.BindAliPayActivity;
import com.beltara.activity.GetMoneyRecordActivity;
import com.calnevel.activity.QRCodePayActivity;
import com.calnevel.activity.ScoreADetailActivity;
import com.calnevel.activity.ScoreBDetailActivity;
import com.calnevel.activity.ScoreDistributeActivity;
import com.calnevel.activity.ScoreDistributeRecordActivity;
import com.calnevel.activity.ScoreExchangeDetailActivity;
import com.calnevel.activity.ScoreRechargeOrderActivity;
import com.calnevel.activity.ScoreTransferActivity;
import com.calnevel.activity.ScoreTransferRecordActivity;
import com.calnevel.activity.ScoreWithdrawalActivity;
import com.calnevel.activity.ScoreWithdrawalRecordActivity;
import com.calnevel.activity.SetPayPassWordActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.mivezo.activity.MyPointActivity;
import com.rm2020.sssc.wxapi.WXEntryActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Locale;

import cn.rongcloud.im.R;

/** My points, transfer records, pay password, withdrawal, distribution, ledgers, recharge orders, QR code. */
@RunWith(RobolectricTestRunner.class)
public class PointsTest extends AppTestSupport {

    /**
     * The logged-in member in every test; other mobiles appear only as transfer or distribution
     * targets.
     */
    private static final String ME = "13800000000";

    private static Activity open(Class<? extends Activity> type, Intent intent) {
        loginAs(ME);
        // Logging in before the build makes the screen's first requests run as ME.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Activity open(Class<? extends Activity> type) {
        return open(type, null);
    }

    private static State.Member member(String mobile) {
        return BackendServer.state().member(mobile);
    }

    private static State.Row row(Object... kv) {
        return new State.Row().with(kv);
    }

    private static String now() {
        // Seconds since the epoch, the unit the seeded rows use for createtime, so an inserted row
        // falls on today for the date filters.
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** Lays the window out (lists bind their rows there) and joins the texts under view. */
    private static String texts(Activity activity, View view) {
        View decor = activity.getWindow().getDecorView();
        // A RecyclerView creates and binds its rows only during layout, so without this pass the
        // collected text would miss the list rows; the fixed 1080 by 1920 size gives the window
        // room to lay them out.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // Each text view's text is followed by a '|', and children are visited depth-first in
        // child order, so a row with the label 到店支付奖励 and then the amount +30 yields
        // "到店支付奖励|+30|".
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The shown tab page of a tabbed record screen. */
    private static View page(Activity activity) {
        // Laying out first makes the tab pager attach its pages before the fragments are
        // inspected.
        texts(activity, activity.getWindow().getDecorView());
        Fragment root = ((FragmentActivity) activity).getSupportFragmentManager().getFragments().get(0);
        // A fragment pager adapter marks only its current page as menu-visible, so that flag picks
        // out the shown tab; if no page has it, the call fails with an AssertionError.
        for (Fragment f : root.getChildFragmentManager().getFragments()) if (f.isMenuVisible()) return f.requireView();
        throw new AssertionError("no tab page shown");
    }

    private static void tab(Activity activity, String title) {
        // The tab layout's first child holds the tab views, one per title.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabLayout)).getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Every tab whose text equals the title is clicked; an unknown title clicks nothing,
            // so a later check fails instead of this call.
            if (title.contentEquals(((TextView) tabs.getChildAt(i)).getText())) tabs.getChildAt(i).performClick();
        }
    }

    private static int rows(View page) {
        // The adapter's item count is used, not the child count, so rows that are not laid out are
        // still counted.
        return ((RecyclerView) page.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    private static Class<?> next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Returns null when nothing was started; each call consumes the recorded intent.
        return intent == null ? null : shadowOf(intent).getIntentClass();
    }

    private static String today(boolean padded) {
        Calendar c = Calendar.getInstance();
        // Calendar months count from zero, hence the +1; padded gives two-digit month and day, so
        // month 3 is written as 03 when padded and as 3 when not.
        return String.format(Locale.ROOT, padded ? "%d-%02d-%02d" : "%d-%d-%d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Opens the date filter and taps 筛选 straight away. */
    private static void filterToday(Activity activity) {
        activity.findViewById(R.id.timeChoiceLayout).performClick();
        // No date is changed before screening, so the dialog's preset dates are applied.
        dialog().findViewById(R.id.screenBtn).performClick();
    }

    @Test
    public void myPointsShowsBalancesAndTeamAndOpensTransfer() {
        Activity activity = open(MyPointActivity.class);
        await(() -> text(activity, R.id.useScoreText).length() > 0);
        // The starting balance of 100 is what later tests count down from, such as the withdrawal
        // that ends at 80 and the distribution that ends at 90.
        assertEquals("可使用积分：100", text(activity, R.id.useScoreText));
        assertEquals("50", text(activity, R.id.scoreAText));
        assertEquals("3人", text(activity, R.id.allTeamText));
        assertEquals("1人", text(activity, R.id.twoTeamText));
        activity.findViewById(R.id.transferBtn).performClick();
        assertEquals(ScoreTransferActivity.class, next(activity));
    }

    @Test
    public void transferRecordWithoutPayPasswordOffersToSetOneAndFiltersByDate() {
        // The pending transfer is dated now and inserted first, so together with the seeded row
        // the list shows two, and a today-only filter keeps only this one.
        BackendServer.state().transfers.add(0, row("id", "90", "member_id", "1", "mobile", ME, "to_id", "2", "to_mobile", "13900000000",
                "exchange_score", "10", "fee", "1", "final", "9", "status", "pending", "createtime", now()));
        Activity activity = open(ScoreTransferRecordActivity.class);
        await(() -> rows(page(activity)) == 2);
        // ME has no pay password in this test, so confirming a pending transfer prompts to set
        // one, and confirming the prompt opens SetPayPassWordActivity.
        page(activity).findViewById(R.id.confirmTransferLayout).performClick();
        assertEquals("您还未设积分支付密码", ((TextView) dialog().findViewById(R.id.contentText)).getText().toString());
        dialog().findViewById(R.id.confirmBtn).performClick();
        assertEquals(SetPayPassWordActivity.class, next(activity));

        activity.findViewById(R.id.timeChoiceLayout).performClick();
        // Only the end date is picked before screening, and the end field must then show today's
        // date padded.
        dialog().findViewById(R.id.endTimeLayout).performClick();
        dialog().findViewById(R.id.screenBtn).performClick();
        assertEquals(today(true), text(activity, R.id.endDataText));
        await(() -> rows(page(activity)) == 1);
        // The remaining row is the pending transfer, shown with its pending label.
        assertTrue(texts(activity, page(activity)).contains("待确认"));

        repliesAfter(() -> Robolectric.buildActivity(ScoreTransferRecordActivity.class).setup().pause().stop().destroy());
    }

    @Test
    public void transferConfirmWithPayPasswordMovesThePointsAndRefreshes() {
        // With a password set, confirming asks for it in a dialog instead of offering to set one.
        member(ME).pay_password = "123456";
        BackendServer.state().transfers.add(0, row("id", "90", "member_id", "1", "mobile", ME, "to_id", "2", "to_mobile", "13900000000",
                "exchange_score", "10", "fee", "1", "final", "9", "status", "pending", "createtime", now()));
        Activity activity = open(ScoreTransferRecordActivity.class);
        await(() -> texts(activity, page(activity)).contains("待确认"));
        page(activity).findViewById(R.id.confirmTransferLayout).performClick();
        ((EditText) dialog().findViewById(R.id.inputPwdView)).setText("111111");
        dialog().findViewById(R.id.confirmBtn).performClick();
        // A wrong password is refused with an error toast and the transfer stays pending, so the
        // confirm button is still there for the retry.
        await(() -> "支付密码错误".equals(lastToast()));
        page(activity).findViewById(R.id.confirmTransferLayout).performClick();
        ((EditText) dialog().findViewById(R.id.inputPwdView)).setText("123456");
        dialog().findViewById(R.id.confirmBtn).performClick();
        await(() -> "转赠已确认，积分已到账".equals(lastToast()));
        assertEquals("success", BackendServer.state().transfers.get(0).s("status"));
        // The recipient is credited the final amount: 10 points minus the fee of 1 gives 9.
        assertEquals(9.0, member("13900000000").exchange_score, 0.001);
        // After the refresh the row is no longer pending, so its pending label disappears.
        await(() -> !texts(activity, page(activity)).contains("待确认"));
    }

    @Test
    public void setPayPasswordChecksBothEntriesThenSavesWithTheSmsCode() {
        Activity activity = open(SetPayPassWordActivity.class);
        type(activity, R.id.inputPhoneNumber, ME);
        activity.findViewById(R.id.getCodeBtn).performClick();
        // The server records the SMS code per mobile and scene; the test reads it from there
        // instead of receiving a message.
        await(() -> BackendServer.state().smsCode(ME, "setexchangescore") != null);
        type(activity, R.id.inputCodeView, BackendServer.state().smsCode(ME, "setexchangescore"));
        type(activity, R.id.inputPwdView, "123456");
        type(activity, R.id.inputConfirmPwdView, "654321");
        activity.findViewById(R.id.confirmBtn).performClick();
        // Mismatched entries are refused locally before any request, so no await is needed.
        assertEquals("两次输入密码不一致", lastToast());
        type(activity, R.id.inputConfirmPwdView, "123456");
        activity.findViewById(R.id.confirmBtn).performClick();
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result extra isSet = "yes" tells the caller that a password now exists.
        assertEquals("yes", shadowOf(activity).getResultIntent().getStringExtra("isSet"));
        assertEquals("123456", member(ME).pay_password);
    }

    @Test
    public void withdrawToBoundWeChatShowsFeeAndLowersTheBalance() {
        State.Member me = member(ME);
        // With an empty Alipay account and a WeChat binding, WeChat is the preselected withdrawal
        // method and the page shows the WeChat nickname.
        me.ali_acct = "";
        me.wx_openid = "oBob";
        me.wx_nickname = "Bob";
        Activity activity = open(ScoreWithdrawalActivity.class);
        await(() -> text(activity, R.id.balanceTextView).length() > 0);
        assertEquals("微信提现", text(activity, R.id.withdrawalTypeName));
        assertEquals("Bob", text(activity, R.id.withdrawalAccountNumber));
        type(activity, R.id.inputNumberView, "20");
        // For 20 points the page shows a fee of -1.0 and 19.0 received, which is 20 minus 1.
        assertEquals("-1.0", text(activity, R.id.serviceChargeText));
        assertEquals("19.0", text(activity, R.id.finalMoneyText));
        activity.findViewById(R.id.chooseWithdrawalTypeLayout).performClick();
        // Cancelling the method chooser keeps WeChat selected.
        dialog().findViewById(R.id.cancelBtn).performClick();
        activity.findViewById(R.id.withdrawalBtn).performClick();
        await(activity::isFinishing);
        State.Row w = BackendServer.state().withdrawals.get(0);
        assertEquals("wxpay", w.s("type"));
        // The stored price is the net 19, while the balance drops by the full 20, from 100 to 80.
        assertEquals("19", w.s("price"));
        assertEquals(80.0, me.exchange_score, 0.001);

        repliesAfter(() -> Robolectric.buildActivity(ScoreWithdrawalActivity.class).setup().pause().stop().destroy());
    }

    @Test
    public void withdrawWithoutBalanceOrAccountSaysSoAndBindsAnAccount() {
        State.Member me = member(ME);
        // A zero balance makes the withdraw button refuse with a toast, without any request.
        me.exchange_score = 0;
        me.ali_acct = "";
        Activity activity = open(ScoreWithdrawalActivity.class);
        await(() -> text(activity, R.id.balanceTextView).length() > 0);
        assertEquals("未绑定提现账号", text(activity, R.id.withdrawalAccountNumber));
        activity.findViewById(R.id.withdrawalBtn).performClick();
        assertEquals("不能提现", lastToast());
        activity.findViewById(R.id.chooseWithdrawalTypeLayout).performClick();
        // Confirming the chooser with its default Alipay choice, on an account without Alipay,
        // prompts to bind one; confirming that prompt opens BindAliPayActivity.
        dialog().findViewById(R.id.confirmBtn).performClick();
        assertEquals("未绑定支付宝，是否前去绑定", ((TextView) dialog().findViewById(R.id.contentText)).getText().toString());
        dialog().findViewById(R.id.confirmBtn).performClick();
        assertEquals(BindAliPayActivity.class, next(activity));

        activity.findViewById(R.id.chooseWithdrawalTypeLayout).performClick();
        dialog().findViewById(R.id.weChatPayLayout).performClick();
        dialog().findViewById(R.id.confirmBtn).performClick();
        assertEquals("未绑定微信，是否前去绑定", ((TextView) dialog().findViewById(R.id.contentText)).getText().toString());
        dialog().findViewById(R.id.confirmBtn).performClick();
        WXEntryActivity.weChatCallback.back(1, "code1234"); // what WeChat's auth reply hands over
        // The expected nickname and openid are both built from the code passed to the callback,
        // and once binding finishes the page switches to WeChat.
        await(() -> "微信用户1234".equals(text(activity, R.id.withdrawalAccountNumber)));
        assertEquals("微信提现", text(activity, R.id.withdrawalTypeName));
        assertEquals("wx_code1234", me.wx_openid);
    }

    @Test
    public void bindingAlipayFromTheWithdrawPageShowsTheAccountAndWithdrawsToIt() {
        member(ME).ali_acct = "";
        loginAs(ME);
        ActivityController<ScoreWithdrawalActivity> page = Robolectric.buildActivity(ScoreWithdrawalActivity.class).setup();
        Activity activity = page.get();
        await(() -> "未绑定提现账号".equals(text(activity, R.id.withdrawalAccountNumber)));
        activity.findViewById(R.id.chooseWithdrawalTypeLayout).performClick();
        dialog().findViewById(R.id.confirmBtn).performClick();
        dialog().findViewById(R.id.confirmBtn).performClick();
        assertEquals(BindAliPayActivity.class, next(activity));
        // The withdrawal page is paused while the bind screen is in front and resumed after that
        // screen closes; the resume is when the page is expected to reload the account.
        page.pause();
        Activity bind = Robolectric.buildActivity(BindAliPayActivity.class).setup().get();
        type(bind, R.id.inputAliPayAccount, "zw@example.com");
        bind.findViewById(R.id.confirmBtn).performClick();
        // An account without a real name is refused with a toast.
        await(() -> "请输入真实姓名".equals(lastToast()));
        type(bind, R.id.inputRealName, "张伟");
        bind.findViewById(R.id.confirmBtn).performClick();
        await(bind::isFinishing);
        page.resume();
        await(() -> "zw@example.com".equals(text(activity, R.id.withdrawalAccountNumber)));
        assertEquals("支付宝提现", text(activity, R.id.withdrawalTypeName));
        type(activity, R.id.inputNumberView, "10");
        activity.findViewById(R.id.withdrawalBtn).performClick();
        await(activity::isFinishing);
        // The withdrawal must go to the newly bound Alipay account.
        assertEquals("zw@example.com", BackendServer.state().withdrawals.get(0).s("account"));
        assertEquals("alipay", BackendServer.state().withdrawals.get(0).s("type"));
    }

    @Test
    public void withdrawalRecordsTabShowsPendingRowsAndLoadsMore() {
        for (int i = 0; i < 11; i++) {
            // Eleven pending withdrawals, each inserted at the front, so they come before any
            // seeded rows.
            BackendServer.state().withdrawals.add(0, row("id", "9" + i, "member_id", "1", "title", "提现到微信", "exchange_score", "20",
                    "price", "19", "status", "wait", "createtime", now()));
        }
        Activity activity = open(ScoreWithdrawalRecordActivity.class);
        tab(activity, "提现中");
        // The first load shows ten rows; the eleventh arrives only after loading more.
        await(() -> rows(page(activity)) == 10);
        String shown = texts(activity, page(activity));
        // Each row shows the status, the net amount received and the points spent, and the '|'
        // separators keep them apart.
        assertTrue(shown.contains("提现中|") && shown.contains("到账金额:¥19|") && shown.contains("- 20|"));
        // Only pending rows appear on this tab.
        assertFalse(shown.contains("提现成功"));
        ((SmartRefreshLayout) page(activity).findViewById(R.id.refreshLayout)).autoLoadMore();
        await(() -> rows(page(activity)) == 11);
    }

    @Test
    public void distributeMultipliesByTheRateAndCreditsTheMember() {
        // The recipient's balance before the distribution, so the credit can be checked as a
        // difference.
        double a = member("13600000002").release_score_a;
        Activity activity = open(ScoreDistributeActivity.class);
        await(() -> text(activity, R.id.balanceTextView).length() > 0);
        type(activity, R.id.inputNumberView, "10");
        // 10 points become 9.0 received, which implies a rate of 0.9.
        assertEquals("9.0", text(activity, R.id.finalMoneyText));
        type(activity, R.id.inputMobileView, "13600000002");
        activity.findViewById(R.id.confirmBtn).performClick();
        await(activity::isFinishing);
        // The sender loses the full 10 points (100 to 90), while the recipient gains 9.
        assertEquals(90.0, member(ME).exchange_score, 0.001);
        assertEquals(a + 9, member("13600000002").release_score_a, 0.001);
        assertEquals("13600000002", BackendServer.state().forwards.get(0).s("to_mobile"));
    }

    @Test
    public void distributeRecordsListThenFilterByDate() {
        BackendServer.state().forwards.add(0, row("id", "91", "member_id", "1", "mobile", ME, "to_id", "2", "to_mobile", "13900000000",
                "exchange_score", "5", "rate", "0.9", "final", "4.5", "createtime", now()));
        Activity activity = open(ScoreDistributeRecordActivity.class);
        await(() -> rows(page(activity)) == 2);
        // Filtering to today's dates leaves only the row created now.
        filterToday(activity);
        await(() -> rows(page(activity)) == 1);
        assertTrue(texts(activity, page(activity)).contains("分发给13900000000|"));

        repliesAfter(() -> Robolectric.buildActivity(ScoreDistributeRecordActivity.class).setup().pause().stop().destroy());
    }

    @Test
    public void scoreADetailFirstTabIsPayAndTeamTabShowsTeamRows() {
        Activity activity = open(ScoreADetailActivity.class);
        await(() -> rows(page(activity)) == 1);
        // The pay tab opens first, with one reward row.
        assertTrue(texts(activity, page(activity)).contains("到店支付奖励|+30|"));
        tab(activity, "团队");
        await(() -> texts(activity, page(activity)).contains("团队业绩奖励|+5|"));
        assertEquals(1, rows(page(activity)));

        // the dates chosen on one tab filter the others too
        filterToday(activity);
        // Neither tab is expected to have a seeded row dated today, so both must end up empty.
        await(() -> rows(page(activity)) == 0);
        tab(activity, "支付");
        await(() -> rows(page(activity)) == 0);
    }

    @Test
    public void scoreBDetailListsBackOfficeRecharges() {
        Activity activity = open(ScoreBDetailActivity.class);
        await(() -> rows(page(activity)) == 1);
        // Back-office recharge entries show the amount with a plus sign.
        assertTrue(texts(activity, page(activity)).contains("后台充值|+30|"));

        repliesAfter(() -> Robolectric.buildActivity(ScoreBDetailActivity.class).setup().pause().stop().destroy());
    }

    @Test
    public void exchangeLedgerDonateTabShowsTransfers() {
        Activity activity = open(ScoreExchangeDetailActivity.class);
        tab(activity, "转赠");
        await(() -> rows(page(activity)) == 1);
        // The recipient's mobile is masked, keeping its first three and last four digits.
        assertTrue(texts(activity, page(activity)).contains("转赠给139****0000|-20|"));
    }

    @Test
    public void rechargeOrdersDateFilterSendsTheShownDates() {
        BackendServer.state().recs.add(0, row("id", "92", "member_id", "1", "mobile", ME, "price", "100", "image", "", "mark", "今天",
                "status", "wait", "status_text", "审核中", "createtime", now()));
        Activity activity = open(ScoreRechargeOrderActivity.class);
        await(() -> rows(page(activity)) == 3);
        filterToday(activity);
        assertEquals(today(true), text(activity, R.id.beginDataText));
        // The screen shows the begin date padded and the end date unpadded, so both formats are
        // checked.
        assertEquals(today(false), text(activity, R.id.endDataText));
        await(() -> rows(page(activity)) == 1);
        // Only today's order remains after filtering.
        assertTrue(texts(activity, page(activity)).contains("今天|¥100|"));
    }

    @Test
    public void qrCodeHoldsTheMerchantIdAndLinksToTheRecords() throws Exception {
        // The shop id is passed in as the shopId extra.
        Activity activity = open(QRCodePayActivity.class, new Intent().putExtra("shopId", "42"));
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.qrImageView)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // The pixels are copied out as ARGB ints, which RGBLuminanceSource accepts directly for
        // ZXing to decode.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        assertEquals("merchantId://42", new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
        activity.findViewById(R.id.recordLayout).performClick();
        assertEquals(GetMoneyRecordActivity.class, next(activity));
    }
}

/*
 * Robolectric tests that open the team, recharge, agent and merchant screens against the
 * in-process backend and check both what the screens show and the rows the backend stores. Each
 * test seeds or clears lists in BackendServer.state() before opening its screen, because the
 * screens fetch their data as they are created. A test then waits with await for the asynchronous
 * replies and reads views through the shared helpers: text for labels, dialogWith for popups, row
 * for laid-out list rows and rows for item counts. Several tests read the newest stored row at
 * index 0, since the handlers insert new records at the front of their list.
 */
package com.sssc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.backend.BackendServer;
import com.backend.State;
import com.base.bean.ControlBean;
import com.beltara.activity.AgentApplyActivity;
import com.beltara.activity.GetMoneyRecordActivity;
import com.beltara.activity.MyTeamActivity;
import com.beltara.activity.NewMyTeamActivity;
import com.beltara.activity.RecommendMerchantActivity;
import com.beltara.activity.TeamAchievementDetailActivity;
import com.beltara.activity.UploadVoucherActivity;
import com.beltara.adapter.PersonalCenterBtnGridAdapter;
import com.beltara.fragment.UploadVoucherRootFragment;
import com.utils.FastClickHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import cn.rongcloud.im.R;

/** Recharge voucher, team, team performance, agent application, merchant recommendation, collection records. */
@RunWith(RobolectricTestRunner.class)
public class TeamTest extends AppTestSupport {

    /**
     * Logs in as the fixed test account first, so the screen's first requests already carry that
     * member; setup() then runs create, start and resume before the screen is returned.
     */
    private static <T extends Activity> T open(Class<T> cls) {
        loginAs("13800000000");
        return Robolectric.buildActivity(cls).setup().get();
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if no view
     * under root has that id.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The content of the showing dialog that has this view, else null. */
    private static View dialogWith(int id) {
        // Walks from the newest dialog back, so a later dialog holding the same id wins over an
        // older one. Dialogs that have been dismissed stay in this list but fail isShowing, so
        // once a popup closes this returns null, which the share test relies on.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                return shown.get(i).getWindow().getDecorView();
            }
        }
        return null;
    }

    /** The list's row at position, after a layout pass. */
    private static View row(View root, int listId, int position) {
        RecyclerView list = root.findViewById(listId);
        // A view tree that is never drawn gets no layout pass, so the RecyclerView has no child
        // views until it is measured and laid out here at a fixed 720 by 1000 size. Child index
        // equals adapter position only while the list sits at its top; a position that does not
        // fit in the 1000 px height gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1000);
        return list.getChildAt(position);
    }

    /**
     * Counts the adapter's items and not the laid-out rows, so it needs no layout pass, but it
     * throws if the list has no adapter yet.
     */
    private static int rows(View root, int listId) {
        return ((RecyclerView) root.findViewById(listId)).getAdapter().getItemCount();
    }

    /**
     * The id is "9" followed by the length of change, so "+12" gives "93" and "+100" gives "94";
     * rows whose changes have the same length share an id. The time is stored as epoch seconds in
     * the system zone, the same zone MemberApi.totals uses for its day and month bounds.
     */
    private static State.Row log(String memberId, String change, LocalDateTime time) {
        return new State.Row().with("id", "9" + change.length(), "member_id", memberId, "type", "buy", "type_text", "购物",
                "changevalue", change, "mark", "购物奖励", "createtime", String.valueOf(time.atZone(ZoneId.systemDefault()).toEpochSecond()));
    }

    @Test
    public void uploadVoucherPicksUploadsAndSubmitsARechargeOrder() throws Exception {
        // Granting the permissions up front lets the image tap go straight to the picker; the next
        // test leaves them ungranted to reach the request dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UploadVoucherActivity activity = open(UploadVoucherActivity.class);
        assertEquals("上传凭证", text(activity.getWindow().getDecorView(), R.id.centerText));
        activity.findViewById(R.id.imageView).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());

        File picked = new File(activity.getCacheDir(), "voucher.jpg");
        ImageIO.write(new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB), "jpg", picked);
        // Kept so the test can show that uploading works on its own bytes and leaves the picked
        // file unchanged.
        byte[] original = Files.readAllBytes(picked.toPath());
        // The upload count before the pick: the new file's key is later read at this index, which
        // assumes the uploads map keeps insertion order.
        int uploads = BackendServer.state().uploads.size();
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The fragment exposes its uploaded image address only through this private field of its
        // static mFragment instance, so it is read reflectively and polled until it is no longer
        // empty.
        Field imageUrl = UploadVoucherRootFragment.class.getDeclaredField("imageUrl");
        imageUrl.setAccessible(true);
        await(() -> {
            try {
                return !"".equals(imageUrl.get(UploadVoucherRootFragment.mFragment));
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(uploads + 1, BackendServer.state().uploads.size());
        assertArrayEquals("the user's photo is left as it was", original, Files.readAllBytes(picked.toPath()));

        ((EditText) activity.findViewById(R.id.inputMobileView)).setText("100");
        ((EditText) activity.findViewById(R.id.inputMarkView)).setText("x");
        activity.findViewById(R.id.confirmBtn).performClick();
        await(activity::isFinishing);
        assertEquals("提交成功，请等待审核", lastToast());
        // The rec handler inserts each new record at index 0, so this is the one just submitted.
        State.Row rec = BackendServer.state().recs.get(0);
        assertEquals("100", rec.s("price"));
        assertEquals("x", rec.s("mark"));
        assertEquals("wait", rec.s("status"));
        String stored = new ArrayList<>(BackendServer.state().uploads.keySet()).get(uploads);
        assertEquals(imageUrl.get(UploadVoucherRootFragment.mFragment), rec.s("image"));
        // The stored image address must point at the uploads/ path, which BackendServer serves
        // straight from state().uploads by the key after that prefix.
        assertTrue(rec.s("image").endsWith("/uploads/" + stored));
    }

    @Test
    public void uploadVoucherEmptyPriceShowsItsHintAndRefusedPermissionOpensSettings() {
        UploadVoucherActivity activity = open(UploadVoucherActivity.class);
        // Tapping confirm with no amount must show the hint and add no record, so the record count
        // is compared before and after.
        int recs = BackendServer.state().recs.size();
        activity.findViewById(R.id.confirmBtn).performClick();
        assertEquals("请输入充值金额", lastToast());
        assertEquals(recs, BackendServer.state().recs.size());

        activity.findViewById(R.id.imageView).performClick();
        // The permission request is posted to the main looper, so it must run before the last
        // request can be read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // One denial per requested permission, so every permission the screen asked for comes back
        // refused.
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请打开权限后再使用", lastToast());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void myTeamShowsTeamAndTodayAndOpensDetails() {
        // Clearing the A-score log leaves only the row added next, so today's total is exactly its
        // 12; the assertion also relies on member "2" being in the logged-in member's first- or
        // second-level team, since totals skips rows of non-members.
        BackendServer.state().alogs.clear();
        BackendServer.state().alogs.add(log("2", "+12", LocalDateTime.now()));
        NewMyTeamActivity activity = open(NewMyTeamActivity.class);
        View root = activity.getWindow().getDecorView();
        // The summary label stays empty until the teaminfo reply arrives, so its text marks the
        // load as finished.
        await(() -> !text(root, R.id.todayDataOne).isEmpty());
        assertEquals("我的团队", text(root, R.id.centerText));
        assertEquals("13800000000", text(root, R.id.userNameText));
        assertEquals("12人", text(root, R.id.todayDataOne));
        assertEquals("3人", text(root, R.id.allTeamText));
        assertEquals("2人", text(root, R.id.oneTeamText));
        assertEquals(2, rows(root, R.id.memberRecyclerView));

        activity.findViewById(R.id.monthDetailLayout).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeamAchievementDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("position"));
        // The three team entries open the member list with positions "0", "1" and "2", in this
        // order, while the month detail opens with "1".
        int[] entries = {R.id.allTeamLayout, R.id.oneTeamLayout, R.id.twoTeamLayout};
        for (int i = 0; i < entries.length; i++) {
            activity.findViewById(entries[i]).performClick();
            Intent team = shadowOf(activity).getNextStartedActivity();
            assertEquals(MyTeamActivity.class.getName(), team.getComponent().getClassName());
            assertEquals(String.valueOf(i), team.getStringExtra("position"));
        }

        // the team info arriving after the screen is closed
        repliesAfter(() -> Robolectric.buildActivity(NewMyTeamActivity.class).setup().pause().stop().destroy());
    }

    @Test
    public void teamDetailShowsTheChosenPeriodAndSwitchesLists() {
        // Noon on the first day of the previous month lies inside the last_month window, from the
        // start of the previous month up to the start of the current one, while the row stamped
        // now falls in the current month.
        LocalDateTime lastMonth = LocalDate.now().withDayOfMonth(1).minusMonths(1).atTime(12, 0);
        BackendServer.state().alogs.clear();
        BackendServer.state().exlogs.clear();
        BackendServer.state().alogs.add(log("2", "+7", lastMonth));
        BackendServer.state().alogs.add(log("4", "+100", LocalDateTime.now()));
        BackendServer.state().exlogs.add(log("3", "+3.5", lastMonth));
        loginAs("13800000000");
        // Position "2" has to select the previous month: the 7 from last month is shown and the
        // 100 stamped now is not.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamAchievementDetailActivity.class).putExtra("position", "2");
        Activity activity = Robolectric.buildActivity(TeamAchievementDetailActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        await(() -> !text(root, R.id.scoreAText).isEmpty());
        assertEquals("7", text(root, R.id.scoreAText));
        assertEquals("3.5", text(root, R.id.exchangeScoreText));
        // The first list holds only A-score rows of the chosen period, one row here; the
        // exchange-score row appears only after the second tab is picked.
        assertEquals(1, rows(root, R.id.recyclerView));

        ViewGroup tabsTwo = (ViewGroup) ((ViewGroup) root.findViewById(R.id.tabLayoutTwo)).getChildAt(0);
        assertEquals("兑换积分", ((TextView) tabsTwo.getChildAt(1)).getText().toString());
        // The second child of the tab strip is the exchange-score tab; its list shows changevalue
        // exactly as stored, sign included.
        tabsTwo.getChildAt(1).performClick();
        assertEquals("+3.5", text(row(root, R.id.recyclerView, 0), R.id.moneyTextView));
    }

    private static void chooseLevelAndArea(Activity activity, int level, int city) throws Exception {
        Field lastClick = FastClickHelper.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        // Resetting the static field through reflection lets the first tap of this helper go
        // through even if another test tapped less than a second ago.
        lastClick.setLong(null, 0L); // the 1 s guard is app-wide: forget a tap of an earlier test
        activity.findViewById(R.id.agentLevelLayout).performClick();
        // The level picker opens after its list has loaded, so the test waits for the dialog that
        // holds that list.
        await(() -> dialogWith(R.id.agentRecyclerView) != null);
        View levels = dialogWith(R.id.agentRecyclerView);
        // level and city are indexes into the loaded lists, not ids; in the first agent test index
        // 1 of the levels is sent as proxy_id "2".
        row(levels, R.id.agentRecyclerView, level).performClick();
        levels.findViewById(R.id.confirmBtn).performClick();
        activity.findViewById(R.id.agentAreaLayout).performClick();
        await(() -> dialogWith(R.id.cityRecyclerView) != null && rows(dialogWith(R.id.cityRecyclerView), R.id.countyRecyclerView) > 0);
        View area = dialogWith(R.id.cityRecyclerView);
        // The county list must be hidden before a city is chosen; picking a city then fills it,
        // and the confirm text closes the picker with that city.
        assertEquals(View.GONE, area.findViewById(R.id.countyRecyclerView).getVisibility());
        row(area, R.id.cityRecyclerView, city).performClick();
        await(() -> rows(area, R.id.countyRecyclerView) > 0);
        area.findViewById(R.id.confirmText).performClick();
    }

    private static String prompt() {
        View prompt = dialogWith(R.id.topImageView);
        // Joins the prompt's message and button label with "|" so one assertion checks both; with
        // no prompt showing it gives the empty string that callers poll on.
        return prompt == null ? "" : text(prompt, R.id.contentText) + "|" + text(prompt, R.id.confirmBtn);
    }

    @Test
    public void agentApplicationChoosesLevelAndAreaAndSubmits() throws Exception {
        AgentApplyActivity activity = open(AgentApplyActivity.class);
        activity.findViewById(R.id.agentAreaLayout).performClick();
        // Tapping the area before any level is chosen must be refused with a toast, so the area
        // picker cannot open without a level.
        assertEquals("请选择代理级别", lastToast());

        chooseLevelAndArea(activity, 1, 1);
        assertEquals("市代理", text(activity.getWindow().getDecorView(), R.id.agentLevelLayout));
        assertEquals("广东省深圳市", text(activity.getWindow().getDecorView(), R.id.agentAreaLayout));
        activity.findViewById(R.id.confirmBtn).performClick();
        await(() -> !prompt().isEmpty());
        assertEquals("申请已提交，请等待审核|好的", prompt());
        State.Row apply = BackendServer.state().applies.get(0);
        // proxy_id "2" makes the backend require an area of type city, so area 440300 has to be a
        // city row; a province or county area would be rejected with a mismatch error.
        assertEquals("2", apply.s("proxy_id"));
        assertEquals("440300", apply.s("area_id"));
        assertEquals("wait", apply.s("status"));
    }

    @Test
    public void agentApplicationUnderReviewShows202AndResubmitting208Closes() throws Exception {
        // Inserted at index 0 so latestApply, which returns the first row of this member, finds
        // this waiting application. The member id "1" must be the logged-in account for the screen
        // to receive the 202 refusal on opening.
        BackendServer.state().applies.add(0, new State.Row().with("id", "52", "member_id", "1", "proxy_id", "3",
                "area_id", "440106", "status", "wait", "createtime", "1795000000"));
        AgentApplyActivity activity = open(AgentApplyActivity.class);
        await(() -> !prompt().isEmpty());
        assertEquals("您的代理申请正在审核中，暂不能重复申请|确定", prompt());
        // Dismissing the first prompt makes dialogWith skip it, so the next prompt() reads the
        // reply to the resubmission.
        dialogWith(R.id.topImageView).findViewById(R.id.confirmBtn).performClick();

        chooseLevelAndArea(activity, 1, 0);
        activity.findViewById(R.id.confirmBtn).performClick();
        await(() -> !prompt().isEmpty());
        assertEquals("您已提交过申请，请耐心等待审核|确定", prompt());
        dialogWith(R.id.topImageView).findViewById(R.id.confirmBtn).performClick();
        assertTrue(activity.isFinishing());
        // The 208 refusal comes before the handler adds a row, so the resubmission leaves the list
        // size unchanged.
        assertEquals(2, BackendServer.state().applies.size());
    }

    @Test
    public void recommendMerchantShowsPostersAndReferralsAndSharesWithoutWeChat() {
        RecommendMerchantActivity activity = open(RecommendMerchantActivity.class);
        View root = activity.getWindow().getDecorView();
        // The referral list fills only after the posterlist reply, so its row count marks the load
        // as finished.
        await(() -> rows(root, R.id.recyclerView) > 0);
        assertEquals("邀请商家入驻，一起共享积分收益", text(root, R.id.describeTextView));
        assertEquals(2, ((ViewPager) root.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertEquals(2, rows(root, R.id.recyclerView));
        assertEquals("0", text(row(root, R.id.recyclerView, 0), R.id.numberTextView));
        assertEquals("李娜", text(row(root, R.id.recyclerView, 0), R.id.userNameText));

        activity.findViewById(R.id.shareLayout).performClick();
        await(() -> dialogWith(R.id.shareWeChatLayout) != null);
        // With no matching client installed on the test device, the share option shows a toast and
        // closes the dialog, which assertNull then confirms through dialogWith.
        dialogWith(R.id.shareWeChatLayout).findViewById(R.id.shareWeChatLayout).performClick();
        assertEquals("未发现微信客户端", lastToast());
        assertNull(dialogWith(R.id.shareWeChatLayout));

        repliesAfter(() -> Robolectric.buildActivity(RecommendMerchantActivity.class).setup().pause().stop().destroy());
    }

    @Test
    public void collectionRecordsListTheShopsPaymentsAndFilterByDate() {
        // Seconds since the epoch, the unit the backend stores in createtime.
        String now = String.valueOf(System.currentTimeMillis() / 1000);
        BackendServer.state().onpays.add(0, new State.Row().with("order_number", "S1", "member_id", "2", "mobile", "13900000000",
                "shop_id", "1", "pay_price", "20", "status", "success", "createtime", now));
        GetMoneyRecordActivity activity = open(GetMoneyRecordActivity.class);
        View root = activity.getWindow().getDecorView();
        // Three rows: the payment inserted above plus the two the loaded state already has for
        // this shop.
        await(() -> rows(root, R.id.recyclerView) == 3);
        assertEquals("收款记录", text(root, R.id.centerText));

        activity.findViewById(R.id.timeChoiceLayout).performClick();
        // Confirming the filter without changing anything filters on today, so only the payment
        // stamped now remains.
        dialogWith(R.id.screenBtn).findViewById(R.id.screenBtn).performClick();
        LocalDate today = LocalDate.now();
        assertEquals(today.format(DateTimeFormatter.ofPattern("yyyy-MM-dd")), text(root, R.id.beginDataText));
        // The start label is zero-padded and the end label is not; both formats are checked as
        // shown.
        assertEquals(today.format(DateTimeFormatter.ofPattern("yyyy-M-d")), text(root, R.id.endDataText));
        await(() -> rows(root, R.id.recyclerView) == 1);
        assertEquals("+ ¥20", text(row(root, R.id.recyclerView, 0), R.id.moneyTextView));

        repliesAfter(() -> Robolectric.buildActivity(GetMoneyRecordActivity.class).setup().pause().stop().destroy());
    }

    @Test
    public void collectionRecordsOfANonMerchantShowTheError() {
        // 13900000000 is the paying customer of the seeded payment, an account the backend does
        // not treat as a merchant.
        loginAs("13900000000");
        Robolectric.buildActivity(GetMoneyRecordActivity.class).setup();
        await(() -> "您还不是商家".equals(lastToast()));
    }

    @Test
    public void personalCenterGridButtonShowsTextColourAndCornerLabel() {
        ControlBean bean = new ControlBean();
        bean.getType_arg().setBtn_value("我的");
        bean.getType_arg().setBtn_label_color("#333333");
        bean.getType_arg().setCorner_marker_label("新");
        bean.getType_arg().setCorner_marker_color("#FF0000");
        Activity activity = Robolectric.setupActivity(Activity.class);
        RecyclerView list = new RecyclerView(activity);
        list.setId(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // A plain Activity hosts the list, so the adapter is tested without any screen of the app.
        list.setAdapter(new PersonalCenterBtnGridAdapter(Collections.singletonList(bean)));
        activity.setContentView(list);
        View cell = row(list, R.id.recyclerView, 0);
        assertEquals("我的", text(cell, R.id.textView));
        // The six-digit colour string is read as fully opaque, so "#333333" becomes 0xFF333333.
        assertEquals(0xFF333333, ((TextView) cell.findViewById(R.id.textView)).getCurrentTextColor());
        // Setting a corner label makes the label view visible and shows that text.
        assertEquals(View.VISIBLE, cell.findViewById(R.id.lableText).getVisibility());
        assertEquals("新", text(cell, R.id.lableText));
    }
}

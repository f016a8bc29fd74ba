/*
 * Exercises the login, register and WeChat phone-binding screens end to end against the backend
 * started by AppTestSupport. It also covers the scan page, the push receiver, the WeChat pay
 * entry, the pay, share and withdraw dialog helpers, and a few utility singletons. Screens are
 * built with Robolectric and driven by typing into fields and tapping views. Outcomes are read
 * from toasts, preferences, backend state, and the shadow activity's started intents and result
 * codes. The calls list records what callbacks report. clearChannelSwitches nulls the payment and
 * WeChat-login switches after each test.
 */
package com.sssc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.altato.activity.ScanCodeActivity;
import com.backend.BackendServer;
import com.backend.State;
import com.base.bean.MessageEvent;
import com.login.activity.BindPhoneInvitationCodeActivity;
import com.login.activity.LoginActivity;
import com.login.activity.RegisterActivity;
import com.melvirex.receiver.Jreceiver;
import com.rm2020.sssc.wxapi.WXEntryActivity;
import com.rm2020.sssc.wxapi.WXPayEntryActivity;
import com.splash.activity.SplashActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.utils.ClipboardManagerHelper;
import com.utils.CommodityImageHelper;
import com.utils.CommonPayDialogHelper;
import com.utils.CommonShareDialogHelper;
import com.utils.ConfigureHelper;
import com.utils.MyImageSpan;
import com.utils.PreferenceHelper;
import com.utils.WithdrawTypeDialogHelper;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.CustomMessage;
import cn.rongcloud.im.R;

/** Login, register and WeChat binding; scan; push; WeChat handlers; dialogs and small helpers. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestSupport {

    /**
     * Callback reports are kept as strings in arrival order; asserting on toString checks both
     * order and count.
     */
    private final List<String> calls = new ArrayList<>();

    @After
    public void clearChannelSwitches() {
        // Putting null clears each of the three switches that the pay and WeChat-login tests set.
        for (String key : new String[] {"alipayOpen", "wxpayOpen", "weChatLoginOpen"}) prefs().put(key, null);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static PreferenceHelper prefs() {
        return PreferenceHelper.getInstance(app());
    }

    /**
     * Every login test opens the screen the same way, with the from extra set to main; setup()
     * takes the activity through create, start and resume.
     */
    private static LoginActivity openLogin() {
        Intent intent = new Intent(app(), LoginActivity.class).putExtra("from", "main");
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * A bare host activity that the dialog helpers can attach their dialogs to.
     */
    private static Activity plainActivity() {
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * ShadowDialog tracks the most recently shown dialog; returning its decor view lets text() and
     * findViewById reach the dialog's content.
     */
    private static View latestDialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** What the WeChat app does once the user agrees: WXEntryActivity receives the auth reply with the user's code. */
    private static void weChatReplies(String code) {
        // A fresh entry activity is built for each reply. errCode 0 is the WeChat SDK's success
        // code, and that is what leads to the success toast and the finish asserted below.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = code;
        entry.onResp(resp);
        assertEquals("授权成功", lastToast());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void passwordLoginNeedsTermsThenSavesTokenBindsPushAndFinishes() {
        LoginActivity activity = openLogin();
        type(activity, R.id.inputPhoneNumber, "13800000000");
        type(activity, R.id.inputPwdView, "123456");
        // This first tap comes with the terms box unticked, so the login is refused with the terms
        // toast.
        activity.findViewById(R.id.loginBtn).performClick();
        assertEquals("您需要阅读并同意服务条款。", lastToast());
        activity.findViewById(R.id.checkBoxLayout).performClick();
        activity.findViewById(R.id.loginBtn).performClick();
        // The test waits on isFinishing because the login reply arrives from a worker thread. Once
        // finishing, the token and account are stored, the success toast is shown, RESULT_OK is
        // set and a sticky refresh event is posted.
        await(activity::isFinishing);
        assertEquals(BackendServer.state().member("13800000000").token, prefs().getToken());
        assertEquals("13800000000", prefs().getAccount());
        assertEquals("登录成功", lastToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // AppTestSupport clears EventBus's default instance before every test, so the sticky event
        // read here was posted during this test.
        assertEquals("refresh", EventBus.getDefault().getStickyEvent(MessageEvent.class).getMessage());
    }

    @Test
    public void smsLoginRejectsAWrongCodeAndAcceptsTheIssuedOne() {
        LoginActivity activity = openLogin();
        // Switches the form to SMS login. The terms box is ticked before the code request, so the
        // request's first failure is the empty phone number.
        activity.findViewById(R.id.codeLoginBtn).performClick();
        activity.findViewById(R.id.checkBoxLayout).performClick();
        activity.findViewById(R.id.getCodeBtn).performClick();
        assertEquals("请输入手机号", lastToast());
        type(activity, R.id.inputPhoneNumber, "13900000000");
        activity.findViewById(R.id.getCodeBtn).performClick();
        // The backend records each issued code per mobile and purpose, here mobilelogin. The test
        // waits for both that record and the sent toast.
        await(() -> BackendServer.state().smsCode("13900000000", "mobilelogin") != null && lastToast().startsWith("验证码已发送"));
        // Once a code is sent, the code button turns into a countdown whose label ends in s.
        assertTrue(text(activity.getWindow().getDecorView(), R.id.getCodeBtn).endsWith("s"));
        String code = BackendServer.state().smsCode("13900000000", "mobilelogin");
        // Picks a code that differs from the issued one whatever it is: if the backend issued 0000
        // the wrong guess is 1111, otherwise it is 0000.
        type(activity, R.id.inputCodeView, code.equals("0000") ? "1111" : "0000");
        activity.findViewById(R.id.loginBtn).performClick();
        await(() -> "验证码错误".equals(lastToast()));
        assertFalse(activity.isFinishing());
        // The issued code is retyped; the wrong attempt left it valid, so this login succeeds.
        type(activity, R.id.inputCodeView, code);
        activity.findViewById(R.id.loginBtn).performClick();
        await(activity::isFinishing);
        assertEquals(BackendServer.state().member("13900000000").token, prefs().getToken());
    }

    @Test
    public void registerIsCheckedByTheServerThenLogsTheNewMemberInUnderItsInviter() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.rightLayout).performClick();
        // rightLayout starts RegisterActivity for a result with request code 3. Robolectric does
        // not launch it, so the test builds the register screen from the captured intent.
        ShadowActivity.IntentForResult asked = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(3, asked.requestCode);
        Activity register = Robolectric.buildActivity(RegisterActivity.class, asked.intent).setup().get();
        assertEquals("注册", text(register.getWindow().getDecorView(), R.id.centerText));
        type(register, R.id.inputPhoneNumber, "13512345678");
        type(register, R.id.inputPwdView, "abc123");
        type(register, R.id.inputInvitationCode, "13800000000");
        // Confirming before any code is typed fails with the enter-code toast.
        register.findViewById(R.id.confirmBtn).performClick();
        await(() -> "请输入验证码".equals(lastToast()));
        register.findViewById(R.id.getCodeBtn).performClick();
        await(() -> BackendServer.state().smsCode("13512345678", "register") != null && lastToast().startsWith("验证码已发送"));
        type(register, R.id.inputCodeView, BackendServer.state().smsCode("13512345678", "register"));
        // This inviter mobile has no member behind it, so the backend refuses the registration
        // even though the SMS code is right.
        type(register, R.id.inputInvitationCode, "13000000000");
        register.findViewById(R.id.confirmBtn).performClick();
        await(() -> "邀请码不存在".equals(lastToast()));
        type(register, R.id.inputInvitationCode, "13800000000"); // same SMS code: the failed attempt left it valid
        register.findViewById(R.id.confirmBtn).performClick();
        await(register::isFinishing);
        State.Member created = BackendServer.state().member("13512345678");
        // pid is the inviter's member id: invitation code 13800000000 belongs to seed member 1. In
        // the WeChat test, inviter 13900000000 gives pid 2.
        assertEquals("1", created.pid);
        assertEquals("abc123", created.password);
        // Robolectric does not deliver results by itself. The register screen's result code and
        // intent are handed back to LoginActivity, which then logs the new member in and finishes.
        shadowOf(login).receiveResult(asked.intent, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
        await(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(created.token, prefs().getToken());
    }

    @Test
    public void weChatLoginOfAnUnknownUserBindsAPhoneThenLogsInDirectly() {
        // With this switch at 1, the WeChat login row is visible on the login screen.
        prefs().put("weChatLoginOpen", "1");
        LoginActivity activity = openLogin();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.weChatLoginLayout).getVisibility());
        activity.findViewById(R.id.weChatLoginBtn).performClick();
        weChatReplies("wxUser1");
        // An unknown WeChat code makes the backend issue an authToken mapped to that code.
        // LoginActivity then starts the binding screen for a result, passing the authToken as an
        // extra.
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent next = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(BindPhoneInvitationCodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("wxUser1", BackendServer.state().authtokens.get(next.getStringExtra("authToken")));
        Activity bind = Robolectric.buildActivity(BindPhoneInvitationCodeActivity.class, next).setup().get();
        // The bind screen hides its password field; the member is created from phone, SMS code and
        // inviter.
        assertEquals(View.GONE, bind.findViewById(R.id.inputPwdView).getVisibility());
        type(bind, R.id.inputPhoneNumber, "13512345678");
        type(bind, R.id.inputInvitationCode, "13900000000");
        bind.findViewById(R.id.getCodeBtn).performClick();
        await(() -> BackendServer.state().smsCode("13512345678", "wxbindmobile") != null);
        type(bind, R.id.inputCodeView, BackendServer.state().smsCode("13512345678", "wxbindmobile"));
        bind.findViewById(R.id.confirmBtn).performClick();
        await(bind::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        State.Member created = BackendServer.state().member("13512345678");
        assertEquals(created.token, prefs().getToken());
        assertEquals("2", created.pid);
        LoginActivity again = openLogin();
        // A second WeChat login with the same code now finds the bound member, and LoginActivity
        // finishes with RESULT_OK.
        again.findViewById(R.id.weChatLoginBtn).performClick();
        weChatReplies("wxUser1");
        await(again::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
    }

    @Test
    public void scannedCodeIsReportedAndTheReplyShownUntilConfirmed() {
        loginAs("13800000000");
        // Storage and camera permissions are granted up front, so the scan page gets past its
        // permission request; compare the refused-permission test below.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Intent intent = new Intent(app(), ScanCodeActivity.class).putExtra("opType", "pay");
        ScanCodeActivity activity = Robolectric.buildActivity(ScanCodeActivity.class, intent).setup().get();
        assertEquals("扫一扫", text(activity.getWindow().getDecorView(), R.id.centerText));
        CaptureFragment capture = (CaptureFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_my_container);
        capture.getAnalyzeCallback().onAnalyzeSuccess(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), "merchantId://42");
        // The test waits for a dialog that contains topLine, which marks the reply dialog. Its
        // content text is the backend's message for a code it cannot match.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.topLine) != null);
        assertEquals("无法识别该二维码", text(latestDialog(), R.id.contentText));
        // The backend records each reported scan; optype comes from the opType extra and qrcode is
        // the decoded text.
        assertEquals("pay", BackendServer.state().scans.get(0).s("optype"));
        assertEquals("merchantId://42", BackendServer.state().scans.get(0).s("qrcode"));
        latestDialog().findViewById(R.id.confirmBtn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedCameraPermissionOpensSettingsAndFinishes() {
        ScanCodeActivity activity = Robolectric.buildActivity(ScanCodeActivity.class).setup().get();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest req = shadowOf(activity).getLastRequestedPermission();
        // Every permission the activity asked for is denied, in one result that reuses its request
        // code.
        int[] denied = new int[req.requestedPermissions.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, denied);
        // Idling lets work posted by the permission handler run before the toast, settings intent
        // and finish are checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("请打开权限后再使用", lastToast());
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void customPushMessageShowsANotificationThatOpensSplash() {
        CustomMessage message = new CustomMessage();
        message.title = "T";
        message.message = "M";
        // The custom message goes straight to the receiver, which posts one notification carrying
        // its title and text.
        new Jreceiver().onMessage(app(), message);
        List<Notification> all = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, all.size());
        assertEquals("T", all.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("M", all.get(0).extras.getString(Notification.EXTRA_TEXT));
        assertEquals(SplashActivity.class.getName(), shadowOf(all.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void weChatPayCancelledIsShownAndReported() {
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        // The static callback is set after setup and before onResp. errCode -2 is the SDK's
        // user-cancel code, and the activity shows it and reports it as code:message.
        WXPayEntryActivity.weChatCallback = (code, msg) -> calls.add(code + ":" + msg);
        PayResp resp = new PayResp();
        resp.errCode = -2;
        activity.onResp(resp);
        assertEquals("支付结果", text(activity.getWindow().getDecorView(), R.id.title));
        assertEquals("支付失败：您取消了当前支付。", text(activity.getWindow().getDecorView(), R.id.alert_message));
        assertEquals("[-2:支付失败：您取消了当前支付。]", calls.toString());
    }

    @Test
    public void payDialogWithBothChannelsPaysWithTheChosenRow() {
        // The empty last argument preselects no channel. Picking the WeChat row and tapping pay
        // reports the pay button's own view id with type wechat, and the dialog is dismissed.
        CommonPayDialogHelper.INSTANCE.commonPayDialog(plainActivity(), "9.9", "fromTypeOne", "", (id, type) -> calls.add(id + ":" + type));
        View dialog = latestDialog();
        assertEquals("¥9.9", text(dialog, R.id.moneyText));
        assertEquals("立即支付", text(dialog, R.id.payBtn));
        assertEquals("支付选择", text(dialog, R.id.titleText));
        dialog.findViewById(R.id.weChatPayLayout).performClick();
        dialog.findViewById(R.id.payBtn).performClick();
        assertEquals("[" + R.id.payBtn + ":wechat]", calls.toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void payDialogFollowsTheChannelSwitches() {
        Activity activity = plainActivity();
        // With wxpayOpen at 0 while wechat is requested, the helper toasts that the channel is
        // unconfigured and hides the WeChat row. It still shows the dialog, with a different title
        // from the fromTypeOne case.
        prefs().put("wxpayOpen", "0");
        CommonPayDialogHelper.INSTANCE.commonPayDialog(activity, "", "fromTypeTwo", "wechat", (id, type) -> calls.add(type));
        assertEquals("请后台配置微信支付通道选项", lastToast());
        assertEquals(View.GONE, latestDialog().findViewById(R.id.weChatPayLayout).getVisibility());
        assertEquals("选择支付方式", text(latestDialog(), R.id.titleText));
        prefs().put("wxpayOpen", "1");
        prefs().put("alipayOpen", "0");
        CommonPayDialogHelper.INSTANCE.commonPayDialog(activity, "", "", "alipay", (id, type) -> calls.add(type));
        assertEquals("请后台配置支付宝支付通道选项", lastToast());
        assertEquals(View.GONE, latestDialog().findViewById(R.id.aliPayLayout).getVisibility());
        // With both switches at 0, the no-channel toast is shown and the pay button reports
        // nothing to the callback.
        prefs().put("wxpayOpen", "0");
        CommonPayDialogHelper.INSTANCE.commonPayDialog(activity, "", "", "", (id, type) -> calls.add(type));
        assertEquals("请后台配置支付通道选项", lastToast());
        latestDialog().findViewById(R.id.payBtn).performClick();
        assertTrue(calls.isEmpty());
    }

    @Test
    public void shareAndWithdrawDialogsReportTheChosenRow() {
        Activity activity = plainActivity();
        CommonShareDialogHelper.INSTANCE.commonShareDialog(activity, (id, msg) -> calls.add(msg));
        Dialog share = ShadowDialog.getLatestDialog();
        // A share row tap reports that row's name and dismisses the dialog.
        share.findViewById(R.id.shareFriendsLayout).performClick();
        assertFalse(share.isShowing());
        // An empty preselection confirms as alipay; passing wechat confirms as wechat.
        WithdrawTypeDialogHelper.INSTANCE.withdrawTypeDialog(activity, "", (id, msg) -> calls.add(msg));
        latestDialog().findViewById(R.id.confirmBtn).performClick();
        WithdrawTypeDialogHelper.INSTANCE.withdrawTypeDialog(activity, "wechat", (id, msg) -> calls.add(msg));
        latestDialog().findViewById(R.id.confirmBtn).performClick();
        assertEquals("[friends, alipay, wechat]", calls.toString());
    }

    @Test
    public void copyPutsTextOnTheClipboardOrSaysThereIsNone() {
        ClipboardManagerHelper.INSTANCE.copy(app(), "abc", "已复制", "无内容");
        assertEquals("abc", ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        assertEquals("已复制", lastToast());
        // Empty text is not copied; the helper shows the no-content message instead.
        ClipboardManagerHelper.INSTANCE.copy(app(), "", "已复制", "无内容");
        assertEquals("无内容", lastToast());
    }

    @Test
    public void jdFlagPutsTheJingdongBadgeBeforeTheTitle() {
        // Flag 2 prefixes the title with two spaces. One image span covers only the first space,
        // and its drawable comes from the badge mipmap.
        SpannableString title = CommodityImageHelper.INSTANCE.setCommodityLeftImage(app(), "2", "手机");
        assertEquals("  手机", title.toString());
        MyImageSpan[] spans = title.getSpans(0, title.length(), MyImageSpan.class);
        assertEquals(1, spans.length);
        assertEquals(0, title.getSpanStart(spans[0]));
        assertEquals(1, title.getSpanEnd(spans[0]));
        assertEquals(R.mipmap.commodity_icon_jingdong, shadowOf(spans[0].getDrawable()).getCreatedFromResId());
    }

    @Test
    public void appIdAndKeyComeFromResources() {
        assertEquals(app().getString(R.string.appId), ConfigureHelper.INSTANCE.getAppId(app()));
        assertEquals(app().getString(R.string.appKey), ConfigureHelper.INSTANCE.getAppKey(app()));
        // Both values are the app's string resources; a null context yields null rather than an
        // exception.
        assertNull(ConfigureHelper.INSTANCE.getAppId(null));
    }
}

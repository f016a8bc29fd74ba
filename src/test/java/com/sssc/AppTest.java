/*
 * Robolectric tests that start the app from SplashActivity against BackendServer's state, with the
 * bottomTab and popmsg config seeded before each launch. They cover the server-built bottom tabs
 * and login gating, the settings the launcher stores in PreferenceHelper, the voucher upload, the
 * pop-up message, and func_key routing through CommonClickHelper. Login state lives in
 * preferences: loginAs sets it and logout clears the token and account. started consumes the next
 * started intent, so each assertion sees only what the step before it launched.
 */
package com.sssc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.backend.BackendServer;
import com.base.bean.LayoutBean;
import com.draderia.activity.DiyNearShopActivity;
import com.google.gson.Gson;
import com.login.activity.LoginActivity;
import com.main.activity.MainActivity;
import com.splash.activity.SplashActivity;
import com.utils.CommonClickHelper;
import com.utils.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import cn.rongcloud.im.R;

/** The launcher, the main screen with its server-driven tabs and pop-up, the func_key router. */
@RunWith(RobolectricTestRunner.class)
public class AppTest extends AppTestSupport {

    /**
     * Stores empty strings rather than removing the keys; getToken reads either case as "".
     */
    private static void logout() {
        PreferenceHelper preferences = PreferenceHelper.getInstance(RuntimeEnvironment.getApplication());
        preferences.setToken("");
        preferences.setAccount("");
    }

    /** Starts the app from its launcher and follows it to the main screen. */
    private MainActivity launch(String bottomTabJson, String popJson) {
        // Gson's fromJson is lenient, which is why this single-quoted JSON with unquoted keys
        // parses into plain maps and lists. A null popJson stores null under popmsg.
        BackendServer.state().config.put("bottomTab", new Gson().fromJson(bottomTabJson, Object.class));
        BackendServer.state().config.put("popmsg", popJson == null ? null : new Gson().fromJson(popJson, Object.class));
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash's next started intent is passed on to MainActivity so that its extras reach
        // the main screen.
        await(splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The first bottom tab becoming visible signals that the server layout has been applied.
        await(() -> main.findViewById(R.id.bottomLayoutOne).getVisibility() == View.VISIBLE);
        return main;
    }

    /**
     * tab("my_score", "0", "积分") gives
     * {type:'my_score',need_login:'0',type_arg:{caption:'积分'},func_arg:{}}; need_login '1' marks a
     * tab that asks for login.
     */
    private static String tab(String type, String needLogin, String caption) {
        return "{type:'" + type + "',need_login:'" + needLogin + "',type_arg:{caption:'" + caption + "'},func_arg:{}}";
    }

    private static Fragment shown(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Returns the first fragment that is added and not hidden, in fragment manager order,
            // or null if there is none.
            if (fragment.isAdded() && !fragment.isHidden()) return fragment;
        }
        return null;
    }

    private static Dialog popDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // A titleText view is what sets the pop-up apart from other shown dialogs.
            if (dialog.isShowing() && dialog.findViewById(R.id.titleText) != null) return dialog;
        }
        return null;
    }

    private static String started(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so repeated calls move through the
        // queue.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static LayoutBean bean(String json) {
        return new Gson().fromJson(json, LayoutBean.class);
    }

    @Test
    public void serverTabsShowTheFocusedPageAndGateLogin() {
        // The user is logged out, tab one is focused, and tab two needs login.
        MainActivity main = launch("{focus_index:'0',layout:[" + tab("my_score", "0", "积分") + "," + tab("exchange_score_rec", "1", "充值") + "]}", null);
        TextView one = main.findViewById(R.id.bottomTitleOne);
        assertEquals("积分", one.getText().toString());
        // The focused tab's caption takes main_color.
        assertEquals(main.getColor(R.color.main_color), one.getCurrentTextColor());
        assertEquals("充值", ((TextView) main.findViewById(R.id.bottomTitleTwo)).getText().toString());
        // With only two entries, slots three to five stay hidden.
        for (int id : new int[] {R.id.bottomLayoutThree, R.id.bottomLayoutFour, R.id.bottomLayoutFive}) {
            assertEquals(View.GONE, main.findViewById(id).getVisibility());
        }
        assertEquals("MyPointRootFragment", shown(main).getClass().getSimpleName());
        // The 请先登录 toast is expected before any tap.
        await(() -> "请先登录".equals(lastToast()));
        main.findViewById(R.id.bottomLayoutTwo).performClick();
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("com.login.activity.LoginActivity", login.intent.getComponent().getClassName());
        assertEquals("main", login.intent.getStringExtra("from"));
        // Login is started for result with request code 1 and from=main.
        assertEquals(1, login.requestCode);
        // An OK result switches to the gated tab's page.
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
        await(() -> "UploadVoucherRootFragment".equals(shown(main).getClass().getSimpleName()));
        // One back press only shows the exit hint.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出", lastToast());
    }

    @Test
    public void tabsWithoutAPageShowTheirCaptionAndTheExchangeLogTabOpensNoSecondMainScreen() {
        // focus_index '1' focuses the second entry, my_score, even though the first tab is a
        // sysurl link.
        MainActivity main = launch("{focus_index:'1',layout:[" + tab("sysurl", "0", "官网") + "," + tab("my_score", "0", "积分") + ","
                + tab("tbk_exchangelog_view", "0", "兑换记录") + "," + tab("sys_dial_tel", "0", "客服") + "]}", null);
        assertEquals("官网", ((TextView) main.findViewById(R.id.bottomTitleOne)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.bottomLayoutFour).getVisibility());
        assertEquals("MyPointRootFragment", shown(main).getClass().getSimpleName());
        // Startup must launch no activity, whichever tab types are present.
        assertNull(started(main));
    }

    @Test
    public void launcherStoresTheServersSettingsThatOpenImAndWeChatLogin() {
        loginAs("13800000000");
        MainActivity main = launch("{focus_index:'0',layout:[" + tab("my_score", "0", "积分") + "," + tab("im_contact_view", "0", "联系人") + "]}", null);
        PreferenceHelper preferences = PreferenceHelper.getInstance(main);
        // These values come from the server settings and are copied into preferences during
        // launch; balanceName1 is the label for balance type 1.
        assertEquals("sssc-im-key", preferences.getString("imAppKey", ""));
        assertEquals("兑换额", preferences.getString("balanceName1", ""));
        main.findViewById(R.id.bottomLayoutTwo).performClick();
        await(() -> "MainContactsListFragment".equals(shown(main).getClass().getSimpleName()));
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The login screen shows WeChat login because of the stored settings.
        assertEquals(View.VISIBLE, login.findViewById(R.id.weChatLoginLayout).getVisibility());
    }

    @Test
    public void tabPageBuiltBeforeTheLoginLoadsAgainAfterIt() {
        MainActivity main = launch("{focus_index:'0',layout:[" + tab("my_score", "0", "积分") + "," + tab("myteam_view", "1", "团队") + "]}", null);
        await(() -> "请先登录".equals(lastToast()));
        main.findViewById(R.id.bottomLayoutTwo).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        // The login screen is built from the very intent main asked for, so its from extra is
        // main.
        Activity login = Robolectric.buildActivity(LoginActivity.class, asked.intent).setup().get();
        ((EditText) login.findViewById(R.id.inputPhoneNumber)).setText("13800000000");
        ((EditText) login.findViewById(R.id.inputPwdView)).setText("123456");
        // checkBoxLayout is tapped before the login button.
        login.findViewById(R.id.checkBoxLayout).performClick();
        login.findViewById(R.id.loginBtn).performClick();
        await(login::isFinishing);
        // The login activity's own result code and data are handed back to main.
        shadowOf(main).receiveResult(asked.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        await(() -> "NewMyTeamRootFragment".equals(shown(main).getClass().getSimpleName()));
        View page = shown(main).requireView();
        // The team page, built while logged out, must reload after login and show the counts
        // served for this account.
        await(() -> "3人".equals(((TextView) page.findViewById(R.id.allTeamText)).getText().toString()));
        assertEquals("2人", ((TextView) page.findViewById(R.id.oneTeamText)).getText().toString());
    }

    @Test
    public void voucherTabUploadsThePickedImage() throws Exception {
        loginAs("13800000000");
        // Permissions are granted up front so that tapping imageView reaches the picker without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = launch("{focus_index:'0',layout:[" + tab("exchange_score_rec", "1", "充值") + "]}", null);
        main.findViewById(R.id.imageView).performClick();
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        File picked = new File(main.getCacheDir(), "voucher.jpg");
        // A real 40×40 JPEG gives the upload something decodable.
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "jpg", picked);
        // The uploads are counted before the result arrives, so exactly one new upload can be
        // asserted.
        int uploads = BackendServer.state().uploads.size();
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        await(() -> BackendServer.state().uploads.size() == uploads + 1);
        assertEquals("UploadVoucherRootFragment", shown(main).getClass().getSimpleName());
    }

    @Test
    public void popUpMessageRoutesItsFuncKey() {
        // pop_mode '0' with func_key myteam_view, while the tab already shows the team page.
        MainActivity main = launch("{focus_index:'0',layout:[" + tab("myteam_view", "0", "团队") + "]}",
                "{pop_mode:'0',title:'公告',content:'hi',func_key:'myteam_view'}");
        await(() -> popDialog() != null);
        assertEquals("公告", ((TextView) popDialog().findViewById(R.id.titleText)).getText().toString());
        assertEquals("hi", ((TextView) popDialog().findViewById(R.id.contentText)).getText().toString());
        assertEquals("NewMyTeamRootFragment", shown(main).getClass().getSimpleName());
        popDialog().findViewById(R.id.confirmBtn).performClick();
        // Confirming the pop-up still routes the func_key to the team activity.
        assertEquals("com.beltara.activity.NewMyTeamActivity", started(main));
    }

    @Test
    public void routerGatesOnAccountAndJoinsTheExistingScreens() {
        // Shop 1's layout becomes one button group holding a single gas_card_view button that
        // needs login.
        BackendServer.state().find(BackendServer.state().shops, "id", "1").put("layout", new Gson().fromJson(
                "[{type:'ct_btn_group',type_arg:{line_btn:'4',control:[{func_key:'gas_card_view',need_login:1,type_arg:{btn_value:'加油'}}]}}]", List.class));
        Activity activity = Robolectric.buildActivity(DiyNearShopActivity.class, new Intent().putExtra("shopId", "1")).setup().get();
        await(() -> activity.findViewById(R.id.textView) != null);
        ((View) activity.findViewById(R.id.textView).getParent()).performClick();
        // The button's click target is textView's parent; while logged out it opens login, and
        // after loginAs it opens the oil card screen.
        assertEquals("com.login.activity.LoginActivity", started(activity));
        loginAs("13800000000");
        ((View) activity.findViewById(R.id.textView).getParent()).performClick();
        assertEquals("com.landalix.activity.OilCardRechargeActivity", started(activity));
        CommonClickHelper.INSTANCE.commonClickListener(activity, "pop_msg", 0, bean("{func_key:'aroundshop_coupon_view'}"));
        // aroundshop_coupon_view starts nothing.
        assertNull(started(activity));
        // Each pair is a func_key and the activity class it must start.
        String[][] joins = {{"open_user_up_view", "com.tormenix.activity.NewMemberActivity"},
                {"usershare_view", "com.beltara.activity.RecommendMerchantActivity"}, {"my_score", "com.mivezo.activity.MyPointActivity"}};
        for (String[] join : joins) {
            CommonClickHelper.INSTANCE.commonClickListener(activity, "pop_msg", 0, bean("{func_key:'" + join[0] + "'}"));
            assertEquals(join[1], started(activity));
        }
    }

    @Test
    public void dailySignInOncePerDay() {
        loginAs("13800000000");
        Activity activity = Robolectric.buildActivity(com.draderia.activity.TestActivity.class).setup().get();
        LayoutBean signIn = bean("{func_key:'signday_v1'}");
        CommonClickHelper.INSTANCE.commonClickListener(activity, "pop_msg", 0, signIn);
        // The first sign-in adds 1 point, taking the seeded score to 21.
        await(() -> "签到成功，获得1积分".equals(lastToast()));
        assertEquals(21.0, BackendServer.state().member("13800000000").shop_score, 0.001);
        CommonClickHelper.INSTANCE.commonClickListener(activity, "pop_msg", 0, signIn);
        // A second call on the same day is refused, and the score stays at 21.
        await(() -> "今天已经签到过了，明天再来吧".equals(lastToast()));
        assertEquals(21.0, BackendServer.state().member("13800000000").shop_score, 0.001);
    }

    @Test
    public void imGateNeedsTheSwitchAndALogin() {
        Activity activity = Robolectric.buildActivity(com.draderia.activity.TestActivity.class).setup().get();
        PreferenceHelper preferences = PreferenceHelper.getInstance(activity);
        loginAs("13800000000");
        // The switch is stored as the string "0", the type StringHelper.getImOpen reads.
        preferences.put("imOpen", "0");
        CommonClickHelper.INSTANCE.commonClickListener(activity, "pop_msg", 0, bean("{func_key:'im_chat_view'}"));
        // With the switch off, even a logged-in user gets a toast and no screen.
        assertEquals("后台未打开IM功能", lastToast());
        assertNull(started(activity));
        logout();
        preferences.put("imOpen", "1");
        CommonClickHelper.INSTANCE.commonClickListener(activity, "pop_msg", 0, bean("{func_key:'im_chat_view'}"));
        // With the switch on but no login, the login screen opens.
        assertEquals("请先登录", lastToast());
        assertEquals("com.login.activity.LoginActivity", started(activity));
    }
}

/*
 * Drives password login with IM switched on, and the contacts page, against the in-JVM backend. It
 * then checks what ends up in preferences, the IM kit's user cache, the HttpHelper log and the
 * per-member SQLite file. loginWithIm writes the two IM values into preferences before
 * LoginActivity is built, ticks the terms box and taps login. Each test then polls with await,
 * because the replies are posted from a worker thread. The contacts test skips the login screen:
 * it stores a token with loginAs and opens member 1's database before building the activity.
 */
package com.sssc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.backend.BackendServer;
import com.utils.PreferenceHelper;
import com.login.activity.LoginActivity;
import com.zenrato.activity.RongCloudContactsListActivity;
import com.zenrato.viewmodel.RongCloudFriendViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import cn.rongcloud.im.R;
import cn.rongcloud.im.db.DbManager;
import io.rong.imkit.RongIM;

/** IM connect after login; the IM friend list on the contacts page. */
@RunWith(RobolectricTestRunner.class)
public class ImTest extends AppTestSupport {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Password login with IM on: after the push binding, LoginActivity asks for the IM token and connects. */
    private void loginWithIm() {
        // Both IM values are written before LoginActivity is created, so the login flow finds IM
        // switched on and an app key to connect with.
        PreferenceHelper.getInstance(app).put("imOpen", "1");
        PreferenceHelper.getInstance(app).put("imAppKey", "key1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class).putExtra("from", "main")).setup().get();
        ((EditText) login.findViewById(R.id.inputPhoneNumber)).setText("13800000000");
        ((EditText) login.findViewById(R.id.inputPwdView)).setText("123456");
        // The terms box is ticked first; LoginTest shows that a login tap without it only raises
        // the terms toast.
        login.findViewById(R.id.checkBoxLayout).performClick();
        login.findViewById(R.id.loginBtn).performClick();
    }

    @Test
    public void loginConnectsImStoresItsUserIdAndFetchesItsUserInfo() {
        loginWithIm();
        // The stored IM user id is the part of the backend's IM token before the colon. Here the
        // token starts with "1:" and "1" is stored; in the next test the token "9:x" stores "9".
        await(() -> "1".equals(PreferenceHelper.getInstance(app).getString("zenraToUserId", "")));
        assertTrue(BackendServer.state().member("13800000000").im_token.startsWith("1:"));
        assertNotNull(DbManager.getInstance(app).getUserDao());
        // userinfo's success only feeds the IM SDK's cache: its reply (logged by HttpHelper) names member 1
        await(() -> ShadowLog.getLogsForTag("HttpHelper").stream()
                .anyMatch(l -> l.msg.contains("api/im/userinfo") && l.msg.contains("\"name\":\"张伟\"")));
        // the IM kit asks the app's provider for another user (member 3) and shows what it is handed
        await(() -> RongIM.getInstance().getUserInfo("3") != null && "王芳".equals(RongIM.getInstance().getUserInfo("3").name));
        assertEquals("张伟", RongIM.getInstance().getUserInfo("1").name);
    }

    @Test
    public void unknownImUserShowsTheUserInfoError() {
        // This points the member's IM token at user 9, which the backend has no member for. The id
        // is still stored, but the user-info request fails and its error text becomes the latest
        // toast.
        BackendServer.state().member("13800000000").im_token = "9:x";
        loginWithIm();
        await(() -> "用户不存在".equals(lastToast()));
        assertEquals("9", PreferenceHelper.getInstance(app).getString("zenraToUserId", ""));
    }

    @Test
    public void contactsPageListsTheFriendsAndStoresThem() {
        loginAs("13800000000");
        DbManager.getInstance(app).openDb("1");
        RongCloudContactsListActivity activity = Robolectric.buildActivity(RongCloudContactsListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Two rows means both of member 1's friends came back from the backend. The test polls
        // because the adapter fills after an HTTP reply.
        await(() -> list.getAdapter().getItemCount() == 2);
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(0);
        // The fragment-scoped view model holds the same two friends in its LiveData, so adapter
        // and view model agree.
        assertEquals(2, new ViewModelProvider(fragment).get(RongCloudFriendViewModel.class).getFriendListResult().getValue().size());
        // A measure and layout pass is needed before getChildAt returns row views; until then the
        // list has no children.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals("联系人", ((TextView) activity.findViewById(R.id.centerText)).getText().toString());
        assertEquals("李娜", ((TextView) list.getChildAt(0).findViewById(R.id.nameText)).getText().toString());
        assertEquals("娜娜", ((TextView) list.getChildAt(0).findViewById(R.id.aliasText)).getText().toString());
        // The file is named after the id given to openDb, so member 1 gets im_1.db. Ordering by id
        // makes the first row the aliased friend, whose order_spelling is "nana". That matches the
        // alias shown in that row, not its name.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("im_1.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor users = db.rawQuery("SELECT order_spelling FROM user ORDER BY id", null)) {
            assertEquals(2, users.getCount());
            users.moveToFirst();
            assertEquals("nana", users.getString(0));
        }
    }
}

/*
 * Tests the phone features: contacts, the T9 search index built by ContactService, the call log,
 * adding a contact, phone-bill records and oil-card recharge. The contacts and call-log system
 * providers are replaced by Rows, an in-memory ContentProvider registered under both authorities
 * in setUpPhone, so the app's inserts and queries hit lists that the tests can seed and read.
 * Server-side data comes from BackendServer's State. Services and follow-up activities are built
 * by hand from the intents the screens record, because Robolectric only records those intents and
 * does not start them.
 */
package com.sssc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.backend.BackendServer;
import com.backend.State;
import com.elvevo.activity.AddContactsActivity;
import com.elvevo.activity.ContactsActivity;
import com.elvevo.activity.PhoneBillRechargeActivity;
import com.elvevo.activity.PhoneBillRechargeRecordActivity;
import com.elvevo.activity.TelePhoneActivity;
import com.elvevo.bean.ContactInfo;
import com.elvevo.service.ContactService;
import com.elvevo.service.T9Service;
import com.landalix.activity.MyOilCardActivity;
import com.landalix.activity.OilCardRechargeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.rongcloud.im.R;

/** Contacts, T9 index, call log, add contact, phone-bill records, oil-card recharge. */
@RunWith(RobolectricTestRunner.class)
public class PhoneTest extends AppTestSupport {

    /** The system's contacts / call-log provider as the test fills it: the inserted rows, per table (last path segment). */
    public static class Rows extends ContentProvider {
        /**
         * Keyed by the URI's last path segment, so Phone.CONTENT_URI lands in "phones" and
         * Contacts.CONTENT_URI in "contacts"; each registered authority has its own instance, so
         * contact rows and call rows never mix.
         */
        final Map<String, List<ContentValues>> tables = new HashMap<>();

        List<ContentValues> rows(String table) {
            // Creates the list on first use, so querying a table nobody inserted into gives an
            // empty cursor rather than failing.
            return tables.computeIfAbsent(table, k -> new ArrayList<>());
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            List<ContentValues> rows = rows(uri.getLastPathSegment());
            // A copy is stored so that later changes the caller makes to its ContentValues do not
            // alter the recorded row.
            rows.add(new ContentValues(values));
            // the system joins a raw contact's data rows into the contacts and phones that are read back
            if ("data".equals(uri.getLastPathSegment())) {
                String id = values.getAsString("raw_contact_id"), data1 = values.getAsString("data1");
                // A phone-typed data row becomes a phones row keyed by contact_id; any other
                // mimetype, such as the structured name, becomes a contacts row whose display_name
                // is data1. For example, a name row with raw_contact_id "1" and data1 李四 adds
                // contact _id "1" named 李四.
                if (Phone.CONTENT_ITEM_TYPE.equals(values.getAsString("mimetype"))) rows("phones").add(row("contact_id", id, "data1", data1));
                else rows("contacts").add(row("_id", id, "display_name", data1, "has_phone_number", "1"));
            }
            // The appended id is the table's new size, so the first raw contact inserted gets id 1
            // and the second gets 2; the app can then use that id as raw_contact_id in its data
            // rows.
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Only the requested columns are returned, in projection order; a column that a row
            // lacks comes back as null.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : rows(uri.getLastPathSegment())) {
                // Only a selection of the single form key=value is understood; args and sortOrder
                // are ignored, so rows come back in insertion order.
                String key = selection == null ? "" : selection.split("=")[0];
                // The whole selection text is compared, so "contact_id=1" matches a row whose
                // contact_id is "1", while a row without that key would only match
                // "contact_id=null".
                if (selection == null || selection.equals(key + "=" + row.get(key))) {
                    Object[] values = new Object[projection.length];
                    for (int i = 0; i < projection.length; i++) values[i] = row.get(projection[i]);
                    cursor.addRow(values);
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Deletes and updates change nothing and report zero affected rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private Rows contacts;
    private Rows calls;

    @Before
    public void setUpPhone() throws Exception {
        // The fields keep the two provider instances so tests can seed rows and read back what the
        // app wrote.
        contacts = Robolectric.setupContentProvider(Rows.class, ContactsContract.AUTHORITY);
        calls = Robolectric.setupContentProvider(Rows.class, CallLog.AUTHORITY);
        // Granting these permissions up front lets the screens read and write contacts and the
        // call log without a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.CALL_PHONE, Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG);
        // T9Service keeps its instance in the static mService field; clearing it makes each test
        // start from an unbuilt index instead of one left over from an earlier test.
        Field service = T9Service.class.getDeclaredField("mService");
        service.setAccessible(true);
        service.set(null, null);
    }

    private static ContentValues row(String... keysAndValues) {
        ContentValues values = new ContentValues();
        // Arguments are read as key, value pairs; an odd count throws
        // ArrayIndexOutOfBoundsException on the missing value.
        for (int i = 0; i < keysAndValues.length; i += 2) values.put(keysAndValues[i], keysAndValues[i + 1]);
        return values;
    }

    private void addZhangSan() {
        // The sort_key carries the pinyin of 张三, from which the index is expected to take the
        // initials ZS and the letter Z.
        contacts.insert(ContactsContract.Contacts.CONTENT_URI, row("_id", "1", "display_name", "张三", "has_phone_number", "1", "sort_key", "ZHANG 张 SAN 三"));
        // The number is stored with a country code and dashes;
        // contactServiceIndexesDigitsAndInitials expects it reduced to 13800000000.
        contacts.insert(Phone.CONTENT_URI, row("contact_id", "1", "data1", "+86 138-0000-0000"));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void contactsTabListsTheContactsOnceTheServiceHasLoadedThem() {
        addZhangSan();
        Activity phone = Robolectric.buildActivity(TelePhoneActivity.class).setup().get();
        // Opening the phone page starts ContactService; the intent is kept here so the service can
        // be built from it later, after the contacts page exists.
        Intent service = shadowOf(phone).getNextStartedService();
        phone.findViewById(R.id.oneLayout).performClick();
        Activity contactsPage = Robolectric.buildActivity(ContactsActivity.class, shadowOf(phone).getNextStartedActivity()).setup().get();
        ListView list = contactsPage.findViewById(R.id.contactListView);
        // Before the service has run, the list must be empty.
        assertEquals(0, list.getAdapter().getCount());
        // Creating the service only now lets the test check that the page fills in once loading
        // finishes and the toast appears.
        Robolectric.buildService(ContactService.class, service).create();
        await(() -> "联系人加载完毕".equals(lastToast()));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("张三", ((ContactInfo) list.getAdapter().getItem(0)).name);
        EditText search = contactsPage.findViewById(R.id.searchContact);
        // "1390" matches no part of 13800000000, so the filter must empty the list; "zs" matches
        // the initials and brings the row back.
        search.setText("1390");
        await(() -> list.getAdapter().getCount() == 0);
        search.setText("zs");
        await(() -> list.getAdapter().getCount() == 1);
    }

    @Test
    public void contactServiceIndexesDigitsAndInitials() {
        addZhangSan();
        Robolectric.buildService(ContactService.class).create();
        // The service signals that loading has finished with a MY_ACTION broadcast, so the test
        // waits for it before reading T9Service.
        await(() -> shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "MY_ACTION".equals(i.getAction())));
        ContactInfo info = T9Service.getInstance().getContactListAll().get(0);
        assertEquals("13800000000", info.phone);
        assertEquals("ZS", info.pinyin);
        assertEquals("Z", info.sortLetters);
        // The saved matchphone string holds name:number pairs, each followed by a comma; here
        // there is a single pair.
        assertEquals("张三:13800000000,", PreferenceManager.getDefaultSharedPreferences(app).getString("matchphone", ""));
    }

    @Test
    public void addContactAsksForTheNameThenInsertsTheContact() {
        Activity activity = Robolectric.buildActivity(AddContactsActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.inputUserAccount)).setText("13800000000");
        // Without a name the confirm is refused with a toast and nothing is written to
        // raw_contacts.
        activity.findViewById(R.id.confirmBtn).performClick();
        assertEquals("请输入联系人姓名", lastToast());
        assertEquals(0, contacts.rows("raw_contacts").size());
        ((EditText) activity.findViewById(R.id.inputUserName)).setText("张三");
        activity.findViewById(R.id.confirmBtn).performClick();
        assertEquals("联系人数据添加成功", lastToast());
        assertTrue(activity.isFinishing());
        // One raw contact is expected, followed in the data table by a name row and then a phone
        // row; the index 0 and 1 checks below depend on that order.
        assertEquals(1, contacts.rows("raw_contacts").size());
        List<ContentValues> data = contacts.rows("data");
        assertEquals("张三", data.get(0).getAsString(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME));
        assertEquals("13800000000", data.get(1).getAsString(Phone.NUMBER));
    }

    @Test
    public void contactAddedFromThePhonePageIsListedWhenTheContactsShowAgain() {
        Activity phone = Robolectric.buildActivity(TelePhoneActivity.class).setup().get();
        // The phone page's right title button opens the add-contact screen for a result.
        assertEquals("新建联系人", text(phone.getWindow().getDecorView(), R.id.rightText));
        phone.findViewById(R.id.rightLayout).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(phone).getNextStartedActivityForResult();
        Activity add = Robolectric.buildActivity(AddContactsActivity.class, asked.intent).setup().get();
        ((EditText) add.findViewById(R.id.inputUserName)).setText("李四");
        ((EditText) add.findViewById(R.id.inputUserAccount)).setText("13900000000");
        add.findViewById(R.id.confirmBtn).performClick();
        assertTrue(add.isFinishing());
        // The result is handed back as cancelled with no data; the contact must still appear,
        // because it lives in the provider and not in the result.
        shadowOf(phone).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        phone.findViewById(R.id.oneLayout).performClick();
        Activity contactsPage = Robolectric.buildActivity(ContactsActivity.class, shadowOf(phone).getNextStartedActivity()).setup().get();
        ListView list = contactsPage.findViewById(R.id.contactListView);
        // Rows copied the name and phone data rows into contacts and phones, which is where
        // ContactsActivity reads them back from.
        await(() -> list.getAdapter().getCount() == 1);
        assertEquals("李四", ((ContactInfo) list.getAdapter().getItem(0)).name);
        assertEquals("13900000000", ((ContactInfo) list.getAdapter().getItem(0)).phone);
    }

    @Test
    public void callLogShowsOneRowPerNumberWithItsCount() {
        // The three calls cover two numbers: 10086 twice without a name and 13900000000 once with
        // a name. The dates are in milliseconds and the first call is the newest.
        calls.insert(CallLog.Calls.CONTENT_URI, row("number", "10086", "date", "1795651200000", "duration", "60", "type", "1"));
        calls.insert(CallLog.Calls.CONTENT_URI, row("number", "13900000000", "name", "李四", "date", "1795640000000", "duration", "30", "type", "2"));
        calls.insert(CallLog.Calls.CONTENT_URI, row("number", "10086", "date", "1795630000000", "duration", "10", "type", "3"));
        Activity phone = Robolectric.buildActivity(TelePhoneActivity.class).setup().get();
        RecyclerView list = phone.findViewById(R.id.recyclerView);
        await(() -> list.getChildCount() == 2);
        // The two 10086 calls fold into one row with their count in brackets; it holds the latest
        // call, so it comes first.
        assertEquals("未知(2)", text(list.getChildAt(0), R.id.nameText));
        assertEquals("10086", text(list.getChildAt(0), R.id.numberText));
        assertEquals("李四", text(list.getChildAt(1), R.id.nameText));
    }

    @Test
    public void closedContactsAndCallLogScreensStopListening() {
        // Two screens are opened and closed, so a receiver left behind by either one would show up
        // in the check below.
        Robolectric.buildActivity(ContactsActivity.class).setup().pause().stop().destroy();
        Robolectric.buildActivity(ContactsActivity.class).setup().pause().stop().destroy();
        assertTrue(shadowOf(app).getRegisteredReceivers().stream().noneMatch(r -> r.getIntentFilter().hasAction("MY_ACTION")));
        Robolectric.buildActivity(TelePhoneActivity.class).setup().pause().stop().destroy();
        // Once destroyed, the call-log screen must have no observer left on the calls URI.
        assertTrue(shadowOf(app.getContentResolver()).getContentObservers(CallLog.Calls.CONTENT_URI).isEmpty());
    }

    @Test
    public void unpaidPhoneBillOrderOpensThePayDialogAndStaysUnpaid() {
        loginAs("13800000000");
        @SuppressWarnings("unchecked")
        Map<String, Object> payorder = (Map<String, Object>) BackendServer.state().phoneOrders.get(0).get("payorder");
        // Setting alipay makes the pay dialog open with the Alipay option pre-checked, which the
        // image resource check below verifies.
        payorder.put("pay_type", "alipay");
        Activity recharge = Robolectric.buildActivity(PhoneBillRechargeActivity.class).setup().get();
        recharge.findViewById(R.id.rightLayout).performClick();
        Activity records = Robolectric.buildActivity(PhoneBillRechargeRecordActivity.class, shadowOf(recharge).getNextStartedActivity()).setup().get();
        RecyclerView list = records.findViewById(R.id.recyclerView);
        // The records list is expected to show two orders, the first being the unpaid one that the
        // test resumes.
        await(() -> list.getChildCount() == 2);
        list.getChildAt(0).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("是否继续支付？", text(prompt, R.id.contentText));
        prompt.findViewById(R.id.confirmBtn).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("¥98", text(pay, R.id.moneyText));
        assertEquals(R.mipmap.pay_image_checked, shadowOf(pay.findViewById(R.id.aliPayImage).getBackground()).getCreatedFromResId());
        pay.findViewById(R.id.weChatPayLayout).performClick();
        pay.findViewById(R.id.payBtn).performClick();
        // Switching to WeChat before paying must update the order's pay_type; with no completed
        // payment its status stays wait.
        await(() -> "wechat".equals(payorder.get("pay_type")));
        assertEquals("wait", payorder.get("status"));
    }

    @Test
    public void oilCardRechargeShowsTheCardAndPostsTheChosenAmount() {
        loginAs("13800000000");
        State state = BackendServer.state();
        // The monthly limit is read from the server config and shown in the header.
        state.config.put("oil_month_max", "500");
        // A known card id lets the test check that the new order points at this card.
        state.oilCards.get(0).put("id", "9");
        // The count before paying; creating the order adds exactly one, which the await below
        // checks.
        int orders = state.oilOrders.size();
        Activity activity = Robolectric.buildActivity(OilCardRechargeActivity.class).setup().get();
        RecyclerView amounts = activity.findViewById(R.id.recyclerView);
        // One amount row is shown for each recharge option in state.oilRecs.
        await(() -> amounts.getChildCount() == state.oilRecs.size());
        assertEquals("本月可充值额度：¥500", text(activity.getWindow().getDecorView(), R.id.maxRechargeText));
        assertEquals("中石油", text(activity.getWindow().getDecorView(), R.id.cardNameText));
        // The second amount row is expected to be the ¥200 option, whose rec_id is "2".
        amounts.getChildAt(1).performClick();
        activity.findViewById(R.id.confirmBtn).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("¥200", text(pay, R.id.moneyText));
        pay.findViewById(R.id.payBtn).performClick();
        await(() -> state.oilOrders.size() == orders + 1);
        // New orders are placed at index 0, so the first element is the one just created.
        State.Row order = state.oilOrders.get(0);
        assertEquals("2", order.s("rec_id"));
        assertEquals("9", order.s("oilcard_id"));
        assertEquals("wait", order.s("status"));
        // The order is created, but the payment step is expected to end with the failure toast.
        await(() -> "支付失败".equals(lastToast()));
    }

    @Test
    public void memberWithoutACardAddsOneAndRechargesIt() {
        loginAs("13900000000");
        State state = BackendServer.state();
        Activity activity = Robolectric.buildActivity(OilCardRechargeActivity.class).setup().get();
        // A member with no oil card sees the add-card layout once the card lookup returns.
        await(() -> activity.findViewById(R.id.addCardLayout).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.addCardLayout).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        Activity cards = Robolectric.buildActivity(MyOilCardActivity.class, asked.intent).setup().get();
        cards.findViewById(R.id.addCardBtn).performClick();
        // Adding a card with an empty card number is refused with a toast.
        await(() -> "请输入加油卡卡号".equals(lastToast()));
        ((EditText) cards.findViewById(R.id.inputOilCard)).setText("1000113300001234");
        // The sinopecBtn choice sets the card name that the recharge page later shows as 中石化.
        cards.findViewById(R.id.sinopecBtn).performClick();
        cards.findViewById(R.id.addCardBtn).performClick();
        await(cards::isFinishing);
        // The card page's own result code and intent are passed back, because the recharge page
        // fills in the card from them.
        shadowOf(activity).receiveResult(asked.intent, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
        View root = activity.getWindow().getDecorView();
        assertEquals("中石化", text(root, R.id.cardNameText));
        assertEquals("1000113300001234", text(root, R.id.cardIdText));
        // Once a card is chosen, the change-card layout is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.changeCardLayout).getVisibility());
        int orders = state.oilOrders.size();
        activity.findViewById(R.id.confirmBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.payBtn).performClick();
        await(() -> state.oilOrders.size() == orders + 1);
        // The order carries the card number itself.
        assertEquals("1000113300001234", state.oilOrders.get(0).s("oilcard"));
        await(() -> "支付失败".equals(lastToast()));
    }

    @Test
    public void withoutACardConfirmOffersToBindOne() {
        loginAs("13900000000");
        Activity activity = Robolectric.buildActivity(OilCardRechargeActivity.class).setup().get();
        await(() -> activity.findViewById(R.id.addCardLayout).getVisibility() == View.VISIBLE);
        // Confirming without a card opens a prompt; confirming the prompt should open
        // MyOilCardActivity for a result.
        activity.findViewById(R.id.confirmBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtn).performClick();
        assertEquals(MyOilCardActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}

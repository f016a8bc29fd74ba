/*
 * Checks the points-mall category list, the points-mall favourites page and the tbk category page
 * against rows held in the backend's State. The checks cover sort order, sort arrows, the
 * exchange-method filter, row taps, and favourites replies that arrive after the screen is
 * destroyed. open builds an activity from key/value extras. titles forces a layout pass and reads
 * each row's title. awaitRows polls titles until they match, tapRow clicks a laid-out row, and
 * nextStarted reads the next intent the application started.
 */
package com.sssc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.backend.BackendServer;
import com.backend.State;
import com.beltara.activity.MyCollectionActivity;
import com.ralvevio.activity.PointShopCommodityDetailActivity;
import com.ralvevio.activity.PointShopCommodityListActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telrozo.activity.TaoShopCommodityDetailActivity;
import com.telrozo.activity.TaoShopCommodityListActivity;
import com.telrozo.activity.TaoShopSearchResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.rongcloud.im.R;

/** Points-mall category list, points-mall favourites, Taobao category page. */
@RunWith(RobolectricTestRunner.class)
public class MallTest extends AppTestSupport {

    /**
     * Extras are read as alternating key and value, so callers pass an even number of strings.
     */
    private static <T extends Activity> T open(Class<T> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The row titles the list shows, after a layout pass. */
    private static List<String> titles(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        // Exact measure specs make the list lay out its rows; only rows laid out as children are
        // read below.
        list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.titleTextView)).getText().toString());
        }
        return out;
    }

    private static void awaitRows(Activity activity, int listId, String... titles) {
        // Polls until the shown titles equal the expected ones exactly and in order; with no
        // titles given, it waits for an empty list.
        await(() -> titles(activity, listId).equals(Arrays.asList(titles)));
    }

    private static void tapRow(Activity activity, int listId, int position) {
        ((RecyclerView) activity.findViewById(listId)).getChildAt(position).performClick();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int icon(Activity activity, int id) {
        // The sort arrow is identified by the resource that its background drawable was created
        // from.
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void pointsMallSortsByExchangeAmountAndFiltersByExchangeMethod() {
        // With class_id 0 the page lists all five seeded points items; the first order is the
        // backend's default.
        Activity activity = open(PointShopCommodityListActivity.class, "title", "全部积分商品", "class_id", "0");
        assertEquals("全部积分商品", text(activity.getWindow().getDecorView(), R.id.centerText));
        awaitRows(activity, R.id.recyclerView, "不锈钢保温杯 500ml", "无线蓝牙耳机", "金龙鱼食用油 5L", "五常大米 10kg", "充电宝 10000mAh");

        // The first tap on layoutTwo sorts one way with the up arrow, and the second tap reverses
        // the order with the down arrow.
        activity.findViewById(R.id.layoutTwo).performClick();
        awaitRows(activity, R.id.recyclerView, "金龙鱼食用油 5L", "五常大米 10kg", "不锈钢保温杯 500ml", "无线蓝牙耳机", "充电宝 10000mAh");
        assertEquals(R.mipmap.shop_choice_checked_up, icon(activity, R.id.imageViewTwo));
        activity.findViewById(R.id.layoutTwo).performClick();
        awaitRows(activity, R.id.recyclerView, "充电宝 10000mAh", "无线蓝牙耳机", "不锈钢保温杯 500ml", "五常大米 10kg", "金龙鱼食用油 5L");
        assertEquals(R.mipmap.shop_choice_checked_down, icon(activity, R.id.imageViewTwo));

        ((SmartRefreshLayout) activity.findViewById(R.id.refreshLayout)).autoLoadMore();
        activity.findViewById(R.id.layoutFour).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("兑换额", text(dialog.getWindow().getDecorView(), R.id.textViewOne));
        assertEquals("折扣价+兑换额", text(dialog.getWindow().getDecorView(), R.id.textViewThree));
        // The middle option filters the list down to the one item with that exchange method.
        dialog.findViewById(R.id.textViewTwo).performClick();
        awaitRows(activity, R.id.recyclerView, "金龙鱼食用油 5L");

        tapRow(activity, R.id.recyclerView, 0);
        Intent next = nextStarted();
        assertEquals(PointShopCommodityDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("303", next.getStringExtra("item_id"));
    }

    @Test
    public void deletingTheOnlyFavouriteReloadsAnEmptyList() {
        loginAs("13800000000");
        State state = BackendServer.state();
        String member = state.member("13800000000").id;
        // The favourites for member 1's id are seeded directly in backend state, as a mutable list
        // that the delete request can remove from.
        state.mallCollects.put(member, new ArrayList<>(Arrays.asList("302")));
        Activity activity = open(MyCollectionActivity.class);
        assertEquals("我的收藏", text(activity.getWindow().getDecorView(), R.id.centerText));
        awaitRows(activity, R.id.recyclerView, "无线蓝牙耳机");

        tapRow(activity, R.id.recyclerView, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("查看该商品详情", text(dialog.getWindow().getDecorView(), R.id.typeTextOne));
        assertEquals("删除该商品收藏", text(dialog.getWindow().getDecorView(), R.id.typeTextTwo));
        // The second option deletes. The awaited empty list and the empty backend list show that
        // both page and server changed.
        dialog.findViewById(R.id.typeTextTwo).performClick();
        await(() -> "已取消收藏".equals(lastToast()));
        awaitRows(activity, R.id.recyclerView);
        assertTrue(state.mallCollects.get(member).isEmpty());
    }

    @Test
    public void favouritesRepliesArrivingAfterTheScreenIsClosedAreDropped() {
        loginAs("13800000000");
        State state = BackendServer.state();
        state.mallCollects.put(state.member("13800000000").id, new ArrayList<>(Arrays.asList("302")));
        // BackendServer's monitor is held while the page opens and is destroyed, so its replies
        // reach the main looper only after destroy. Passing means handling them there raised
        // nothing.
        repliesAfter(() -> {
            ActivityController<MyCollectionActivity> page = Robolectric.buildActivity(MyCollectionActivity.class).setup();
            shadowOf(Looper.getMainLooper()).idle();
            page.pause().stop().destroy();
        });
        ActivityController<MyCollectionActivity> page = Robolectric.buildActivity(MyCollectionActivity.class).setup();
        awaitRows(page.get(), R.id.recyclerView, "无线蓝牙耳机");
        // This time the delete request goes out and the page is destroyed before the reply is
        // handled; the backend still records the deletion.
        repliesAfter(() -> {
            tapRow(page.get(), R.id.recyclerView, 0);
            ShadowDialog.getLatestDialog().findViewById(R.id.typeTextTwo).performClick();
            page.pause().stop().destroy();
        });
        assertTrue(state.mallCollects.get(state.member("13800000000").id).isEmpty());
    }

    @Test
    public void taobaoCategorySortsByPriceAndHidesAnEmptyClassStrip() {
        List<State.Row> items = BackendServer.state().tbkItems;
        // Two items are seeded under cid 5 with prices 99 and 9.9 and the default order shown
        // first.
        items.add(new State.Row().with("item_id", "701", "cid", "5", "title", "蓝牙音箱", "price", "99", "sales", "10", "tag", "", "item_type", "taobao"));
        items.add(new State.Row().with("item_id", "702", "cid", "5", "title", "数据线", "price", "9.9", "sales", "20", "tag", "", "item_type", "taobao"));
        Activity activity = open(TaoShopCommodityListActivity.class, "title", "数码", "cid", "5");
        assertEquals("数码", text(activity.getWindow().getDecorView(), R.id.centerText));
        awaitRows(activity, R.id.recyclerView, "蓝牙音箱", "数据线");
        // The test waits for the class strip to be hidden after its reply for cid 5 arrives.
        await(() -> activity.findViewById(R.id.classRecyclerView).getVisibility() == View.GONE);

        // layoutThree sorts by price ascending: 9.9 comes before 99, and the up arrow shows.
        activity.findViewById(R.id.layoutThree).performClick();
        awaitRows(activity, R.id.recyclerView, "数据线", "蓝牙音箱");
        assertEquals(R.mipmap.shop_choice_checked_up, icon(activity, R.id.imageViewThree));

        tapRow(activity, R.id.recyclerView, 0);
        Intent next = nextStarted();
        assertEquals(TaoShopCommodityDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("702", next.getStringExtra("item_id"));
    }

    @Test
    public void aClassChipOpensSearchResultsForItsCid() {
        Activity activity = open(TaoShopCommodityListActivity.class, "title", "服饰", "cid", "1");
        // cid 1 has two class chips. Tapping the second one starts search results with its cid,
        // 12.
        awaitRows(activity, R.id.classRecyclerView, "男装", "女装");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.classRecyclerView).getVisibility());

        tapRow(activity, R.id.classRecyclerView, 1);
        Intent next = nextStarted();
        assertEquals(TaoShopSearchResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("12", next.getStringExtra("cid"));
    }
}

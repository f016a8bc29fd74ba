/*
 * Robolectric tests of the near-shop pages: the DIY shop page and its blocks, the shop news, the
 * commodity detail, pay at store and the order-tabs screen. openShop can replace shop 1's layout
 * in BackendServer's state with test JSON before it builds DiyNearShopActivity, and it waits for
 * the top list to fill. The helpers read texts from nested view trees and take the next started
 * intent, which is how clicks are turned into assertions on navigation. Cart tests check both the
 * bar on screen and the cart the server stores after each tap.
 */
package com.sssc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.backend.BackendServer;
import com.backend.State;
import com.base.bean.LayoutBean;
import com.draderia.activity.DiyNearShopActivity;
import com.draderia.activity.NearShopCommodityDetailActivity;
import com.draderia.activity.NearShopConfirmOrderActivity;
import com.draderia.activity.NearShopMerchantNewsActivity;
import com.draderia.activity.StorePayActivity;
import com.draderia.activity.TestActivity;
import com.google.gson.Gson;
import com.main.activity.MainActivity;
import com.utils.CommonClickHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.rongcloud.im.R;

/** The near-shop DIY page, its news, the commodity detail, pay at store, the order-tabs screen. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest extends AppTestSupport {

    /** Opens shop 1's DIY page the way the func_key aroundshop_diy_view does, with the given layout blocks (null: the server's). */
    private Activity openShop(String layoutJson) {
        // The JSON is parsed by Gson into a List of maps and stored as shop 1's layout row, so the
        // page renders exactly these blocks; with null, the server's own layout is used.
        if (layoutJson != null) {
            BackendServer.state().find(BackendServer.state().shops, "id", "1").put("layout", new Gson().fromJson(layoutJson, List.class));
        }
        Activity activity = Robolectric.buildActivity(DiyNearShopActivity.class,
                new Intent().putExtra("shopId", "1")).setup().get();
        // The top RecyclerView may not exist until the shop data arrives, so both its presence and
        // its first bound child are awaited.
        await(() -> activity.findViewById(R.id.topRecyclerView) != null
                && ((RecyclerView) activity.findViewById(R.id.topRecyclerView)).getChildCount() > 0);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Walks the tree depth first, parent before children, so the result follows the on-screen
     * order of bound rows; views without the id, or that are not TextViews, add nothing.
     */
    private static List<String> texts(View view, int id) {
        List<String> out = new ArrayList<>();
        if (view.getId() == id && view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i), id));
        }
        return out;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so calling this after each click reads
     * that click's launch; it returns null when nothing was started.
     */
    private static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Builds one control entry in the single-quoted JSON that Gson reads leniently, with an empty
     * icon.
     */
    private static String control(String key) {
        return "{func_key:'" + key + "',type_arg:{ico:''}}";
    }

    @Test
    public void jigsawFourthImageOpensFourthTarget() {
        // A jigsaw block with four controls: the third and fourth images must launch the
        // activities that the third and fourth controls route to.
        Activity activity = openShop("[{type:'ct_free_jigsaw_6',type_arg:{control:[" + control("gas_card_view") + "," + control("myteam_view")
                + "," + control("ralvevio_view") + "," + control("exchange_score_rec") + "]}}]");
        activity.findViewById(R.id.imageViewThree).performClick();
        assertEquals("com.calnevel.activity.ScoreShopActivity", started(activity));
        activity.findViewById(R.id.imageViewFour).performClick();
        assertEquals("com.beltara.activity.UploadVoucherActivity", started(activity));
    }

    @Test
    public void goodsBlockReversesFirstThenSortsByPriceAndTogglesLayout() {
        // Items come as a, b, c priced 5, 20, 10. They first show as 10, 20, 5, which is the given
        // list reversed, and tapping the third sort option reorders them ascending to 5, 10, 20
        // with the up-arrow icon.
        Activity activity = openShop("[{type:'ct_aroundshop_items_1',type_arg:{list:[{id:'1',name:'水果',items:["
                + "{item_id:'a',price:'5',title:'A'},{item_id:'b',price:'20',title:'B'},{item_id:'c',price:'10',title:'C'}]}]}}]");
        RecyclerView goods = activity.findViewById(R.id.recyclerView);
        await(() -> goods.getChildCount() == 3);
        assertEquals(Arrays.asList("¥10", "¥20", "¥5"), texts(goods, R.id.commodityPriceText));
        activity.findViewById(R.id.layoutThree).performClick();
        await(() -> texts(goods, R.id.commodityPriceText).equals(Arrays.asList("¥5", "¥10", "¥20")));
        assertEquals(R.mipmap.shop_choice_checked_up, shadowOf(activity.findViewById(R.id.imageViewThree).getBackground()).getCreatedFromResId());
        // The fifth option swaps in the horizontal adapter; after the ascending sort its first row
        // is item a (price 5), so its item_id goes to the detail page.
        activity.findViewById(R.id.layoutFive).performClick();
        assertEquals("NearShopDiyCommodityHorizontalAdapter", goods.getAdapter().getClass().getSimpleName());
        await(() -> goods.getChildCount() == 3);
        goods.getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(NearShopCommodityDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("a", detail.getStringExtra("item_id"));
    }

    @Test
    public void upArrowSortsAscendingAndRebindingTheRowsKeepsTheTabs() {
        // The same three items, plus a function block that turns on both the goods and the news
        // sections, which is what gives the page its tab strip.
        Activity activity = openShop("[{type:'ct_aroundshop_items_1',type_arg:{list:[{id:'1',name:'水果',items:["
                + "{item_id:'a',price:'5',view:'5',title:'A'},{item_id:'b',price:'20',view:'20',title:'B'},{item_id:'c',price:'10',view:'10',title:'C'}]}]}},"
                + "{type:'ct_aroundshop_function_block',type_arg:{show_good:'1',show_dynamic:'1'}}]");
        RecyclerView goods = activity.findViewById(R.id.recyclerView);
        await(() -> goods.getChildCount() == 3);
        // The second option also sorts ascending, to 5, 10, 20, and marks its own icon with the up
        // arrow.
        activity.findViewById(R.id.layoutTwo).performClick();
        await(() -> texts(goods, R.id.commodityPriceText).equals(Arrays.asList("¥5", "¥10", "¥20")));
        assertEquals(R.mipmap.shop_choice_checked_up, shadowOf(activity.findViewById(R.id.imageViewTwo).getBackground()).getCreatedFromResId());
        // the rows are bound again (scrolled off and back): the section tabs once each
        RecyclerView top = activity.findViewById(R.id.topRecyclerView);
        Object before = goods.getAdapter();
        // Rebinding the outer list creates a new goods adapter; the wait on a changed adapter
        // proves the row was bound again before the tabs are counted.
        top.getAdapter().notifyDataSetChanged();
        await(() -> ((RecyclerView) top.findViewById(R.id.recyclerView)).getAdapter() != before);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.titleTabLayout)).getChildAt(0);
        // After the rebind the tab strip still holds exactly two tabs, so binding again does not
        // add tabs a second time.
        assertEquals(2, tabs.getChildCount());
        assertEquals("动态", ((TextView) tabs.getChildAt(1)).getText().toString());
    }

    @Test
    public void shopPageLeftBeforeItsShopArrivesShowsNothing() {
        // The page is torn down before the shop reply can be handled, and no toast must appear as
        // a result.
        repliesAfter(() -> Robolectric.buildActivity(DiyNearShopActivity.class, new Intent().putExtra("shopId", "1"))
                .setup().pause().stop().destroy());
        assertNull(lastToast());
    }

    @Test
    public void sectionTabsCartBarAndCheckout() {
        // The price is set to 10 before the page opens, so the bar totals below are multiples of
        // 10.
        loginAs("13900000000");
        State.Row banana = BackendServer.state().find(BackendServer.state().goods, "item_id", "101");
        banana.put("price", "10");
        Activity activity = openShop(null);
        TextView tabGoods = (TextView) ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.titleTabLayout)).getChildAt(0)).getChildAt(0);
        TextView tabNews = (TextView) ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.titleTabLayout)).getChildAt(0)).getChildAt(1);
        assertEquals("商品(3)", tabGoods.getText().toString());
        assertEquals("动态", tabNews.getText().toString());
        await(() -> activity.findViewById(R.id.addImage) != null);
        // Two taps give quantity 2 on the row and on the bar and a total of ¥20.00 (2 × 10).
        activity.findViewById(R.id.addImage).performClick();
        await(() -> "1".equals(text(activity, R.id.numberText)));
        activity.findViewById(R.id.addImage).performClick();
        await(() -> "2".equals(text(activity, R.id.numberText)));
        assertEquals("2", text(activity, R.id.shopNumberText));
        assertEquals("¥20.00", text(activity, R.id.allMoneyText));
        assertEquals("积分可抵2.00元", text(activity, R.id.discountPriceText));
        // Each change is posted to the server, so the stored cart is awaited rather than checked
        // at once.
        await(() -> "2".equals(BackendServer.state().cart("2", "1").get("101")));
        activity.findViewById(R.id.confirmBtn).performClick();
        Intent checkout = shadowOf(activity).getNextStartedActivity();
        assertEquals(NearShopConfirmOrderActivity.class.getName(), checkout.getComponent().getClassName());
        // The cart goes to checkout as item id and quantity joined by a caret, here item 101 with
        // 2.
        assertEquals("101^2", checkout.getStringExtra("cartData"));
        // Switching to the second tab hides the cart bar.
        tabNews.performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.bottomLayout).getVisibility());
    }

    @Test
    public void cartDialogChangesAndClearingShowOnTheBar() {
        loginAs("13900000000");
        BackendServer.state().find(BackendServer.state().goods, "item_id", "101").put("price", "10");
        Activity activity = openShop(null);
        await(() -> activity.findViewById(R.id.addImage) != null);
        activity.findViewById(R.id.addImage).performClick();
        await(() -> "1".equals(BackendServer.state().cart("2", "1").get("101")));
        // The cart dialog lists the single item; its plus button updates the page's bar as well,
        // to 2 and ¥20.00.
        activity.findViewById(R.id.showCarLayout).performClick();
        Dialog cart = ShadowDialog.getLatestDialog();
        RecyclerView rows = cart.findViewById(R.id.recyclerView);
        await(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).findViewById(R.id.addImage).performClick();
        assertEquals("2", text(activity, R.id.shopNumberText));
        assertEquals("¥20.00", text(activity, R.id.allMoneyText));
        // Clearing hides the count badge and zeroes the total, and confirming an empty cart then
        // gives the choose-goods toast.
        cart.findViewById(R.id.clearCarLayout).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.shopNumberText).getVisibility());
        assertEquals("¥0.00", text(activity, R.id.allMoneyText));
        activity.findViewById(R.id.confirmBtn).performClick();
        assertEquals("请选择商品", lastToast());
    }

    @Test
    public void homeShopPageKeepsItsCartAfterAnotherShopsPageWasOpenedAndClosed() {
        loginAs("13900000000");
        // The home screen carries shop 1's page. It is paused while shop 2's page adds item 201
        // and is destroyed, and then the home screen resumes.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> home.get().findViewById(R.id.addImage) != null);
        home.pause().stop();
        ActivityController<DiyNearShopActivity> other = Robolectric.buildActivity(DiyNearShopActivity.class,
                new Intent().putExtra("shopId", "2")).setup();
        await(() -> other.get().findViewById(R.id.addImage) != null);
        other.get().findViewById(R.id.addImage).performClick();
        await(() -> "1".equals(BackendServer.state().cart("2", "2").get("201")));
        other.pause().stop().destroy();
        home.restart().resume();
        Activity activity = home.get();
        activity.findViewById(R.id.addImage).performClick();
        // One tap after resuming shows a count of 1, so item 201 added on shop 2's page does not
        // show up in shop 1's cart on the bar.
        assertEquals("1", text(activity, R.id.shopNumberText));
        await(() -> "1".equals(BackendServer.state().cart("2", "1").get("101")));
        activity.findViewById(R.id.showCarLayout).performClick();
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        // The dialog lists only shop 1's item, and its plus button raises both the bar and the
        // server's cart to 2.
        await(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).findViewById(R.id.addImage).performClick();
        assertEquals("2", text(activity, R.id.shopNumberText));
        await(() -> "2".equals(BackendServer.state().cart("2", "1").get("101")));
    }

    @Test
    public void emptyCartAsksForGoods() {
        Activity activity = openShop(null);
        activity.findViewById(R.id.showCarLayout).performClick();
        // With nothing in the cart, both opening the cart and confirming give the same toast, and
        // confirming starts no activity.
        assertEquals("请选择商品", lastToast());
        activity.findViewById(R.id.confirmBtn).performClick();
        assertEquals("请选择商品", lastToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void infoBlockCallsAndOffersMapsAndNewsOpensTheShopsNews() {
        Activity activity = openShop(null);
        // Calling the merchant starts a dial intent with a tel URI built from the shop's phone,
        // and tapping the address opens a dialog with a map button.
        activity.findViewById(R.id.callMerchantLayout).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:020-88886666", dial.getDataString());
        activity.findViewById(R.id.addressText).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.gaoDeMapBtn) != null);
        // The business-details row opens the news page for the same shop id.
        activity.findViewById(R.id.businessDetailsLayout).performClick();
        Intent news = shadowOf(activity).getNextStartedActivity();
        assertEquals(NearShopMerchantNewsActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("1", news.getStringExtra("shopId"));
    }

    @Test
    public void newsListsTheGivenShopsNews() {
        // Shop 2's news is opened directly by id and lists a single title.
        Activity activity = Robolectric.buildActivity(NearShopMerchantNewsActivity.class, new Intent().putExtra("shopId", "2")).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        await(() -> list.getChildCount() > 0);
        assertEquals(Arrays.asList("24小时营业"), texts(list, R.id.titleTextView));
    }

    /**
     * Setting price 10 and a deduction of 2 on item 101 before the page opens makes the detail
     * totals predictable; the type line being filled marks the load as done.
     */
    private Activity openDetail() {
        loginAs("13900000000");
        State.Row banana = BackendServer.state().find(BackendServer.state().goods, "item_id", "101");
        banana.put("price", "10");
        banana.put("ded_price", "2");
        Activity activity = Robolectric.buildActivity(NearShopCommodityDetailActivity.class,
                new Intent().putExtra("item_id", "101")).setup().get();
        await(() -> !text(activity, R.id.typeText).isEmpty());
        return activity;
    }

    @Test
    public void detailShowsTheItemAndCollectTogglesTheShop() {
        Activity activity = openDetail();
        assertEquals("500g  库存200  销量56", text(activity, R.id.typeText));
        assertEquals("¥10", text(activity, R.id.commodityPriceText));
        assertEquals("积分可抵2元", text(activity, R.id.commodityDiscountPriceText));
        activity.findViewById(R.id.collectionLayout).performClick();
        ImageView icon = activity.findViewById(R.id.collectionImage);
        // Collecting updates the icon once the server answers, and the server then records shop 1
        // under the key "2".
        await(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.mipmap.near_shop_merchant_details_collection_image_checked);
        assertEquals(Arrays.asList("1"), BackendServer.state().shopCollects.get("2"));
    }

    @Test
    public void detailPlusTwiceFillsTheCartAndMinusAtZeroIsRefused() {
        Activity activity = openDetail();
        // Minus at quantity 0 is refused with a toast before any cart change.
        activity.findViewById(R.id.reduceImage).performClick();
        assertEquals("数量不能为小于0！", lastToast());
        activity.findViewById(R.id.addImage).performClick();
        await(() -> "1".equals(BackendServer.state().cart("2", "1").get("101"))); // each tap posts the whole cart
        activity.findViewById(R.id.addImage).performClick();
        assertEquals("2", text(activity, R.id.commodityNumberText));
        // Two taps give ¥20.00 (2 × 10) and a points deduction of 4.00 (2 × 2), and the cart
        // dialog repeats both figures.
        assertEquals("¥20.00", text(activity, R.id.allMoneyText));
        assertEquals("积分可抵4.00元", text(activity, R.id.discountPriceText));
        await(() -> "2".equals(BackendServer.state().cart("2", "1").get("101")));
        activity.findViewById(R.id.showCarLayout).performClick();
        Dialog cart = ShadowDialog.getLatestDialog();
        assertEquals("¥20.00", ((TextView) cart.findViewById(R.id.allMoneyText)).getText().toString());
        assertEquals("积分可抵4.00元", ((TextView) cart.findViewById(R.id.discountPriceText)).getText().toString());
        cart.findViewById(R.id.cancelBtn).performClick();
        activity.findViewById(R.id.confirmBtn).performClick();
        // Once the dialog is cancelled, confirm hands over 101^2, the same format as on the shop
        // page.
        assertEquals("101^2", shadowOf(activity).getNextStartedActivity().getStringExtra("cartData"));
    }

    @Test
    public void payAtStoreFromItsRouteComputesTheDiscountAndNeedsAChannel() {
        loginAs("13800000000");
        // A layout entry with the pay-at-store route and shop 1 is sent through the shared click
        // router from a host activity, which must start StorePayActivity.
        LayoutBean bean = new Gson().fromJson("{func_key:'aroundshop_onpay_view',func_arg:{shop_id:'1'}}", LayoutBean.class);
        Activity main = Robolectric.buildActivity(TestActivity.class).setup().get();
        CommonClickHelper.INSTANCE.commonClickListener(main, "pop_msg", 0, bean);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(StorePayActivity.class.getName(), intent.getComponent().getClassName());
        // The page is built from the intent the router produced, so its extras are exactly what
        // the router put there.
        Activity activity = Robolectric.buildActivity(StorePayActivity.class, intent).setup().get();
        await(() -> "折".equals(text(activity, R.id.modeTitleText)));
        assertEquals("到店支付", text(activity, R.id.centerText));
        ((EditText) activity.findViewById(R.id.inputMoney)).setText("100");
        // For 100 entered, the discount mode takes off 10.0, leaving 90.0 to pay, and shows 9.0
        // points, which is 10 percent of 90.
        assertEquals("-¥10.0", text(activity, R.id.modePriceText));
        assertEquals("¥90.0", text(activity, R.id.payMoneyText));
        assertEquals("9.0积分", text(activity, R.id.shareBalanceText));
        activity.findViewById(R.id.sureBtn).performClick();
        // Confirming without a payment channel selected gives the choose-payment toast.
        assertEquals("请选择支付方式", lastToast());
    }

    @Test
    public void payAtStoreLoadsAShopWithoutOnlinePay() {
        loginAs("13800000000");
        // With online pay switched off for shop 1, the page loads the points-deduction mode, and
        // entering 100 leaves the amount to pay at 100.0.
        BackendServer.state().find(BackendServer.state().shops, "id", "1").put("open_on_pay", "0");
        Activity activity = Robolectric.buildActivity(StorePayActivity.class, new Intent().putExtra("shop_id", "1")).setup().get();
        await(() -> "惠".equals(text(activity, R.id.modeTitleText)));
        assertEquals("积分抵扣", text(activity, R.id.modeMsgText));
        ((EditText) activity.findViewById(R.id.inputMoney)).setText("100");
        assertEquals("¥100.0", text(activity, R.id.payMoneyText));
    }

    @Test
    public void orderTabsScreenShowsFiveTabsFirstSelected() {
        // The tab strip is the first child of the tab layout; the five titles are read in order,
        // and only the first one gets the main color as selected.
        Activity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabLayout)).getChildAt(0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) titles.add(((TextView) tabs.getChildAt(i)).getText().toString());
        assertEquals(Arrays.asList("全部", "待支付", "待发货", "待收货", "已收货"), titles);
        assertEquals(activity.getColor(R.color.main_color), ((TextView) tabs.getChildAt(0)).getCurrentTextColor());
        // This screen's title is the same pay-at-store text that StorePayActivity shows.
        assertEquals("到店支付", text(activity, R.id.centerText));
    }
}

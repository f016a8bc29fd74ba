// Replacement for the app's own server (home_url): api/ralvevio, api/tbk, api/aroundshop, api/aroundshopdynamic, api/oilcard, api/phonepay.
package com.backend;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.backend.State.Member;
import com.backend.State.Row;

final class ShopApi {

    @SuppressWarnings("unchecked")
    static void register(Map<String, BackendServer.Api> routes) {
        routes.put("api/ralvevio/items", r -> {
            String cls = r.s("class_id"), q = r.s("q");
            int sort = r.num("sort", 0);
            String[] modes = {"score", "balance", "mixed"};
            List<Row> rows = new ArrayList<>();
            for (Row x : r.st.mall) {
                if (!cls.isEmpty() && !"0".equals(cls) && !x.s("class_id").equals(cls)) continue;
                if (!x.s("title").contains(q) || sort >= 5 && sort <= 7 && !x.s("pay_mode").equals(modes[sort - 5])) continue;
                rows.add(x);
            }
            if (sort >= 1 && sort <= 4) sortBy(rows, sort <= 2 ? "exchange_score" : "price", sort % 2 == 1);
            return Req.ok("获取成功", r.paged(rows, "items"));
        });
        routes.put("api/ralvevio/collectionlist", r -> {
            List<Row> rows = new ArrayList<>();
            for (String id : ids(r.st.mallCollects, r.member())) {
                Row x = r.st.find(r.st.mall, "id", id);
                if (x != null) rows.add(x);
            }
            return Req.ok("获取成功", r.paged(rows, "items"));
        });
        routes.put("api/ralvevio/collection", r -> {
            List<String> ids = ids(r.st.mallCollects, r.member());
            if (r.st.find(r.st.mall, "id", r.s("item_id")) == null) throw new Req.Fail(404, "商品不存在");
            boolean on = !ids.remove(r.s("item_id"));
            if (on) ids.add(0, r.s("item_id"));
            return Req.ok(on ? "收藏成功" : "已取消收藏", State.row("is_collect", on ? "1" : "0"));
        });
        routes.put("api/tbk/items", r -> {
            String cid = r.s("cid"), field = r.s("sort_field");
            List<Row> rows = new ArrayList<>();
            for (Row x : r.st.tbkItems) {
                if (!cid.isEmpty() && !"0".equals(cid) && !x.s("cid").equals(cid)) continue;
                if (!x.s("title").contains(r.s("q")) || !x.s("tag").contains(r.s("tag"))) continue;
                if (!r.s("item_type").isEmpty() && !x.s("item_type").equals(r.s("item_type"))) continue;
                rows.add(x);
            }
            if ("sales".equals(field) || "price".equals(field)) sortBy(rows, field, !"asc".equals(r.s("sort_direction")));
            return Req.ok("获取成功", r.slice(rows));
        });
        routes.put("api/tbk/classlist", r -> {
            String cid = r.s("cid").isEmpty() ? "0" : r.s("cid");
            List<Row> rows = new ArrayList<>();
            for (Row x : r.st.tbkClasses) if (x.s("pid").equals(cid)) rows.add(x);
            return Req.ok("获取成功", rows);
        });
        routes.put("api/aroundshop/shop", r -> {
            Row shop = shop(r, r.s("shop_id"));
            Member m = r.memberOrNull();
            Row v = new Row();
            v.putAll(shop);
            int items = 0;
            for (Row g : r.st.goods) if (g.s("shop_id").equals(shop.s("id"))) items++;
            List<Row> goods = new ArrayList<>();
            for (Row g : r.st.goods) if (g.s("shop_id").equals(shop.s("id"))) goods.add(item(g, "0"));
            if (!shop.containsKey("layout")) v.put("layout", layout(r.st, shop, distance(r, shop)));
            return Req.ok("获取成功", v.with("item_num", String.valueOf(items), "distance", distance(r, shop),
                    "is_collect", m != null && ids(r.st.shopCollects, m).contains(shop.s("id")) ? "1" : "0",
                    "goods", goods, "shopcart_data", cart(r.st, m, shop.s("id"))));
        });
        routes.put("api/aroundshop/itemdesv2", r -> {
            Row g = r.st.find(r.st.goods, "item_id", r.s("item_id"));
            if (g == null) throw new Req.Fail(404, "商品不存在或已下架");
            Row shop = shop(r, g.s("shop_id"));
            Member m = r.memberOrNull();
            Row v = new Row();
            v.putAll(g);
            return Req.ok("获取成功", v.with("ded_title", shop.s("ded_title"),
                    "is_collect", m != null && ids(r.st.shopCollects, m).contains(shop.s("id")) ? "1" : "0",
                    "shop", State.row("id", shop.s("id"), "ico", shop.s("ico"), "name", shop.s("name"), "popularity", shop.s("popularity"),
                            "address", shop.s("address"), "tel", shop.s("tel")),
                    "shopcart_data", cart(r.st, m, shop.s("id"))));
        });
        routes.put("api/aroundshop/shopcollect", r -> {
            List<String> ids = ids(r.st.shopCollects, r.member());
            Row shop = shop(r, r.s("shop_id"));
            boolean on = !ids.remove(shop.s("id"));
            if (on) ids.add(0, shop.s("id"));
            return Req.ok(on ? "收藏成功" : "已取消收藏", State.row("is_collect", on ? "1" : "0"));
        });
        routes.put("api/aroundshop/upshopcart", r -> {
            Member m = r.member();
            Row shop = shop(r, r.s("shop_id"));
            Map<String, String> cart = new LinkedHashMap<>();
            for (String line : r.s("cart_data").split("\\|")) {
                if (line.isEmpty()) continue;
                String[] a = line.split("\\^");
                Row g = r.st.find(r.st.goods, "item_id", a[0]);
                if (g == null || !g.s("shop_id").equals(shop.s("id"))) throw Req.fail("商品不存在或已下架");
                int num;
                try {
                    num = Integer.parseInt(a[1]);
                } catch (RuntimeException e) {
                    throw Req.fail("商品数量有误");
                }
                if (num > (int) g.d("stock")) throw Req.fail(g.s("title") + "库存不足");
                if (num > 0) cart.put(a[0], String.valueOf(num));
            }
            r.st.carts.put(m.id + "|" + shop.s("id"), cart);
            return Req.ok("购物车已更新", State.row("shopcart_data", cart(r.st, m, shop.s("id"))));
        });
        routes.put("api/aroundshop/onpay", r -> {
            Member m = r.member();
            Row shop = shop(r, r.s("shop_id"));
            if (!"1".equals(shop.s("open_on_pay"))) throw Req.fail("该商家未开通到店支付");
            double balance = r.amount("balance", "请输入正确金额");
            String type = r.s("pay_type");
            if (!"alipay".equals(type) && !"wxpay".equals(type)) throw Req.fail("请选择支付方式");
            double discount = State.round(balance * shop.d("on_pay_rate") / 100), pay = State.round(balance - discount);
            String number = r.st.orderNumber("S");
            r.st.onpays.add(0, State.row("order_number", number, "member_id", m.id, "mobile", m.mobile, "shop_id", shop.s("id"),
                    "balance", State.fmt(balance), "discount", State.fmt(discount), "pay_price", State.fmt(pay),
                    "share", State.fmt(pay * shop.d("share_rate")), "pay_type", type, "status", "wait", "createtime", String.valueOf(State.now())));
            boolean wx = "wxpay".equals(type);
            return Req.ok("请在支付页面完成支付", payData(r.st, wx ? "wechat" : "alipay", wx, number, pay, shop.s("name") + "到店支付"));
        });
        routes.put("api/aroundshop/onpaylogs", r -> {
            Member m = r.member();
            if (r.st.find(r.st.shops, "id", m.shop_id) == null) throw Req.fail("您还不是商家");
            List<Row> rows = new ArrayList<>();
            for (Row x : r.dated(r.st.onpays)) {
                if (!x.s("shop_id").equals(m.shop_id) || !"success".equals(x.s("status"))) continue;
                Row v = new Row();
                v.putAll(x);
                rows.add(v.with("mobile", State.mask(x.s("mobile"))));
            }
            return Req.ok("获取成功", r.paged(rows, "data"));
        });
        routes.put("api/aroundshopdynamic/index", r -> {
            Row shop = shop(r, r.s("shop_id"));
            List<Row> rows = new ArrayList<>();
            for (Row x : r.st.dynamics) if (x.s("shop_id").equals(shop.s("id"))) rows.add(x);
            return Req.ok("获取成功", r.paged(rows, "data"));
        });
        routes.put("api/oilcard/home", r -> {
            Member m = r.member();
            Row card = r.st.find(r.st.oilCards, "member_id", m.id);
            return Req.ok("获取成功", State.row("month_max_rec", State.fmt(oilQuota(r.st, m)), "rec_list", r.st.oilRecs,
                    "oilcard", card == null ? State.row("id", "0", "type", "", "oilcard", "")
                            : State.row("id", card.s("id"), "type", card.s("type"), "oilcard", card.s("oilcard"))));
        });
        routes.put("api/oilcard/list", r -> {
            Member m = r.member();
            List<Row> cards = new ArrayList<>();
            for (Row c : r.st.oilCards) if (c.s("member_id").equals(m.id)) cards.add(c);
            return Req.ok("获取成功", cards);
        });
        routes.put("api/oilcard/add", r -> {
            Member m = r.member();
            String number = r.s("oilcard"), type = r.s("type");
            if (number.isEmpty()) throw Req.fail("请输入加油卡卡号");
            if (!"cnpc".equals(type) && !"sinopec".equals(type)) throw Req.fail("请选择加油卡类型");
            for (Row c : r.st.oilCards) if (c.s("member_id").equals(m.id) && c.s("oilcard").equals(number)) throw Req.fail("该加油卡已添加");
            Row card = State.row("id", r.st.newId(), "member_id", m.id, "type", type, "oilcard", number);
            r.st.oilCards.add(card);
            return Req.ok("添加成功", card);
        });
        routes.put("api/oilcard/pay", r -> {
            Member m = r.member();
            Row rec = r.st.find(r.st.oilRecs, "id", r.s("rec_id"));
            if (rec == null) throw Req.fail("请选择充值金额");
            Row card = r.st.find(r.st.oilCards, "id", r.s("oilcard_id"));
            if (card == null || !card.s("member_id").equals(m.id)) throw Req.fail("请先绑定油卡");
            String type = r.s("pay_type");
            if (!"alipay".equals(type) && !"wxpay".equals(type)) throw Req.fail("请选择支付方式");
            if (rec.d("oil_balance") > oilQuota(r.st, m)) throw Req.fail("超出本月可充值额度");
            String number = r.st.orderNumber("O");
            r.st.oilOrders.add(0, State.row("order_number", number, "member_id", m.id, "rec_id", rec.s("id"), "oilcard_id", card.s("id"),
                    "oilcard", card.s("oilcard"), "oil_balance", rec.s("oil_balance"), "pay_type", type, "status", "wait",
                    "createtime", String.valueOf(State.now())));
            return Req.ok("请在支付页面完成支付", payData(r.st, type, "wxpay".equals(type), number, rec.d("oil_balance"), "油卡充值" + rec.s("oil_balance") + "元"));
        });
        routes.put("api/phonepay/orderindex", r -> {
            Member m = r.member();
            List<Row> rows = new ArrayList<>();
            for (Row x : r.st.phoneOrders) if (x.s("member_id").equals(m.id)) rows.add(x);
            return Req.ok("获取成功", r.paged(rows, "data"));
        });
        routes.put("api/phonepay/orderpay", r -> {
            Member m = r.member();
            Row order = r.st.find(r.st.phoneOrders, "order_number", r.s("order_number"));
            if (order == null || !order.s("member_id").equals(m.id)) throw new Req.Fail(404, "订单不存在");
            Map<String, Object> payorder = (Map<String, Object>) order.get("payorder");
            if (!"wait".equals(payorder.get("status"))) throw Req.fail("该订单已支付或已关闭");
            String type = r.s("payType");
            if (!"alipay".equals(type) && !"wechat".equals(type)) throw Req.fail("请选择支付方式");
            payorder.put("pay_type", type);
            return Req.ok("请在支付页面完成支付", payData(r.st, type, "wechat".equals(type), order.s("order_number"),
                    Double.parseDouble(String.valueOf(payorder.get("pay_price"))), order.s("title")));
        });
    }

    /**
     * The pay data the app hands to the WeChat / Alipay SDK. Both objects are always present; the one not chosen is blank.
     * The order stays unpaid: only the providers' notifications could mark it paid, and they can't reach this server.
     */
    static Row payData(State st, String replyType, boolean wx, String number, double amount, String subject) {
        String ts = String.valueOf(State.now()), nonce = State.hex(), appId = wx ? st.config.s("wx_appid") : "";
        String partner = wx ? st.config.s("wx_mchid") : "", prepay = wx ? "wx" + number : "", pkg = wx ? "Sign=WXPay" : "";
        if (!wx) ts = nonce = "";
        // The sign fields are always left blank, and the prepay id is built locally as "wx" plus
        // the order number. With real WeChat Pay, the merchant server gets the prepay id from
        // WeChat's order API and signs these fields before the app SDK uses them.
        Row w = State.row("appId", appId, "partnerId", partner, "prepayId", prepay, "packageValue", pkg, "nonceStr", nonce, "timeStamp", ts,
                "sign", "", "appid", appId, "partnerid", partner, "prepayid", prepay, "package", pkg, "noncestr", nonce, "timestamp", ts);
        String paystr = "";
        if (!wx) {
            try {
                String biz = "{\"out_trade_no\":\"" + number + "\",\"total_amount\":\"" + String.format(Locale.ROOT, "%.2f", amount)
                        + "\",\"subject\":\"" + subject + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
                // The Alipay order string ends with an empty sign. A real app-pay order string
                // carries an RSA2 signature over the other parameters, which the Alipay SDK checks
                // before it opens the payment.
                paystr = "app_id=" + st.config.s("ali_appid") + "&biz_content=" + URLEncoder.encode(biz, "UTF-8")
                        + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + State.now() + "&version=1.0&sign=";
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return State.row("pay_type", replyType, "order_number", number, "wx_pay_data", w, "ali_pay_data", State.row("paystr", paystr));
    }

    private static Row shop(Req r, String id) {
        Row shop = r.st.find(r.st.shops, "id", id);
        if (shop == null) throw new Req.Fail(404, "商家不存在");
        return shop;
    }

    private static List<String> ids(Map<String, List<String>> map, Member m) {
        List<String> ids = map.get(m.id);
        if (ids == null) map.put(m.id, ids = new ArrayList<>());
        return ids;
    }

    private static void sortBy(List<Row> rows, String key, boolean desc) {
        Comparator<Row> c = Comparator.comparingDouble(x -> x.d(key));
        rows.sort(desc ? c.reversed() : c);
    }

    /** The member's cart in a shop as NearShopShopCartBean rows. */
    private static List<Row> cart(State st, Member m, String shopId) {
        List<Row> rows = new ArrayList<>();
        if (m == null) return rows;
        for (Map.Entry<String, String> e : st.cart(m.id, shopId).entrySet()) {
            Row g = st.find(st.goods, "item_id", e.getKey());
            if (g != null) rows.add(item(g, e.getValue()));
        }
        return rows;
    }

    /** A shop's goods row as NearShopShopCartBean, with its number in the cart. */
    private static Row item(Row g, String num) {
        return State.row("id", g.s("id"), "item_id", g.s("item_id"), "title", g.s("title"), "ico", g.s("ico"), "spec", g.s("spec"),
                "price", g.s("price"), "ded_price", g.s("ded_price"), "stock", g.s("stock"), "sales", g.s("sales"),
                "num", num, "share_string", g.s("share_string"));
    }

    /** The shop page's blocks when the shop has no layout of its own: info, newest news, the goods and news tabs. */
    private static List<Row> layout(State st, Row shop, String distance) {
        List<Row> blocks = new ArrayList<>();
        blocks.add(State.row("type", "ct_aroundshop_info_1", "type_arg", State.row("info", State.row("name", shop.s("name"),
                "popularity", shop.s("popularity"), "distance", distance, "business_time", shop.s("business_time"), "ico_url", shop.s("ico"),
                "address", shop.s("address"), "aroundshop_id", shop.s("id"), "lng", shop.s("lng"), "lat", shop.s("lat"), "tel", shop.s("tel")))));
        Row news = st.find(st.dynamics, "shop_id", shop.s("id"));
        if (news != null) {
            blocks.add(State.row("type", "ct_aroundshop_dynamic", "type_arg", State.row("info", State.row("title", news.s("title"),
                    "aroundshop_id", shop.s("id")))));
        }
        blocks.add(State.row("type", "ct_aroundshop_function_block", "type_arg", State.row("show_good", "1", "show_dynamic", "1")));
        return blocks;
    }

    /** Distance from the lng/lat params to the shop, "" without a position. */
    private static String distance(Req r, Row shop) {
        try {
            double lat1 = Math.toRadians(Double.parseDouble(r.s("lat"))), lat2 = Math.toRadians(shop.d("lat"));
            double dLng = Math.toRadians(shop.d("lng") - Double.parseDouble(r.s("lng")));
            double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
            double km = 6371 * 2 * Math.asin(Math.sqrt(h));
            return km < 1 ? Math.round(km * 1000) + "m" : State.fmt(Math.round(km * 10) / 10.0) + "km";
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /** What the member may still put on oil cards this month: the monthly limit less this month's paid orders. */
    private static double oilQuota(State st, Member m) {
        long start = LocalDate.now().withDayOfMonth(1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        double used = 0;
        for (Row o : st.oilOrders)
            if (o.s("member_id").equals(m.id) && "success".equals(o.s("status")) && o.d("createtime") >= start) used += o.d("oil_balance");
        return Math.max(0, st.config.d("oil_month_max") - used);
    }
}

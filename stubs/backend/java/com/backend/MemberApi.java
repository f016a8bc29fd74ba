// Replacement for the app's own server (home_url): api/member, api/proxy and api/distribution.
package com.backend;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.backend.State.Member;
import com.backend.State.Row;

final class MemberApi {

    static void register(Map<String, BackendServer.Api> routes) {
        routes.put("api/member/info", r -> {
            Member m = r.member();
            int one = r.st.team(m, 1).size(), two = r.st.team(m, 2).size();
            return Req.ok("获取成功", State.row("exchange_score", State.fmt(m.exchange_score), "shop_score", State.fmt(m.shop_score),
                    "release_score_a", State.fmt(m.release_score_a), "release_score_b", State.fmt(m.release_score_b),
                    "team", State.row("all", String.valueOf(one + two), "one", String.valueOf(one), "tow", String.valueOf(two))));
        });
        routes.put("api/member/withdrawinfo", r -> {
            Member m = r.member();
            return Req.ok("获取成功", State.row("can_withdraw", m.exchange_score > 0 ? "1" : "0", "exchange_score", State.fmt(m.exchange_score),
                    "rate", r.st.config.s("withdraw_rate"), "is_ali", m.ali_acct.isEmpty() ? "0" : "1", "ali_acct", m.ali_acct,
                    "is_wx", m.wx_openid.isEmpty() ? "0" : "1", "wx_nickname", m.wx_nickname));
        });
        routes.put("api/member/withdraw", r -> {
            Member m = r.member();
            String type = r.s("type"), title, account;
            if ("alipay".equals(type)) {
                if (m.ali_acct.isEmpty()) throw Req.fail("请先绑定支付宝账号");
                title = "提现到支付宝";
                account = m.ali_acct;
            } else if ("wxpay".equals(type)) {
                if (m.wx_openid.isEmpty()) throw Req.fail("请先绑定微信");
                title = "提现到微信";
                account = m.wx_nickname;
            } else throw Req.fail("请选择提现方式");
            double amount = r.amount("exchange_score", "请输入正确提现金额");
            if (amount > m.exchange_score) throw Req.fail("您的可提现金额不足");
            double fee = State.round(amount * r.st.config.d("withdraw_rate"));
            m.exchange_score = State.round(m.exchange_score - amount);
            r.st.withdrawals.add(0, State.row("id", r.st.newId(), "member_id", m.id, "type", type, "title", title, "account", account,
                    "exchange_score", State.fmt(amount), "fee", State.fmt(fee), "price", State.fmt(amount - fee), "status", "wait",
                    "createtime", String.valueOf(State.now())));
            return Req.ok("提现申请已提交，请等待审核");
        });
        routes.put("api/member/withdrawlog", r -> {
            Member m = r.member();
            List<Row> rows = new ArrayList<>();
            for (Row w : r.st.withdrawals)
                if (w.s("member_id").equals(m.id) && (r.s("status").isEmpty() || "all".equals(r.s("status")) || w.s("status").equals(r.s("status"))))
                    rows.add(w);
            return Req.ok("获取成功", r.paged(r.dated(rows), "data"));
        });
        routes.put("api/member/donateinfo", r -> {
            Member m = r.member();
            return Req.ok("获取成功", State.row("exchange_score", State.fmt(m.exchange_score), "rate", r.st.config.s("donate_rate"),
                    "is_set_password", m.pay_password.isEmpty() ? "0" : "1"));
        });
        routes.put("api/member/donate", r -> {
            Member m = r.member();
            Member to = recipient(r, m);
            double amount = r.amount("exchange_score", "请输入正确的积分数量");
            if (amount > m.exchange_score) throw Req.fail("您的可用兑换积分不足");
            double fee = State.round(amount * r.st.config.d("donate_rate"));
            m.exchange_score = State.round(m.exchange_score - amount);
            Row t = State.row("id", r.st.newId(), "member_id", m.id, "mobile", m.mobile, "to_id", to.id, "to_mobile", to.mobile,
                    "exchange_score", State.fmt(amount), "fee", State.fmt(fee), "final", State.fmt(amount - fee), "status", "pending",
                    "createtime", String.valueOf(State.now()));
            r.st.transfers.add(0, t);
            r.st.log(r.st.exlogs, m, "donate", -amount, "转赠给" + State.mask(to.mobile));
            return Req.ok("转赠成功，等待确认", State.row("id", t.s("id")));
        });
        routes.put("api/member/donatelist", r -> {
            Member m = r.member();
            List<Row> rows = new ArrayList<>();
            for (Row t : r.dated(r.st.transfers)) {
                boolean out = t.s("member_id").equals(m.id);
                if (!out && !t.s("to_id").equals(m.id)) continue;
                Row v = new Row();
                v.putAll(t);
                v.with("direction", out ? "out" : "in", "direction_text", out ? "转出" : "转入",
                        "other_mobile", State.mask(out ? t.s("to_mobile") : t.s("mobile")),
                        "status_text", "pending".equals(t.s("status")) ? "待确认" : "success".equals(t.s("status")) ? "已完成" : "已取消",
                        "can_operate", out && "pending".equals(t.s("status")) ? "1" : "0",
                        "is_set_password", m.pay_password.isEmpty() ? "0" : "1");
                rows.add(v);
            }
            return Req.ok("获取成功", r.paged(rows, "data"));
        });
        routes.put("api/member/donateref", r -> {
            Member m = r.member();
            Row t = r.st.find(r.st.transfers, "id", r.s("id"));
            if (t == null || !t.s("member_id").equals(m.id)) throw new Req.Fail(404, "转赠记录不存在");
            if (!"pending".equals(t.s("status"))) throw Req.fail("该转赠已处理");
            String type = r.s("type");
            if (!"success".equals(type) && !"cancel".equals(type)) throw Req.fail("操作类型错误");
            if (m.pay_password.isEmpty()) throw Req.fail("请先设置积分支付密码");
            if (!m.pay_password.equals(r.s("password"))) throw Req.fail("支付密码错误");
            t.put("status", type);
            if ("success".equals(type)) {
                Member to = r.st.byId(t.s("to_id"));
                to.exchange_score = State.round(to.exchange_score + t.d("final"));
                r.st.log(r.st.exlogs, to, "donate", t.d("final"), "来自" + State.mask(m.mobile) + "的转赠");
                return Req.ok("转赠已确认，积分已到账");
            }
            m.exchange_score = State.round(m.exchange_score + t.d("exchange_score"));
            r.st.log(r.st.exlogs, m, "donate", t.d("exchange_score"), "转赠取消退回");
            return Req.ok("转赠已取消，积分已退回");
        });
        routes.put("api/member/setexhcangescorepassword", r -> {
            Member m = r.member();
            if (r.s("password").isEmpty()) throw Req.fail("请输入支付密码");
            if (!r.s("password").equals(r.s("ref_password"))) throw Req.fail("两次输入密码不一致");
            UserApi.checkCode(r, m.mobile, "setexchangescore");
            m.pay_password = r.s("password");
            return Req.ok("支付密码设置成功");
        });
        routes.put("api/member/forwardinfo", r -> {
            Member m = r.member();
            return Req.ok("获取成功", State.row("exchange_score", State.fmt(m.exchange_score), "rate", r.st.config.s("forward_rate")));
        });
        routes.put("api/member/forward", r -> {
            Member m = r.member();
            Member to = recipient(r, m);
            double amount = r.amount("exchange_score", "请输入正确的分发兑换积分数量");
            if (amount > m.exchange_score) throw Req.fail("您的可用兑换积分不足");
            double rate = r.st.config.d("forward_rate"), got = State.round(amount * rate);
            m.exchange_score = State.round(m.exchange_score - amount);
            to.release_score_a = State.round(to.release_score_a + got);
            r.st.forwards.add(0, State.row("id", r.st.newId(), "member_id", m.id, "mobile", m.mobile, "to_id", to.id,
                    "to_mobile", to.mobile, "exchange_score", State.fmt(amount), "rate", State.fmt(rate), "final", State.fmt(got),
                    "createtime", String.valueOf(State.now())));
            r.st.log(r.st.exlogs, m, "forward", -amount, "分发给" + State.mask(to.mobile));
            r.st.log(r.st.alogs, to, "forward", got, "来自" + State.mask(m.mobile) + "的分发");
            return Req.ok("分发成功");
        });
        routes.put("api/member/forwardlist", r -> Req.ok("获取成功", r.paged(mine(r, r.st.forwards, null), "data")));
        routes.put("api/member/releasescorealogs", r -> Req.ok("获取成功", r.paged(mine(r, r.st.alogs, r.s("type")), "data")));
        routes.put("api/member/releasescoreblogs", r -> Req.ok("获取成功", r.paged(mine(r, r.st.blogs, r.s("type")), "data")));
        routes.put("api/member/exchangescorelog", r -> Req.ok("获取成功", r.paged(mine(r, r.st.exlogs, r.s("type")), "data")));
        routes.put("api/member/rec", r -> {
            Member m = r.member();
            double price = r.amount("price", "请输入正确的充值金额");
            r.st.recs.add(0, State.row("id", r.st.newId(), "member_id", m.id, "mobile", m.mobile, "price", State.fmt(price),
                    "image", r.s("image"), "mark", r.s("mark"), "status", "wait", "status_text", "审核中",
                    "createtime", String.valueOf(State.now())));
            return Req.ok("提交成功，请等待审核");
        });
        routes.put("api/member/reclist", r -> {
            String status = "all".equals(r.s("status")) ? "" : r.s("status");
            List<Row> rows = new ArrayList<>();
            for (Row x : mine(r, r.st.recs, null)) if (status.isEmpty() || x.s("status").equals(status)) rows.add(x);
            return Req.ok("获取成功", r.paged(rows, "data"));
        });
        routes.put("api/member/teaminfo", r -> {
            Member m = r.member();
            List<Member> team = new ArrayList<>(r.st.team(m, 1));
            int one = team.size();
            team.addAll(r.st.team(m, 2));
            double price = 0;
            for (Member x : team) price += x.consume;
            LocalDate today = LocalDate.now(), month = today.withDayOfMonth(1);
            return Req.ok("获取成功", State.row(
                    "user", State.row("avatar", m.avatar, "mobile", m.mobile, "nickname", m.nickname, "tags", m.tags),
                    "team", State.row("all_price", State.fmt(price), "all", String.valueOf(team.size()), "one", String.valueOf(one),
                            "tow", String.valueOf(team.size() - one)),
                    "today", totals(r.st, team, today, today.plusDays(1), null),
                    "month", totals(r.st, team, month, month.plusMonths(1), null),
                    "last_month", totals(r.st, team, month.minusMonths(1), month, null)));
        });
        routes.put("api/member/teamlogs", r -> {
            Member m = r.member();
            List<Member> team = new ArrayList<>(r.st.team(m, 1));
            team.addAll(r.st.team(m, 2));
            LocalDate today = LocalDate.now(), month = today.withDayOfMonth(1);
            Row lists = new Row();
            Row t;
            if ("0".equals(r.s("type"))) t = totals(r.st, team, today, today.plusDays(1), lists);
            else if ("1".equals(r.s("type"))) t = totals(r.st, team, month, month.plusMonths(1), lists);
            else if ("2".equals(r.s("type"))) t = totals(r.st, team, month.minusMonths(1), month, lists);
            else throw Req.fail("请选择业绩时间");
            return Req.ok("获取成功", t.with("list", lists));
        });
        routes.put("api/member/index", r -> {
            Member m = r.member();
            int shops = 0, top = 0;
            for (Member x : r.st.team(m, 1)) if (!x.shop_id.isEmpty() && !"0".equals(x.shop_id)) shops++;
            String levelName = "普通会员";
            List<Row> list = new ArrayList<>();
            for (Row l : r.st.levels) {
                top = Math.max(top, (int) l.d("id"));
                if (l.s("id").equals(m.level)) levelName = l.s("name");
                Row v = new Row();
                v.putAll(l);
                v.with("recommend_shop_num", String.valueOf(shops), "hy", State.fmt(Math.max(0, l.d("consume") - m.consume)),
                        "is_whether", Integer.parseInt(m.level) >= (int) l.d("id"));
                list.add(v);
            }
            Row data = State.row("user", State.row("avatar", m.avatar, "mobile", m.mobile, "tip", "当前等级：" + levelName), "list", list);
            if (Integer.parseInt(m.level) >= top && agent(r.st, m) == null)
                return Req.reply(209, "您已是最高等级会员，可申请成为代理", data);
            return Req.ok("获取成功", data);
        });
        routes.put("api/member/card", r -> {
            Member m = r.member();
            if (r.s("card_no").isEmpty()) throw Req.fail("请输入激活卡号");
            Row card = r.st.find(r.st.cards, "card_no", r.s("card_no"));
            if (card == null) throw new Req.Fail(404, "激活卡号不存在");
            if ("1".equals(card.s("used"))) throw Req.fail("该激活卡已被使用");
            Row level = r.st.find(r.st.levels, "id", card.s("level_id"));
            if (Integer.parseInt(m.level) >= (int) level.d("id")) throw Req.fail("您当前的等级已不低于" + level.s("name"));
            m.level = level.s("id");
            card.with("used", "1", "used_by", m.id, "used_time", String.valueOf(State.now()));
            return Req.ok("激活成功，您已晋级为" + level.s("name"));
        });
        routes.put("api/member/createorder", r -> {
            Member m = r.member();
            Row level = r.st.find(r.st.levels, "id", r.s("id"));
            if (level == null) throw Req.fail("会员等级不存在");
            if (Integer.parseInt(m.level) >= (int) level.d("id")) throw Req.fail("您已是" + level.s("name") + "或更高等级");
            String number = r.st.orderNumber("M");
            r.st.orders.add(0, State.row("order_number", number, "member_id", m.id, "level_id", level.s("id"), "title", "升级" + level.s("name"),
                    "price", level.s("price"), "pay_type", "", "status", "wait", "createtime", String.valueOf(State.now())));
            return Req.ok("下单成功", State.row("order_number", number));
        });
        routes.put("api/member/payorder", r -> {
            Member m = r.member();
            Row order = r.st.find(r.st.orders, "order_number", r.s("order_number"));
            if (order == null || !order.s("member_id").equals(m.id)) throw new Req.Fail(404, "订单不存在");
            if (!"wait".equals(order.s("status"))) throw Req.fail("订单已支付");
            String type = r.s("pay_type");
            if (!"alipay".equals(type) && !"wechat".equals(type)) throw Req.fail("请选择支付方式");
            order.put("pay_type", type);
            // Unlike the real server, nothing in this stub ever marks the order paid. Only
            // pay_type is recorded and status stays "wait", so the member's level is not raised
            // and the same order can be paid again.
            return Req.ok("请在支付页面完成支付", ShopApi.payData(r.st, type, "wechat".equals(type), order.s("order_number"), order.d("price"), order.s("title")));
        });
        routes.put("api/proxy/applyinfo", r -> {
            Row mine = latestApply(r.st, r.member());
            if (mine != null && "wait".equals(mine.s("status"))) throw new Req.Fail(202, "您的代理申请正在审核中，暂不能重复申请");
            if (mine != null && "success".equals(mine.s("status"))) throw new Req.Fail(203, "您已经是" + mine.s("proxy_name") + "，无需再次申请");
            return Req.ok("可以申请代理");
        });
        routes.put("api/proxy/lists", r -> {
            List<Row> list = new ArrayList<>();
            for (Row p : r.st.proxies) list.add(State.row("id", p.s("id"), "name", p.s("name")));
            return Req.ok("获取成功", list);
        });
        routes.put("api/proxy/apply", r -> {
            Member m = r.member();
            Row level = r.st.find(r.st.proxies, "id", r.s("proxy_id"));
            if (level == null) throw Req.fail("请选择代理级别");
            Row area = r.st.find(r.st.areas, "id", r.s("area_id"));
            if (area == null) throw Req.fail("请选择代理区域");
            String depth = "1".equals(level.s("id")) ? "province" : "2".equals(level.s("id")) ? "city" : "county";
            if (!area.s("type").equals(depth)) throw Req.fail("代理区域与代理级别不符");
            Row mine = latestApply(r.st, m);
            if (mine != null && "wait".equals(mine.s("status"))) throw new Req.Fail(208, "您已提交过申请，请耐心等待审核");
            for (Row a : r.st.applies) {
                if (!"success".equals(a.s("status")) || !a.s("proxy_id").equals(level.s("id"))) continue;
                if (a.s("member_id").equals(m.id)) throw new Req.Fail(404, "您已经是" + level.s("name") + "，无需重复申请");
                if (a.s("area_id").equals(area.s("id"))) throw new Req.Fail(206, area.s("name") + "已有" + level.s("name") + "，请选择其他区域");
            }
            if (mine != null && "error".equals(mine.s("status")) && mine.s("proxy_id").equals(level.s("id")) && mine.s("area_id").equals(area.s("id")))
                throw new Req.Fail(209, "您的申请审核未通过：" + mine.s("reason") + "，请修改后重新提交");
            r.st.applies.add(0, State.row("id", r.st.newId(), "member_id", m.id, "mobile", m.mobile, "proxy_id", level.s("id"),
                    "proxy_name", level.s("name"), "area_id", area.s("id"), "area_name", area.s("name"), "status", "wait", "reason", "",
                    "createtime", String.valueOf(State.now())));
            return Req.ok("申请已提交，请等待审核");
        });
        routes.put("api/distribution/posterlist", r -> {
            Member m = r.member();
            List<Row> rel = new ArrayList<>();
            for (Member x : r.st.team(m, 1))
                rel.add(State.row("user", State.row("avatar", x.avatar, "mobile", State.mask(x.mobile), "nickname", x.nickname), "createtime", x.createtime));
            return Req.ok("获取成功", State.row("title", r.st.config.s("poster_title"), "qr", r.st.config.s("poster_qr"),
                    "url", BackendServer.BASE + "appview/aboutme?invite=" + m.id, "poster", r.st.posters, "rel_list", rel));
        });
        routes.put("api/distribution/getposter", r -> {
            Member m = r.member();
            Row poster = r.st.find(r.st.posters, "id", r.s("id"));
            if (poster == null) throw new Req.Fail(404, "海报不存在");
            return Req.ok("获取成功", State.row("poster", poster.s("image") + "?invite=" + m.id));
        });
    }

    /** The member named by the mobile param, not the caller. */
    private static Member recipient(Req r, Member m) {
        if (r.s("mobile").isEmpty()) throw Req.fail("请输入对方手机号");
        Member to = r.st.member(r.s("mobile"));
        if (to == null) throw Req.fail("该手机号未注册");
        if (to == m) throw Req.fail("不能转给自己");
        return to;
    }

    /** The caller's rows of a list, of the given type (none: all), within the date params. */
    private static List<Row> mine(Req r, List<Row> list, String type) {
        Member m = r.member();
        List<Row> rows = new ArrayList<>();
        for (Row x : r.dated(list)) if (x.s("member_id").equals(m.id) && (type == null || type.isEmpty() || x.s("type").equals(type))) rows.add(x);
        return rows;
    }

    /** Team performance between two days: A-score and exchange-score income of the team; rows into lists when given. */
    private static Row totals(State st, List<Member> team, LocalDate from, LocalDate to, Row lists) {
        long a = from.atStartOfDay(ZoneId.systemDefault()).toEpochSecond(), b = to.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        Row t = new Row();
        String[] keys = {"release_scorea", "exchange_score"};
        List<List<Row>> logs = new ArrayList<>();
        logs.add(st.alogs);
        logs.add(st.exlogs);
        for (int i = 0; i < 2; i++) {
            double sum = 0;
            List<Row> rows = new ArrayList<>();
            for (Row x : logs.get(i)) {
                Member who = st.byId(x.s("member_id"));
                double v = x.d("changevalue"), time = x.d("createtime");
                if (!team.contains(who) || v <= 0 || time < a || time >= b) continue;
                sum += v;
                rows.add(State.row("mark", State.mask(who.mobile) + " " + x.s("mark"), "changevalue", x.s("changevalue"),
                        "createtime", x.s("createtime"), "type_text", x.s("type_text")));
            }
            t.put(keys[i], State.fmt(sum));
            if (lists != null) lists.put(keys[i], rows);
        }
        return t;
    }

    private static Row latestApply(State st, Member m) {
        return st.find(st.applies, "member_id", m.id);
    }

    private static Row agent(State st, Member m) {
        for (Row a : st.applies) if (a.s("member_id").equals(m.id) && "success".equals(a.s("status"))) return a;
        return null;
    }
}

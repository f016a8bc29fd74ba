// Replacement for the app's own server (home_url): its in-memory state, loaded from /backend/seed.json.
package com.backend;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public final class State {

    /** A member: login, balances (exchange_score etc.), pay password, bindings, inviter (pid) and level. */
    public static class Member {
        public String id = "", mobile = "", password = "", nickname = "", avatar = "", shop_id = "0", pid = "", level = "0";
        public String pay_password = "", token = "", registration_id = "", wx_openid = "", wx_nickname = "", ali_acct = "", ali_name = "";
        public String im_token = "", signin_date = "", createtime = "";
        public double exchange_score, shop_score, release_score_a, release_score_b, consume;
        public List<Row> tags = new ArrayList<>();
    }

    /** A record or catalogue row: JSON keys to values (strings, nested maps and lists as in the seed). */
    public static class Row extends LinkedHashMap<String, Object> {
        public String s(String key) {
            Object v = get(key);
            return v == null ? "" : v instanceof Number ? fmt(((Number) v).doubleValue()) : String.valueOf(v);
        }

        public double d(String key) {
            try {
                return Double.parseDouble(s(key));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        public Row with(Object... kv) {
            for (int i = 0; i < kv.length; i += 2) put((String) kv[i], kv[i + 1]);
            return this;
        }
    }

    public List<Member> members = new ArrayList<>();
    /** SMS codes by "mobile|event". */
    public Map<String, String> sms = new HashMap<>();
    /** WeChat authtokens handed out by wxlogin → the WeChat code they stand for. */
    public Map<String, String> authtokens = new HashMap<>();
    /** Settings: rates, bottom tabs, popup, version, pay ids… */
    public Row config = new Row();
    /** appview pages by name: title, content. */
    public Map<String, Row> pages = new HashMap<>();
    /** Seed files (base64) → uploads. */
    public Map<String, String> files = new HashMap<>();
    /** Served files by name (seed files and api/common/upload). */
    public transient Map<String, byte[]> uploads = new LinkedHashMap<>();

    public List<Row> shops = new ArrayList<>(), goods = new ArrayList<>(), dynamics = new ArrayList<>(), mall = new ArrayList<>();
    public List<Row> tbkItems = new ArrayList<>(), tbkClasses = new ArrayList<>(), areas = new ArrayList<>(), proxies = new ArrayList<>();
    public List<Row> levels = new ArrayList<>(), cards = new ArrayList<>(), posters = new ArrayList<>(), oilRecs = new ArrayList<>();
    public List<Row> oilCards = new ArrayList<>(), friends = new ArrayList<>();

    /** Records, newest first. */
    public List<Row> transfers = new ArrayList<>(), forwards = new ArrayList<>(), withdrawals = new ArrayList<>(), recs = new ArrayList<>();
    public List<Row> alogs = new ArrayList<>(), blogs = new ArrayList<>(), exlogs = new ArrayList<>(), applies = new ArrayList<>();
    public List<Row> orders = new ArrayList<>(), onpays = new ArrayList<>(), oilOrders = new ArrayList<>(), phoneOrders = new ArrayList<>();
    public List<Row> scans = new ArrayList<>();

    /** Collections by member id: points-mall item ids and shop ids. */
    public Map<String, List<String>> mallCollects = new HashMap<>(), shopCollects = new HashMap<>();
    /** Carts by "memberId|shopId": item_id → num. */
    public Map<String, Map<String, String>> carts = new HashMap<>();
    public int nextId = 1000;

    static final Random RANDOM = new Random();

    static State load() {
        try (InputStream in = State.class.getResourceAsStream("/backend/seed.json")) {
            String text = new String(BackendServer.readAll(in), StandardCharsets.UTF_8).replace("{base}", BackendServer.BASE);
            State s = BackendServer.GSON.fromJson(text, State.class);
            s.uploads = new LinkedHashMap<>();
            for (Map.Entry<String, String> e : s.files.entrySet()) s.uploads.put(e.getKey(), Base64.getDecoder().decode(e.getValue()));
            return s;
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("can't read /backend/seed.json", e);
        }
    }

    public Member member(String mobile) {
        for (Member m : members) if (m.mobile.equals(mobile)) return m;
        return null;
    }

    public Member byId(String id) {
        for (Member m : members) if (m.id.equals(id)) return m;
        return null;
    }

    public Member byToken(String token) {
        for (Member m : members) if (!m.token.isEmpty() && m.token.equals(token)) return m;
        return null;
    }

    /** The member's token, issued at the first login and kept afterwards. */
    public String login(Member m) {
        if (m.token.isEmpty()) m.token = UUID.randomUUID().toString().replace("-", "");
        return m.token;
    }

    public String login(String mobile) {
        return login(member(mobile));
    }

    public String smsCode(String mobile, String event) {
        return sms.get(mobile + "|" + event);
    }

    public Map<String, String> cart(String memberId, String shopId) {
        Map<String, String> c = carts.get(memberId + "|" + shopId);
        return c == null ? new LinkedHashMap<String, String>() : c;
    }

    public Row find(List<Row> rows, String key, String value) {
        for (Row r : rows) if (r.s(key).equals(value)) return r;
        return null;
    }

    /** Direct referrals (generation 1) or their referrals (generation 2). */
    public List<Member> team(Member m, int generation) {
        List<Member> out = new ArrayList<>();
        for (Member x : members) {
            Member parent = byId(x.pid);
            if (parent == null) continue;
            if (generation == 1 ? parent == m : m.id.equals(parent.pid)) out.add(x);
        }
        return out;
    }

    String newId() {
        return String.valueOf(nextId++);
    }

    String orderNumber(String prefix) {
        return prefix + new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()) + newId();
    }

    /** Adds a score-log row (newest first) for the member. */
    Row log(List<Row> list, Member m, String type, double change, String mark) {
        Row r = row("id", newId(), "member_id", m.id, "type", type, "type_text", typeText(type),
                "changevalue", (change >= 0 ? "+" : "") + fmt(change), "mark", mark, "createtime", String.valueOf(now()));
        list.add(0, r);
        return r;
    }

    static String typeText(String type) {
        String[] names = {"pay", "支付", "buy", "购物", "recommend", "推荐", "release", "释放", "forward", "分发", "sale", "销售",
                "team", "团队", "back", "后台充值", "donate", "转赠"};
        for (int i = 0; i < names.length; i += 2) if (names[i].equals(type)) return names[i + 1];
        return type;
    }

    static Row row(Object... kv) {
        return new Row().with(kv);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** 100 → "100", 4.5 → "4.5", rounded to cents. */
    static String fmt(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    static double round(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    static String mask(String mobile) {
        return mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile;
    }

    static String hex() {
        return Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
    }
}

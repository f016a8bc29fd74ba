// Replacement for the app's own server (home_url): one request's params, the caller, paging, date filters and reply envelopes.
package com.backend;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Req {

    /** A non-200 answer: errcode + errmsg, data {}. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    final State st;
    final Map<String, String> p;
    final Map<String, byte[]> files;

    Req(State st, Map<String, String> p, Map<String, byte[]> files) {
        this.st = st;
        this.p = p;
        this.files = files;
    }

    static Map<String, Object> reply(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("errcode", code);
        m.put("errmsg", msg);
        m.put("data", data);
        return m;
    }

    static Map<String, Object> ok(String msg, Object data) {
        return reply(200, msg, data);
    }

    static Map<String, Object> ok(String msg) {
        return reply(200, msg, new LinkedHashMap<String, Object>());
    }

    static Fail fail(String msg) {
        return new Fail(400, msg);
    }

    /** Trimmed param, "" when absent. */
    String s(String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    /** The caller identified by the token field, or 401. */
    State.Member member() {
        State.Member m = memberOrNull();
        if (m == null) throw new Fail(401, "请先登录");
        return m;
    }

    State.Member memberOrNull() {
        return s("token").isEmpty() ? null : st.byToken(s("token"));
    }

    /** A positive number param, else the message as a 400. */
    double amount(String key, String msg) {
        try {
            double v = Double.parseDouble(s(key));
            if (v > 0 && !Double.isInfinite(v)) return v;
        } catch (NumberFormatException ignored) {
        }
        throw fail(msg);
    }

    int num(String key, int def) {
        try {
            return Integer.parseInt(s(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The rows of the requested page (page 1-based, pagesize default 10); empty past the end. */
    <T> List<T> slice(List<T> rows) {
        int size = num("pagesize", 10), page = Math.max(1, num("page", 1));
        if (size <= 0) size = 10;
        int from = Math.min(rows.size(), (page - 1) * size);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    /** A paginator object with the page's rows under key. */
    Map<String, Object> paged(List<?> rows, String key) {
        int size = num("pagesize", 10) <= 0 ? 10 : num("pagesize", 10);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("total", rows.size());
        m.put("per_page", size);
        m.put("current_page", Math.max(1, num("page", 1)));
        m.put("last_page", Math.max(1, (rows.size() + size - 1) / size));
        m.put(key, slice(rows));
        return m;
    }

    /** Rows whose createtime lies between time_start and time_end (whole days, end inclusive; yyyy-M-d or yyyy-MM-dd). */
    List<State.Row> dated(List<State.Row> rows) {
        long from = day(s("time_start"), 0), to = day(s("time_end"), 1);
        List<State.Row> out = new ArrayList<>();
        for (State.Row r : rows) {
            long t = (long) r.d("createtime");
            if ((from < 0 || t >= from) && (to < 0 || t < to)) out.add(r);
        }
        return out;
    }

    /** Unix seconds of the start of that day plus days, -1 when empty or unreadable. */
    static long day(String v, int plusDays) {
        try {
            String[] a = v.split("-");
            return LocalDate.of(Integer.parseInt(a[0].trim()), Integer.parseInt(a[1].trim()), Integer.parseInt(a[2].trim()))
                    .plusDays(plusDays).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        } catch (RuntimeException e) {
            return -1;
        }
    }
}

// Replacement for the app's own server (home_url): api/user, api/sms, api/push, api/im, api/app and api/common.
package com.backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.backend.State.Member;
import com.backend.State.Row;

final class UserApi {

    @SuppressWarnings("unchecked")
    static void register(Map<String, BackendServer.Api> routes) {
        routes.put("api/user/login", r -> {
            if (r.s("account").isEmpty() || r.s("password").isEmpty()) throw Req.fail("请输入手机号和密码");
            Member m = r.st.member(r.s("account"));
            if (m == null || m.password.isEmpty() || !m.password.equals(r.s("password"))) throw Req.fail("账号或密码错误");
            return Req.ok("登录成功", userinfo(r.st, m));
        });
        routes.put("api/user/mobilelogin", r -> {
            String mobile = r.s("mobile");
            checkCode(r, mobile, "mobilelogin");
            Member m = r.st.member(mobile);
            if (m == null) m = newMember(r.st, mobile, null);
            return Req.ok("登录成功", userinfo(r.st, m));
        });
        routes.put("api/user/register", r -> {
            String mobile = mobile(r);
            if (r.s("password").isEmpty()) throw Req.fail("请输入密码");
            if (r.st.member(mobile) != null) throw Req.fail("该手机号已注册");
            Member inviter = inviter(r);
            checkCode(r, mobile, "register"); // last check: a failed attempt keeps the SMS code
            Member m = newMember(r.st, mobile, inviter);
            m.password = r.s("password");
            return Req.ok("注册成功", userinfo(r.st, m));
        });
        routes.put("api/user/wxbindmobile", r -> {
            String code = authCode(r), mobile = mobile(r);
            Member inviter = inviter(r), m = r.st.member(mobile);
            if (m != null && !m.wx_openid.isEmpty()) throw Req.fail("该手机号已绑定其他微信");
            checkCode(r, mobile, "wxbindmobile");
            if (m == null) m = newMember(r.st, mobile, inviter);
            else if (m.pid.isEmpty() && m != inviter) m.pid = inviter.id;
            m.wx_openid = openid(code);
            r.st.authtokens.remove(r.s("authtoken"));
            return Req.ok("绑定成功", userinfo(r.st, m));
        });
        routes.put("api/user/wxbindinvite", r -> {
            String code = authCode(r);
            Member inviter = inviter(r), m = byWeChat(r.st, code);
            if (m == null) throw Req.fail("请先绑定手机号");
            if (m == inviter) throw Req.fail("不能填写自己的邀请码");
            m.pid = inviter.id;
            r.st.authtokens.remove(r.s("authtoken"));
            return Req.ok("绑定成功", userinfo(r.st, m));
        });
        routes.put("api/user/wxlogin", r -> {
            String code = r.s("code");
            Member m = byWeChat(r.st, code);
            if (m != null && !m.pid.isEmpty()) return Req.ok("登录成功", userinfo(r.st, m));
            // unknown WeChat user: bind a phone and an invitation code; known but without inviter: invitation code only
            String authtoken = State.hex();
            r.st.authtokens.put(authtoken, code);
            Map<String, Object> reply = m == null ? Req.reply(30101, "请绑定手机号和邀请码", State.row("authtoken", authtoken))
                    : Req.reply(30102, "请填写邀请码", State.row("authtoken", authtoken));
            reply.put("authtoken", authtoken);
            return reply;
        });
        routes.put("api/user/signin", r -> {
            Member m = r.member();
            String today = LocalDate.now().toString();
            if (today.equals(m.signin_date)) throw Req.fail("今天已经签到过了，明天再来吧");
            m.signin_date = today;
            double score = r.st.config.d("signin_score");
            m.shop_score = State.round(m.shop_score + score);
            return Req.ok("签到成功，获得" + State.fmt(score) + "积分", State.row("score", State.fmt(score), "signin_date", today));
        });
        routes.put("api/user/bindwx", r -> {
            Member m = r.member();
            String code = r.s("code");
            if (code.isEmpty()) throw Req.fail("微信授权失败，请重试");
            Member other = byWeChat(r.st, code);
            if (other != null && other != m) throw Req.fail("该微信已绑定其他账号");
            m.wx_openid = openid(code);
            m.wx_nickname = "微信用户" + code.substring(Math.max(0, code.length() - 4));
            return Req.ok("绑定成功");
        });
        routes.put("api/user/bindalipay", r -> {
            Member m = r.member();
            if (r.s("account").isEmpty()) throw Req.fail("请输入支付宝账号");
            if (r.s("realname").isEmpty()) throw Req.fail("请输入真实姓名");
            m.ali_acct = r.s("account");
            m.ali_name = r.s("realname");
            return Req.ok("绑定成功");
        });
        routes.put("api/sms/send", r -> {
            String mobile = mobile(r), event = r.s("event");
            if ("setexchangescore".equals(event)) {
                if (!r.member().mobile.equals(mobile)) throw Req.fail("请输入当前账号绑定的手机号");
            } else if (!"mobilelogin".equals(event) && !"register".equals(event) && !"wxbindmobile".equals(event)) throw Req.fail("短信类型错误");
            String code = String.format("%04d", State.RANDOM.nextInt(10000));
            r.st.sms.put(mobile + "|" + event, code);
            // no SMS gateway here: the code reaches the user through the toast
            return Req.ok("验证码已发送，本地验证码：" + code);
        });
        routes.put("api/push/bind", r -> {
            r.member().registration_id = r.s("registration_id");
            return Req.ok("登录成功");
        });
        routes.put("api/im/gettoken", r -> {
            Member m = r.member();
            if (m.im_token.isEmpty()) m.im_token = m.id + ":" + State.hex();
            return Req.ok("获取成功", State.row("token", m.im_token, "userId", m.id));
        });
        routes.put("api/im/userinfo", r -> {
            r.member();
            Member u = r.st.byId(r.s("code"));
            if (u == null) throw new Req.Fail(404, "用户不存在");
            return Req.ok("获取成功", State.row("userId", u.id, "name", u.nickname, "portraitUri", u.avatar));
        });
        routes.put("api/im/applyfriendlist", r -> {
            Member m = r.member();
            List<Row> list = new ArrayList<>();
            for (Row f : r.st.friends) if (f.s("member_id").equals(m.id) && "11".equals(f.s("status"))) list.add(friend(r.st, f, f.s("friend_id")));
            return Req.ok("获取成功", State.row("data", list));
        });
        routes.put("api/im/friendlistaz", r -> {
            Member m = r.member();
            List<Row> list = new ArrayList<>();
            for (Row f : r.st.friends) if (f.s("member_id").equals(m.id)) list.add(friend(r.st, f, f.s("friend_id")));
            return Req.ok("获取成功", list);
        });
        routes.put("api/app/versionv2", r -> {
            Row v = new Row();
            v.putAll((Map<String, Object>) r.st.config.get("version"));
            boolean update = r.num("ver", 0) < (int) v.d("ver");
            v.put("is_update", update ? "1" : "0");
            return Req.ok(update ? "发现新版本" : "已是最新版本", v);
        });
        routes.put("api/app/config", r -> Req.ok("获取成功", r.st.config.get("app")));
        routes.put("api/app/bottomTab", r -> Req.ok("获取成功", r.st.config.get("bottomTab")));
        routes.put("api/app/popmsg", r -> {
            Object pop = r.st.config.get("popmsg");
            if (!(pop instanceof Map)) throw new Req.Fail(404, "暂无弹窗消息");
            Map<String, Object> reply = Req.ok("获取成功", pop);
            for (Map.Entry<String, Object> e : ((Map<String, Object>) pop).entrySet()) reply.putIfAbsent(e.getKey(), e.getValue());
            return reply;
        });
        routes.put("api/app/scanqr", r -> {
            Member m = r.member();
            String qr = r.s("qrcode");
            r.st.scans.add(0, State.row("id", r.st.newId(), "member_id", m.id, "optype", r.s("optype"), "qrcode", qr,
                    "createtime", String.valueOf(State.now())));
            Row shop = qr.startsWith("merchantId://") ? r.st.find(r.st.shops, "id", qr.substring(13)) : null;
            if (shop == null) throw new Req.Fail(404, "无法识别该二维码");
            return Req.ok("商家：" + shop.s("name") + "，请在到店支付中完成付款", State.row("shop_id", shop.s("id"), "name", shop.s("name")));
        });
        routes.put("api/common/upload", r -> {
            Member m = r.member();
            byte[] file = r.files.get("file");
            if (file == null || file.length == 0) throw Req.fail("请选择要上传的图片");
            String ext = r.s("file.filename").toLowerCase().endsWith(".png") ? ".png" : ".jpg";
            String name = "u" + m.id + "_" + r.st.newId() + ext;
            r.st.uploads.put(name, file);
            return Req.ok("上传成功", State.row("img_url", BackendServer.BASE + "uploads/" + name));
        });
        routes.put("api/common/getarealist", r -> {
            String aid = r.s("aid").isEmpty() ? "0" : r.s("aid");
            List<Row> list = new ArrayList<>();
            for (Row a : r.st.areas) if (a.s("pid").equals(aid) && a.s("type").equals(r.s("type"))) list.add(State.row("id", a.s("id"), "name", a.s("name")));
            return Req.ok("获取成功", list);
        });
    }

    static void checkCode(Req r, String mobile, String event) {
        if (r.s("captcha").isEmpty()) throw Req.fail("请输入验证码");
        if (!r.s("captcha").equals(r.st.smsCode(mobile, event))) throw Req.fail("验证码错误");
        r.st.sms.remove(mobile + "|" + event);
    }

    /** The WeChat account a WeChat auth code stands for (no WeChat server here: one code is one account). */
    static String openid(String code) {
        return "wx_" + code;
    }

    /** The member bound to the WeChat account of this code, or null. */
    private static Member byWeChat(State st, String code) {
        for (Member x : st.members) if (openid(code).equals(x.wx_openid)) return x;
        return null;
    }

    /** The mobile param, or 400 when it is not a mainland mobile number. */
    private static String mobile(Req r) {
        if (!r.s("mobile").matches("1\\d{10}")) throw Req.fail("请输入正确的手机号");
        return r.s("mobile");
    }

    /** The WeChat code behind the authtoken that wxlogin handed out. */
    private static String authCode(Req r) {
        String code = r.st.authtokens.get(r.s("authtoken"));
        if (code == null) throw Req.fail("授权已失效，请重新登录");
        return code;
    }

    /** The member whose mobile is the invitation code. */
    private static Member inviter(Req r) {
        if (r.s("invite_code").isEmpty()) throw Req.fail("请输入邀请码");
        Member m = r.st.member(r.s("invite_code"));
        if (m == null) throw Req.fail("邀请码不存在");
        return m;
    }

    private static Member newMember(State st, String mobile, Member inviter) {
        Member m = new Member();
        m.id = st.newId();
        m.mobile = mobile;
        m.pid = inviter == null ? "" : inviter.id;
        m.nickname = "用户" + mobile.substring(7);
        m.avatar = st.config.s("default_avatar");
        m.createtime = String.valueOf(State.now());
        st.members.add(m);
        return m;
    }

    private static Row userinfo(State st, Member m) {
        Row u = State.row("id", m.id, "token", st.login(m), "mobile", m.mobile, "nickname", m.nickname, "avatar", m.avatar,
                "shop_id", m.shop_id, "level", m.level, "password", "");
        return State.row("userinfo", u);
    }

    private static Row friend(State st, Row f, String otherId) {
        Member o = st.byId(otherId);
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", otherId);
        user.put("nickname", o == null ? "" : o.nickname);
        user.put("portraitUri", o == null ? "" : o.avatar);
        user.put("phone", o == null ? "" : o.mobile);
        user.put("region", "86");
        return State.row("userId", otherId, "displayName", f.s("display_name"), "status", (int) f.d("status"),
                "message", f.s("message"), "updatedAt", f.s("updatedAt"), "user", user);
    }
}

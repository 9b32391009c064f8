// Stands in for the backend's account services: SMS and one-key login, personal centre, nickname,
// avatar upload, account cancellation, push devices, addresses, banners, icons, sharing, invite
// links and the app version check.
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.*;
import java.util.stream.Collectors;

import static backend.BackendServer.*;

final class Users {
    static void register(BackendServer s) {
        String login = "/api/account/apiLogin/", account = "/api/account/myjkUserAccount/", address = "/api/activity/myjkAddress/";
        // The verify stand-in hands the app "umverify:" + the phone number as its token.
        s.free("POST", login + "getMobileForLogin", q -> {
            String t = String.valueOf(q.s("token")), m = t.substring(t.indexOf(':') + 1);
            if (!t.startsWith("umverify:") || !mobile(m)) throw new Fail(10010, "本机号码认证失败");
            s.verified.put(m, System.currentTimeMillis() + 300_000);
            return m;
        });
        s.free("POST", login + "appOneKeyLogin", q -> {
            if (s.verified.getOrDefault(q.s("mobile"), 0L) < System.currentTimeMillis())
                throw new Fail(10011, "请先完成本机号码认证");
            s.verified.remove(q.s("mobile"));
            return login(s, q.s("mobile"), q.s("invitedUserId"));
        });
        // A 6-digit code, printed instead of sent; valid 5 minutes, one a minute.
        s.free("GET", login + "getSmsVerifyCodeForLogin", q -> {
            String m = q.s("mobile");
            if (!mobile(m)) throw new Fail(10012, "请输入正确的手机号");
            if (System.currentTimeMillis() - s.sms.getOrDefault(m, new long[2])[1] < 60_000)
                throw new Fail(10013, "验证码已发送，请稍后再试");
            s.sms.put(m, new long[]{s.random.nextInt(1_000_000), System.currentTimeMillis()});
            System.out.println("[sms] " + m + " " + s.smsCode(m));
            return null;
        });
        s.free("POST", login + "appMobileCodeLogin", q -> {
            long[] c = s.sms.get(q.s("mobile"));
            if (c == null || System.currentTimeMillis() - c[1] > 300_000 || !s.smsCode(q.s("mobile")).equals(q.s("verifyCode")))
                throw new Fail(10014, "验证码错误或已过期");
            s.sms.remove(q.s("mobile"));
            return login(s, q.s("mobile"), q.s("invitedUserId"));
        });
        s.on("GET", login + "apiLogout", q -> {
            s.tokens.remove(q.token);
            return null;
        });

        s.on("GET", account + "personalCenter", q -> s.obj("userId", q.user.id, "nickName", q.user.nickName,
                "avatarUrl", q.user.avatarUrl, "power", 10 * (q.user.shares.size() + invited(s, q.user)),
                "targetFlag", q.user.goal == null ? 1 : Goals.reached(q.user) ? 3 : 2));
        s.on("GET", account + "updateNickName", q -> {
            String name = String.valueOf(q.s("nickName")).trim();
            if (q.s("nickName") == null || name.isEmpty() || name.length() > 12) throw new Fail(10015, "昵称需为1-12个字");
            return q.user.nickName = name;
        });
        s.on("POST", account + "updateAvatar", q -> {
            if (q.files.get("file") == null) throw new Fail(10016, "请选择图片");
            return q.user.avatarUrl = s.serveFile("avatar-" + q.user.id + "-" + s.seq++ + ".jpg", q.files.get("file"));
        });
        s.on("GET", account + "accountCancellation", q -> {
            s.cancellations.add(s.obj("userId", q.user.id, "reason", q.s("cancellationReason")));
            s.users.remove(q.user.phone);
            s.tokens.values().removeIf(u -> u == q.user);
            s.scales.removeIf(b -> str(b, "userId").equals(q.user.id));
            // Answers with the cancelled user's id: the app takes an answer without data as a failure.
            return q.user.id;
        });
        s.on("POST", "/service/base/myjkUserPushDevice/operateDevice", q -> q.user.deviceToken = q.s("deviceToken"));

        s.on("GET", "/api/common/bannerInfo/queryBannerInfo", q ->
                s.banners.stream().filter(b -> str(b, "position").equals(q.s("bannerPosition"))).collect(Collectors.toList()));
        s.on("GET", "/api/common/iconGroup/queryEffectiveIconGroup", q ->
                s.obj("iconList", s.icons.stream().filter(i -> num(i, "type") == q.i("type", 3)).collect(Collectors.toList())));
        s.on("GET", "/api/common/myjkProperties/getShortUrl", q -> {
            String code = Integer.toString(s.seq++, 36);
            s.shortUrls.put(code, q.s("url"));
            return s.url() + "/s/" + code;
        });
        // The app adds "?invitedUserId=" to the download page itself; the QR image carries it already.
        s.on("GET", "/api/common/myjkProperties/getH5ShareBaseParam", q ->
                s.obj("xcxShareQrCodeUrl", picture(s, q.user), "completeDownloadH5Url", s.url() + "/#/pages/download-app/download-app"));
        s.on("GET", "/api/activity/myjkAppUserShare/share", q -> {
            JsonObject share = s.obj("shareType", q.s("shareType"), "shareGoal", q.s("shareGoal"), "time", System.currentTimeMillis());
            q.user.shares.add(share);
            q.user.taskDone = true;
            return share;
        });
        s.on("GET", "/api/activity/myjkUserAccount/taskState",
                q -> s.obj("imgPath", picture(s, q.user), "taskState", q.user.taskDone ? 1 : 0));

        // The newest release above the app's myjk-version; forced if any release above it is.
        s.free("GET", "/api/common/appVersion/force/update", q -> {
            JsonObject newest = null;
            boolean force = false;
            for (JsonObject v : s.versions)
                if (compare(str(v, "version"), q.version) > 0) {
                    force |= "1".equals(str(v, "forceUpdate"));
                    if (newest == null || compare(str(v, "version"), str(newest, "version")) > 0) newest = v;
                }
            JsonObject o = newest == null ? s.obj("version", q.version) : newest.deepCopy();
            o.addProperty("haveVersion", newest == null ? "0" : "1");
            o.addProperty("forceUpdate", force ? "1" : "0");
            return o;
        });

        // Addresses: state 1 is the single default, 2 the others.
        s.on("GET", address + "getMemberAddressByMemberId", q -> s.obj("result", q.user.addresses));
        s.on("GET", address + "getMemberAddressByAddressId", q -> address(q.user, q.s("addressId")));
        // Region tree for the picker: a small placeholder of province -> city -> area names.
        s.on("GET", address + "getAllAddresFromDTC", q -> JsonParser.parseString("[{name:'广东省',city:[{name:'深圳市',area:['南山区','福田区']}]},"
                + "{name:'浙江省',city:[{name:'杭州市',area:['西湖区']}]}]"));
        s.on("POST", address + "saveMemberAddress", q -> {
            JsonObject a = s.obj("id", s.seq++, "state", 2);
            q.user.addresses.add(a);
            return edit(q, a);
        });
        s.on("POST", address + "updateMemberAddress", q -> edit(q, address(q.user, q.s("id"))));
        s.on("GET", address + "deleteMemberAddress", q -> {
            boolean wasDefault = num(address(q.user, q.s("id")), "state") == 1;
            q.user.addresses.remove(address(q.user, q.s("id")));
            return q.user.addresses.isEmpty() || !wasDefault ? null : choose(q.user, q.user.addresses.get(0));
        });
        s.on("GET", address + "defaultMemberAddress", q -> choose(q.user, address(q.user, q.s("id"))));
    }

    static boolean mobile(String m) { return m != null && m.matches("1\\d{10}"); }

    static String login(BackendServer s, String phone, String inviter) {
        User u = s.users.get(phone);
        if (u == null) {
            s.users.put(phone, u = new User());
            u.id = String.valueOf(s.seq++);
            u.phone = phone;
            u.nickName = "用户" + phone.substring(7);
            for (User i : s.users.values()) if (i.id.equals(inviter) && i != u) u.inviter = inviter;
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        s.tokens.put(token, u);
        return token;
    }

    static long invited(BackendServer s, User u) { return s.users.values().stream().filter(i -> u.id.equals(i.inviter)).count(); }

    static String download(BackendServer s, User u) { return s.url() + "/#/pages/download-app/download-app?invitedUserId=" + u.id; }

    static String picture(BackendServer s, User u) throws Exception {
        return s.serveFile("share-" + u.id + ".png", BackendServer.picture(download(s, u)));
    }

    /** Dotted versions compared part by part as numbers; no version is the oldest. */
    static int compare(String a, String b) {
        Scanner x = new Scanner(String.valueOf(a)).useDelimiter("\\D+"), y = new Scanner(String.valueOf(b)).useDelimiter("\\D+");
        while (x.hasNextLong() || y.hasNextLong()) {
            int c = Long.compare(x.hasNextLong() ? x.nextLong() : 0, y.hasNextLong() ? y.nextLong() : 0);
            if (c != 0) return c;
        }
        return 0;
    }

    static JsonObject address(User u, String id) {
        return u.addresses.stream().filter(a -> str(a, "id").equals(id)).findFirst().orElseThrow(() -> new Fail(10018, "地址不存在"));
    }

    static Object choose(User u, JsonObject a) {
        u.addresses.forEach(o -> o.addProperty("state", o == a ? 1 : 2));
        return null;
    }

    static JsonObject edit(Req q, JsonObject a) {
        String phone = q.s("mobile") != null ? q.s("mobile") : q.s("phone");
        for (String k : new String[]{"memberName", "addAll", "addressInfo"}) if (q.s(k) != null) a.addProperty(k, q.s(k));
        if (phone != null) for (String k : new String[]{"phone", "mobile"}) a.addProperty(k, phone);
        if (q.i("state", 0) == 1 || q.user.addresses.size() == 1) choose(q.user, a);
        return a;
    }
}

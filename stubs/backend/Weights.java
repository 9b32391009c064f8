// Stands in for the backend's weight and body-fat scale services: the abnormal-weight check, weight
// records, the newest record, the record list and detail, marking records invalid, the weight trend
// and binding scales.
package backend;

import com.google.gson.JsonObject;

import java.time.*;
import java.util.*;

import static backend.BackendServer.*;

final class Weights {
    static final String WEIGHT = "/api/health/myjkUserdataUserWeightRecord/", SCALE = "/api/health/myjkUserdataUserBalance/";

    static void register(BackendServer s) {
        // Saved at once (code 0) unless it differs from the last valid weight by over 2 kg, or 0.5 kg a day between them (10003).
        s.on("POST", WEIGHT + "weightAbnormalJudge", q -> {
            JsonObject r = make(s, q.d("weight", 0), q.i("inputType", 0), q.s("measureTime"), q), last = latest(q.user);
            if (last != null && Math.abs(weight(r) - weight(last)) > Math.max(2, 0.5 * days(date(last), date(r))))
                throw new Fail(10003, "与上次体重相差较大，请确认是否保存");
            return save(s, q.user, r);
        });
        s.on("POST", WEIGHT + "insertUserWeightRecord",
                q -> save(s, q.user, make(s, q.d("weight", 0), q.i("inputType", 0), q.s("measureTime"), q)));
        s.on("GET", WEIGHT + "getNewestWeightRecord", q -> {
            if (latest(q.user) == null) throw new Fail(10004, "暂无体重记录");
            JsonObject r = latest(q.user).deepCopy();
            r.addProperty("hasBalance", !scale(s, q.user).isEmpty());
            return r;
        });
        // Days, newest first, each with its records; paged by day.
        s.on("GET", WEIGHT + "pageUserWeightRecords", q -> {
            List<JsonObject> all = new ArrayList<>(q.user.weights), out = new ArrayList<>();
            all.sort(ORDER.reversed());
            Map<LocalDate, List<JsonObject>> byDay = new LinkedHashMap<>();
            for (JsonObject r : all) byDay.computeIfAbsent(date(r), k -> new ArrayList<>()).add(r);
            byDay.forEach((d, list) -> out.add(s.obj("date", d.toString(), "recordList", list)));
            return s.page(out, q).get("records");
        });
        s.on("GET", WEIGHT + "getUserWeightRecord", q -> {
            JsonObject r = find(q.user, q.s("id")).deepCopy(); // height, age and sex (1 male, 2 female) are ints for the scale's maths
            r.addProperty("height", Math.round(q.user.height));
            r.addProperty("age", Goals.age(q.user));
            r.addProperty("sex", q.user.sex + 1);
            return r;
        });
        s.on("GET", WEIGHT + "toInvalid", q -> {
            JsonObject r = find(q.user, q.s("id"));
            r.addProperty("dataStatus", "1".equals(str(r, "dataStatus")) ? "0" : "1");
            return str(r, "dataStatus");
        });
        // type 1 weeks, 2 days, 3 months: each one's mean valid weight, then the plan's weight for those to come.
        s.on("GET", "/api/health/myjkUserdataUserGoal/weightTrend", q -> {
            int type = q.i("type", 1);
            TreeMap<LocalDate, double[]> sums = new TreeMap<>();
            for (JsonObject r : valid(q.user)) {
                double[] a = sums.computeIfAbsent(period(date(r), type), k -> new double[2]);
                a[0] += weight(r);
                a[1]++;
            }
            List<JsonObject> out = new ArrayList<>();
            sums.forEach((d, a) -> out.add(s.obj("weight", r1(a[0] / a[1]), "reduceDate", d.toString(), "predictFlag", false)));
            LocalDate end = q.user.goal == null ? LocalDate.MIN : q.user.goal.to;
            for (LocalDate d = next(period(LocalDate.now(), type), type); !d.isAfter(end); d = next(d, type))
                out.add(s.obj("weight", r1(predict(q.user, d)), "reduceDate", d.toString(), "predictFlag", true));
            return out;
        });

        // Scales: userStatus 0 in use (listed), 1 unbound; one in use belongs to one user.
        s.on("GET", SCALE + "page", q -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject b : s.scales)
                if (str(b, "userId").equals(q.user.id) && num(b, "userStatus") == 0)
                    out.add(s.obj("id", b.get("id").getAsInt(), "bluetoothInfo", str(b, "bluetoothInfo"), "userStatus", 0));
            return s.obj("records", out, "total", out.size());
        });
        s.on("POST", SCALE + "add", q -> {
            String mac = q.s("bluetoothInfo");
            if (mac == null || mac.isEmpty()) throw new Fail(10040, "设备信息为空");
            JsonObject own = s.scales.stream().filter(b -> str(b, "userId").equals(q.user.id)
                    && str(b, "bluetoothInfo").equalsIgnoreCase(mac)).findFirst().orElse(null);
            if (own == null) s.scales.add(own = s.obj("id", s.seq++, "userId", q.user.id, "bluetoothInfo", mac, "userStatus", 1));
            return use(s, own, 0);
        });
        s.on("GET", SCALE + "updateState", q -> use(s, s.scales.stream()
                .filter(b -> str(b, "id").equals(q.s("id")) && str(b, "userId").equals(q.user.id)).findFirst()
                .orElseThrow(() -> new Fail(10042, "体脂秤不存在")), q.i("useStatus", 1)));
    }

    static final Comparator<JsonObject> ORDER = Comparator.comparing((JsonObject r) -> str(r, "inputTime"))
            .thenComparing(r -> num(r, "id"));

    static Object use(BackendServer s, JsonObject scale, int state) {
        for (JsonObject b : s.scales)
            if (state == 0 && b != scale && num(b, "userStatus") == 0
                    && str(b, "bluetoothInfo").equalsIgnoreCase(str(scale, "bluetoothInfo")))
                throw new Fail(10041, "该体脂秤已被其他用户绑定");
        scale.addProperty("userStatus", state);
        return str(scale, "bluetoothInfo"); // the app treats an answer without data as no answer
    }

    /** A weight record: inputType 0 manual, 1 scale (with its body-fat fields), 2 the goal's start weight. */
    static JsonObject make(BackendServer s, double w, int inputType, String measureTime, Req q) {
        if (w < 10 || w > 300) throw new Fail(10043, "请输入正确的体重");
        LocalDateTime t = LocalDateTime.now();
        if (measureTime != null && measureTime.trim().matches("\\d{4}\\D\\d{1,2}\\D\\d{1,2}\\D+\\d{1,2}:\\d{1,2}.*")) {
            int[] p = Arrays.stream(measureTime.trim().split("\\D+")).mapToInt(Integer::parseInt).toArray();
            t = LocalDateTime.of(p[0], p[1], p[2], p[3], p[4]);
        }
        JsonObject r = q == null ? new JsonObject() : q.body.deepCopy();
        r.remove("measureTime");
        r.addProperty("bmi", str(r, "bmi")); // "" when there is no body-fat data
        for (Map.Entry<String, com.google.gson.JsonElement> e : s.obj("id", s.seq++, "weight", n(w), "inputType", inputType,
                "dataStatus", "1", "inputTime", t.format(MINUTE)).entrySet()) r.add(e.getKey(), e.getValue());
        return r;
    }

    /** Stores the weight; goalStatus "1" once it reaches the target. */
    static JsonObject save(BackendServer s, User u, JsonObject r) {
        u.weights.add(r);
        Goal g = u.goal;
        return s.obj("goalStatus", g != null && weight(r) <= g.target ? "1" : "0", "weightLoss", g == null ? "0" : n(g.start - weight(r)),
                "durationDay", g == null ? "0" : "" + (days(g.from, LocalDate.now()) + 1));
    }

    static JsonObject find(User u, String id) {
        return u.weights.stream().filter(r -> str(r, "id").equals(id)).findFirst()
                .orElseThrow(() -> new Fail(10044, "体重记录不存在"));
    }

    static double weight(JsonObject r) { return num(r, "weight"); }

    static LocalDate date(JsonObject r) { return LocalDate.parse(str(r, "inputTime").substring(0, 10)); }

    static List<JsonObject> valid(User u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : u.weights) if ("1".equals(str(r, "dataStatus"))) out.add(r);
        out.sort(ORDER);
        return out;
    }

    static JsonObject latest(User u) {
        List<JsonObject> v = valid(u);
        return v.isEmpty() ? null : v.get(v.size() - 1);
    }

    static double current(User u) { return latest(u) != null ? weight(latest(u)) : u.goal != null ? u.goal.start : 0; }

    /** The last valid weight on or before the day. */
    static double on(User u, LocalDate d) {
        double w = u.goal != null ? u.goal.start : 0;
        for (JsonObject r : valid(u)) if (!date(r).isAfter(d)) w = weight(r);
        return w;
    }

    /** The plan's weight on a later day: a straight line from the last valid weight to the target at the goal's end. */
    static double predict(User u, LocalDate d) {
        Goal g = u.goal;
        JsonObject last = latest(u);
        LocalDate from = last == null ? g.from : date(last);
        double w = last == null ? g.start : weight(last), end = Math.min(w, g.target);
        return days(from, g.to) <= 0 || !d.isBefore(g.to) ? end : w + (end - w) * days(from, d) / days(from, g.to);
    }

    static LocalDate period(LocalDate d, int type) { return type == 1 ? d.with(DayOfWeek.MONDAY) : type == 3 ? d.withDayOfMonth(1) : d; }

    static LocalDate next(LocalDate d, int type) { return type == 1 ? d.plusWeeks(1) : type == 3 ? d.plusMonths(1) : d.plusDays(1); }

    /** The MAC of the user's scale in use, or "". */
    static String scale(BackendServer s, User u) {
        return s.scales.stream().filter(b -> str(b, "userId").equals(u.id) && num(b, "userStatus") == 0).map(b -> str(b, "bluetoothInfo"))
                .findFirst().orElse("");
    }
}

// Stands in for the backend's goal services: the questionnaire ranges, creating the weight-loss goal
// from the answers, my target and its statistics, the plan share, the daily diet and sport plans,
// the weekly effect and the home page summary.
package backend;

import com.google.gson.JsonObject;

import java.time.*;
import java.util.*;

import static backend.BackendServer.*;

final class Goals {
    static final String GOAL = "/api/health/myjkUserdataUserGoal/";

    static void register(BackendServer s) {
        s.on("GET", GOAL + "birthdayRange", q -> {
            int y = LocalDate.now().getYear();
            return s.obj("minYear", "" + (y - 80), "maxYear", "" + (y - 12), "defaultYear", "" + (y - 30));
        });
        // Current weight up to BMI 45; the ideal weight in the normal BMI band 18.5-23.9.
        s.on("GET", GOAL + "weightRange", q -> {
            double h = q.d("height", 0) / 100, h2 = h * h;
            if (h < 0.5 || h > 2.5) throw new Fail(10020, "请输入正确的身高");
            return s.obj("maxWeight", n(45 * h2), "minBmiWeight", n(18.5 * h2), "midBmiWeight", n(21.2 * h2), "maxBmiWeight", n(23.9 * h2));
        });
        // Weeks for a safe loss of 0.5 to 1 kg a week.
        s.on("GET", GOAL + "dateRange", q -> {
            double r = q.d("reduceWeight", 0);
            if (r <= 0) throw new Fail(10021, "目标体重需低于当前体重");
            long min = Math.max(1, (long) Math.ceil(r)), max = Math.max(min, (long) Math.ceil(r / 0.5));
            return s.obj("minReduce", "0.5", "maxReduce", "1", "minWeek", "" + min, "maxWeek", "" + max,
                    "defaultWeek", "" + Math.min(max, Math.max(min, Math.round(r / 0.75))));
        });
        s.on("POST", GOAL + "createGoal", q -> {
            User u = q.user;
            Goal g = new Goal();
            g.start = q.d("currentWeight", 0);
            g.target = q.d("targetWeight", 0);
            g.weeks = q.i("expectWeek", 0);
            if (g.start <= 0 || q.d("height", 0) <= 0 || q.s("birthday") == null || g.weeks < 1)
                throw new Fail(10022, "请完善健康信息");
            if (g.target <= 0 || g.target >= g.start) throw new Fail(10021, "目标体重需低于当前体重");
            u.sex = q.i("sex", 0); // 1 female, 0 male
            u.height = q.d("height", 0);
            u.birthday = day(q.s("birthday"));
            g.weightPreference = q.i("weightPreference", 2);
            g.sportPreference = q.i("sportPreference", 2);
            g.from = LocalDate.now();
            g.to = g.from.plusWeeks(g.weeks);
            // Mifflin-St Jeor BMR at light activity; 7700 kcal a kg, the sport share by the chosen way.
            g.keep = 1.2 * (10 * g.start + 6.25 * u.height - 5 * age(u) + (u.sex == 1 ? -161 : 5));
            g.gap = (g.start - g.target) * 7700 / (g.weeks * 7.0);
            g.sport = g.gap * (g.weightPreference == 1 ? 0.3 : g.weightPreference == 3 ? 0.7 : 0.5);
            g.diet = Math.max(g.keep - (g.gap - g.sport), u.sex == 1 ? 1200 : 1500);
            u.goal = g;
            u.weights.add(Weights.make(s, g.start, 2, null, null)); // the start weight
            return true; // data must not be null: the app's Helper turns a missing data into a null answer
        });
        s.on("GET", GOAL + "mygoal", q -> {
            Goal g = goal(q.user);
            double cur = Weights.current(q.user);
            int wr = percent(g.start - cur, g.start - g.target), tr = percent(days(g.from, LocalDate.now()), days(g.from, g.to));
            return s.obj("expectedDay", "" + days(g.from, g.to), "targetWeight", n(g.target), "weight", n(g.start), "currentWeight", n(cur),
                    "weightRate", wr, "timeRate", tr, "useDays", "" + (days(g.from, LocalDate.now()) + 1),
                    "remark", wr >= 100 ? "恭喜你达成减重目标！" : wr >= tr ? "减重进度领先于时间，继续保持！"
                            : "减重进度落后于时间，加油！");
        });
        // Since the goal began: kcal saved (upkeep less intake on recorded days, plus sport), kg lost, days recorded.
        s.on("GET", GOAL + "goalStatistic", q -> {
            Goal g = goal(q.user);
            Set<LocalDate> diet = new HashSet<>(), sport = new HashSet<>();
            double heat = 0;
            for (Entry e : q.user.diet) if (!e.day.isBefore(g.from)) diet.add(e.day);
            for (Entry e : q.user.sport)
                if (!e.day.isBefore(g.from)) {
                    sport.add(e.day);
                    heat += e.heat;
                }
            for (LocalDate d : diet) heat += g.keep - Records.sum(q.user.diet, d, null);
            return s.obj("heat", n(Math.max(0, heat)), "weight", n(Math.max(0, g.start - Weights.current(q.user))),
                    "diet", "" + diet.size(), "sport", "" + sport.size());
        });
        s.on("GET", GOAL + "planShare", q -> {
            Goal g = goal(q.user);
            return s.obj("heatThreshold", r1(g.gap), "sportHeat", r1(g.sport), "dietHeat", r1(g.keep - g.diet),
                    "dietPlanName", dietName(g), "dietPlanImage", first(meal(s, q.user, LocalDate.now(), 0)),
                    "sportPlanName", sportName(g), "sportPlanImage", first(sportPlan(s, q.user, LocalDate.now())));
        });
        // The day's plan (today for ""), with the tabs of its week.
        s.on("GET", "/api/health/myjkDietsportDietPlan/dietPlan", q -> {
            Goal g = goal(q.user);
            LocalDate d = day(q.s("date"));
            JsonObject o = s.obj("tabs", tabs(s, d), "dietPlanName", dietName(g), "dietPlanImage", first(meal(s, q.user, d, 0)));
            String[] names = {"breakfast", "lunch", "dinner"};
            for (int m = 0; m < 3; m++) {
                List<JsonObject> rows = meal(s, q.user, d, m);
                o.add(names[m] + "Foods", s.gson.toJsonTree(rows));
                o.addProperty(names[m] + "SumHeat", n(rows.stream().mapToDouble(r -> num(r, "selectHeatCount")).sum()));
            }
            return o;
        });
        s.on("GET", "/api/health/myjkDietsportSportPlan/sportPlan", q -> {
            Goal g = goal(q.user);
            LocalDate d = day(q.s("date"));
            List<JsonObject> rows = sportPlan(s, q.user, d);
            return s.obj("tabs", tabs(s, d), "sportPlanName", sportName(g), "sportPlanImage", first(rows), "avgHeat", n(g.sport),
                    "sportSumHeat", n(rows.stream().mapToDouble(r -> num(r, "selectHeatCount")).sum()), "sports", rows);
        });
        // This week, Monday to Sunday: each past day's weight, the plan's weight for the days to come.
        s.on("GET", GOAL + "effect", q -> {
            goal(q.user);
            List<JsonObject> out = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                LocalDate d = LocalDate.now().with(DayOfWeek.MONDAY).plusDays(i);
                boolean future = d.isAfter(LocalDate.now());
                out.add(s.obj("weight", n(future ? Weights.predict(q.user, d) : Weights.on(q.user, d)), "predictFlag", future,
                        "isPredictFlag", future, "progress", 0, "date", d.toString()));
            }
            return out;
        });
        s.on("GET", GOAL + "homepage", q -> home(s, q.user));
    }

    static JsonObject home(BackendServer s, User u) {
        Goal g = u.goal;
        LocalDate today = LocalDate.now();
        double cur = Weights.current(u), diet = Records.sum(u.diet, today, null), sport = Records.sum(u.sport, today, null);
        double dietPlan = g == null ? 0 : g.diet, sportPlan = g == null ? 0 : g.sport;
        int water = u.water.getOrDefault(today, 0), recommend = Records.recommendWater(u);
        long left = Math.max(0, (u.created + 7 * 86_400_000L - System.currentTimeMillis()) / 1000);
        String[] record = recordType(u);
        boolean profile = u.birthday != null;
        JsonObject o = s.obj("sex", profile ? "" + u.sex : "", "height", profile ? n(u.height) : "", "age", profile ? "" + age(u) : "",
                "balanceBluetooth", Weights.scale(s, u), "currentWeight", n(cur), "targetWeight", g == null ? "" : n(g.target),
                "weightCompletionRate", g == null ? "0" : String.format("%.3f", percent(g.start - cur, g.start - g.target) / 100.0),
                "dailyBoardTitle", g == null ? "" : "减重计划第" + (days(g.from, today) + 1) + "天",
                "dailyBoardDietPrompt", "已摄入" + n(diet) + "千卡，推荐" + n(dietPlan) + "千卡",
                "dailyBoardSportPrompt", "已消耗" + n(sport) + "千卡，推荐" + n(sportPlan) + "千卡",
                "dailyBoardDrinkPrompt", "已喝水" + water + "毫升，推荐" + recommend + "毫升",
                "dietTotalCalories", n(diet), "dietPlanTotalCalories", n(dietPlan), "sportTotalCalories", n(sport),
                "sportPlanTotalCalories", n(sportPlan), "waterTotalMl", "" + water, "recommendWater", "" + recommend,
                "recordType", record[0], "recordRemark", record[1], "newUserEndSecond", "" + left);
        Map<String, Boolean> flags = Map.of("hasGoal", g != null, "hasReceiveEquipment", u.taskDone,
                "hasInviteUsers", Users.invited(s, u) > 0, "newUserFlag", left > 0);
        flags.forEach((k, v) -> {
            o.addProperty(k, v);
            o.addProperty("is" + Character.toUpperCase(k.charAt(0)) + k.substring(1), v);
        });
        return o;
    }

    /**
     * The home card: 6 a next target once the goal is reached or over; 1-3 a meal in its time and
     * not yet recorded; 4 no weight today; else 5, the steps.
     */
    static String[] recordType(User u) {
        LocalDate d = LocalDate.now();
        int h = LocalTime.now().getHour();
        if (u.goal != null && (reached(u) || d.isAfter(u.goal.to))) return new String[]{"6", ""};
        if (h >= 5 && h < 10 && !Records.has(u.diet, d, 0)) return new String[]{"1", "07:00-09:00"};
        if (h >= 10 && h < 14 && !Records.has(u.diet, d, 1)) return new String[]{"2", "11:30-13:00"};
        if (h >= 16 && h < 20 && !Records.has(u.diet, d, 2)) return new String[]{"3", "17:30-19:00"};
        if (Weights.valid(u).stream().noneMatch(w -> Weights.date(w).equals(d))) return new String[]{"4", ""};
        return new String[]{"5", ""};
    }

    static Goal goal(User u) {
        if (u.goal == null) throw new Fail(10024, "请先设定减重目标");
        return u.goal;
    }

    static boolean reached(User u) { return u.goal != null && Weights.current(u) <= u.goal.target; }

    static int age(User u) { return u.birthday == null ? 0 : Period.between(u.birthday, LocalDate.now()).getYears(); }

    static int percent(double part, double whole) {
        return whole <= 0 ? 100 : (int) Math.max(0, Math.min(100, Math.round(part / whole * 100)));
    }

    static String dietName(Goal g) { return "每日" + Math.round(g.diet) + "千卡控能食谱"; }

    static String sportName(Goal g) { return (g.sportPreference == 1 ? "健身房" : "居家") + "燃脂计划"; }

    static String first(List<JsonObject> items) { return items.isEmpty() ? "" : str(items.get(0), "image"); }

    static List<JsonObject> tabs(BackendServer s, LocalDate d) {
        List<JsonObject> out = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            LocalDate x = d.with(DayOfWeek.MONDAY).plusDays(i);
            out.add(s.obj("title", x.equals(LocalDate.now()) ? "今天" : "周" + "一二三四五六日".charAt(i),
                    "parameter", x.toString(), "selectStatus", x.equals(d), "isSelectStatus", x.equals(d)));
        }
        return out;
    }

    /**
     * One meal's plan (0 breakfast, 1 lunch, 2 dinner: 30/40/30 % of the diet budget): up to three
     * catalogue foods, green then amber light first, picked alike for a user and day, in portions of the base unit.
     */
    static List<JsonObject> meal(BackendServer s, User u, LocalDate d, int meal) {
        return plan(s, u, meal < 0 || meal > 2 ? new ArrayList<>() : s.foods.values(), "foodHeat", 3,
                u.goal == null ? 0 : u.goal.diet * new double[]{0.3, 0.4, 0.3}[Math.max(0, Math.min(2, meal))], 100,
                Objects.hash(u.id, d.toEpochDay(), meal), f -> (List.of("1", "2").indexOf(str(f, "redGreenLight")) + 3) % 3);
    }

    /** The day's sports: up to two, of the preferred kind first, in minutes that meet the sport budget. */
    static List<JsonObject> sportPlan(BackendServer s, User u, LocalDate d) {
        return plan(s, u, s.sports.values(), "heatConsumption", 2, u.goal == null ? 0 : u.goal.sport, 60,
                Objects.hash(u.id, d.toEpochDay(), -1), x -> ("" + u.goal.sportPreference).equals(str(x, "sportType")) ? 0 : 1);
    }

    static List<JsonObject> plan(BackendServer s, User u, Collection<JsonObject> items, String heatKey, int most, double budget,
                                 double per, long seed, java.util.function.ToIntFunction<JsonObject> rank) {
        List<JsonObject> pick = new ArrayList<>(), out = new ArrayList<>();
        if (u.goal == null) return out;
        for (JsonObject x : items) if (num(x, heatKey) > 0) pick.add(x);
        Collections.shuffle(pick, new Random(seed));
        pick.sort(Comparator.comparingInt(rank));
        pick = pick.subList(0, Math.min(most, pick.size()));
        for (JsonObject x : pick) {
            double amount = Math.max(5, Math.round(budget / pick.size() / num(x, heatKey) * per / 5) * 5);
            out.add(Records.select(s.item(u, x), amount, per == 60 ? null : x.getAsJsonArray("unitDataResps").get(0).getAsJsonObject(),
                    r1(amount * num(x, heatKey) / per)));
        }
        return out;
    }
}

// Stands in for the backend's record services: catalogue pages, often used and favourite foods and
// sports, today's food, sport, water and step records, the plan items to sync, the daily record,
// catalogue search and the food, nutrient and sport knowledge pages.
package backend;

import com.google.gson.*;

import java.time.LocalDate;
import java.util.*;

import static backend.BackendServer.*;

final class Records {
    static final String DIET = "/api/health/myjkUserdataUserDietRecord/", SPORT = "/api/health/myjkUserdataUserSportRecord/";

    static void register(BackendServer s) {
        // The same services for foods and for sports.
        for (String kind : new String[]{"Food", "Sport"}) {
            boolean food = kind.equals("Food");
            String base = food ? DIET : SPORT, name = food ? "foodName" : "sportName";
            Map<String, JsonObject> catalogue = food ? s.foods : s.sports;
            s.on("GET", "/api/health/myjkBasedate" + kind + "Data/page" + kind + "s", q -> s.page(search(s, q, catalogue, null), q));
            s.on("GET", "/api/health/search/" + kind.toLowerCase(), q -> s.page(search(s, q, catalogue, name), q));
            s.on("GET", base + kind.toLowerCase() + "List", q -> s.page(search(s, q, catalogue, name), q));
            s.on("GET", base + "pageOften" + kind + "s",
                    q -> s.page(often(s, q.user, food ? q.user.diet : q.user.sport, catalogue), q));
            s.on("GET", base + "pageCollection" + kind + "s", q -> s.page(favourites(s, q.user, food, catalogue), q));
            s.on("POST", base + "toFavorite" + kind, q -> {
                Set<String> favs = food ? q.user.favFoods : q.user.favSports;
                String id = str(food ? s.food(q.s("id")) : s.sport(q.s("id")), "id");
                if ("1".equals(q.s("code"))) favs.add(id);
                else favs.remove(id);
                return q.s("code");
            });
        }
        s.on("GET", DIET + "listAddedFoods", q -> added(s, q.user, q.user.diet, q.i("dietType", 0)));
        s.on("GET", SPORT + "listAddedSports", q -> added(s, q.user, q.user.sport, -1));
        // The app sends the meal's whole list: it replaces today's record of that meal (0-3).
        s.on("POST", DIET + "insertUserDietRecord", q -> {
            int meal = q.i("dietType", 0);
            if (meal < 0 || meal > 3) throw new Fail(10030, "餐次错误");
            List<Entry> add = new ArrayList<>();
            for (JsonElement e : q.a("userDietDetailReq")) {
                JsonObject i = e.getAsJsonObject(), f = s.food(str(i, "foodId")), unit = unit(f, str(i, "unitId"));
                add.add(entry(meal, f, str(unit, "id"), num(i, "foodNumber"), num(unit, "baseTransformation") / 100 * num(f, "foodHeat")));
            }
            return replace(q.user.diet, meal, add);
        });
        s.on("POST", SPORT + "insertSportRecord", q -> {
            List<Entry> add = new ArrayList<>();
            for (JsonElement e : q.a("userSportDetailReq")) {
                JsonObject x = s.sport(str(e.getAsJsonObject(), "sportId"));
                add.add(entry(-1, x, null, num(e.getAsJsonObject(), "sportDuratio"), num(x, "heatConsumption") / 60));
            }
            return replace(q.user.sport, -1, add);
        });
        s.on("GET", DIET + "listSynchroRecipes", q -> some(Goals.meal(s, q.user, LocalDate.now(), q.i("dietType", 0))));
        s.on("GET", SPORT + "listSynchroSports", q -> some(Goals.sportPlan(s, q.user, LocalDate.now())));
        s.on("GET", "/api/health/myjkUserdataUserDrinkRecord/getUserDrinkRecord", q ->
                s.obj("recommendWater", recommendWater(q.user), "waterTotalMl", q.user.water.getOrDefault(LocalDate.now(), 0)));
        s.on("POST", "/api/health/myjkUserdataUserDrinkRecord/insertUserDrinkRecord", q -> {
            if (q.i("drinkWater", 0) <= 0) throw new Fail(10033, "请选择饮水量"); // drinkUint 0: ml
            q.user.water.merge(LocalDate.now(), q.i("drinkWater", 0), Integer::sum);
            return null;
        });
        s.on("POST", SPORT + "insertFoots", q -> {
            if (q.i("sportDuratio", -1) < 0) throw new Fail(10034, "步数错误");
            q.user.steps.put(LocalDate.now(), q.i("sportDuratio", 0));
            return null;
        });
        s.on("GET", "/api/health/myjkUserdataUserGoal/dailyRecord", q -> daily(s, q.user, day(q.s("date"))));
        s.on("GET", "/api/health/knowledgeDetail/getFood", q -> foodDetail(s, q.user, s.food(q.s("id"))));
        s.on("GET", "/api/health/knowledgeDetail/getSport", q -> s.sport(q.s("id")).deepCopy());
        // The nutrient and the ten catalogue foods richest in it.
        s.on("GET", "/api/health/knowledgeDetail/getElement", q -> {
            JsonObject el = s.elements.values().stream().filter(e -> str(e, "id").equals(q.s("id"))).findFirst()
                    .orElseThrow(() -> new Fail(10035, "营养素不存在")).deepCopy();
            List<JsonObject> rich = new ArrayList<>();
            for (JsonObject f : s.foods.values())
                for (JsonElement e : f.getAsJsonArray("elements"))
                    if (str(e.getAsJsonObject(), "elementName").equals(str(el, "elementName")))
                        rich.add(s.obj("foodName", str(f, "foodName"), "elementContent", str(e.getAsJsonObject(), "elementContent"),
                                "foodImage", image(f), "foodUnitName", str(f, "unitName")));
            rich.sort(Comparator.comparingDouble(o -> -num(o, "elementContent")));
            el.addProperty("elementTypeName", new String[]{"营养物质", "维生素", "矿物质"}[el.get("elementType").getAsInt()]);
            el.add("foodDataList", s.gson.toJsonTree(rich.subList(0, Math.min(10, rich.size()))));
            return el;
        });
    }

    /** Today's entry of num units; heat is the kcal of one unit. */
    static Entry entry(int meal, JsonObject item, String unit, double num, double heat) {
        if (num <= 0) throw new Fail(10031, "请输入数量");
        Entry e = new Entry();
        e.meal = meal;
        e.item = str(item, "id");
        e.unit = unit;
        e.num = num;
        e.heat = num * heat;
        return e;
    }

    static Object replace(List<Entry> list, int meal, List<Entry> add) {
        list.removeIf(e -> e.day.equals(LocalDate.now()) && e.meal == meal);
        list.addAll(add);
        return null;
    }

    static double sum(List<Entry> list, LocalDate d, Integer meal) {
        return list.stream().filter(e -> e.day.equals(d) && (meal == null || e.meal == meal)).mapToDouble(e -> e.heat).sum();
    }

    static boolean has(List<Entry> list, LocalDate d, int meal) { return list.stream().anyMatch(e -> e.day.equals(d) && e.meal == meal); }

    /** 30 ml a kilogram of body weight. */
    static int recommendWater(User u) { return Weights.current(u) > 0 ? (int) Math.round(Weights.current(u) * 30) : 2000; }

    static List<JsonObject> some(List<JsonObject> items) {
        if (items.isEmpty()) throw new Fail(10004, "暂无可同步的计划");
        return items;
    }

    static JsonObject unit(JsonObject food, String id) {
        JsonArray units = food.getAsJsonArray("unitDataResps");
        for (JsonElement u : units) if (str(u.getAsJsonObject(), "id").equals(id)) return u.getAsJsonObject();
        return units.get(0).getAsJsonObject();
    }

    /** Fills the SelectBean's chosen amount (unit null: minutes of a sport) and the plan row's sums. */
    static JsonObject select(JsonObject o, double num, JsonObject unit, double heat) {
        o.addProperty("selectNum", num);
        o.addProperty("selectHeatCount", heat);
        o.addProperty("selectUnit", unit == null ? "分钟" : str(unit, "unitName"));
        o.addProperty("selectUnitId", str(unit, "id"));
        o.addProperty(unit == null ? "sumSport" : "sumFood", n(num));
        o.addProperty("sumHeat", n(heat));
        return o;
    }

    static JsonObject selected(BackendServer s, User u, Entry e) {
        JsonObject c = e.meal < 0 ? s.sports.get(e.item) : s.foods.get(e.item);
        return select(s.item(u, c), r1(e.num), e.meal < 0 ? null : unit(c, e.unit), r1(e.heat));
    }

    static JsonObject added(BackendServer s, User u, List<Entry> list, int meal) {
        List<JsonObject> rows = new ArrayList<>();
        for (Entry e : list) if (e.day.equals(LocalDate.now()) && e.meal == meal) rows.add(selected(s, u, e));
        return s.obj("totalCalories", n(sum(list, LocalDate.now(), meal)), "count", rows.size(),
                meal < 0 ? "sportDetail" : "dietRecordResp", rows);
    }

    /** The user's items ranked by how often they were recorded. */
    static List<JsonObject> often(BackendServer s, User u, List<Entry> records, Map<String, JsonObject> catalogue) {
        Map<String, Integer> count = new LinkedHashMap<>();
        for (Entry e : records) count.merge(e.item, 1, Integer::sum);
        List<String> ids = new ArrayList<>(count.keySet());
        ids.sort((a, b) -> count.get(b) - count.get(a));
        List<JsonObject> out = new ArrayList<>();
        for (String id : ids) out.add(s.item(u, catalogue.get(id)));
        return out;
    }

    static List<JsonObject> favourites(BackendServer s, User u, boolean food, Map<String, JsonObject> catalogue) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : catalogue.values()) if ((food ? u.favFoods : u.favSports).contains(str(c, "id"))) out.add(s.item(u, c));
        return out;
    }

    /** Catalogue items whose name (key) holds the text, case ignored; key null lists all. */
    static List<JsonObject> search(BackendServer s, Req q, Map<String, JsonObject> catalogue, String key) {
        String text = key == null ? "" : String.valueOf(q.s(key)).trim().toLowerCase();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : catalogue.values())
            if (key == null || q.s(key) == null || str(c, key).toLowerCase().contains(text)) out.add(s.item(q.user, c));
        return out;
    }

    /** The day's records by meal and sport against the goal's budgets; heat is intake less sport. */
    static JsonObject daily(BackendServer s, User u, LocalDate d) {
        JsonObject o = new JsonObject();
        String[] names = {"sports", "breakfastFoods", "lunchFoods", "dinnerFoods", "additionalFoods"};
        for (int m = -1; m < 4; m++) {
            JsonArray rows = new JsonArray();
            for (Entry e : m < 0 ? u.sport : u.diet)
                if (e.day.equals(d) && e.meal == m) {
                    JsonObject r = selected(s, u, e);
                    r.addProperty("type", m < 0 ? 1 : 0);
                    r.addProperty("unitName", str(r, "selectUnit"));
                    rows.add(r);
                }
            o.add(names[m + 1], rows);
            if (m >= 0) o.addProperty(names[m + 1].replace("Foods", "SumHeat"), r1(sum(u.diet, d, m)));
        }
        double diet = sum(u.diet, d, null), sport = sum(u.sport, d, null), current = Math.max(0, diet - sport);
        double dietPlan = u.goal == null ? 0 : u.goal.diet, sportPlan = u.goal == null ? 0 : u.goal.sport;
        int water = u.water.getOrDefault(d, 0), recommend = recommendWater(u);
        o.add("water", s.gson.toJsonTree(List.of(s.obj("recommendWater", "" + recommend, "currentWater", "" + water))));
        Object[] kv = {"currentWater", water, "recommendWater", recommend, "heatThreshold", dietPlan, "currentHeat", current,
                "heatRate", dietPlan > 0 ? current / dietPlan * 100 : 0, "dietHeat", dietPlan, "currentDietHeat", diet,
                "sportHeat", sportPlan, "currentSportHeat", sport, "remanentHeat", dietPlan - current};
        for (int i = 0; i < kv.length; i += 2) o.addProperty((String) kv[i], r1(((Number) kv[i + 1]).doubleValue()));
        return o;
    }

    /**
     * Nutrients are per 100 base units. Their percentage: protein, fat and carbohydrate's share of
     * the kcal, else the share of the catalogue's richest food; the food's: the share of its class
     * with less kcal.
     */
    static JsonObject foodDetail(BackendServer s, User u, JsonObject f) {
        JsonObject o = s.item(u, f), groups = s.obj("0", new JsonArray(), "1", new JsonArray(), "2", new JsonArray());
        JsonArray flat = new JsonArray();
        for (JsonElement e : f.getAsJsonArray("elements")) {
            String name = str(e.getAsJsonObject(), "elementName");
            JsonObject el = s.elements.get(name);
            double c = num(e.getAsJsonObject(), "elementContent"), max = 0;
            int id = el.get("id").getAsInt();
            for (JsonObject x : s.foods.values())
                for (JsonElement y : x.getAsJsonArray("elements"))
                    if (str(y.getAsJsonObject(), "elementName").equals(name))
                        max = Math.max(max, num(y.getAsJsonObject(), "elementContent"));
            double share = id > 3 ? c / max : num(f, "foodHeat") > 0 ? Math.min(1, c * (id == 2 ? 9 : 4) / num(f, "foodHeat")) : 0;
            JsonObject row = s.obj("id", "" + id, "elementName", name, "elementType", str(el, "elementType"), "elementContent",
                    str(e.getAsJsonObject(), "elementContent"), "unitName", str(el, "elementUnitName"), "remark", str(el, "elementDesc"),
                    "percentage", String.format("%.3f", Double.isNaN(share) ? 0 : share));
            groups.getAsJsonArray(str(el, "elementType")).add(row);
            flat.add(row);
        }
        long same = s.foods.values().stream().filter(x -> str(x, "foodClassfication").equals(str(f, "foodClassfication"))).count();
        long lower = s.foods.values().stream().filter(x -> str(x, "foodClassfication").equals(str(f, "foodClassfication"))
                && num(x, "foodHeat") < num(f, "foodHeat")).count();
        int light = List.of("0", "1", "2").indexOf(str(f, "redGreenLight"));
        o.addProperty("redGreenLightName", light < 0 ? "暂无数据" : new String[]{"红灯", "绿灯", "黄灯"}[light]);
        o.addProperty("percentage", String.format("%.3f", (double) lower / same));
        for (String k : new String[]{"foodDesc", "glycemicIndexGi", "glycemicIndexGl"}) o.addProperty(k, "");
        o.add("foodNutrientElementCategory", groups);
        o.add("nutrientElementResp", flat);
        o.add("foodDataIngredientsResp", new JsonArray());
        return o;
    }
}

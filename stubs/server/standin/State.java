package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * In-memory state of the stand-in backend and the rules of every endpoint. Each public-ish method
 * takes the caller (when the endpoint needs a token) and the request JSON, changes the state and
 * returns the "data" part of the answer. Refusals are thrown as {@link Fail}. Callers must hold
 * the lock on this object (StandInServer does).
 */
final class State {

    /** A refusal: HTTP status plus the message the app shows. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static final class User {
        int id;
        String token;
        String nickname;
        String avatar = "";
        String invitecode;
        int parentid;
        int level = 1;
        int logintimes;
        final Set<Integer> loginDays = new TreeSet<>();
        int groupNo;
        BigDecimal money = ZERO;
        int signInNum;
        BigDecimal signInMoney = ZERO;
        int potintOneTimes;     // 0.1 withdrawals done
        int potintThressTimes;  // 0.3 withdrawals done
        String regtype, channelid, platform, androidid, appname, aliUserid, oaid;
        String realName, idCard;
        int noLuckCoupon, luckCoupon;
        int consumedInvites;    // invites spent on sharePushMoney tiers
        int lastDailyUpdateDay;
        final Set<Integer> cashDays = new TreeSet<>(); // days with a daily 0.1 withdrawal
        int nextOrderNo = 1;
    }

    /** One money timeline entry; payouts are stored with a negative amount. */
    static final class Row {
        final int userId;
        final String type;
        final BigDecimal money;
        final String desc;
        final int day;

        Row(int userId, String type, BigDecimal money, String desc, int day) {
            this.userId = userId;
            this.type = type;
            this.money = money;
            this.desc = desc;
            this.day = day;
        }
    }

    /** A game-task earning ("0" withdrawable, "1" reviewing, "2" paid). */
    static final class Order {
        String orderId, created, content, status = "0", type = "gametask";
        int userId, day;
        BigDecimal income;
    }

    static final BigDecimal ZERO = BigDecimal.ZERO.setScale(2);
    static final int DAILY_DRAWS = 3;
    static final int DAILY_COUPON_VIDEOS = 10;
    static final int ONLINE_SLOTS = 10;
    static final int MAX_LEVEL = 30;
    static final BigDecimal MAX_CREDIT = new BigDecimal("100");
    static final BigDecimal MAX_TASK_REWARD = new BigDecimal("10");
    static final BigDecimal GAME_BONUS = new BigDecimal("0.10");

    /** The TimeLineType values the app may post to creatMoneyTimeLine. */
    static final Set<String> TIMELINE_TYPES = new HashSet<>(Arrays.asList(
            "smallgift", "biggift", "extmoney", "gameextmoney", "signin", "gamepackage", "online",
            "redpackage", "dailyupdate", "taskupdate", "redrain", "luckydraw", "anwser", "xwgame",
            "dygame", "dailyredpackage", "dailyupdateredpackage", "dailywithdrawal",
            "luckydrawcoupon", "gametask", "dailywithdrawalvideo", "dailytaskvideo", "other"));

    /** Level tasks: the first min(6, level+2) of these types. */
    static final String[] TASK_TYPES = {"signin", "anwser", "online", "redpackage", "luckydraw", "gamepackage"};

    /** Game-together tasks of a day (type, target). All done => a bonus game-task order. */
    static final String[][] GAME_TASKS = {{"gamepackage", "3"}, {"gameextmoney", "1"}};

    /** Withdrawal tiers of the cash page: amount, limit per user (null = unlimited), tip. */
    static final String[][] CASH_TIERS = {
            {"0.1", "1", "新人专享"}, {"0.3", "3", "每人限3次"},
            {"10", null, null}, {"50", null, null}, {"100", null, null}, {"300", null, null}};

    /** Invite withdrawal tiers: amount -> valid invites it needs (and uses up). */
    static final Map<String, Integer> SHARE_TIERS = new LinkedHashMap<>();

    static {
        SHARE_TIERS.put("0.50", 1);
        SHARE_TIERS.put("2.00", 3);
        SHARE_TIERS.put("15.00", 10);
        SHARE_TIERS.put("40.00", 30);
        SHARE_TIERS.put("45.00", 35);
        SHARE_TIERS.put("60.00", 50);
    }

    static final String[][] SEED_ORDERS = {
            {"0.30", "试玩《开心消消乐》通过第10关"},
            {"0.50", "试玩《极速跑酷》累计登录3天"},
            {"1.00", "试玩《三国群英》角色达到20级"}};

    private static final Pattern ID_CARD = Pattern.compile("\\d{15}|\\d{17}[\\dXx]");
    private static final Pattern CN_NAME = Pattern.compile("\\p{IsHan}+([·•]\\p{IsHan}+)*");
    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    Clock clock = Clock.systemDefaultZone();
    private final SecureRandom random = new SecureRandom();
    private final List<User> users = new ArrayList<>();
    private final Map<String, User> byToken = new HashMap<>();
    private final List<Row> rows = new ArrayList<>();
    private final Map<String, Integer> progress = new HashMap<>(); // user|day|level|type -> count
    private final Set<String> claimedTasks = new HashSet<>();     // user|day|taskId
    private final Map<String, Integer> servedQuestions = new HashMap<>(); // user|day -> bank questions served
    private final List<Order> orders = new ArrayList<>();
    final List<JsonObject> reports = new ArrayList<>();           // mgy/notify device reports
    private final JsonArray questions, rules, guide;

    State(JsonArray questions, JsonArray rules, JsonArray guide) {
        this.questions = questions;
        this.rules = rules;
        this.guide = guide;
    }

    // ---------------------------------------------------------------- accounts

    User byToken(String token) {
        return token == null ? null : byToken.get(token);
    }

    /** POST user/loginOrReg (app and ad layer): find or create the device's user, issue a token. */
    JsonElement loginOrReg(JsonObject b) {
        String androidid = str(b, "androidid"), oaid = str(b, "oaid");
        if (empty(androidid) && empty(oaid)) throw new Fail(400, "缺少设备标识,无法登录");
        User u = findDevice(androidid, oaid);
        if (u == null) {
            u = newUser(androidid, oaid);
            u.nickname = empty(str(b, "nickname")) ? "用户" + u.id : str(b, "nickname");
        }
        if (empty(u.oaid) && !empty(oaid)) u.oaid = oaid;
        if (!empty(str(b, "regtype"))) u.regtype = str(b, "regtype");
        if (!empty(str(b, "channelid"))) u.channelid = str(b, "channelid");
        if (!empty(str(b, "platform"))) u.platform = str(b, "platform");
        if (!empty(str(b, "appname"))) u.appname = str(b, "appname");
        u.token = UUID.randomUUID().toString().replace("-", "");
        byToken.put(u.token, u); // earlier tokens of the user stay valid
        touchLogin(u);
        return userModel(u);
    }

    /** POST app/api/user/checkUser: known device -> its user (current token); else 404. */
    JsonElement checkUser(JsonObject b) {
        User u = findDevice(str(b, "androidid"), str(b, "oaid"));
        if (u == null || u.token == null) throw new Fail(404, "用户不存在,请重新登录");
        touchLogin(u);
        return userModel(u);
    }

    /** POST user/checkRealName (ad layer): validate and store name / id card on the device's user. */
    JsonElement checkRealName(JsonObject b) {
        String name = str(b, "name"), idcard = str(b, "idcard"), androidid = str(b, "androidid");
        if (empty(androidid)) throw new Fail(400, "缺少设备标识");
        if (name == null || !CN_NAME.matcher(name).matches() || name.replaceAll("[·•]", "").length() < 2)
            throw new Fail(400, "输入姓名不合规,请重新输入");
        if (idcard == null || !ID_CARD.matcher(idcard).matches() || !checkDigitOk(idcard))
            throw new Fail(400, "身份证号码不正确,请重新输入");
        User u = findDevice(androidid, null);
        if (u == null) {
            u = newUser(androidid, null);
            u.nickname = "用户" + u.id;
        }
        u.realName = name;
        u.idCard = idcard.toUpperCase();
        return new JsonPrimitive("ok");
    }

    /** An 18-digit number ends in the ISO 7064 MOD 11-2 check character of its first 17 digits. */
    private static boolean checkDigitOk(String id) {
        if (id.length() != 18) return true;
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    private User findDevice(String androidid, String oaid) {
        if (!empty(androidid)) for (User u : users) if (androidid.equals(u.androidid)) return u;
        if (!empty(oaid)) for (User u : users) if (oaid.equals(u.oaid)) return u;
        return null;
    }

    private User newUser(String androidid, String oaid) {
        User u = new User();
        u.id = users.size() + 1;
        u.androidid = empty(androidid) ? null : androidid;
        u.oaid = empty(oaid) ? null : oaid;
        u.groupNo = 10000 + u.id;
        do {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 6; i++) sb.append(CODE_CHARS.charAt(random.nextInt(CODE_CHARS.length())));
            u.invitecode = sb.toString();
        } while (byInviteCode(u.invitecode) != null);
        users.add(u);
        for (String[] seed : SEED_ORDERS) addOrder(u, new BigDecimal(seed[0]), seed[1]);
        return u;
    }

    private void touchLogin(User u) {
        u.logintimes++;
        u.loginDays.add(today());
    }

    private User byInviteCode(String code) {
        for (User u : users) if (code.equalsIgnoreCase(u.invitecode)) return u;
        return null;
    }

    private JsonObject userModel(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("nickname", u.nickname);
        o.addProperty("avatar", u.avatar);
        o.addProperty("invitecode", u.invitecode);
        o.addProperty("parentid", u.parentid);
        o.addProperty("disabledesc", "");
        o.addProperty("times", u.loginDays.size());
        o.addProperty("level", u.level);
        o.addProperty("logintimes", u.logintimes);
        o.addProperty("token", u.token);
        o.addProperty("groupNo", u.groupNo);
        o.addProperty("money", fmt(u.money));
        o.addProperty("signInNum", u.signInNum);
        o.addProperty("signInMoney", fmt(u.signInMoney));
        o.addProperty("potintThressTimes", u.potintThressTimes);
        o.addProperty("potintOneTimes", u.potintOneTimes);
        o.addProperty("regtype", u.regtype);
        o.addProperty("channelid", u.channelid);
        o.addProperty("platform", u.platform);
        o.addProperty("androidid", u.androidid);
        o.addProperty("appname", u.appname);
        o.addProperty("ali_userid", u.aliUserid);
        o.addProperty("oaid", u.oaid);
        JsonObject model = new JsonObject();
        model.add("user", o);
        return model;
    }

    // ---------------------------------------------------------------- timeline & tasks

    /** POST moneytimeline/creatMoneyTimeLine: credit the user and apply the type's rule. */
    JsonElement creatMoneyTimeLine(User u, JsonObject b) {
        String type = str(b, "type");
        if (empty(type)) throw new Fail(400, "缺少类型");
        if (!TIMELINE_TYPES.contains(type)) throw new Fail(400, "未知的类型:" + type);
        BigDecimal m = money(str(b, "money"), true);
        if (m.compareTo(MAX_CREDIT) > 0) throw new Fail(400, "金额超出上限");
        String desc = str(b, "desc") == null ? "" : str(b, "desc");
        int day = today();
        switch (type) {
            case "luckydrawcoupon":
                if (m.signum() != 0) throw new Fail(400, "抽奖券金额必须为0");
                u.noLuckCoupon++;
                break;
            case "online": {
                int slot = parseInt(desc, -1);
                if (slot < 0 || slot >= ONLINE_SLOTS) throw new Fail(400, "在线红包编号不正确");
                if (onlineSlots(u, day).contains(slot)) throw new Fail(400, "该在线红包今天已领取");
                break;
            }
            case "signin":
                if (count(u, "signin", day) > 0) throw new Fail(400, "今天已经签到过了");
                u.signInNum++;
                u.signInMoney = u.signInMoney.add(m);
                break;
            case "luckydraw":
                if (remainingDraws(u, day) <= 0) throw new Fail(400, "今日抽奖次数已用完");
                break;
            case "redpackage":
                for (Row r : rows)
                    if (!desc.isEmpty() && r.userId == u.id && r.type.equals(type) && r.desc.equals(desc))
                        throw new Fail(400, "该红包已领取");
                break;
            case "gamepackage":
                m = m.multiply(new BigDecimal(2)); // the gift pack's button pays double
                break;
            case "dailywithdrawal":
                if (u.cashDays.contains(day) || count(u, type, day) > 0) throw new Fail(400, "今日提现红包已领取");
                break;
            default:
        }
        credit(u, type, m, desc, day);
        progress.merge(progressKey(u, day, u.level, type), 1, Integer::sum);
        checkGameBonus(u, day);
        return new JsonPrimitive(m.signum() > 0 ? "领取成功,+" + fmt(m) + "元" : "领取成功");
    }

    /** GET task/findList: the tasks of the user's level with today's progress. */
    JsonElement findList(User u) {
        int day = today();
        JsonArray list = new JsonArray();
        for (int i = 0; i < taskCount(u.level); i++) {
            JsonObject t = new JsonObject();
            t.addProperty("id", taskId(u.level, i));
            t.addProperty("type", TASK_TYPES[i]);
            t.addProperty("level", u.level);
            t.addProperty("num", taskTarget(TASK_TYPES[i], u.level));
            t.addProperty("length", progress.getOrDefault(progressKey(u, day, u.level, TASK_TYPES[i]), 0));
            t.addProperty("isComplate", claimedTasks.contains(u.id + "|" + day + "|" + taskId(u.level, i)));
            list.add(t);
        }
        BigDecimal platform = ZERO, team = ZERO;
        for (Row r : rows) if (r.money.signum() > 0) platform = platform.add(r.money);
        for (User c : users) if (c.parentid == u.id) team = team.add(c.money);
        JsonObject o = new JsonObject();
        o.add("taskListData", list);
        o.addProperty("platformMoney", fmt(platform.divide(new BigDecimal(10000), 2, RoundingMode.HALF_UP)));
        o.addProperty("memberMoney", fmt(team));
        return o;
    }

    /** POST task/creatUserTask: claim the reward of a finished task of the current level. */
    JsonElement creatUserTask(User u, JsonObject b) {
        int id = parseInt(str(b, "task_id"), -1);
        int day = today();
        int index = -1;
        for (int i = 0; i < taskCount(u.level); i++) if (taskId(u.level, i) == id) index = i;
        if (index < 0) throw new Fail(400, "任务不存在或不属于当前等级");
        String type = TASK_TYPES[index];
        if (str(b, "type") != null && !type.equals(str(b, "type"))) throw new Fail(400, "任务类型不匹配");
        String key = u.id + "|" + day + "|" + id;
        if (claimedTasks.contains(key)) throw new Fail(400, "该任务已完成");
        if (progress.getOrDefault(progressKey(u, day, u.level, type), 0) < taskTarget(type, u.level))
            throw new Fail(400, "任务尚未完成");
        BigDecimal m = money(str(b, "money"), false);
        if (m.compareTo(MAX_TASK_REWARD) > 0) throw new Fail(400, "奖励金额不正确");
        claimedTasks.add(key);
        credit(u, "taskreward", m, type + "#" + id, day);
        return new JsonPrimitive("任务奖励领取成功,+" + fmt(m) + "元");
    }

    /** POST user/updateUserLevel: taskupdate = unlock next level, dailyupdate = once-a-day upgrade. */
    JsonElement updateUserLevel(User u, JsonObject b) {
        String type = str(b, "type");
        int day = today();
        if (u.level >= MAX_LEVEL) throw new Fail(400, "已达到最高等级");
        if ("taskupdate".equals(type)) {
            for (int i = 0; i < taskCount(u.level); i++)
                if (!claimedTasks.contains(u.id + "|" + day + "|" + taskId(u.level, i)))
                    throw new Fail(400, "当前等级任务还未全部完成");
        } else if ("dailyupdate".equals(type)) {
            if (u.lastDailyUpdateDay == day) throw new Fail(400, "今天已经升级过了,明天再来");
            u.lastDailyUpdateDay = day;
        } else {
            throw new Fail(400, "未知的升级类型");
        }
        u.level++;
        return new JsonPrimitive("升级成功,当前等级" + u.level + "级");
    }

    static int taskCount(int level) {
        return Math.min(TASK_TYPES.length, level + 2);
    }

    static int taskId(int level, int index) {
        return level * 100 + index + 1;
    }

    static int taskTarget(String type, int level) {
        switch (type) {
            case "signin": return 1;
            case "anwser": return 3 + level;
            case "online": return Math.min(ONLINE_SLOTS, 2 + level / 2);
            case "redpackage": return 2 + level / 3;
            case "luckydraw": return Math.min(DAILY_DRAWS, 1 + level / 4);
            default: return Math.min(3, 1 + level / 5);
        }
    }

    private static String progressKey(User u, int day, int level, String type) {
        return u.id + "|" + day + "|" + level + "|" + type;
    }

    // ---------------------------------------------------------------- daily features

    /** GET home/getOnlineID: today's claimed online slots. */
    JsonElement getOnlineID(User u) {
        Set<Integer> slots = onlineSlots(u, today());
        JsonArray ids = new JsonArray();
        for (int s : slots) ids.add(s);
        JsonObject o = new JsonObject();
        o.addProperty("isOpen", slots.size() < ONLINE_SLOTS);
        o.add("ids", ids);
        return o;
    }

    /** GET roulette/getRoulette/{day}: lucky draws left today. */
    JsonElement getRoulette(User u) {
        return new JsonPrimitive(remainingDraws(u, today()));
    }

    /** GET question/list/{day}?limit=n: the next bank questions not yet served to the user today, at most 10 a request. */
    JsonElement questionList(User u, int limit) {
        String key = u.id + "|" + today();
        int start = servedQuestions.getOrDefault(key, 0);
        int end = Math.min(questions.size(), start + Math.max(1, Math.min(limit, 10)));
        servedQuestions.put(key, end);
        JsonArray page = new JsonArray();
        for (int i = start; i < end; i++) page.add(questions.get(i).deepCopy());
        JsonObject o = new JsonObject();
        o.addProperty("count", questions.size());
        o.add("rows", page);
        return o;
    }

    /** GET todayswithdrawal/findDailyWithdrawal/{day}: coupons and today's withdrawal state. */
    JsonElement findDailyWithdrawal(User u) {
        int day = today();
        int payouts = 0;
        for (Row r : rows) if (r.userId == u.id && r.money.signum() < 0) payouts++;
        JsonObject r = new JsonObject();
        r.addProperty("withdrawa", payouts);
        r.addProperty("luckCoupon", u.luckCoupon);
        r.addProperty("dailyVideoTimes", Math.max(0, DAILY_COUPON_VIDEOS - count(u, "luckydrawcoupon", day)));
        r.addProperty("noLuckCoupon", u.noLuckCoupon);
        r.addProperty("timeDates", u.cashDays.size());
        r.addProperty("isDayPushMoney", u.cashDays.contains(day));
        JsonObject o = new JsonObject();
        o.add("result", r);
        return o;
    }

    /** POST moneytimeline/updateBatchState: turn collected no-luck coupons into lucky coupons. */
    JsonElement updateBatchState(User u, JsonObject b) {
        if (!"luckydrawcoupon".equals(str(b, "type"))) throw new Fail(400, "类型不正确");
        if (u.noLuckCoupon == 0) throw new Fail(400, "没有可用的抽奖券");
        int converted = u.noLuckCoupon / 15;
        u.luckCoupon += converted;
        u.noLuckCoupon = 0;
        return new JsonPrimitive("抽奖券已更新,兑换幸运券" + converted + "张");
    }

    /** GET task/findEveryDayTask: today's game tasks and the game-task earnings. */
    JsonElement findEveryDayTask(User u) {
        int day = today();
        boolean bonusToday = hasGameBonus(u, day);
        JsonArray data = new JsonArray();
        for (String[] t : GAME_TASKS) {
            JsonObject o = new JsonObject();
            o.addProperty("type", t[0]);
            o.addProperty("num", "gameextmoney".equals(t[0]) ? (bonusToday ? 1 : 0) : count(u, t[0], day));
            o.addProperty("total", Integer.parseInt(t[1]));
            data.add(o);
        }
        BigDecimal total = ZERO, withdrawn = ZERO, open = ZERO;
        for (Order o : orders) {
            if (o.userId != u.id) continue;
            total = total.add(o.income);
            if ("0".equals(o.status)) open = open.add(o.income);
            else withdrawn = withdrawn.add(o.income);
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", bonusToday);
        o.addProperty("totalmoney", total.doubleValue());
        o.addProperty("withdrawalmoney", withdrawn.doubleValue());
        o.addProperty("notreflectmoney", open.doubleValue());
        o.add("data", data);
        return o;
    }

    /** The day's gift packs all taken -> one bonus order (withdrawable) for that day, the gameextmoney task. */
    private void checkGameBonus(User u, int day) {
        for (String[] t : GAME_TASKS) if (!"gameextmoney".equals(t[0]) && count(u, t[0], day) < Integer.parseInt(t[1])) return;
        if (!hasGameBonus(u, day)) addOrder(u, GAME_BONUS, "每日游戏任务全部完成奖励").type = "gameextmoney";
    }

    private boolean hasGameBonus(User u, int day) {
        for (Order o : orders) if (o.userId == u.id && o.day == day && "gameextmoney".equals(o.type)) return true;
        return false;
    }

    /** GET task/findGameTaskList/{page}: the user's game-task orders, newest first, 10 a page. */
    JsonElement findGameTaskList(User u, int page) {
        List<Order> mine = new ArrayList<>();
        for (Order o : orders) if (o.userId == u.id) mine.add(0, o);
        int from = Math.max(0, page - 1) * 10;
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(mine.size(), from + 10); i++) {
            Order o = mine.get(i);
            JsonObject j = new JsonObject();
            j.addProperty("created", o.created);
            j.addProperty("member_income", o.income.doubleValue());
            j.addProperty("order_id", o.orderId);
            j.addProperty("user_id", o.userId);
            j.addProperty("content", o.content);
            j.addProperty("status", o.status);
            j.addProperty("type", o.type);
            list.add(j);
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        return out;
    }

    private Order addOrder(User u, BigDecimal income, String content) {
        Order o = new Order();
        o.orderId = String.format("GT%05d%03d", u.id, u.nextOrderNo++);
        o.userId = u.id;
        o.income = income.setScale(2, RoundingMode.HALF_UP);
        o.content = content;
        o.day = today();
        o.created = LocalDateTime.now(clock).format(STAMP);
        orders.add(o);
        return o;
    }

    // ---------------------------------------------------------------- withdrawals

    /** GET moneytimeline/findCashMoneyCount: the cash tiers with the user's use counts. */
    JsonElement findCashMoneyCount(User u) {
        JsonArray result = new JsonArray();
        boolean selected = false;
        for (String[] tier : CASH_TIERS) {
            BigDecimal amount = new BigDecimal(tier[0]).setScale(2);
            int used = tierUses(u, amount);
            boolean available = tier[1] == null || used < Integer.parseInt(tier[1]);
            JsonObject o = new JsonObject();
            o.addProperty("isSelected", available && !selected);
            selected |= available;
            o.addProperty("money", amount.doubleValue());
            o.addProperty("useTime", used);
            o.addProperty("totalTime", tier[1] == null ? null : Integer.valueOf(tier[1]));
            o.addProperty("tips", tier[2]);
            result.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("result", result);
        return o;
    }

    /** POST moneytimeline/pushMoney: withdraw a cash tier from the balance. */
    JsonElement pushMoney(User u, JsonObject b) {
        BigDecimal m = money(str(b, "money"), false);
        String ali = requireAli(u, b);
        for (String[] tier : CASH_TIERS) {
            if (tier[1] != null && new BigDecimal(tier[0]).compareTo(m) == 0
                    && tierUses(u, m) >= Integer.parseInt(tier[1]))
                throw new Fail(400, fmt(m) + "元提现次数已用完");
        }
        requireBalance(u, m);
        u.aliUserid = ali;
        if (new BigDecimal("0.1").compareTo(m) == 0) u.potintOneTimes++;
        if (new BigDecimal("0.3").compareTo(m) == 0) u.potintThressTimes++;
        debit(u, "pushmoney", m, ali);
        return new JsonPrimitive("提现" + fmt(m) + "元申请成功,请注意支付宝到账");
    }

    /** POST moneytimeline/cashMoney: the once-a-day withdrawal of the daily page. */
    JsonElement cashMoney(User u, JsonObject b) {
        BigDecimal m = money(str(b, "money"), false);
        String ali = requireAli(u, b);
        int day = today();
        if (u.cashDays.contains(day)) throw new Fail(400, "今日已提现,请明天再来");
        requireBalance(u, m);
        u.aliUserid = ali;
        u.cashDays.add(day);
        debit(u, "cashmoney", m, ali);
        return new JsonPrimitive("每日提现" + fmt(m) + "元成功,请注意支付宝到账");
    }

    /** POST moneytimeline/sharePushMoney: invite reward tier, paid for valid invites (used up). */
    JsonElement sharePushMoney(User u, JsonObject b) {
        BigDecimal m = money(str(b, "money"), false);
        Integer need = SHARE_TIERS.get(fmt(m));
        if (need == null) throw new Fail(400, "提现金额不正确");
        String ali = requireAli(u, b);
        if (usableInvites(u) < need) throw new Fail(400, "邀请人数不足,暂不能提现...");
        u.consumedInvites += need;
        u.aliUserid = ali;
        rows.add(new Row(u.id, "sharepushmoney", m.negate(), ali, today()));
        return new JsonPrimitive("邀请奖励提现" + fmt(m) + "元申请成功");
    }

    /** POST moneytimeline/gameTaskPushMoney: withdraw one game-task order (status 0 -> 1). */
    JsonElement gameTaskPushMoney(User u, JsonObject b) {
        String id = str(b, "order_id");
        Order order = null;
        for (Order o : orders) if (o.userId == u.id && o.orderId.equals(id)) order = o;
        if (order == null) throw new Fail(404, "订单不存在");
        if ("1".equals(order.status)) throw new Fail(400, "该订单正在审核中");
        if ("2".equals(order.status)) throw new Fail(400, "该订单已提现");
        BigDecimal m = money(str(b, "money"), false);
        if (m.compareTo(order.income) != 0) throw new Fail(400, "提现金额与订单不符");
        String ali = requireAli(u, b);
        u.aliUserid = ali;
        order.status = "1";
        rows.add(new Row(u.id, "gametaskpushmoney", m.negate(), order.orderId, today()));
        return new JsonPrimitive("提现申请已提交,等待审核");
    }

    private String requireAli(User u, JsonObject b) {
        String ali = str(b, "ali_userid");
        if (empty(ali)) ali = u.aliUserid;
        if (empty(ali)) throw new Fail(400, "请先绑定支付宝");
        return ali;
    }

    private static void requireBalance(User u, BigDecimal m) {
        if (u.money.compareTo(m) < 0) throw new Fail(400, "余额不足,当前余额" + fmt(u.money) + "元");
    }

    private int tierUses(User u, BigDecimal amount) {
        if (new BigDecimal("0.1").compareTo(amount) == 0) return u.potintOneTimes;
        if (new BigDecimal("0.3").compareTo(amount) == 0) return u.potintThressTimes;
        int n = 0;
        for (Row r : rows)
            if (r.userId == u.id && r.type.equals("pushmoney") && r.money.negate().compareTo(amount) == 0) n++;
        return n;
    }

    // ---------------------------------------------------------------- team, rank, static texts

    /** POST user/bindParentID: attach the user to the owner of the invite code. */
    JsonElement bindParentID(User u, JsonObject b) {
        String code = str(b, "invitecode");
        if (empty(code)) throw new Fail(400, "邀请码不能为空");
        User parent = byInviteCode(code.trim());
        if (parent == null) throw new Fail(400, "邀请码不存在");
        if (parent.id == u.id) throw new Fail(400, "不能绑定自己的邀请码");
        if (u.parentid != 0) throw new Fail(400, "已经绑定过邀请码");
        for (User p = parent; p != null && p.parentid != 0; p = users.get(p.parentid - 1))
            if (p.parentid == u.id) throw new Fail(400, "不能绑定自己团队成员的邀请码");
        u.parentid = parent.id;
        u.groupNo = parent.groupNo;
        return new JsonPrimitive("绑定成功");
    }

    /** GET user/findTeamNum: invited users and the invites still usable for invite withdrawals. */
    JsonElement findTeamNum(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("useInviteNum", usableInvites(u));
        o.addProperty("teamNum", children(u));
        return o;
    }

    private int children(User u) {
        int n = 0;
        for (User c : users) if (c.parentid == u.id) n++;
        return n;
    }

    private int usableInvites(User u) {
        return Math.max(0, children(u) - u.consumedInvites);
    }

    /** GET rank/getRankLIst: users by balance, richest first (top 50). */
    JsonElement rank() {
        List<User> sorted = new ArrayList<>(users);
        sorted.sort(Comparator.comparing((User x) -> x.money).reversed().thenComparingInt(x -> x.id));
        JsonArray list = new JsonArray();
        for (User x : sorted.subList(0, Math.min(50, sorted.size()))) {
            JsonObject o = new JsonObject();
            o.addProperty("avatar", x.avatar);
            o.addProperty("nickname", x.nickname);
            o.addProperty("level", x.level);
            o.addProperty("monry", fmt(x.money));
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("rankList", list);
        return o;
    }

    /** POST mgy/notify: record a device report (android id / OAID / IMEI, channel); answers "ok". */
    JsonElement mgyNotify(JsonObject b) {
        if (empty(str(b, "androidid")) && empty(str(b, "oaid")) && empty(str(b, "imei")))
            throw new Fail(400, "缺少设备标识");
        JsonObject r = new JsonObject();
        for (String key : new String[]{"androidid", "oaid", "imei", "channelid", "platform", "appname"})
            r.addProperty(key, str(b, key) == null ? "" : str(b, key));
        r.addProperty("time", LocalDateTime.now(clock).format(STAMP));
        reports.add(r);
        return new JsonPrimitive("ok");
    }

    JsonElement rules() {
        JsonObject o = new JsonObject();
        o.add("rules", rules.deepCopy());
        return o;
    }

    JsonElement guide() {
        JsonObject o = new JsonObject();
        o.add("gameintroduction", guide.deepCopy());
        return o;
    }

    // ---------------------------------------------------------------- helpers

    int today() {
        LocalDate d = LocalDate.now(clock);
        return d.getYear() * 10000 + d.getMonthValue() * 100 + d.getDayOfMonth();
    }

    private void credit(User u, String type, BigDecimal m, String desc, int day) {
        rows.add(new Row(u.id, type, m, desc, day));
        u.money = u.money.add(m);
    }

    private void debit(User u, String type, BigDecimal m, String desc) {
        rows.add(new Row(u.id, type, m.negate(), desc, today()));
        u.money = u.money.subtract(m);
    }

    private int count(User u, String type, int day) {
        int n = 0;
        for (Row r : rows) if (r.userId == u.id && r.day == day && r.type.equals(type)) n++;
        return n;
    }

    private int remainingDraws(User u, int day) {
        return Math.max(0, DAILY_DRAWS - count(u, "luckydraw", day));
    }

    private Set<Integer> onlineSlots(User u, int day) {
        Set<Integer> slots = new TreeSet<>();
        for (Row r : rows)
            if (r.userId == u.id && r.day == day && r.type.equals("online")) slots.add(parseInt(r.desc, -1));
        return slots;
    }

    /** Parses an amount to 2 decimals; zero is allowed only for credits. */
    static BigDecimal money(String s, boolean zeroOk) {
        BigDecimal m;
        try {
            m = new BigDecimal(s == null ? "" : s.trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            throw new Fail(400, "金额格式不正确");
        }
        if (m.signum() < 0 || (!zeroOk && m.signum() == 0)) throw new Fail(400, "金额不正确");
        return m;
    }

    static String fmt(BigDecimal m) {
        return m.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }
}

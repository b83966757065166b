package com.telsatix.stubserver;

import static com.telsatix.stubserver.CourseRoutes.desc;
import static com.telsatix.stubserver.CourseRoutes.num;
import static com.telsatix.stubserver.CourseRoutes.page;
import static com.telsatix.stubserver.CourseRoutes.records;
import static com.telsatix.stubserver.CourseRoutes.str;
import static com.telsatix.stubserver.CourseRoutes.user;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The paths of the personal centre: the avatar, linked accounts, do-not-disturb, the student
 * number, browse history, credit record, subscribed topics, sign-in, points and medals, and share
 * earnings with withdrawals. Each does its work on the store, for the logged-in user only. Tables
 * (fields marked (stub) are the server's own and are skipped by the app):
 * <ul>
 * <li>users {id, face, faceUrl, insideTopic, studentCode, totalIntegral, statuSignin (1 = not signed
 * in yet), totalDuration, selectedLive, remarkCount (the medal counts), ...} as in Routes</li>
 * <li>relation_accounts {userId (stub), loginType (1 QQ, 2 WeChat, 4 phone), usid (stub), nickName,
 * account}</li>
 * <li>browse_history {id, userId (stub), cId, progress, browsertime}; the course fields come from
 * courses {cId, cTitle, cImage}</li>
 * <li>credit_records {userId (stub), content, createTime, credits}</li>
 * <li>topicsubscriptions {userId, topicId, subscribeTime} (CourseStudyRoutes writes them); the topic fields come from topics</li>
 * <li>signins {userId, day (yyyy-MM-dd)}; signin_tasks {taskName, completeCondition, awardAmount,
 * maxCompleteCount, taskType (1 daily)}; integral_records {userId (stub), taskName, awardAmount,
 * deduction, isCompleted, createTime}</li>
 * <li>medals {medalType (1 sign-in, 2 study minutes, 3 live classes, 4 remarks), grade (V1..V6),
 * name, threshold}</li>
 * <li>share_records {id, accountId, courseId, courseName, courseImage, shareCount, clickNumber,
 * selectCount, createTime, lastShareTime, shareUrl, shareQRcode, distributRatio, distributAmount,
 * rmbDistributAmount}; share_incomes {ownerId (stub: who shared), cId, courseName, faceUrl,
 * nickname, account, selectTime, selectCost, rmbSelectCost, distributRadio, distributIncome,
 * rmbDistributIncome, isWike}; cash_records {accountId, serialNum, cashAmount, cashWay,
 * cashWayDesc, openBank, recieveAccount, recieveName, cashTime, auditStatus (1 waiting, 2 passed, 3
 * refused), auditStatusDesc, auditTime, transferStatus, transferStatusDesc, updateTime}</li>
 * </ul>
 * Error codes: 5 a required field is missing or malformed, 7 wrong verification code, 8 that
 * account is already linked, 4 no such record of the user, 15 more than the income left.
 */
final class PersonalRoutes {

    private PersonalRoutes() {
    }

    /** The points of the 1st..7th day of a run of daily sign-ins (the run then starts over). */
    private static final int[] DAY_AWARDS = {5, 5, 10, 10, 15, 15, 20};
    private static final String SIGN_TASK = "签到";

    static void register(StubServer s) {
        // a new avatar (the multipart body's file part, named after the file): kept by the
        // server; answers its address
        s.register("uploadportrait", r -> {
            JsonObject user = user(s, s.requireUser(r));
            byte[] data = r.files.isEmpty() ? null : r.files.values().iterator().next();
            if (data == null || data.length == 0) {
                throw new StubServer.ApiError(5, "缺少头像文件");
            }
            String url = s.saveUpload(user.get("id").getAsInt() + "-" + System.currentTimeMillis() + ".png", data);
            user.addProperty("face", url);
            user.addProperty("faceUrl", url);
            return url;
        });
        // the accounts linked to the user (QQ, WeChat, phone)
        s.register("getrelationaccount", r -> s.find("relation_accounts", "userId", s.requireUser(r)));
        // links a QQ or WeChat account (usid, nickname) or a phone number (account, MD5 pwd and the
        // code sent to it for binding); one account per platform and user, and per platform account
        s.register("bindaccount", r -> {
            int userId = s.requireUser(r);
            int loginType = r.getInt("loginType", 0);
            JsonObject record = new JsonObject();
            record.addProperty("userId", userId);
            record.addProperty("loginType", loginType);
            if (loginType == 4) {
                String phone = required(r, "account");
                required(r, "pwd");
                JsonObject code = AccountRoutes.checkCode(s, phone, AccountRoutes.TYPE_BINDACCOUNT, r.get("verifyCode"));
                s.table("verification_codes").remove(code);
                record.addProperty("usid", phone);
                record.addProperty("account", phone);
            } else if (loginType == 1 || loginType == 2) {
                record.addProperty("usid", required(r, "usid"));
                record.addProperty("nickName", r.get("nickname"));
            } else {
                throw new StubServer.ApiError(5, "绑定类型错误");
            }
            for (JsonObject o : records(s, "relation_accounts")) {
                if (num(o, "loginType") == loginType && (num(o, "userId") == userId
                        || str(o, "usid").equals(str(record, "usid")))) {
                    throw new StubServer.ApiError(8, "该账号已绑定");
                }
            }
            s.table("relation_accounts").add(record);
            return null;
        });
        // do-not-disturb: type 1 is the inside-topic messages, kept as the profile's insideTopic
        s.register("msgtopicedit", r -> {
            JsonObject user = user(s, s.requireUser(r));
            if (r.getInt("type", 0) != 1) {
                throw new StubServer.ApiError(5, "消息类型错误");
            }
            user.addProperty("insideTopic", r.getInt("status", 0) == 1 ? 1 : 0);
            return null;
        });
        // binds a student number, with the code sent to the phone for that purpose (type 2)
        s.register("bindstudentId", r -> {
            JsonObject user = user(s, s.requireUser(r));
            String studentCode = required(r, "studentCode");
            JsonObject code = AccountRoutes.checkCode(s, required(r, "phoneNumber"), 2, r.get("verifyCode"));
            s.table("verification_codes").remove(code);
            user.addProperty("studentCode", studentCode);
            return null;
        });
        // the courses the user looked at, latest first, paged
        s.register("coursebrowserhistory", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject h : s.find("browse_history", "userId", s.requireUser(r))) {
                List<JsonObject> courses = s.find("courses", "cId", str(h, "cId"));
                JsonObject row = courses.isEmpty() ? new JsonObject() : courses.get(0).deepCopy();
                row.addProperty("cImgage", str(row, "cImage"));
                row.addProperty("id", num(h, "id"));
                row.addProperty("progress", num(h, "progress"));
                row.addProperty("browsertime", num(h, "browsertime"));
                list.add(row);
            }
            list.sort(desc("browsertime"));
            return page(r, list);
        });
        // deletes the user's history records of the given ids (comma separated)
        s.register("deletecoursebrowserhistory", r -> {
            int userId = s.requireUser(r);
            Set<String> ids = new HashSet<>(Arrays.asList(required(r, "ids").split(",")));
            JsonArray table = s.table("browse_history");
            for (int i = table.size() - 1; i >= 0; i--) {
                JsonObject o = table.get(i).getAsJsonObject();
                if (num(o, "userId") == userId && ids.contains(str(o, "id"))) {
                    table.remove(i);
                }
            }
            return null;
        });
        // the user's credit changes, latest first, paged
        s.register("getCreditsHistory", r -> {
            List<JsonObject> list = s.find("credit_records", "userId", s.requireUser(r));
            list.sort(desc("createTime"));
            return page(r, list);
        });
        // the topics the user subscribed to, latest first, paged
        s.register("mySubscribeTopic", r -> {
            List<JsonObject> subscriptions = s.find("topicsubscriptions", "userId", s.requireUser(r));
            subscriptions.sort(desc("subscribeTime"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : subscriptions) {
                for (JsonObject topic : s.find("topics", "topicId", str(o, "topicId"))) {
                    JsonObject row = topic.deepCopy();
                    row.addProperty("isSubscribe", 1);
                    list.add(row);
                }
            }
            return page(r, list);
        });
        // signs the user in for today (once a day; the points follow the day of the run) and
        // answers the run of days and the points of its seven days
        s.register("signin/newsignin", r -> {
            JsonObject user = user(s, s.requireUser(r));
            int userId = user.get("id").getAsInt();
            String today = day(0);
            if (!signedOn(s, userId, today)) {
                JsonObject signin = new JsonObject();
                signin.addProperty("userId", userId);
                signin.addProperty("day", today);
                s.table("signins").add(signin);
                award(s, user, SIGN_TASK, DAY_AWARDS[(run(s, userId) - 1) % DAY_AWARDS.length]);
            }
            user.addProperty("statuSignin", 0);
            int run = run(s, userId);
            JsonObject info = new JsonObject();
            info.addProperty("signcount", run);
            info.addProperty("totalIntegral", num(user, "totalIntegral"));
            JsonArray days = new JsonArray();
            int done = run == 0 ? 0 : (run - 1) % DAY_AWARDS.length + 1;
            for (int i = 0; i < DAY_AWARDS.length; i++) {
                JsonObject d = new JsonObject();
                d.addProperty("signDay", "第" + (i + 1) + "天");
                d.addProperty("integralValue", String.valueOf(DAY_AWARDS[i]));
                d.addProperty("isCompleted", i < done ? 1 : 0);
                days.add(d);
            }
            info.add("signinDay", days);
            return info;
        });
        // the tasks, each marked done when the user's points records reach its count (daily
        // tasks count today only)
        s.register("signin/getSigninTaskInfo", r -> {
            int userId = s.requireUser(r);
            List<JsonObject> tasks = new ArrayList<>();
            for (JsonObject t : records(s, "signin_tasks")) {
                long count = s.find("integral_records", "userId", userId).stream()
                        .filter(o -> str(o, "taskName").equals(str(t, "taskName")))
                        .filter(o -> num(t, "taskType") != 1 || dayOf(num(o, "createTime")).equals(day(0))).count();
                JsonObject task = t.deepCopy();
                task.addProperty("isCompleted", count >= Math.max(1, num(t, "maxCompleteCount")) ? 1 : 0);
                tasks.add(task);
            }
            return tasks;
        });
        // the user's points records, latest first, paged
        s.register("signin/getMyIntegralRecord", r -> {
            List<JsonObject> list = s.find("integral_records", "userId", s.requireUser(r));
            list.sort(desc("createTime"));
            return page(r, list);
        });
        // what the user's study earned yesterday, as a message (empty when nothing)
        s.register("signin/getYesterdayGiveIntegral", r -> {
            long points = pointsOn(s, s.requireUser(r), day(-1), true);
            JsonObject o = new JsonObject();
            o.addProperty("studyIntegralMsg", points > 0 ? "昨天学习获得" + points + "积分" : "");
            return o;
        });
        // the points the user got today
        s.register("signin/getCurDayIntegral", r -> {
            int userId = s.requireUser(r);
            JsonObject o = new JsonObject();
            o.addProperty("accountId", userId);
            o.addProperty("curDayGiveIntegral", pointsOn(s, userId, day(0), false));
            return o;
        });
        // the user's grade (V0 = none yet) of each medal type, from the user's counts
        s.register("signin/getMedalImpl", r -> {
            JsonObject user = user(s, s.requireUser(r));
            List<JsonObject> list = new ArrayList<>();
            for (int type = 1; type <= 4; type++) {
                String grade = "V0";
                long count = medalCount(s, user, type);
                for (JsonObject m : s.find("medals", "medalType", type)) {
                    if (count >= num(m, "threshold") && str(m, "grade").compareTo(grade) > 0) {
                        grade = str(m, "grade");
                    }
                }
                JsonObject o = new JsonObject();
                o.addProperty("medalType", type);
                o.addProperty("grade", grade);
                list.add(o);
            }
            return list;
        });
        // the user's counts and the names of each medal type's grades, V1 first
        s.register("signin/getMedalImplShow", r -> {
            JsonObject user = user(s, s.requireUser(r));
            JsonObject o = new JsonObject();
            o.addProperty("signMax", medalCount(s, user, 1));
            o.addProperty("totalDuration", medalCount(s, user, 2));
            o.addProperty("selectedLive", medalCount(s, user, 3));
            o.addProperty("remarkCount", medalCount(s, user, 4));
            String[][] kinds = {{"signinMedal", "signinGrade"}, {"stuMedal", "stuGrade"},
                    {"liveMedal", "liveGrade"}, {"commentMedal", "commentGrade"}};
            for (int type = 1; type <= 4; type++) {
                List<JsonObject> medals = s.find("medals", "medalType", type);
                medals.sort(Comparator.comparing(m -> str(m, "grade")));
                JsonArray beans = new JsonArray();
                for (JsonObject m : medals) {
                    JsonObject bean = new JsonObject();
                    bean.addProperty(kinds[type - 1][1], str(m, "name"));
                    beans.add(bean);
                }
                o.add(kinds[type - 1][0], beans);
            }
            return o;
        });
        // the user's share earnings: the total, what was withdrawn, what waits for audit, what is
        // left, and the number of courses shared
        s.register("distribut/totalincome", r -> totalIncome(s, s.requireUser(r)));
        // the purchases through the user's shares, latest first, paged
        s.register("distribut/allshareincome", r -> {
            List<JsonObject> list = s.find("share_incomes", "ownerId", s.requireUser(r));
            list.sort(desc("selectTime"));
            return page(r, list);
        });
        // the courses the user shared, latest share first, paged
        s.register("distribut/sharerecord", r -> {
            List<JsonObject> list = s.find("share_records", "accountId", s.requireUser(r));
            list.sort(desc("lastShareTime"));
            return page(r, list);
        });
        // a withdrawal of part of the income left: waits for audit
        s.register("distribut/applycash", r -> {
            int userId = s.requireUser(r);
            double amount;
            try {
                amount = Double.parseDouble(required(r, "cashAmount"));
            } catch (NumberFormatException e) {
                throw new StubServer.ApiError(5, "提现金额错误");
            }
            if (amount <= 0) {
                throw new StubServer.ApiError(5, "提现金额错误");
            }
            if (amount > totalIncome(s, userId).get("rmbRestIncome").getAsDouble()) {
                throw new StubServer.ApiError(15, "超过了最大提现金额");
            }
            long now = System.currentTimeMillis();
            JsonObject cash = new JsonObject();
            cash.addProperty("accountId", userId);
            cash.addProperty("serialNum", "TX" + now + s.table("cash_records").size());
            cash.addProperty("cashAmount", amount);
            cash.addProperty("cashWay", r.getInt("cashWay", 3));
            cash.addProperty("cashWayDesc", r.getInt("cashWay", 3) == 3 ? "银行卡" : "其他");
            cash.addProperty("openBank", required(r, "openBank"));
            cash.addProperty("recieveAccount", required(r, "recieveAccount"));
            cash.addProperty("recieveName", required(r, "recieveName"));
            cash.addProperty("cashTime", now);
            cash.addProperty("auditStatus", 1);
            cash.addProperty("auditStatusDesc", "审核中");
            cash.addProperty("transferStatus", 0);
            cash.addProperty("transferStatusDesc", "未转账");
            cash.addProperty("updateTime", now);
            s.table("cash_records").add(cash);
            return null;
        });
        // the user's withdrawals, latest first, paged
        s.register("distribut/cashrecord", r -> {
            List<JsonObject> list = s.find("cash_records", "accountId", s.requireUser(r));
            list.sort(desc("cashTime"));
            return page(r, list);
        });
    }

    private static JsonObject totalIncome(StubServer s, int userId) {
        double total = 0;
        double cashed = 0;
        double frozen = 0;
        for (JsonObject o : s.find("share_incomes", "ownerId", userId)) {
            total += o.get("rmbDistributIncome").getAsDouble();
        }
        long updated = 0;
        for (JsonObject o : s.find("cash_records", "accountId", userId)) {
            long status = num(o, "auditStatus");
            if (status == 1) {
                frozen += o.get("cashAmount").getAsDouble();
            } else if (status == 2) {
                cashed += o.get("cashAmount").getAsDouble();
            }
            updated = Math.max(updated, num(o, "updateTime"));
        }
        JsonObject income = new JsonObject();
        income.addProperty("rmbTotalIncome", cents(total));
        income.addProperty("rmbCashedIncome", cents(cashed));
        income.addProperty("rmbFrozenIncome", cents(frozen));
        income.addProperty("rmbRestIncome", cents(total - cashed - frozen));
        income.addProperty("shareCount", s.find("share_records", "accountId", userId).size());
        income.addProperty("updateTime", updated);
        return income;
    }

    private static double cents(double yuan) {
        return Math.round(yuan * 100) / 100.0;
    }

    /** Adds a points record for a task and the points to the user's total. */
    private static void award(StubServer s, JsonObject user, String taskName, int points) {
        JsonObject record = new JsonObject();
        record.addProperty("userId", user.get("id").getAsInt());
        record.addProperty("taskName", taskName);
        record.addProperty("awardAmount", points);
        record.addProperty("deduction", 0);
        record.addProperty("isCompleted", 1);
        record.addProperty("createTime", System.currentTimeMillis());
        s.table("integral_records").add(record);
        user.addProperty("totalIntegral", num(user, "totalIntegral") + points);
    }

    /** The points (less deductions) of the user's records of a day; study only leaves out sign-ins. */
    private static long pointsOn(StubServer s, int userId, String day, boolean studyOnly) {
        long points = 0;
        for (JsonObject o : s.find("integral_records", "userId", userId)) {
            if (dayOf(num(o, "createTime")).equals(day) && !(studyOnly && str(o, "taskName").equals(SIGN_TASK))) {
                points += num(o, "awardAmount") - num(o, "deduction");
            }
        }
        return points;
    }

    /** The count a medal type grades: the longest run of sign-ins, or the user's kept count. */
    private static long medalCount(StubServer s, JsonObject user, int type) {
        if (type == 1) {
            long best = 0;
            long current = 0;
            String previous = null;
            List<String> days = new ArrayList<>();
            for (JsonObject o : s.find("signins", "userId", user.get("id").getAsInt())) {
                days.add(str(o, "day"));
            }
            days.sort(null);
            for (String d : days) {
                current = previous != null && nextDay(previous).equals(d) ? current + 1 : 1;
                best = Math.max(best, current);
                previous = d;
            }
            return best;
        }
        return num(user, type == 2 ? "totalDuration" : type == 3 ? "selectedLive" : "remarkCount");
    }

    /** The days in a row, up to today (or yesterday when not signed in yet today), signed in. */
    private static int run(StubServer s, int userId) {
        int offset = signedOn(s, userId, day(0)) ? 0 : -1;
        int run = 0;
        while (signedOn(s, userId, day(offset - run))) {
            run++;
        }
        return run;
    }

    private static boolean signedOn(StubServer s, int userId, String day) {
        for (JsonObject o : s.find("signins", "userId", userId)) {
            if (str(o, "day").equals(day)) {
                return true;
            }
        }
        return false;
    }

    /** The date offset days from today, as yyyy-MM-dd. */
    private static String day(int offset) {
        return dayOf(System.currentTimeMillis() + offset * 86400000L);
    }

    private static String dayOf(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    private static String nextDay(String day) {
        try {
            return dayOf(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(day).getTime() + 86400000L);
        } catch (java.text.ParseException e) {
            return "";
        }
    }

    private static String required(StubServer.Request r, String field) throws StubServer.ApiError {
        String value = r.get(field);
        if (value == null || value.trim().isEmpty()) {
            throw new StubServer.ApiError(5, "缺少参数" + field);
        }
        return value.trim();
    }
}

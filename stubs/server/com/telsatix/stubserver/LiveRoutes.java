package com.telsatix.stubserver;

import static com.telsatix.stubserver.CourseRoutes.desc;
import static com.telsatix.stubserver.CourseRoutes.page;
import static com.telsatix.stubserver.CourseRoutes.records;
import static com.telsatix.stubserver.CourseRoutes.user;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

/**
 * The paths of the live and micro courses ("wike": the same records) and of watching them live or
 * as a replay, each doing its work on the store. Field names are the JSON keys the app's models
 * read (WikeClass, Comment, WikeProfile, RongToken, ChannelBean, NewPresentBean, QuestionBean,
 * AskQuestionBean, StudentBean, ShutUpState, AllShutUpBean, SendRedPacketBean, RedPacketBean,
 * HistoryMessage, HistoryMeassageBean). Tables:
 * <ul>
 * <li>livecourses {cId, cTitle, faceUrl, status (1 not started, 2 live now, 3 finished),
 * startTime, teacher, teacherId, managerId, teacherUrl, students, price, vipPrice, courseType (1
 * free, 2 free for VIPs), integralPrice, liveType, introduction, introType, introDetail, isShare,
 * thumbsUpNumber, rtmpUrl (the pull stream), catalogue {videoUrl} (the replay),
 * liveNewsStatus (1 all muted, 2 open), gags [muted user ids], isProhibited, liveIntegral (points
 * for watching)}; selected and isThumbUp are worked out per caller, replyNum from the remarks of
 * CommentTeachRoutes</li>
 * <li>liveselections {userId, cId}: enrolments; wcthumbs {userId, cId}; wcremarks {cId, userId,
 * nickName, face, content, remarkTime}</li>
 * <li>presents {iD, present, presentIcon, smallIcon, price, integralPric, displayOrder, status,
 * intervals, animations}; presentrecords {iD, courseId, giverId, reciverId, nickName, faceUrl,
 * presentId, presentName, persentIcon, presentNum, cost (of one), selectStatus, presentTime}</li>
 * <li>redpackets {iD, payNo, courseId, giverId, reciverId, nickName, faceUrl, channel, cost,
 * presentTime, isObtain (0 until paid)}</li>
 * <li>questions {iD, cId, userId, nickName, faceUrl, content, time, status, isignore,
 * answers [{content}]}</li>
 * <li>livemessages {msgUID, channelType, fromUserId, toUserId (the chat room = cId), objectName,
 * content, timestamp}: the saved chat</li>
 * <li>livecalls {cId, fromUserId, accountId, content, time}; liveintegrals {userId, cId};
 * wcprogress {userId, cId, sessionId, startFlag, time}; livestudyhistory {userId, cId, sessionId,
 * duration}</li>
 * <li>users as in Routes (credits, totalIntegral, rongToken, isVip, nickname, faceUrl)</li>
 * </ul>
 */
final class LiveRoutes {

    private LiveRoutes() {
    }

    static void register(StubServer s) {
        // micro courses: cstatus 0 = all, else that status; keyword in the title; orderby 1 =
        // start time, 2 = sign-ups, 3 = status (live now, not started, finished); desc 1 =
        // descending; paged by page/psize
        s.register("getwcs", r -> page(r, withCaller(s, r, CourseRoutes.liveSorted(r, filtered(r, records(s, "livecourses"), "cstatus"), 1))));
        // the caller's enrolled courses: wikeStatus 0 = all, else that status; keyword in the
        // title; newest start first; paged by page/psize
        StubServer.Route mine = r -> {
            int userId = s.requireUser(r);
            List<JsonObject> list = filtered(r, records(s, "livecourses"), "wikeStatus");
            list.removeIf(o -> !enrolled(s, userId, str(o, "cId")));
            list.sort(desc("startTime"));
            return page(r, withCaller(s, r, list));
        };
        s.register("mywc", mine);
        s.register("live/getMyLiveList", mine);
        // one course with the caller's state (enrolled, thumbed up) and its number of comments
        // (the remarks that its comment tab lists through live/getRemarks)
        s.register("getwcdetail", r -> {
            JsonObject course = withCaller(s, r, List.of(course(s, r.get("cId")))).get(0);
            course.addProperty("replyNum", s.find("remarks", "courseId", r.get("cId")).size());
            return course;
        });
        // enrolling: the price (the VIP price for a VIP; nothing for a free course or, for a VIP,
        // a VIP-free one) comes off the caller's credits; 13 when they are too few; otherResult is
        // the message shown
        s.register("selectwc", r -> {
            JsonObject user = user(s, s.requireUser(r));
            JsonObject course = course(s, r.get("cId"));
            if (enrolled(s, num(user, "id"), str(course, "cId"))) {
                throw new StubServer.ApiError(4, "您已报名该课程");
            }
            boolean vip = num(user, "isVip") == 1;
            double price = num(course, "courseType") == 1 || (vip && num(course, "courseType") == 2) ? 0
                    : dbl(course, vip ? "vipPrice" : "price");
            if (dbl(user, "credits") < price) {
                throw new StubServer.ApiError(13, "学币余额不足，请充值");
            }
            user.addProperty("credits", dbl(user, "credits") - price);
            JsonObject selection = new JsonObject();
            selection.addProperty("userId", num(user, "id"));
            selection.addProperty("cId", num(course, "cId"));
            s.table("liveselections").add(selection);
            course.addProperty("students", num(course, "students") + 1);
            r.setOtherResult("报名成功");
            return null;
        });
        // thumbs up a course, once per user
        s.register("thumbsupweicourse", r -> {
            int userId = s.requireUser(r);
            JsonObject course = course(s, r.get("cId"));
            if (s.find("wcthumbs", "userId", userId).stream().anyMatch(t -> str(t, "cId").equals(str(course, "cId")))) {
                throw new StubServer.ApiError(4, "您已点赞");
            }
            JsonObject thumb = new JsonObject();
            thumb.addProperty("userId", userId);
            thumb.addProperty("cId", num(course, "cId"));
            s.table("wcthumbs").add(thumb);
            course.addProperty("thumbsUpNumber", num(course, "thumbsUpNumber") + 1);
            return null;
        });
        // the comments of one course, newest first, paged by page/psize
        s.register("getcourceremarks", r -> {
            List<JsonObject> list = s.find("wcremarks", "cId", r.get("cId"));
            list.sort(desc("remarkTime"));
            return page(r, list);
        });
        // the caller comments on a course
        s.register("remarked", r -> {
            JsonObject user = user(s, s.requireUser(r));
            JsonObject course = course(s, r.get("cId"));
            if (str(r.fields, "content").trim().isEmpty()) {
                throw new StubServer.ApiError(4, "评价内容不能为空");
            }
            JsonObject remark = new JsonObject();
            remark.addProperty("cId", num(course, "cId"));
            remark.addProperty("userId", num(user, "id"));
            remark.addProperty("nickName", str(user, "nickname"));
            remark.addProperty("face", str(user, "faceUrl"));
            remark.addProperty("content", r.get("content"));
            remark.addProperty("remarkTime", System.currentTimeMillis());
            s.table("wcremarks").add(remark);
            return null;
        });
        // the public profile of a user (the sender of a chat message)
        s.register("getwcprofile", r -> {
            List<JsonObject> found = s.find("users", "id", r.get("userId"));
            if (found.isEmpty()) {
                throw new StubServer.ApiError(4, "用户不存在");
            }
            JsonObject profile = new JsonObject();
            for (String key : new String[]{"account", "nickname", "realname", "faceUrl"}) {
                profile.addProperty(key, str(found.get(0), key));
            }
            return profile;
        });
        // a new chat token for the caller (kept on the user, as the profile reads it)
        s.register("refreshrongtoken", r -> {
            JsonObject user = user(s, s.requireUser(r));
            String token = "tk-" + num(user, "id") + "-rong" + UUID.randomUUID().toString().replace("-", "");
            user.addProperty("rongToken", token);
            JsonObject result = new JsonObject();
            result.addProperty("rongtoken", token);
            return result;
        });
        // the pull stream of a course
        s.register("live/addChannel", r -> {
            JsonObject course = course(s, r.get("cId"));
            if (str(course, "rtmpUrl").isEmpty()) {
                throw new StubServer.ApiError(4, "课程未分配直播地址");
            }
            JsonObject channel = new JsonObject();
            channel.addProperty("rtmpUrl", str(course, "rtmpUrl"));
            return channel;
        });
        // the students in the course's presence room (those enrolled while no presence server is
        // attached), keyWord in the nickname; status 1 = muted
        s.register("teacher/getCourseLogin", r -> {
            JsonObject course = course(s, r.get("cId"));
            String keyword = str(r.fields, "keyWord");
            List<Long> ids = new ArrayList<>();
            if (s.presence != null) {
                s.presence.onlineUserIds(num(course, "cId")).forEach(id -> ids.add((long) id));
            } else {
                s.find("liveselections", "cId", str(course, "cId")).forEach(sel -> ids.add(num(sel, "userId")));
            }
            List<JsonObject> students = new ArrayList<>();
            for (long id : ids) {
                List<JsonObject> found = s.find("users", "id", id);
                if (found.isEmpty() || id == num(course, "teacherId") || !str(found.get(0), "nickname").contains(keyword)) {
                    continue;
                }
                JsonObject u = found.get(0);
                JsonObject student = new JsonObject();
                student.addProperty("id", num(u, "id"));
                student.addProperty("nickname", str(u, "nickname"));
                student.addProperty("faceUrl", str(u, "faceUrl"));
                student.addProperty("status", gags(course).contains(str(u, "id")) ? 1 : 0);
                students.add(student);
            }
            return page(r, students);
        });
        // the course's teacher or manager mutes (type 1) or lets speak again (type 2) one student
        s.register("live/gag", r -> {
            JsonObject course = managed(s, r);
            JsonArray gags = course.has("gags") ? course.getAsJsonArray("gags") : new JsonArray();
            gags.remove(new com.google.gson.JsonPrimitive(str(r.fields, "accountId")));
            if (r.getInt("type", 0) == 1) {
                gags.add(str(r.fields, "accountId"));
            }
            course.add("gags", gags);
            return new JsonObject();
        });
        // a course with its mute-all state (liveNewsStatus) and the caller's enrolment
        s.register("live/getCourseById", r -> {
            JsonObject course = withCaller(s, r, List.of(course(s, r.get("cId")))).get(0);
            course.addProperty("liveNewsStatus", num(course, "liveNewsStatus") == 1 ? 1 : 2);
            course.addProperty("cImage", str(course, "faceUrl"));
            return course;
        });
        // the course's teacher or manager mutes everyone (type 1) or lifts it (type 2)
        s.register("live/banFullStaff", r -> {
            JsonObject course = managed(s, r);
            int status = r.getInt("type", 0) == 1 ? 1 : 2;
            course.addProperty("liveNewsStatus", status);
            JsonObject result = new JsonObject();
            result.addProperty("content", status == 1 ? "老师开启了全员禁言" : "老师解除了全员禁言");
            result.addProperty("liveNewsStatus", status);
            return result;
        });
        // the course's teacher or manager turns the course's comments off and on
        s.register("wordsprohibited", r -> {
            managed(s, r).addProperty("isProhibited", 1);
            return null;
        });
        s.register("wordsrelease", r -> {
            managed(s, r).addProperty("isProhibited", 0);
            return null;
        });
        // the caller calls out (@) a student in a course's chat
        s.register("live/callstudent", r -> {
            int userId = s.requireUser(r);
            course(s, r.get("cId"));
            JsonObject call = new JsonObject();
            call.addProperty("cId", r.get("cId"));
            call.addProperty("fromUserId", userId);
            call.addProperty("accountId", r.get("accountId"));
            call.addProperty("content", r.get("content"));
            call.addProperty("time", System.currentTimeMillis());
            s.table("livecalls").add(call);
            return null;
        });
        // points for watching a course live, once per user and course; otherResult says what was
        // earned
        s.register("signin/liveIntegral", r -> {
            JsonObject user = user(s, s.requireUser(r));
            JsonObject course = course(s, r.get("cId"));
            long points = num(course, "liveIntegral");
            boolean earned = s.find("liveintegrals", "userId", num(user, "id")).stream()
                    .anyMatch(o -> str(o, "cId").equals(str(course, "cId")));
            if (points <= 0 || earned) {
                return null;
            }
            JsonObject record = new JsonObject();
            record.addProperty("userId", num(user, "id"));
            record.addProperty("cId", num(course, "cId"));
            s.table("liveintegrals").add(record);
            user.addProperty("totalIntegral", num(user, "totalIntegral") + points);
            r.setOtherResult("观看直播获得" + points + "积分");
            return null;
        });
        // the gifts on offer, in display order
        s.register("live/getPresent", r -> {
            List<JsonObject> list = records(s, "presents");
            list.removeIf(o -> num(o, "status") != 1);
            list.sort(Comparator.comparingLong(o -> num(o, "displayOrder")));
            return list;
        });
        // the caller gives a teacher some gifts (by presentId, or by pname): paid in points
        // (selectStatus 1, the gift's integralPric) or in credits (its price); 13 when too few.
        // The text is the chat line announcing it.
        s.register("live/sendPresent", r -> {
            JsonObject user = user(s, s.requireUser(r));
            course(s, r.get("cId"));
            List<JsonObject> found = r.get("presentId") != null ? s.find("presents", "iD", r.get("presentId"))
                    : s.find("presents", "present", r.get("pname"));
            int number = r.getInt("number", 0);
            if (found.isEmpty() || number <= 0) {
                throw new StubServer.ApiError(4, "礼物不存在");
            }
            JsonObject present = found.get(0);
            boolean points = r.getInt("selectStatus", 0) == 1;
            String wallet = points ? "totalIntegral" : "credits";
            double cost = dbl(present, points ? "integralPric" : "price") * number;
            if (dbl(user, wallet) < cost) {
                throw new StubServer.ApiError(13, points ? "积分不足" : "学币余额不足，请充值");
            }
            user.addProperty(wallet, dbl(user, wallet) - cost);
            JsonObject sent = new JsonObject();
            sent.addProperty("iD", s.table("presentrecords").size() + 1);
            sent.addProperty("courseId", r.getInt("cId", 0));
            sent.addProperty("giverId", num(user, "id"));
            sent.addProperty("reciverId", r.getInt("teacherId", 0));
            sent.addProperty("nickName", str(user, "nickname"));
            sent.addProperty("faceUrl", str(user, "faceUrl"));
            sent.addProperty("presentId", num(present, "iD"));
            sent.addProperty("presentName", str(present, "present"));
            sent.addProperty("persentIcon", str(present, "presentIcon"));
            sent.addProperty("presentNum", number);
            sent.addProperty("cost", cost / number);
            sent.addProperty("selectStatus", points ? 1 : 0);
            sent.addProperty("presentTime", System.currentTimeMillis());
            s.table("presentrecords").add(sent);
            return str(user, "nickname") + "送给老师" + number + "个" + str(present, "present");
        });
        // the caller starts a red packet for the teacher: an unpaid order (type 1 WeChat, 0
        // Alipay) whose payNo goes to the payment service
        s.register("live/sendRedPacket", r -> {
            JsonObject user = user(s, s.requireUser(r));
            JsonObject course = course(s, r.get("cId"));
            if (dbl(r.fields, "price") <= 0) {
                throw new StubServer.ApiError(4, "请输入红包金额");
            }
            JsonObject packet = new JsonObject();
            packet.addProperty("iD", s.table("redpackets").size() + 1);
            packet.addProperty("payNo", "RP" + (s.table("redpackets").size() + 1) + "-" + num(user, "id"));
            packet.addProperty("courseId", num(course, "cId"));
            packet.addProperty("giverId", num(user, "id"));
            packet.addProperty("reciverId", r.getInt("teacherId", 0));
            packet.addProperty("nickName", str(user, "nickname"));
            packet.addProperty("faceUrl", str(user, "faceUrl"));
            packet.addProperty("channel", r.getInt("type", 0));
            packet.addProperty("cost", r.get("price"));
            packet.addProperty("presentTime", System.currentTimeMillis());
            packet.addProperty("isObtain", 0);
            s.table("redpackets").add(packet);
            JsonObject result = new JsonObject();
            result.addProperty("payNo", str(packet, "payNo"));
            return result;
        });
        // the red packets given in a course, newest first, paged by page/psize
        s.register("live/getRedPacket", r -> {
            List<JsonObject> list = s.find("redpackets", "courseId", r.get("cId"));
            list.sort(desc("presentTime"));
            return page(r, list);
        });
        // the caller asks the teacher a question
        s.register("live/addQuestion", r -> {
            JsonObject user = user(s, s.requireUser(r));
            JsonObject course = course(s, r.get("cId"));
            if (str(r.fields, "content").trim().isEmpty()) {
                throw new StubServer.ApiError(4, "请输入提问内容");
            }
            JsonObject question = new JsonObject();
            question.addProperty("iD", s.table("questions").size() + 1);
            question.addProperty("cId", num(course, "cId"));
            question.addProperty("userId", num(user, "id"));
            question.addProperty("nickName", str(user, "nickname"));
            question.addProperty("faceUrl", str(user, "faceUrl"));
            question.addProperty("content", r.get("content"));
            question.addProperty("time", System.currentTimeMillis());
            question.addProperty("status", 0);
            question.addProperty("isignore", 0);
            question.add("answers", new JsonArray());
            s.table("questions").add(question);
            return null;
        });
        // the questions of a course, newest first, paged by page/psize
        s.register("live/getQuestion", r -> {
            List<JsonObject> list = s.find("questions", "cId", r.get("cId"));
            list.sort(desc("time"));
            return page(r, list);
        });
        // the saved chat: of one room (toUserId) and channel type, or between users (fromUserId,
        // comma separated) in a time window (beginTime..endTime); newest first; paged by page/psize
        s.register("rongMessage/getMessage", r -> {
            List<JsonObject> list = records(s, "livemessages");
            List<String> from = str(r.fields, "fromUserId").isEmpty() ? null : List.of(r.get("fromUserId").split(","));
            long begin = (long) dbl(r.fields, "beginTime");
            long end = (long) dbl(r.fields, "endTime");
            list.removeIf(o -> !str(o, "toUserId").equals(str(r.fields, "toUserId"))
                    || (r.get("channelType") != null && !str(o, "channelType").equals(r.get("channelType")))
                    || (from != null && !from.contains(str(o, "fromUserId")))
                    || (begin > 0 && num(o, "timestamp") < begin) || (end > 0 && num(o, "timestamp") > end));
            list.sort(desc("timestamp"));
            return page(r, list);
        });
        // the caller's progress through a course (startFlag 1 = started)
        s.register("uploadwcprogress", r -> {
            int userId = s.requireUser(r);
            JsonObject course = course(s, r.get("cId"));
            JsonObject progress = new JsonObject();
            progress.addProperty("userId", userId);
            progress.addProperty("cId", num(course, "cId"));
            progress.addProperty("sessionId", r.get("sessionId"));
            progress.addProperty("startFlag", r.getInt("startFlag", 0));
            progress.addProperty("time", System.currentTimeMillis());
            s.table("wcprogress").add(progress);
            return null;
        });
        // the course's teacher or manager ends the course
        s.register("finishweicourse", r -> {
            managed(s, r).addProperty("status", 3);
            return null;
        });
        // the caller's watch time of a replay; a report sent again (same sessionId) counts once
        s.register("liveuploadstudyhistory", r -> {
            int userId = s.requireUser(r);
            JsonObject course = course(s, r.get("cId"));
            if (r.getInt("duration", 0) <= 0 || str(r.fields, "sessionId").isEmpty()) {
                throw new StubServer.ApiError(4, "上报数据有误");
            }
            if (s.find("livestudyhistory", "sessionId", r.get("sessionId")).isEmpty()) {
                JsonObject record = new JsonObject();
                record.addProperty("userId", userId);
                record.addProperty("cId", num(course, "cId"));
                record.addProperty("sessionId", r.get("sessionId"));
                record.addProperty("duration", r.getInt("duration", 0));
                s.table("livestudyhistory").add(record);
            }
            return null;
        });
    }

    // ---- helpers -------------------------------------------------------------------------------

    private static JsonObject course(StubServer s, String cId) throws StubServer.ApiError {
        List<JsonObject> found = s.find("livecourses", "cId", cId);
        if (found.isEmpty()) {
            throw new StubServer.ApiError(4, "课程不存在");
        }
        return found.get(0);
    }

    /** The course of the request, when the caller is its teacher or manager. */
    private static JsonObject managed(StubServer s, StubServer.Request r) throws StubServer.ApiError {
        int userId = s.requireUser(r);
        JsonObject course = course(s, r.get("cId"));
        if (num(course, "teacherId") != userId && num(course, "managerId") != userId) {
            throw new StubServer.ApiError(5, "您没有权限");
        }
        return course;
    }

    private static boolean enrolled(StubServer s, long userId, String cId) {
        return s.find("liveselections", "userId", userId).stream().anyMatch(o -> str(o, "cId").equals(cId));
    }

    private static List<String> gags(JsonObject course) {
        List<String> ids = new ArrayList<>();
        if (course.has("gags")) {
            course.getAsJsonArray("gags").forEach(e -> ids.add(e.getAsString()));
        }
        return ids;
    }

    /** Copies with selected / isThumbUp of the caller (0 without a valid token). */
    private static List<JsonObject> withCaller(StubServer s, StubServer.Request r, List<JsonObject> list) {
        long userId = CourseRoutes.optionalUser(s, r);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) {
            JsonObject copy = o.deepCopy();
            copy.addProperty("selected", enrolled(s, userId, str(o, "cId")) ? 1 : 0);
            long id = userId;
            copy.addProperty("isThumbUp", s.find("wcthumbs", "userId", id).stream().anyMatch(t -> str(t, "cId").equals(str(o, "cId"))) ? 1 : 0);
            out.add(copy);
        }
        return out;
    }

    /** Keeps the records of the status in statusField (0 = all) with the keyword in the title. */
    private static List<JsonObject> filtered(StubServer.Request r, List<JsonObject> list, String statusField) {
        int status = r.getInt(statusField, 0);
        String keyword = str(r.fields, "keyword");
        list.removeIf(o -> (status != 0 && num(o, "status") != status) || !str(o, "cTitle").contains(keyword));
        return list;
    }

    private static long num(JsonObject o, String field) {
        return (long) dbl(o, field);
    }

    private static double dbl(JsonObject o, String field) {
        try {
            return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsDouble() : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static double dbl(java.util.Map<String, String> fields, String field) {
        try {
            return fields.get(field) == null ? 0 : Double.parseDouble(fields.get(field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    private static String str(java.util.Map<String, String> fields, String field) {
        return fields.get(field) == null ? "" : fields.get(field);
    }
}

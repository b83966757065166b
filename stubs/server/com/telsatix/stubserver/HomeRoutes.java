/*
 * Registers StubServer handlers that answer the app's home-screen calls from the in-memory tables.
 * Both version checks pick the versions record with the highest versionCode for the clienttype
 * header, and the older one also compares dotted version names part by part, reading a missing or
 * non-numeric part as 0. The compulsory-course calls count a user's compulsorys records whose
 * finished value is not 1. Only compusoryNoNotice writes anything: one nonotices record per user.
 */
package com.telsatix.stubserver;

import static com.telsatix.stubserver.CourseRoutes.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The home screen's paths: the version check and the notices of compulsory study, each doing its
 * work on the store. Tables:
 * <ul>
 * <li>versions {clientType, versionCode, version, url, description, isMandatory}: the released
 * versions of the app; a url /files/... is a file of this server, answered (as StubServer
 * answers every such path) as an address the app can download from.</li>
 * <li>compulsorys {userId, ownerId, cId, finished}: a course that an org (ownerId, the orgId of
 * orgs) makes compulsory for a user; finished is 1 once the user has completed it.</li>
 * <li>nonotices {userId}: the users who asked not to be reminded of unfinished compulsory
 * courses.</li>
 * <li>orgs {orgId, orgName, faceurl} as in CourseRoutes: the name and logo of an owner.</li>
 * </ul>
 */
final class HomeRoutes {

    private HomeRoutes() {
    }

    static void register(StubServer s) {
        // the latest version for the app's client type (CheckVersionModel); the app compares its
        // versionCode with its own
        s.register("checkVersion1", r -> latest(s, r));
        // the older check (UpdateVersion): update is "1" when the latest version name is above the
        // one the app sends in its version header
        s.register("checkVersion", r -> {
            JsonObject latest = latest(s, r);
            if (latest == null) {
                return null;
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("update", compare(str(latest, "version"), r.headers.get("version")) > 0 ? "1" : "0");
            answer.addProperty("version", str(latest, "version"));
            answer.addProperty("description", str(latest, "description"));
            answer.addProperty("isMandatory", str(latest, "isMandatory"));
            answer.addProperty("url", str(latest, "url"));
            return answer;
        });
        // the orgs that make courses compulsory for the user (Org), only orgId when it is given,
        // by org id
        s.register("stats/getcompulsorysrc", r -> {
            int userId = s.requireUser(r);
            String orgId = r.get("orgId");
            Map<Integer, JsonObject> owners = new TreeMap<>();
            for (JsonObject o : s.find("compulsorys", "userId", userId)) {
                int ownerId = o.get("ownerId").getAsInt();
                if (orgId != null && !orgId.isEmpty() && !orgId.equals(String.valueOf(ownerId))) {
                    continue;
                }
                List<JsonObject> orgs = s.find("orgs", "orgId", ownerId);
                JsonObject org = new JsonObject();
                org.addProperty("ownerId", String.valueOf(ownerId));
                org.addProperty("ownerName", orgs.isEmpty() ? "" : str(orgs.get(0), "orgName"));
                org.addProperty("logo", orgs.isEmpty() ? "" : str(orgs.get(0), "faceurl"));
                owners.put(ownerId, org);
            }
            return new ArrayList<>(owners.values());
        });
        // the reminder of the user's unfinished compulsory courses; number 0 once the user has
        // asked not to be reminded
        s.register("getNotCompusoryNotice", r -> {
            int userId = s.requireUser(r);
            return notice(s.find("nonotices", "userId", userId).isEmpty() ? unfinished(s, userId) : 0);
        });
        // "don't remind me": the reminder stops for this user
        s.register("compusoryNoNotice", r -> {
            int userId = s.requireUser(r);
            if (s.find("nonotices", "userId", userId).isEmpty()) {
                JsonObject record = new JsonObject();
                record.addProperty("userId", userId);
                s.table("nonotices").add(record);
            }
            return null;
        });
        // the study notice: the same count and text, whether or not the reminder is off
        s.register("getStudyNotice", r -> notice(unfinished(s, s.requireUser(r))));
    }

    /** The version record with the highest versionCode for the request's client type, or null. */
    private static JsonObject latest(StubServer s, StubServer.Request r) {
        String client = r.headers.get("clienttype");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.table("versions")) {
            JsonObject o = e.getAsJsonObject();
            if (client == null || !o.has("clientType") || str(o, "clientType").equals(client)) {
                found.add(o);
            }
        }
        if (found.isEmpty()) {
            return null;
        }
        return found.stream().max(Comparator.comparingInt(o -> o.get("versionCode").getAsInt())).get().deepCopy();
    }

    private static int unfinished(StubServer s, int userId) {
        int count = 0;
        for (JsonObject o : s.find("compulsorys", "userId", userId)) {
            if (!o.has("finished") || o.get("finished").getAsInt() != 1) {
                count++;
            }
        }
        return count;
    }

    private static JsonObject notice(int number) {
        JsonObject answer = new JsonObject();
        answer.addProperty("number", number);
        answer.addProperty("tipNotice", number > 0 ? "您还有" + number + "门必修课未完成，请尽快学习" : "");
        return answer;
    }

    /** Compares dotted version names part by part as numbers (1.5.10 is above 1.5.9). */
    private static int compare(String a, String b) {
        String[] x = (a == null ? "" : a).split("\\.");
        String[] y = (b == null ? "" : b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(part(x, i), part(y, i));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

// Stand-in for the live-class presence socket server that the app's service.OnlineNumberService(1)
// and LiveStartService reach over MINA (UTF-8 text lines, one JSON object per line).
//
// In:  {"requestCode":"10001","token":"..","cId":"12","change":0,"fileId":0}  (SocketModel)
//      and the MINA keep-alive line "0x11" (answered with "0x12").
// Out: {"requestCode":"10001","errorCode":0,"cId":12,"userId":..,"nickname":..,"isAdmin":0,
//       "isTeacher":0,"action":-1,"onlineNumber":3,"fileId":0,"change":0,"liveStatus":0,"status":0}
// 10001 joins course cId (re-sent every 50 s as a heartbeat): the sender gets the reply above;
// when the user is new to the course the others get the same line (action -1), and when the
// user's last connection closes the others get action -20 with the new number.
// 10003 start, 10004 end, 10005 next material (fileId), 10006 change screen (change), 10010 leave
// for a moment, 10020 close course: sent by a member of the course, they update the course state
// and go to every member of the course. Bad requests get errorCode != 0.
package com.telsatix.stubserver.presence;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

public class PresenceServer {
    public static final String ONLINE_TARGET = "10001";
    public static final String START_LIVE = "10003";
    public static final String END_LIVE = "10004";
    public static final String NEXT_MATERIAL = "10005";
    public static final String CHANGE_SCREEN = "10006";
    public static final String LEAVE_MOMENT = "10010";
    public static final String CLOSE_COURSE = "10020";
    public static final String HEARTBEAT_REQUEST = "0x11";
    public static final String HEARTBEAT_RESPONSE = "0x12";

    /** OnlineResponse.action: came online / went offline. */
    public static final int ACTION_ONLINE = -1;
    public static final int ACTION_OFFLINE = -20;

    public static final int ERROR_BAD_REQUEST = 1;
    public static final int ERROR_NO_TOKEN = 2;
    public static final int ERROR_BAD_COURSE = 3;
    public static final int ERROR_NOT_JOINED = 4;

    /** Request line, as the app's SocketModel serialises it. */
    static class Request {
        String requestCode;
        String token;
        String cId;
        int change;
        int fileId;
    }

    /** Response line, read by the app into OnlineResponse. */
    static class Response {
        String requestCode;
        int errorCode;
        long cId;
        int userId;
        String nickname;
        int isAdmin;
        int isTeacher;
        int action;
        int onlineNumber;
        int fileId;
        int change;
        int liveStatus;
        int status;
    }

    static class User {
        final int userId;
        final String nickname;
        final boolean teacher;
        final boolean admin;

        User(int userId, String nickname, boolean teacher, boolean admin) {
            this.userId = userId;
            this.nickname = nickname;
            this.teacher = teacher;
            this.admin = admin;
        }
    }

    static class Course {
        int liveStatus;
        int fileId;
        int change;
        int status;
    }

    private class Client {
        final Socket socket;
        final Writer out;
        volatile User user;
        volatile Long cId;

        Client(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
        }

        void send(String line) {
            synchronized (out) {
                try {
                    out.write(line + "\n");
                    out.flush();
                } catch (IOException e) {
                    close(this);
                }
            }
        }
    }

    private final Gson gson = new Gson();
    private final int requestedPort;
    private ServerSocket serverSocket;
    /** Read without the lock by onlineUserIds, which a stub server asks while holding its own. */
    private final List<Client> clients = new CopyOnWriteArrayList<>();
    private final Map<String, User> users = new HashMap<>();
    /** A stub server's logins: token -> its users record (id, nickname, isTeacher), or null. */
    private Function<String, JsonObject> accounts;
    private final Map<Long, Course> courses = new HashMap<>();
    private int nextUserId = 100001;

    /** @param port port on 127.0.0.1; 0 picks a free one (see getPort()). */
    public PresenceServer(int port) {
        this.requestedPort = port;
    }

    public synchronized void start() throws IOException {
        if (serverSocket != null) return;
        serverSocket = new ServerSocket();
        serverSocket.setReuseAddress(true);
        serverSocket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), requestedPort));
        final ServerSocket ss = serverSocket;
        Thread acceptor = new Thread(() -> {
            while (!ss.isClosed()) {
                try {
                    Client c = new Client(ss.accept());
                    synchronized (PresenceServer.this) {
                        clients.add(c);
                    }
                    Thread reader = new Thread(() -> serve(c), "presence-client");
                    reader.setDaemon(true);
                    reader.start();
                } catch (IOException e) {
                    // closed by stop(), or one failed accept
                }
            }
        }, "presence-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public void stop() {
        List<Client> all;
        synchronized (this) {
            if (serverSocket != null) {
                try {
                    serverSocket.close();
                } catch (IOException ignored) {
                }
            }
            all = new ArrayList<>(clients);
            clients.clear();
        }
        for (Client c : all) {
            try {
                c.socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    public synchronized int getPort() {
        return serverSocket == null ? requestedPort : serverSocket.getLocalPort();
    }

    /** Who a login token belongs to; unknown tokens get a fresh user id and "user<id>". */
    public synchronized void addUser(String token, int userId, String nickname, boolean teacher, boolean admin) {
        users.put(token, new User(userId, nickname, teacher, admin));
    }

    /** Resolves the tokens that addUser did not name through accounts (see StubServer.attach). */
    public synchronized void resolveTokens(Function<String, JsonObject> accounts) {
        this.accounts = accounts;
    }

    /** Presets a course's state as reported in join replies. */
    public synchronized void setCourseState(long cId, int liveStatus, int fileId, int status) {
        Course c = course(cId);
        c.liveStatus = liveStatus;
        c.fileId = fileId;
        c.status = status;
    }

    /** Number of distinct users connected to course cId. */
    public synchronized int getOnlineNumber(long cId) {
        return onlineUserIds(cId).size();
    }

    /** The ids of the distinct users connected to course cId. */
    public Set<Integer> onlineUserIds(long cId) {
        Set<Integer> ids = new LinkedHashSet<>();
        for (Client c : clients) {
            User user = c.user;
            Long in = c.cId;
            if (in != null && in == cId && user != null) ids.add(user.userId);
        }
        return ids;
    }

    /** Sends a control line (e.g. LEAVE_MOMENT) to every member of course cId, as a teacher would. */
    public synchronized void push(long cId, String requestCode, int fileId, int change) {
        Request r = new Request();
        r.requestCode = requestCode;
        r.fileId = fileId;
        r.change = change;
        control(null, cId, r);
    }

    private void serve(Client c) {
        try (BufferedReader in = new BufferedReader(
                new InputStreamReader(c.socket.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                handle(c, line.trim());
            }
        } catch (IOException ignored) {
        } finally {
            close(c);
        }
    }

    private synchronized void handle(Client c, String line) {
        if (line.isEmpty() || HEARTBEAT_RESPONSE.equals(line)) return;
        if (HEARTBEAT_REQUEST.equals(line)) {
            c.send(HEARTBEAT_RESPONSE);
            return;
        }
        Request r;
        try {
            r = gson.fromJson(line, Request.class);
        } catch (RuntimeException e) { // malformed JSON
            r = null;
        }
        if (r == null || r.requestCode == null) {
            c.send(error(null, ERROR_BAD_REQUEST));
            return;
        }
        if (r.token == null || r.token.isEmpty()) {
            c.send(error(r.requestCode, ERROR_NO_TOKEN));
            return;
        }
        long cId;
        try {
            cId = Long.parseLong(r.cId == null ? "" : r.cId.trim());
        } catch (NumberFormatException e) {
            c.send(error(r.requestCode, ERROR_BAD_COURSE));
            return;
        }
        switch (r.requestCode) {
            case ONLINE_TARGET:
                join(c, r.token, cId);
                break;
            case START_LIVE:
            case END_LIVE:
            case NEXT_MATERIAL:
            case CHANGE_SCREEN:
            case LEAVE_MOMENT:
            case CLOSE_COURSE:
                if (c.cId == null || c.cId != cId) {
                    c.send(error(r.requestCode, ERROR_NOT_JOINED));
                } else {
                    control(c, cId, r);
                }
                break;
            default:
                c.send(error(r.requestCode, ERROR_BAD_REQUEST));
        }
    }

    private void join(Client c, String token, long cId) {
        User user = users.get(token);
        JsonObject account = user == null && accounts != null ? accounts.apply(token) : null;
        if (account != null) {
            user = new User(account.get("id").getAsInt(), account.has("nickname") ? account.get("nickname").getAsString() : "",
                    account.has("isTeacher") && account.get("isTeacher").getAsInt() == 1, false);
            users.put(token, user);
        } else if (user == null) {
            int id = nextUserId++;
            user = new User(id, "user" + id, false, false);
            users.put(token, user);
        }
        if (c.cId != null && (c.cId != cId || c.user != user)) {
            leave(c);
        }
        boolean newToCourse = getOnlineNumberOf(cId, user) == 0;
        c.user = user;
        c.cId = cId;
        String line = presence(cId, user, ACTION_ONLINE);
        c.send(line);
        if (newToCourse) {
            for (Client other : members(cId)) {
                if (other != c) other.send(line);
            }
        }
    }

    private void control(Client sender, long cId, Request r) {
        Course course = course(cId);
        switch (r.requestCode) {
            case START_LIVE:
                course.liveStatus = 1;
                break;
            case END_LIVE:
            case CLOSE_COURSE:
                course.liveStatus = 0;
                break;
            case LEAVE_MOMENT:
                course.liveStatus = 2; // not live for now; only 1 starts playback in the app
                break;
            case NEXT_MATERIAL:
                course.fileId = r.fileId;
                break;
            case CHANGE_SCREEN:
                course.change = r.change;
                break;
            default:
                break;
        }
        Response resp = base(r.requestCode, cId);
        if (sender != null) {
            fillUser(resp, sender.user);
        }
        resp.fileId = r.requestCode.equals(NEXT_MATERIAL) ? r.fileId : course.fileId;
        resp.change = r.requestCode.equals(CHANGE_SCREEN) ? r.change : course.change;
        String line = gson.toJson(resp);
        for (Client m : members(cId)) {
            m.send(line);
        }
    }

    private void close(Client c) {
        boolean closeSocket;
        synchronized (this) {
            closeSocket = clients.remove(c);
            if (closeSocket && c.cId != null) leave(c);
        }
        if (closeSocket) {
            try {
                c.socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Takes c out of its course and tells the others when its user has no connection left there. */
    private void leave(Client c) {
        long cId = c.cId;
        User user = c.user;
        c.cId = null;
        if (getOnlineNumberOf(cId, user) == 0) {
            String line = presence(cId, user, ACTION_OFFLINE);
            for (Client other : members(cId)) {
                other.send(line);
            }
        }
    }

    private int getOnlineNumberOf(long cId, User user) {
        int n = 0;
        for (Client m : members(cId)) {
            if (m.user == user) n++;
        }
        return n;
    }

    private List<Client> members(long cId) {
        List<Client> list = new ArrayList<>();
        for (Client c : clients) {
            if (c.cId != null && c.cId == cId) list.add(c);
        }
        return list;
    }

    private Course course(long cId) {
        return courses.computeIfAbsent(cId, k -> new Course());
    }

    private String presence(long cId, User user, int action) {
        Response resp = base(ONLINE_TARGET, cId);
        fillUser(resp, user);
        resp.action = action;
        return gson.toJson(resp);
    }

    private Response base(String requestCode, long cId) {
        Course course = course(cId);
        Response resp = new Response();
        resp.requestCode = requestCode;
        resp.cId = cId;
        resp.onlineNumber = getOnlineNumber(cId);
        resp.fileId = course.fileId;
        resp.change = course.change;
        resp.liveStatus = course.liveStatus;
        resp.status = course.status;
        return resp;
    }

    private static void fillUser(Response resp, User user) {
        resp.userId = user.userId;
        resp.nickname = user.nickname;
        resp.isAdmin = user.admin ? 1 : 0;
        resp.isTeacher = user.teacher ? 1 : 0;
    }

    private String error(String requestCode, int errorCode) {
        Response resp = new Response();
        resp.requestCode = requestCode;
        resp.errorCode = errorCode;
        return gson.toJson(resp);
    }

    /** Runs the server on the given port (default 10010) until the process ends; StubServer.main starts one with its tokens. */
    public static void main(String[] args) throws Exception {
        PresenceServer server = new PresenceServer(args.length > 0 ? Integer.parseInt(args[0]) : 10010);
        server.start();
        System.out.println("presence server on 127.0.0.1:" + server.getPort());
        Thread.currentThread().join();
    }
}

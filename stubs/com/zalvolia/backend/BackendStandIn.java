package com.zalvolia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the app's SOAP backend (https://api.example/*.asmx), which is not reachable from
 * here. It is not the real service: a small server on a port of this machine that speaks the SOAP
 * 1.1 the app's SoapRequestSender writes (POST, header SOAPAction: http://soap.example/api/Op, the
 * operation element Op in the body; the URL path is recorded but not used) and answers
 * OpResponse elements holding a resultCode (0 for success) and the elements the app's result
 * classes read. Its state lives in memory, seeded from a JSON file (format in the README); every
 * answer is worked out from that state, and what the app sends is recorded (received()) and kept
 * in the state (sessions, devices).
 *
 * Each operation is one method taking the Request and returning the answer's content; adding an
 * operation is a method plus a line in the constructor.
 *
 * Result codes: 0 ok, 1 a required element is missing, 2 session expired, 3 session unknown,
 * 4 session not authenticated (2, 3 and 4 make the app renew its session and send the call again),
 * 10 wrong login or password, 11 wrong or used activation code, 12 not a member of the team.
 * GetErrorDesc answers their texts; the seed's "errors" adds to them.
 *
 * Besides SOAP it serves two plain HTTP pages: the activation page (GET /activate?psid=..., a
 * sign-in form whose right answer redirects to the app's pairing link PAIR_LINK) and the static
 * map (GET /static?size=WxH&..., a solid-colour PNG placeholder for the fence thumbnails).
 *
 * Run: BackendStandIn seed.json [port]   (port 8088 by default)
 */
public final class BackendStandIn {
    /**
     * One operation: the answer's content (resultCode first) for a request.
     */
    interface Operation {
        String answer(Request request);
    }

    /**
     * What the app sent in one call: the operation, the URL path and the operation element's
     * children by name (their text).
     */
    public static final class Request {
        public final String operation;
        public final String path;
        public final Map<String, String> fields;
        public final Element element;

        Request(String operation, String path, Map<String, String> fields, Element element) {
            this.operation = operation;
            this.path = path;
            this.fields = fields;
            this.element = element;
        }

        public String get(String name) {
            return fields.get(name);
        }

        @Override
        public String toString() {
            return operation + " " + fields;
        }
    }

    /**
     * An answer with a non-zero result code and nothing else.
     */
    static final class Refusal extends RuntimeException {
        final int code;

        Refusal(int code) {
            super(null, null, false, false);
            this.code = code;
        }
    }

    /**
     * A pairing session (psid) from CreatePSession: the pre-request's meta, then the code that the
     * activation page issues for the account that signed in on it.
     */
    static final class Pairing {
        final String id;
        final String applicationId;
        Map<String, String> meta;
        JsonObject account;
        String code;

        Pairing(String id, String applicationId) {
            this.id = id;
            this.applicationId = applicationId;
        }
    }

    static final class Session {
        final String id;
        final String applicationId;
        JsonObject account;
        String deviceId;
        long lastUsed;

        Session(String id, String applicationId) {
            this.id = id;
            this.applicationId = applicationId;
            this.lastUsed = System.currentTimeMillis();
        }
    }

    /**
     * The app's pairing link that the activation page redirects to, with the psid and the code.
     */
    public static final String PAIR_LINK = "wmk://pair";

    static final String[] ROLES = {"Undefined", "Boss", "Viewer", "Worker"};

    private final JsonObject state;
    private final Map<String, Operation> operations = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Pairing> pairings = new HashMap<>();
    private final Map<Integer, String> errors = new HashMap<>();
    private final List<Request> received = new ArrayList<>();
    /** Files-service tickets that GetFilesServiceTicket issued, with their account's wmid. */
    private final Map<String, String> tickets = new HashMap<>();
    /** Files uploaded to the files service, by id (from 1). */
    private final List<byte[]> files = new ArrayList<>();
    private final long sessionMillis;
    private HttpServer server;

    public BackendStandIn(JsonObject seed) {
        this.state = seed;
        this.sessionMillis = (seed.has("sessionMinutes") ? seed.get("sessionMinutes").getAsLong() : 30) * 60_000L;
        errors.put(1, "A required value is missing");
        errors.put(2, "The session has expired");
        errors.put(3, "The session is unknown");
        errors.put(4, "The session is not authenticated");
        errors.put(10, "Wrong login or password");
        errors.put(11, "The activation code is wrong or already used");
        errors.put(12, "The account is not a member of the team");
        if (seed.has("errors")) {
            for (Map.Entry<String, JsonElement> error : seed.getAsJsonObject("errors").entrySet()) {
                errors.put(Integer.parseInt(error.getKey()), error.getValue().getAsString());
            }
        }
        operations.put("CreateSession", this::createSession);
        operations.put("AuthenticateSession", this::authenticateSession);
        operations.put("GetErrorDesc", this::getErrorDesc);
        operations.put("GetDeviceList", this::getDeviceList);
        operations.put("CreatePSession", this::createPSession);
        operations.put("CreatePreRequest", this::createPreRequest);
        operations.put("Activate", this::activate);
        operations.put("RegisterDevice", this::registerDevice);
        operations.put("GetTeamList", this::getTeamList);
        operations.put("GetTeamFenceList", this::getTeamFenceList);
        operations.put("GetMonthGridForMember", this::getMonthGridForMember);
        operations.put("GetDaySheetForMember", this::getDaySheetForMember);
        operations.put("GetTodaySheetForMember", this::getTodaySheetForMember);
        operations.put("GetSpecialMonthDaysForMember", this::getSpecialMonthDaysForMember);
        operations.put("RegisterPushToken", this::registerPushToken);
        operations.put("GetReceivedLocationRequestList", this::getReceivedLocationRequestList);
        operations.put("GetContact", this::getContact);
        operations.put("SendEventPointList", this::sendEventPointList);
        operations.put("RejectLocationRequest", this::rejectLocationRequest);
        operations.put("GetFilesServiceTicket", this::getFilesServiceTicket);
        operations.put("AcceptLocationRequestWithFile", this::acceptLocationRequestWithFile);
    }

    public static BackendStandIn start(Path seed, int port) throws IOException {
        JsonObject json;
        try (Reader reader = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            json = JsonParser.parseReader(reader).getAsJsonObject();
        }
        BackendStandIn standIn = new BackendStandIn(json);
        standIn.listen(port);
        return standIn;
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: BackendStandIn seed.json [port]");
            System.exit(2);
        }
        BackendStandIn standIn = start(Paths.get(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8088);
        System.out.println("Backend stand-in on http://127.0.0.1:" + standIn.port() + "/ (seed " + args[0] + "); run the app with -Dgeo.backend.url=http://127.0.0.1:" + standIn.port() + "/");
    }

    public void listen(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", this::handle);
        server.createContext("/activate", this::activationPage);
        server.createContext("/static", this::staticMap);
        server.createContext("/files/", this::filesUpload);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Every request received so far, oldest first.
     */
    public synchronized List<Request> received() {
        return new ArrayList<>(received);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String action = exchange.getRequestHeaders().getFirst("SOAPAction");
        String operation = action == null ? "" : action.replace("\"", "");
        operation = operation.substring(operation.lastIndexOf('/') + 1);
        byte[] body = exchange.getRequestBody().readAllBytes();
        int status = 200;
        String content;
        synchronized (this) {
            Element element = null;
            try {
                Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(body));
                element = (Element) doc.getElementsByTagName(operation).item(0);
            } catch (Exception e) {
                // an unreadable body is answered as an unknown operation
            }
            Operation handler = operations.get(operation);
            if (handler == null || element == null) {
                status = 500;
                content = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>Server did not recognize the value of HTTP Header SOAPAction: "
                        + escape(action) + ".</faultstring></soap:Fault>";
                System.out.println("[stand-in] unknown operation " + action);
            } else {
                Request request = new Request(operation, exchange.getRequestURI().getPath(), children(element), element);
                received.add(request);
                String answer;
                try {
                    answer = handler.answer(request);
                } catch (Refusal refusal) {
                    answer = code(refusal.code);
                }
                content = "<" + operation + "Response xmlns=\"http://soap.example/api\">" + answer + "</" + operation + "Response>";
                System.out.println("[stand-in] " + request + " -> " + answer);
            }
        }
        byte[] reply = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body>"
                + content + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    // ---- operations -------------------------------------------------------------------------

    /**
     * CreateSession(applicationId): a new session, not yet authenticated.
     */
    String createSession(Request request) {
        Session session = new Session(UUID.randomUUID().toString(), request.get("applicationId"));
        sessions.put(session.id, session);
        return code(0) + element("sessionId", session.id);
    }

    /**
     * AuthenticateSession(sessionId, deviceId, deviceName, login, password): signs the session in
     * to the seeded account with that login and password, or with its wmid and a shared secret that
     * Activate issued; a device not yet in the account's list is added to it (running), and the
     * session is tied to the device.
     */
    String authenticateSession(Request request) {
        Session session = liveSession(request.get("sessionId"));
        JsonObject account = null;
        for (JsonElement each : array(state, "accounts")) {
            JsonObject candidate = each.getAsJsonObject();
            if (candidate.get("login").getAsString().equals(request.get("login"))
                    && candidate.get("password").getAsString().equals(request.get("password"))) {
                account = candidate;
            }
            if (candidate.get("wmid").getAsString().equals(request.get("login"))
                    && array(candidate, "sharedSecrets").contains(new JsonPrimitive(String.valueOf(request.get("password"))))) {
                account = candidate;
            }
        }
        if (account == null) {
            throw new Refusal(10);
        }
        String deviceId = request.get("deviceId");
        if (deviceId == null || deviceId.isEmpty()) {
            throw new Refusal(1);
        }
        JsonArray devices = array(account, "devices");
        if (device(account, deviceId) == null) {
            JsonObject device = new JsonObject();
            device.addProperty("id", deviceId);
            device.addProperty("name", request.get("deviceName"));
            device.addProperty("running", true);
            devices.add(device);
        }
        session.account = account;
        session.deviceId = deviceId;
        return code(0);
    }

    /**
     * GetErrorDesc(errorCode): the text of a result code; a code without a text has no
     * GetErrorDescResult.
     */
    String getErrorDesc(Request request) {
        String text = errors.get(Integer.parseInt(request.get("errorCode").trim()));
        return code(0) + (text == null ? "" : element("GetErrorDescResult", text));
    }

    /**
     * GetDeviceList(sessionId): the devices of the session's account; IsCurrent marks the session's
     * device.
     */
    String getDeviceList(Request request) {
        Session session = session(request);
        StringBuilder out = new StringBuilder("<GetDeviceListResult>");
        for (JsonElement each : array(session.account, "devices")) {
            JsonObject device = each.getAsJsonObject();
            String id = device.get("id").getAsString();
            out.append("<UserDeviceInfo>")
                    .append(element("Id", id))
                    .append(element("Name", text(device, "name")))
                    .append(element("IsCurrent", id.equals(session.deviceId)))
                    .append(element("IsRunning", device.has("running") && device.get("running").getAsBoolean()))
                    .append("</UserDeviceInfo>");
        }
        return code(0) + out.append("</GetDeviceListResult>");
    }

    /**
     * CreatePSession(applicationId): a pairing session; answers its id (the psid) as sessionId.
     */
    String createPSession(Request request) {
        Pairing pairing = new Pairing(UUID.randomUUID().toString(), request.get("applicationId"));
        pairings.put(pairing.id, pairing);
        return code(0) + element("sessionId", pairing.id);
    }

    /**
     * CreatePreRequest(sessionId = psid, meta{vendor, model, device-id, ...}): records the device's
     * meta for the pairing; the activation page is open from then on.
     */
    String createPreRequest(Request request) {
        Pairing pairing = pairings.get(request.get("sessionId"));
        if (pairing == null) {
            throw new Refusal(3);
        }
        NodeList meta = request.element.getElementsByTagName("meta");
        if (meta.getLength() == 0) {
            throw new Refusal(1);
        }
        pairing.meta = children((Element) meta.item(0));
        return code(0);
    }

    /**
     * Activate(sessionId = psid, code): the code that the activation page issued for the psid, once;
     * answers the account's Wmid and a new shared secret (SharedSecred, as the app reads it), which
     * from then on signs sessions in as login = wmid, password = secret.
     */
    String activate(Request request) {
        Pairing pairing = pairings.get(request.get("sessionId"));
        String code = request.get("code");
        if (code == null || code.isEmpty()) {
            throw new Refusal(1);
        }
        if (pairing == null || !code.equals(pairing.code)) {
            throw new Refusal(11);
        }
        pairing.code = null;
        String secret = UUID.randomUUID().toString().replace("-", "");
        array(pairing.account, "sharedSecrets").add(secret);
        return code(0) + element("Wmid", text(pairing.account, "wmid")) + element("SharedSecred", secret);
    }

    /**
     * RegisterDevice(sessionId): the session's device becomes the one running (tracking) for the
     * account; the account's other devices stop running.
     */
    String registerDevice(Request request) {
        Session session = session(request);
        for (JsonElement each : array(session.account, "devices")) {
            JsonObject device = each.getAsJsonObject();
            device.addProperty("running", device.get("id").getAsString().equals(session.deviceId));
        }
        return code(0);
    }

    /**
     * RegisterPushToken(sessionId, token): the push token of the session's device, kept on the
     * device (pushToken) and printed with the session.
     */
    String registerPushToken(Request request) {
        Session session = session(request);
        String token = request.get("token");
        if (token == null || token.isEmpty()) {
            throw new Refusal(1);
        }
        device(session.account, session.deviceId).addProperty("pushToken", token);
        System.out.println("[stand-in] push token " + token + " for session " + session.id + " (device "
                + session.deviceId + ", account " + text(session.account, "wmid") + ")");
        return code(0);
    }

    /**
     * GetTeamList(sessionId): the teams the session's account is a member of, as Team (id, Name,
     * Owner, MyRole from its membership, Created, Updated, Meta from the membership's meta as
     * NameAndValue entries).
     */
    String getTeamList(Request request) {
        Session session = session(request);
        StringBuilder out = new StringBuilder("<GetTeamListResult>");
        for (JsonElement each : array(state, "members")) {
            JsonObject member = each.getAsJsonObject();
            JsonObject team = find(state, "teams", "id", text(member, "teamId"));
            if (team == null || !text(member, "wmid").equals(text(session.account, "wmid"))) {
                continue;
            }
            out.append("<Team>")
                    .append(element("id", text(team, "id")))
                    .append(element("Name", text(team, "name")))
                    .append(element("Owner", text(team, "owner")))
                    .append(element("MyRole", ROLES[member.has("role") ? member.get("role").getAsInt() : 0]))
                    .append(element("Created", text(team, "created")))
                    .append(element("Updated", text(team, "updated")))
                    .append("<Meta>");
            if (member.has("meta")) {
                for (Map.Entry<String, JsonElement> meta : member.getAsJsonObject("meta").entrySet()) {
                    out.append("<NameAndValue>")
                            .append(element("Name", meta.getKey()))
                            .append(element("Value", meta.getValue().getAsString()))
                            .append("</NameAndValue>");
                }
            }
            out.append("</Meta></Team>");
        }
        return code(0) + out.append("</GetTeamListResult>");
    }

    /**
     * GetTeamFenceList(sessionId, teamId): the team's fences as TeamFence (Id, Name, Address,
     * Latitude, Longitude, Radius, OwnerWmId); 12 when the account is not a member of the team.
     */
    String getTeamFenceList(Request request) {
        Session session = session(request);
        String teamId = membership(session, request.get("teamId"));
        StringBuilder out = new StringBuilder("<GetTeamFenceListResult>");
        for (JsonElement each : array(state, "fences")) {
            JsonObject fence = each.getAsJsonObject();
            if (teamId.equals(text(fence, "teamId"))) {
                out.append("<TeamFence>")
                        .append(element("Id", text(fence, "id")))
                        .append(element("Name", text(fence, "name")))
                        .append(element("Address", text(fence, "address")))
                        .append(element("Latitude", text(fence, "latitude")))
                        .append(element("Longitude", text(fence, "longitude")))
                        .append(element("Radius", text(fence, "radius")))
                        .append(element("OwnerWmId", text(fence, "ownerWmId")))
                        .append("</TeamFence>");
            }
        }
        return code(0) + out.append("</GetTeamFenceListResult>");
    }

    /**
     * GetMonthGridForMember(sessionId, teamId, year, month): the session's account's worked time
     * per day of the month (1-12) in the team, as MonthGridItem (Day, Hours, Minutes, Ticks).
     */
    String getMonthGridForMember(Request request) {
        Session session = session(request);
        String teamId = membership(session, request.get("teamId"));
        String wmid = text(session.account, "wmid");
        StringBuilder out = new StringBuilder("<GetMonthGridForMemberResult>");
        for (JsonElement each : array(state, "monthGrids")) {
            JsonObject grid = each.getAsJsonObject();
            if (teamId.equals(text(grid, "teamId")) && wmid.equals(text(grid, "wmid"))
                    && text(grid, "year").equals(request.get("year").trim())
                    && text(grid, "month").equals(request.get("month").trim())) {
                for (JsonElement item : array(grid, "items")) {
                    JsonObject day = item.getAsJsonObject();
                    out.append("<MonthGridItem>")
                            .append(element("Day", text(day, "day")))
                            .append(element("Hours", text(day, "hours")))
                            .append(element("Minutes", text(day, "minutes")))
                            .append(element("Ticks", text(day, "ticks")))
                            .append("</MonthGridItem>");
                }
            }
        }
        return code(0) + out.append("</GetMonthGridForMemberResult>");
    }

    /**
     * GetDaySheetForMember(sessionId, teamId, date): the account's in/out times of that day (the
     * date part of the value) in the team, as DaySheetItem (In, Out, Poi).
     */
    String getDaySheetForMember(Request request) {
        return daySheet(request, "GetDaySheetForMemberResult", request.get("date").trim().substring(0, 10));
    }

    /**
     * GetTodaySheetForMember(sessionId, teamId): as GetDaySheetForMember for today on this
     * machine's clock.
     */
    String getTodaySheetForMember(Request request) {
        return daySheet(request, "GetTodaySheetForMemberResult", java.time.LocalDate.now().toString());
    }

    String daySheet(Request request, String result, String date) {
        Session session = session(request);
        String teamId = membership(session, request.get("teamId"));
        String wmid = text(session.account, "wmid");
        StringBuilder out = new StringBuilder("<" + result + ">");
        for (JsonElement each : array(state, "daySheets")) {
            JsonObject sheet = each.getAsJsonObject();
            if (teamId.equals(text(sheet, "teamId")) && wmid.equals(text(sheet, "wmid"))
                    && date.equals(text(sheet, "date"))) {
                for (JsonElement item : array(sheet, "items")) {
                    JsonObject time = item.getAsJsonObject();
                    out.append("<DaySheetItem>")
                            .append(element("In", text(time, "in")))
                            .append(element("Out", text(time, "out")))
                            .append(element("Poi", text(time, "poi")))
                            .append("</DaySheetItem>");
                }
            }
        }
        return code(0) + out.append("</" + result + ">");
    }

    /**
     * GetSpecialMonthDaysForMember(sessionId, teamId, year, month): the marked days of that month
     * in the team, as MonthSpecialDays (Day, Id, Tag, Color, Comment).
     */
    String getSpecialMonthDaysForMember(Request request) {
        Session session = session(request);
        String teamId = membership(session, request.get("teamId"));
        String wmid = text(session.account, "wmid");
        StringBuilder out = new StringBuilder("<GetSpecialMonthDaysForMemberResult>");
        for (JsonElement each : array(state, "specialDays")) {
            JsonObject month = each.getAsJsonObject();
            if (teamId.equals(text(month, "teamId")) && wmid.equals(text(month, "wmid"))
                    && text(month, "year").equals(request.get("year").trim())
                    && text(month, "month").equals(request.get("month").trim())) {
                for (JsonElement item : array(month, "days")) {
                    JsonObject day = item.getAsJsonObject();
                    out.append("<MonthSpecialDays>")
                            .append(element("Day", text(day, "day")))
                            .append(element("Id", text(day, "id")))
                            .append(element("Tag", text(day, "tag")))
                            .append(element("Color", text(day, "color")))
                            .append(element("Comment", text(day, "comment")))
                            .append("</MonthSpecialDays>");
                }
            }
        }
        return code(0) + out.append("</GetSpecialMonthDaysForMemberResult>");
    }

    /**
     * SendEventPointList(sessionId, points of EventPoint(Type, Time, Latitude, Longitude, Precision,
     * Provider, Description, Tag)): the session's device reports its event points (Type 17 a
     * point, 261 a fence entered, 262 a fence left; Tag the fence of an entry or exit). Each is
     * kept under "eventPoints" with the account's wmid and the device, and printed; each may
     * answer a location request (answerPing).
     */
    String sendEventPointList(Request request) {
        Session session = session(request);
        NodeList points = request.element.getElementsByTagName("EventPoint");
        for (int i = 0; i < points.getLength(); i++) {
            JsonObject point = new JsonObject();
            point.addProperty("wmid", text(session.account, "wmid"));
            point.addProperty("deviceId", session.deviceId);
            Map<String, String> fields = children((Element) points.item(i));
            answerPing(text(session.account, "wmid"), fields);
            for (Map.Entry<String, String> field : fields.entrySet()) {
                point.addProperty(Character.toLowerCase(field.getKey().charAt(0)) + field.getKey().substring(1), field.getValue());
            }
            array(state, "eventPoints").add(point);
            String type = text(point, "type");
            String kind = "261".equals(type) ? "entered" : "262".equals(type) ? "left" : "point";
            System.out.println("[stand-in] event point: " + kind + " (type " + type + ") at " + text(point, "latitude") + ","
                    + text(point, "longitude") + " " + text(point, "time")
                    + ("point".equals(kind) ? "" : ", fence " + text(point, "tag")));
        }
        return code(0) + element("SendEventPointListResult", 0);
    }

    /**
     * The event points the devices reported (SendEventPointList), oldest first.
     */
    public synchronized JsonArray eventPoints() {
        return array(state, "eventPoints").deepCopy();
    }

    // ---- pages -------------------------------------------------------------------------------

    /**
     * The activation page. GET /activate?psid=...: a sign-in form (login, password) for a psid that
     * has its pre-request. POST /activate (form psid, login, password): on a seeded account's login
     * and password, a new code for the psid and a 302 to PAIR_LINK?psid=...&code=...; otherwise the
     * form again with the error text. 404 for a psid without a pre-request.
     */
    private void activationPage(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        form(exchange.getRequestURI().getRawQuery(), form);
        boolean post = "POST".equals(exchange.getRequestMethod());
        if (post) {
            form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), form);
        }
        String psid = form.get("psid");
        int status = 200;
        String page;
        String location = null;
        synchronized (this) {
            Pairing pairing = psid == null ? null : pairings.get(psid);
            if (pairing == null || pairing.meta == null) {
                status = 404;
                page = "<p>No activation is waiting for this address.</p>";
            } else {
                String error = null;
                if (post) {
                    JsonObject account = null;
                    for (JsonElement each : array(state, "accounts")) {
                        JsonObject candidate = each.getAsJsonObject();
                        if (candidate.get("login").getAsString().equals(form.get("login"))
                                && candidate.get("password").getAsString().equals(form.get("password"))) {
                            account = candidate;
                        }
                    }
                    if (account == null) {
                        error = errors.get(10);
                    } else {
                        pairing.account = account;
                        pairing.code = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
                        location = PAIR_LINK + "?psid=" + URLEncoder.encode(psid, "UTF-8") + "&code=" + pairing.code;
                    }
                }
                page = "<h1>Pair a device</h1><p>" + escape(pairing.meta.get("vendor") + " " + pairing.meta.get("model"))
                        + " asks to track time for your account.</p>"
                        + (error == null ? "" : "<p class=\"error\">" + escape(error) + "</p>")
                        + "<form method=\"post\" action=\"/activate\"><input type=\"hidden\" name=\"psid\" value=\"" + escape(psid) + "\">"
                        + "<p><label>Login <input name=\"login\"></label></p>"
                        + "<p><label>Password <input type=\"password\" name=\"password\"></label></p>"
                        + "<p><button type=\"submit\">Sign in and pair</button></p></form>";
            }
        }
        System.out.println("[stand-in] " + exchange.getRequestMethod() + " /activate psid=" + psid + " -> " + (location != null ? location : status));
        if (location != null) {
            exchange.getResponseHeaders().set("Location", location);
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
            return;
        }
        byte[] reply = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Activation</title></head><body>" + page + "</body></html>")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    /**
     * The static map, GET /static?zoom=..&size=WxH&center=lat,lon&r=..&tv=1 (the fence thumbnail
     * URL the app builds): a PNG of the asked size (256x256 without one, at most 1024 a side) in one
     * plain colour.
     */
    private void staticMap(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        form(exchange.getRequestURI().getRawQuery(), query);
        int width = 256;
        int height = 256;
        String size = query.get("size");
        if (size != null && size.matches("\\d+x\\d+")) {
            width = Math.max(1, Math.min(1024, Integer.parseInt(size.substring(0, size.indexOf('x')))));
            height = Math.max(1, Math.min(1024, Integer.parseInt(size.substring(size.indexOf('x') + 1))));
        }
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, 0xCFE3C8);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }

    /**
     * GetReceivedLocationRequestList(sessionId): the location requests sent to the account, as
     * LocationRequest (Id, Status, Kind, TeamId, WmidFrom, WmidTo, Description, Created, Updated);
     * status 0 is open, 1 answered, 2 refused.
     */
    String getReceivedLocationRequestList(Request request) {
        String wmid = text(session(request).account, "wmid");
        StringBuilder out = new StringBuilder("<GetReceivedLocationRequestListResult>");
        for (JsonElement each : array(state, "locationRequests")) {
            JsonObject req = each.getAsJsonObject();
            if (wmid.equals(text(req, "wmidTo"))) {
                out.append("<LocationRequest>")
                        .append(element("Id", text(req, "id")))
                        .append(element("Status", req.has("status") ? text(req, "status") : "0"))
                        .append(element("Kind", text(req, "kind")))
                        .append(element("TeamId", text(req, "teamId")))
                        .append(element("WmidFrom", text(req, "wmidFrom")))
                        .append(element("WmidTo", wmid))
                        .append(element("Description", text(req, "description")))
                        .append(element("Created", text(req, "created")))
                        .append(element("Updated", req.has("updated") ? text(req, "updated") : text(req, "created")))
                        .append("</LocationRequest>");
            }
        }
        return code(0) + out.append("</GetReceivedLocationRequestListResult>");
    }

    /**
     * GetContact(sessionId, wmid): the seed's contact with that wmid (else the account with it,
     * its name as the nick) as contact (Wmid, Nick, Email); 1 when there is neither.
     */
    String getContact(Request request) {
        session(request);
        String wmid = request.get("wmid");
        JsonObject contact = find(state, "contacts", "wmid", wmid);
        JsonObject account = find(state, "accounts", "wmid", wmid);
        if (contact == null && account == null) {
            throw new Refusal(1);
        }
        return code(0) + "<contact>" + element("Wmid", wmid)
                + element("Nick", contact != null ? text(contact, "nick") : text(account, "name"))
                + element("Email", text(contact != null ? contact : account, "email")) + "</contact>";
    }

    /**
     * A PingLocation event point (Type 21) of the account whose RefId is an open request sent to it
     * answers that request with its place (status 1), printed.
     */
    void answerPing(String wmid, Map<String, String> point) {
        JsonObject req = find(state, "locationRequests", "id", point.get("RefId"));
        if ("21".equals(point.get("Type")) && req != null && wmid.equals(text(req, "wmidTo")) && "0".equals(status(req))) {
            JsonObject answer = new JsonObject();
            for (String key : new String[]{"Latitude", "Longitude", "Precision", "Time", "Provider"}) answer.addProperty(key.toLowerCase(), point.get(key));
            answer(req, 1, answer);
        }
    }

    /**
     * RejectLocationRequest(sessionId, requestId, tag): the account refuses an open request sent
     * to it (status 2), printed; 1 when there is no such open request.
     */
    String rejectLocationRequest(Request request) {
        JsonObject answer = new JsonObject();
        answer.addProperty("tag", request.get("tag"));
        answer(openRequest(request), 2, answer);
        return code(0);
    }

    /**
     * GetFilesServiceTicket(sessionId): a ticket for the files service (POST /files/upload), good
     * for the account.
     */
    String getFilesServiceTicket(Request request) {
        String ticket = UUID.randomUUID().toString();
        tickets.put(ticket, text(session(request).account, "wmid"));
        return code(0) + element("ticket", ticket);
    }

    /**
     * AcceptLocationRequestWithFile(sessionId, requestId, fileId, tag, latitude, longitude,
     * precision, time): answers an open request sent to the account with an uploaded file and a
     * place (status 1), printed; 1 when there is no such request or file.
     */
    String acceptLocationRequestWithFile(Request request) {
        JsonObject req = openRequest(request);
        String fileId = request.get("fileId");
        int file = fileId == null || !fileId.trim().matches("\\d+") ? 0 : Integer.parseInt(fileId.trim());
        if (file < 1 || file > files.size()) {
            throw new Refusal(1);
        }
        JsonObject answer = new JsonObject();
        for (String key : new String[]{"fileId", "tag", "latitude", "longitude", "precision", "time"}) answer.addProperty(key, request.get(key));
        answer.addProperty("fileBytes", files.get(file - 1).length);
        answer(req, 1, answer);
        return code(0);
    }

    /**
     * The files service: POST /files/upload with the ticket in the header X-Ticket and the file as
     * the multipart form part file[uploaded_data]; the bytes are kept and the answer is JSON
     * {"object": {"id", "name", "size"}}. 401 for an unknown ticket, 400 without the part.
     */
    private void filesUpload(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        int status;
        String reply;
        synchronized (this) {
            String wmid = tickets.get(exchange.getRequestHeaders().getFirst("X-Ticket"));
            String name = null;
            byte[] data = null;
            int b = type.indexOf("boundary=");
            if (b >= 0) {
                String text = new String(body, StandardCharsets.ISO_8859_1);
                for (String part : text.split("--" + type.substring(b + 9).replace("\"", ""))) {
                    int head = part.indexOf("\r\n\r\n");
                    if (head < 0 || !part.contains("name=\"file[uploaded_data]\"")) continue;
                    java.util.regex.Matcher m = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, head));
                    name = m.find() ? URLDecoder.decode(m.group(1), "UTF-8") : "";
                    data = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                }
            }
            if (!"POST".equals(exchange.getRequestMethod()) || !exchange.getRequestURI().getPath().equals("/files/upload")) {
                status = 404;
                reply = "{}";
            } else if (wmid == null) {
                status = 401;
                reply = "{\"error\": \"unknown ticket\"}";
            } else if (data == null) {
                status = 400;
                reply = "{\"error\": \"no file[uploaded_data] part\"}";
            } else {
                files.add(data);
                JsonObject entry = new JsonObject();
                entry.addProperty("id", files.size());
                entry.addProperty("name", name);
                entry.addProperty("size", data.length);
                JsonObject answer = new JsonObject();
                answer.add("object", entry);
                status = 200;
                reply = answer.toString();
            }
            System.out.println("[stand-in] files upload " + reply);
        }
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    // ---- state helpers -----------------------------------------------------------------------

    /**
     * The open request (status 0) named by the request's requestId that was sent to the session's
     * account, else a refusal (1).
     */
    JsonObject openRequest(Request request) {
        String wmid = text(session(request).account, "wmid");
        String id = request.get("requestId");
        JsonObject req = find(state, "locationRequests", "id", id == null ? null : id.trim());
        if (req == null || !wmid.equals(text(req, "wmidTo")) || !"0".equals(status(req))) {
            throw new Refusal(1);
        }
        return req;
    }

    static String status(JsonObject req) {
        return req.has("status") ? text(req, "status") : "0";
    }

    /**
     * Records the app's answer to a request (status 1 answered, 2 refused) and prints it.
     */
    static void answer(JsonObject req, int status, JsonObject answer) {
        req.addProperty("status", status);
        req.add("answer", answer);
        System.out.println("[stand-in] location request " + text(req, "id") + (status == 1 ? " answered: " : " refused: ") + answer);
    }


    /**
     * The authenticated session named by the request's sessionId, or a refusal: 3 unknown,
     * 2 expired (and dropped), 4 not authenticated.
     */
    Session session(Request request) {
        Session session = liveSession(request.get("sessionId"));
        if (session.account == null) {
            throw new Refusal(4);
        }
        return session;
    }

    private Session liveSession(String id) {
        Session session = id == null ? null : sessions.get(id);
        if (session == null) {
            throw new Refusal(3);
        }
        long now = System.currentTimeMillis();
        if (now - session.lastUsed > sessionMillis) {
            sessions.remove(id);
            throw new Refusal(2);
        }
        session.lastUsed = now;
        return session;
    }

    /**
     * The team id when the session's account is a member of that team, else a refusal: 1 without
     * a team id, 12 not a member.
     */
    String membership(Session session, String teamId) {
        if (teamId == null || teamId.isEmpty()) {
            throw new Refusal(1);
        }
        for (JsonElement each : array(state, "members")) {
            JsonObject member = each.getAsJsonObject();
            if (teamId.equals(text(member, "teamId")) && text(session.account, "wmid").equals(text(member, "wmid"))) {
                return teamId;
            }
        }
        throw new Refusal(12);
    }

    /**
     * The first object of the array under name whose key has the value, or null.
     */
    static JsonObject find(JsonObject object, String name, String key, String value) {
        for (JsonElement each : array(object, name)) {
            if (value != null && value.equals(text(each.getAsJsonObject(), key))) {
                return each.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Adds the name=value pairs of a URL query or a form body to fields.
     */
    static void form(String encoded, Map<String, String> fields) throws IOException {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            fields.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    static JsonObject device(JsonObject account, String deviceId) {
        for (JsonElement each : array(account, "devices")) {
            if (each.getAsJsonObject().get("id").getAsString().equals(deviceId)) {
                return each.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The array under name, made (empty) when the object has none.
     */
    static JsonArray array(JsonObject object, String name) {
        if (!object.has(name)) {
            object.add(name, new JsonArray());
        }
        return object.getAsJsonArray(name);
    }

    static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    static Map<String, String> children(Element element) {
        Map<String, String> fields = new LinkedHashMap<>();
        NodeList nodes = element.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                fields.put(node.getNodeName(), node.getTextContent());
            }
        }
        return fields;
    }

    static String code(int code) {
        return element("resultCode", code);
    }

    /**
     * The element with the value as escaped text; an empty element for null.
     */
    static String element(String name, Object value) {
        return value == null ? "<" + name + " />" : "<" + name + ">" + escape(String.valueOf(value)) + "</" + name + ">";
    }

    static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}

package com.zalvolia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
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
 * 10 wrong login or password. GetErrorDesc answers their texts; the seed's "errors" adds to them.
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

    private final JsonObject state;
    private final Map<String, Operation> operations = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<Integer, String> errors = new HashMap<>();
    private final List<Request> received = new ArrayList<>();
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
        if (seed.has("errors")) {
            for (Map.Entry<String, JsonElement> error : seed.getAsJsonObject("errors").entrySet()) {
                errors.put(Integer.parseInt(error.getKey()), error.getValue().getAsString());
            }
        }
        operations.put("CreateSession", this::createSession);
        operations.put("AuthenticateSession", this::authenticateSession);
        operations.put("GetErrorDesc", this::getErrorDesc);
        operations.put("GetDeviceList", this::getDeviceList);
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
     * to the seeded account with that login and password; a device not yet in the account's list is
     * added to it (running), and the session is tied to the device.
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

    // ---- state helpers -----------------------------------------------------------------------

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

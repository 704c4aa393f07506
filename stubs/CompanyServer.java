// Stand-in for the company's servers, not the real ones: on 127.0.0.1, port 8002 answers the REST calls, port 8012
// serves <data folder>/documents. Start: java stubs/CompanyServer.java [data folder, default target/stub-data]
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.Pattern;
import java.util.stream.*;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class CompanyServer {
    static final List<Map<String, String>> users = new ArrayList<>(), customers = new ArrayList<>(), orders = new ArrayList<>();
    static Path data, documents;

    public static void main(String[] args) throws IOException {
        data = Paths.get(args.length > 0 ? args[0] : "target/stub-data").toAbsolutePath();
        documents = data.resolve("documents");
        customers.add(row("CardCode", "C001", "CardName", "PT Maju Jaya", "PaymentTerm", "30 hari"));
        customers.add(row("CardCode", "C002", "CardName", "CV Sentosa", "PaymentTerm", "14 hari"));
        addUser("Budi", "budi@example.com", "rahasia", "1", "", customers.get(0), "S01");
        addUser("Joko", "joko@example.com", "rahasia", "2", "DRV01", Map.of(), "");
        String[] statuses = {"Diproses", "Dikirim", "Selesai", "Dikirim", "Dikirim"};
        for (int i = 1; i <= statuses.length; i++) {
            Map<String, String> customer = customers.get(i == 4 ? 1 : 0);
            orders.add(row("CardCode", customer.get("CardCode"), "CardName", customer.get("CardName"), "CustRefNo", "PO/00" + i,
                    "SoNum", "SO-00" + i, "DoNum", "DO-00" + i, "InvNum", "INV-00" + i, "DeliveryDate", "2026-12-0" + i,
                    "DelDateIndo", i + " Desember 2026", "DeliveryStatus", statuses[i - 1]));
        }
        for (String file : new String[]{"Invoice/INV-001.pdf", "Surat Jalan/SJ-001.pdf"}) {
            Path path = documents.resolve("AS3/PT Maju Jaya/PO_001/" + file);
            Files.createDirectories(path.getParent());
            Files.write(path, ("%PDF-1.4\n% " + file + "\n").getBytes(UTF_8));
        }
        for (int port : new int[]{8012, 8002}) {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", CompanyServer::handle);
            server.start();
        }
    }

    static void addUser(String name, String email, String password, String type, String userCode, Map<String, String> customer, String salesCode) {
        users.add(row("userId", "" + (users.size() + 1), "userName", name, "email", email, "password", password, "userTypeId", type, "userCode",
                userCode, "custCode", customer.get("CardCode"), "custName", customer.get("CardName"), "salesCode", salesCode, "businessUnit", "AS3"));
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/|/$", "");
        Path file = documents.resolve(path.replace("_documents/Mobile Apps/", ""));
        Object answer = !path.startsWith("_documents/") ? api(path, exchange) : Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
        byte[] reply = answer == null || answer instanceof byte[] ? (byte[]) answer : json(answer).getBytes(UTF_8);
        exchange.sendResponseHeaders(reply == null ? 404 : 200, reply == null ? -1 : reply.length);
        if (reply != null) exchange.getResponseBody().write(reply);
        exchange.close();
    }

    static Object api(String path, HttpExchange exchange) throws IOException {
        String type = "" + exchange.getRequestHeaders().getFirst("Content-Type");
        String body = new String(exchange.getRequestBody().readAllBytes(), ISO_8859_1);
        Map<String, String> p = type.startsWith("multipart/") ? multipart(body, type) : form(body);
        Map<String, String> user = find(users, "userId", p.get("user_id")), order = find(orders, "DoNum", p.get("do_num"));
        Map<String, Object> ok = reply("1", "");
        switch (path) {
            case "rest_api/login":
                user = find(users, "email", p.get("email"));
                if (user == null || !user.get("password").equals(p.get("password"))) return reply("0", "Email atau password salah");
                ok.putAll(user);
                ok.remove("password");
                return ok;
            case "rest_api/sign_up":
                Map<String, String> customer = find(customers, "CardName", p.get("customer_name"));
                if (!p.get("password").equals(p.get("confpassword"))) return reply("0", "Konfirmasi password tidak sama");
                if (p.get("email").isEmpty() || find(users, "email", p.get("email")) != null) return reply("0", "Email sudah terdaftar");
                if (customer == null) return reply("0", "Customer tidak terdaftar");
                addUser(p.get("name"), p.get("email"), p.get("password"), "1", "", customer, p.get("sales_code"));
                return reply("1", "Pendaftaran berhasil, silakan login");
            case "verify/reset_password_link":
                return find(users, "email", p.get("email")) == null ? reply("0", "Email tidak terdaftar")
                        : reply("1", "Link reset password telah dikirim ke " + p.get("email"));
            case "rest_api/get_profile":
                ok.put("UserDetail", row("user_name", user.get("userName"), "email", user.get("email")));
                ok.put("CustomerDetail", find(customers, "CardCode", p.get("cust_code")));
                return ok;
            case "rest_api/update_profile":
                user.put("userName", p.get("new_user_name"));
                user.put("email", p.get("new_email"));
                return reply("1", "Profil berhasil disimpan");
            case "rest_api/upload_file":
                Path file = data.resolve("uploads/" + p.get("cust_name") + "/" + p.get("file_name"));
                Files.createDirectories(file.getParent());
                Files.write(file, p.get("file").getBytes(ISO_8859_1));
                return reply("1", "File " + p.get("file_name") + " berhasil diupload");
            case "rest_api/get_folderdownload":
                return Map.of("folder", list(poFolder(p), true));
            case "rest_api/get_filedownload":
                return Map.of("file", list(poFolder(p).resolve(p.get("folder_name")), false));
            case "hana_db/po_status.php":
                return Map.of("document", orders.stream()
                        .filter(o -> o.get("CardCode").equals(p.get("customer_code")) && o.get("DeliveryStatus").equals(p.get("status")))
                        .skip(Long.parseLong(p.get("page_start"))).limit(Long.parseLong(p.get("page_count"))).collect(Collectors.toList()));
            case "hana_db/driver_data.php":
                if (order == null || !order.get("DeliveryStatus").equals("Dikirim")) return reply("0", "Nomor DO tidak ditemukan");
                ok.put("DriverDoc", order);
                return ok;
            case "rest_api/finish_delivery":
                if (order == null || !order.get("DeliveryStatus").equals("Dikirim")
                        || users.stream().noneMatch(u -> u.get("userTypeId").equals("2") && u.get("userCode").equals(p.get("user_code")))) {
                    return reply("0", "Pengiriman tidak dapat diselesaikan");
                }
                order.put("DeliveryStatus", "Selesai");
                return reply("1", "Pengiriman " + order.get("DoNum") + " selesai");
        }
        return null;
    }

    static Path poFolder(Map<String, String> p) {
        return documents.resolve(p.get("business_unit") + "/" + p.get("cust_name") + "/" + p.get("cust_po_num").replace("/", "_"));
    }

    static List<String> list(Path folder, boolean folders) {
        File[] files = folder.toFile().listFiles(f -> f.isDirectory() == folders);
        return files == null ? List.of() : Arrays.stream(files).map(File::getName).sorted().collect(Collectors.toList());
    }

    static Map<String, String> form(String body) {
        Map<String, String> p = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) p.put(URLDecoder.decode(kv[0], UTF_8), URLDecoder.decode(kv[1], UTF_8));
        }
        return p;
    }

    // The file part keeps its bytes as ISO-8859-1 characters.
    static Map<String, String> multipart(String body, String type) {
        Map<String, String> p = new HashMap<>();
        for (String part : body.split(Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9)))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split), content = part.substring(split + 4, part.length() - 2);
            p.put(head.replaceAll("(?s).*?; name=\"([^\"]*)\".*", "$1"),
                    head.contains("filename=") ? content : new String(content.getBytes(ISO_8859_1), UTF_8));
        }
        return p;
    }

    static Map<String, String> find(List<Map<String, String>> rows, String key, String value) {
        return rows.stream().filter(r -> Objects.equals(r.get(key), value)).findFirst().orElse(null);
    }

    static Map<String, String> row(String... keysAndValues) {
        Map<String, String> row = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) row.put(keysAndValues[i], keysAndValues[i + 1]);
        return row;
    }

    static Map<String, Object> reply(String result, String msg) {
        return new HashMap<>(Map.of("result", result, "msg", msg));
    }

    static String json(Object value) {
        if (value == null) return "null";
        if (value instanceof Map) return ((Map<?, ?>) value).entrySet().stream()
                .map(e -> json(e.getKey()) + ":" + json(e.getValue())).collect(Collectors.joining(",", "{", "}"));
        if (value instanceof List) return ((List<?>) value).stream().map(CompanyServer::json).collect(Collectors.joining(",", "[", "]"));
        return "\"" + value.toString().replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}

// Stands in for the app's backend (ApiManager.BASE_URL): every net.ApiService path a job calls, state kept in memory.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * 后端替身：监听 127.0.0.1 的空闲端口，回复 {code, msg, data}。code 0 为成功，401 为未登录。
 * 测试和启动命令先调用 ensureStarted()，它把 boss.base_url 设为本服务地址。
 */
public class BackendServer {

    private static final Gson GSON = new Gson();
    private static final Random RANDOM = new Random();

    // 字典：下标即 id，"" 表示该 id 不存在
    private static final String[] QUASI_DRIVING = {"", "A1", "A2", "B1", "B2", "C1"};
    private static final String[] DRIVING_EXPERIENCE = {"", "1年以上", "2年以上", "3年以上", "", "5年以上", "", "", "", "", "10年以上"};
    private static final String[] CAR_MODEL = {"", "2吨", "4吨", "厢式货车"};
    private static final String[] CAR_LENGTH = {"", "", "", "", "6.8米", "7米", "7.2米", "8米"};
    private static final String[] PAY_TYPE = {"", "钱包支付", "微信支付", "银联支付"};

    private static final String[] TASK_TEXTS = {"delivery_province", "delivery_city", "delivery_area", "delivery_address",
            "delivery_coordinate", "delivery_date", "shipping_province", "shipping_city", "shipping_area", "shipping_address",
            "shipping_coordinate", "shipping_date", "price", "goods_name", "goods_weight", "goods_volume",
            "consign_car_category", "consign_car_brand", "consign_car_valuation", "assign_user_no"};
    private static final String[] TASK_NUMBERS = {"task_type", "pay_online", "one_price", "quasi_driving_model",
            "driving_experience", "car_model", "car_length", "consign_car_num"};

    private static final JsonArray DRIVERS = GSON.fromJson(new InputStreamReader(
            BackendServer.class.getResourceAsStream("/backend/drivers.json"), StandardCharsets.UTF_8), JsonArray.class);

    private static final Map<String, String> sCodes = new ConcurrentHashMap<>();    // 手机号 → 最近一条短信验证码
    private static final Map<String, JsonObject> sAccounts = new HashMap<>();      // 手机号 → 账号资料
    private static final Map<String, JsonObject> sTokens = new HashMap<>();        // SJZJ-TOKEN → 账号资料
    private static final Map<String, JsonObject> sCompanies = new HashMap<>();     // company_no → 企业
    private static final Map<String, JsonObject> sInvoices = new HashMap<>();      // user_no → 发票信息
    private static final List<JsonObject> sTasks = new ArrayList<>();              // 新发布的在前
    private static final List<JsonObject> sFeedbacks = new ArrayList<>();
    private static final List<JsonObject> sReports = new ArrayList<>();
    private static final List<String> sFailing = new ArrayList<>();                // 请求一律失败的路径
    private static int sSequence;
    private static String sBaseUrl;
    private static Path sUploadDir;

    /** 失败回复：{code, msg} */
    private static class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static void main(String[] args) {
        System.out.println("后端已启动：" + ensureStarted());
    }

    /** 每个 JVM 只启动一次；设置 boss.base_url 并返回它。 */
    public static synchronized String ensureStarted() {
        if (sBaseUrl == null) {
            try {
                sUploadDir = Files.createTempDirectory("boss-uploads");
                HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                server.createContext("/", BackendServer::handle);
                server.setExecutor(Executors.newCachedThreadPool(runnable -> {
                    Thread thread = new Thread(runnable, "backend");
                    thread.setDaemon(true);
                    return thread;
                }));
                server.start();
                sBaseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        System.setProperty("boss.base_url", sBaseUrl);
        return sBaseUrl;
    }

    /** 短信收件箱：该手机号最近收到的验证码，没有则为 null。 */
    public static String lastCode(String mobile) {
        return sCodes.get(mobile);
    }

    /** 此后对这些路径的请求都回复服务器错误（code 500），不给路径则全部恢复。 */
    public static synchronized void fail(String... paths) {
        sFailing.clear();
        sFailing.addAll(Arrays.asList(paths));
    }

    /** 清空账号、任务、企业等全部内存数据（司机数据不变）。 */
    public static synchronized void reset() {
        sCodes.clear();
        sAccounts.clear();
        sTokens.clear();
        sCompanies.clear();
        sInvoices.clear();
        sTasks.clear();
        sFeedbacks.clear();
        sReports.clear();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        if (path.startsWith("uploads/")) {
            Path file = sUploadDir.resolve(path.substring(8)).normalize();
            boolean found = file.getParent().equals(sUploadDir) && Files.isRegularFile(file);
            send(exchange, found ? 200 : 404, found ? URLConnection.guessContentTypeFromName(file.toString()) : "text/plain",
                    found ? Files.readAllBytes(file) : "Not Found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] raw = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        JsonObject reply;
        int status = 200;
        try {
            JsonObject body = new JsonObject();
            Object[] file = new Object[2];    // 上传文件：{文件名, 内容}
            if (type != null && type.startsWith("multipart/form-data")) {
                multipart(raw, type, body, file);
            } else if (raw.length > 0) {
                body = GSON.fromJson(new String(raw, StandardCharsets.UTF_8), JsonObject.class);
            }
            synchronized (BackendServer.class) {
                if (sFailing.contains(path)) {
                    throw new Refusal(500, "服务器繁忙，请稍后再试");
                }
                reply = answer(path, body == null ? new JsonObject() : body,
                        exchange.getRequestHeaders().getFirst("SJZJ-TOKEN"), file);
            }
        } catch (Refusal refusal) {
            reply = new JsonObject();
            reply.addProperty("code", refusal.code);
            reply.addProperty("msg", refusal.getMessage());
            status = refusal.code == 404 ? 404 : 200;
        } catch (RuntimeException e) {
            reply = new JsonObject();
            reply.addProperty("code", 500);
            reply.addProperty("msg", "服务器错误：" + e);
            status = 500;
        }
        send(exchange, status, "application/json;charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** 拆开 multipart/form-data：文本字段放进 fields，文件放进 file。 */
    private static void multipart(byte[] raw, String type, JsonObject fields, Object[] file) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        for (String part : new String(raw, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            byte[] content = part.substring(split + 4, Math.max(split + 4, part.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
            Matcher name = Pattern.compile("; name=\"([^\"]*)\"").matcher(headers);
            Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (fileName.find()) {
                file[0] = new String(fileName.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                file[1] = content;
            } else if (name.find()) {
                fields.addProperty(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
        }
    }

    private static JsonObject answer(String path, JsonObject body, String token, Object[] file) {
        switch (path) {
            case "user/send_login_code": {
                String mobile = need(body, "mobile");
                if (!mobile.matches("1\\d{10}")) {
                    throw new Refusal(1001, "手机号格式错误");
                }
                String code = String.valueOf(100000 + RANDOM.nextInt(900000));
                sCodes.put(mobile, code);
                System.out.println("【短信】" + mobile + " 您的验证码为 " + code);
                JsonObject data = new JsonObject();
                data.addProperty("code", Integer.parseInt(code));
                return ok("发送成功", data);
            }
            case "user/login_or_register": {
                String mobile = need(body, "mobile");
                if (!need(body, "code").equals(sCodes.get(mobile))) {
                    throw new Refusal(1002, "验证码错误");
                }
                sCodes.remove(mobile);
                JsonObject account = sAccounts.computeIfAbsent(mobile, BackendServer::register);
                String newToken = UUID.randomUUID().toString().replace("-", "");
                sTokens.put(newToken, account);
                JsonObject data = account.deepCopy();
                data.addProperty("token", newToken);
                return ok("登录成功", data);
            }
            case "main/get_config":
                return ok("获取成功", config());
        }
        JsonObject user = token == null ? null : sTokens.get(token);
        if (user == null) {
            throw new Refusal(401, "登录已失效，请重新登录");
        }
        String userNo = user.get("user_no").getAsString();
        switch (path) {
            case "user/get_driver_list": {
                List<JsonElement> drivers = new ArrayList<>();
                for (JsonElement driver : DRIVERS) {
                    if (matches(driver.getAsJsonObject(), body)) {
                        drivers.add(driverView(driver.getAsJsonObject()));
                    }
                }
                return ok("获取成功", page(drivers, body));
            }
            case "user/get_users_info": {
                List<String> imAccounts = Arrays.asList(need(body, "im_account").split(","));
                List<JsonObject> people = new ArrayList<>(sAccounts.values());
                DRIVERS.forEach(driver -> people.add(driver.getAsJsonObject()));
                JsonArray data = new JsonArray();
                for (JsonObject person : people) {
                    if (imAccounts.contains(person.get("im_account").getAsString())) {
                        JsonObject info = new JsonObject();
                        for (String key : new String[]{"im_account", "name", "avatar"}) {
                            info.add(key, person.get(key));
                        }
                        data.add(info);
                    }
                }
                return ok("获取成功", data);
            }
            case "task/create": {
                need(body, "task_type");
                need(body, "price");
                JsonObject task = new JsonObject();
                for (String key : TASK_TEXTS) {
                    task.addProperty(key, text(body, key));
                }
                for (String key : TASK_NUMBERS) {
                    task.addProperty(key, number(body, key));
                }
                task.addProperty("pics", empty(text(body, "pics")) ? "" : text(body, "pics"));
                task.addProperty("remark", empty(text(body, "remark")) ? "" : text(body, "remark"));
                task.addProperty("task_no", "RW" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (++sSequence));
                task.addProperty("task_status", 101);
                task.addProperty("take_status", 101);    // 待接单
                task.addProperty("created_time", (int) (System.currentTimeMillis() / 1000));
                task.addProperty("boss_user_no", userNo);
                task.add("quasi_driving_model_info", info(QUASI_DRIVING, number(body, "quasi_driving_model")));
                String assign = text(body, "assign_user_no");
                if (!empty(assign)) {
                    JsonObject driver = findDriver(assign);
                    if (driver == null) {
                        throw new Refusal(1003, "指派的司机不存在");
                    }
                    task.add("driver", driverView(driver));
                }
                user.addProperty("order_num", user.get("order_num").getAsInt() + 1);
                task.add("boss", user.deepCopy());
                sTasks.add(0, task);
                JsonObject data = new JsonObject();
                data.addProperty("task_no", task.get("task_no").getAsString());
                return ok("发布成功", data);
            }
            case "task/get_boss_task_list":
                return ok("获取成功", page(sTasks.stream().filter(task -> task.get("boss_user_no").getAsString().equals(userNo))
                        .collect(Collectors.toList()), body));
            case "task/get_driver_task_list": {
                String driverUserNo = need(body, "driver_user_no");
                return ok("获取成功", page(sTasks.stream().filter(task -> driverUserNo.equals(text(task, "assign_user_no")))
                        .collect(Collectors.toList()), body));
            }
            case "file/upload": {
                String kind = need(body, "kind");
                if (!Arrays.asList("task", "avatar", "user").contains(kind)) {
                    throw new Refusal(1001, "上传类型错误");
                }
                if (file[0] == null) {
                    throw new Refusal(1001, "请选择要上传的文件");
                }
                String fileName = kind + "_" + (++sSequence) + "_" + ((String) file[0]).replaceAll("[^\\w.]", "_");
                try {
                    Files.write(sUploadDir.resolve(fileName), (byte[]) file[1]);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
                JsonObject data = new JsonObject();
                data.addProperty("full_url", sBaseUrl + "uploads/" + fileName);
                return ok("上传成功", data);
            }
            case "user/get_employer_profile":
                return ok("获取成功", user.deepCopy());
            case "user/save_employer_profile": {
                boolean saved = false;
                for (String key : new String[]{"avatar", "name", "id_card_no"}) {
                    if (!empty(text(body, key))) {
                        user.addProperty(key, text(body, key));
                        saved = true;
                    }
                }
                for (String key : new String[]{"sex", "age", "car_num", "car_model"}) {
                    if (number(body, key) != null) {
                        user.addProperty(key, number(body, key));
                        saved = true;
                    }
                }
                if (!saved) {
                    throw new Refusal(1001, "缺少参数");
                }
                user.addProperty("sex_text", sexText(user.get("sex").getAsInt()));
                user.add("car_model_info", info(CAR_MODEL, number(user, "car_model")));
                return ok("保存成功", null);
            }
            case "user/switch_online": {
                Integer online = number(body, "switch_online");
                if (online == null || online < 1 || online > 2) {
                    throw new Refusal(1001, "参数错误：switch_online");
                }
                user.addProperty("switch_online", online);
                return ok(online == 1 ? "已上线" : "已下线", null);
            }
            case "company/submit": {
                JsonObject company = new JsonObject();
                for (String key : new String[]{"company_name", "legal_person", "address", "business_license"}) {
                    company.addProperty(key, need(body, key));
                }
                for (String key : new String[]{"province", "city", "area"}) {
                    need(body, key);
                    company.addProperty(key, number(body, key));
                }
                company.addProperty("credit_code", text(body, "credit_code") == null ? "" : text(body, "credit_code"));
                company.addProperty("avatar", text(body, "avatar") == null ? "" : text(body, "avatar"));
                company.addProperty("car_num", number(body, "car_num"));
                company.addProperty("car_model", number(body, "car_model"));
                company.add("car_model_info", info(CAR_MODEL, number(body, "car_model")));
                regions(company);
                JsonObject companyInfo = user.has("company_info") ? user.getAsJsonObject("company_info") : new JsonObject();
                if (!companyInfo.has("company_no")) {
                    companyInfo.addProperty("company_no", "QY" + (100000 + (++sSequence)));
                }
                companyInfo.addProperty("company_name", company.get("company_name").getAsString());
                company.addProperty("company_no", companyInfo.get("company_no").getAsString());
                company.addProperty("user_no", userNo);
                sCompanies.put(companyInfo.get("company_no").getAsString(), company);
                user.add("company_info", companyInfo);
                user.addProperty("enterprise_certification", 1);    // 已提交，待审核
                return ok("提交成功", null);
            }
            case "company/get_company_info": {
                JsonObject company = sCompanies.get(need(body, "company_no"));
                if (company == null) {
                    throw new Refusal(1003, "企业不存在");
                }
                return ok("获取成功", company.deepCopy());
            }
            case "invoice/set": {
                for (String key : new String[]{"invoice_type", "name", "email", "tel"}) {
                    need(body, key);
                }
                if (number(body, "invoice_type") == 2) {
                    need(body, "tax_no");
                }
                sInvoices.put(userNo, body);
                return ok("提交成功", body);
            }
            case "feedback/submit":
                body.addProperty("user_no", userNo);
                sFeedbacks.add(body);
                return ok("提交成功", null);
            case "report/submit": {
                need(body, "target_id");
                need(body, "content");
                Integer type = number(body, "type");
                if (type == null || type < 1 || type > 2) {
                    throw new Refusal(1001, "参数错误：type");
                }
                body.addProperty("user_no", userNo);
                sReports.add(body);
                return ok("举报成功，我们会尽快处理", null);
            }
            case "user/logout":
                sTokens.remove(token);
                return ok("退出成功", null);
            case "user/close_account":
                sAccounts.remove(user.get("mobile").getAsString());
                sTokens.values().removeIf(account -> account == user);
                sTasks.removeIf(task -> task.get("boss_user_no").getAsString().equals(userNo));
                sCompanies.values().removeIf(company -> company.get("user_no").getAsString().equals(userNo));
                sInvoices.remove(userNo);
                return ok("注销成功", null);
        }
        throw new Refusal(404, "接口不存在：" + path);
    }

    private static JsonObject ok(String msg, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.addProperty("msg", msg);
        reply.add("data", data == null ? new JsonObject() : data);
        return reply;
    }

    /** 首次登录即注册 */
    private static JsonObject register(String mobile) {
        int id = ++sSequence;
        JsonObject account = new JsonObject();
        account.addProperty("id", id);
        account.addProperty("user_no", String.valueOf(200000 + id));
        account.addProperty("mobile", mobile);
        account.addProperty("im_account", String.valueOf(700000 + id));
        account.addProperty("im_token", UUID.randomUUID().toString().replace("-", ""));
        account.addProperty("name", "用户" + mobile.substring(mobile.length() - 4));
        account.addProperty("avatar", "");
        account.addProperty("sex", 0);
        account.addProperty("sex_text", "");
        account.addProperty("id_card_no", "");
        account.addProperty("enterprise_certification", 0);
        account.addProperty("switch_online", 1);
        account.addProperty("age", 0);
        account.addProperty("car_num", 0);
        account.addProperty("order_num", 0);
        return account;
    }

    private static JsonObject config() {
        JsonObject data = new JsonObject();
        data.add("quasi_driving_model", dictionary(QUASI_DRIVING));
        data.add("driving_experience_list", dictionary(DRIVING_EXPERIENCE));
        data.add("car_model_list", dictionary(CAR_MODEL));
        data.add("car_length_list", dictionary(CAR_LENGTH));
        data.add("pay_type", dictionary(PAY_TYPE));
        data.add("quasi_driving", GSON.toJsonTree(QUASI_DRIVING));
        data.add("driving_experience", GSON.toJsonTree(DRIVING_EXPERIENCE));
        data.add("car_model", GSON.toJsonTree(CAR_MODEL));
        data.add("car_length", GSON.toJsonTree(CAR_LENGTH));
        return data;
    }

    private static JsonArray dictionary(String[] titles) {
        JsonArray list = new JsonArray();
        for (int id = 1; id < titles.length; id++) {
            if (!titles[id].isEmpty()) {
                list.add(info(titles, id));
            }
        }
        return list;
    }

    /** 字典项 {id, title}；id 不在字典里时为 null */
    private static JsonObject info(String[] titles, Integer id) {
        if (id == null || id < 1 || id >= titles.length || titles[id].isEmpty()) {
            return null;
        }
        JsonObject info = new JsonObject();
        info.addProperty("id", id);
        info.addProperty("title", titles[id]);
        return info;
    }

    private static String sexText(int sex) {
        return sex == 1 ? "男" : sex == 2 ? "女" : "";
    }

    private static JsonObject findDriver(String userNo) {
        for (JsonElement driver : DRIVERS) {
            if (driver.getAsJsonObject().get("user_no").getAsString().equals(userNo)) {
                return driver.getAsJsonObject();
            }
        }
        return null;
    }

    /** 司机列表项：距离转成显示文字，字典 id 配上 *_info */
    private static JsonObject driverView(JsonObject driver) {
        JsonObject view = driver.deepCopy();
        view.addProperty("distance", driver.get("distance").getAsDouble() + "km");
        view.addProperty("sex_text", sexText(driver.get("sex").getAsInt()));
        int years = driver.get("driving_experience").getAsInt();
        int level = Math.min(years, DRIVING_EXPERIENCE.length - 1);
        while (level > 0 && DRIVING_EXPERIENCE[level].isEmpty()) {
            level--;
        }
        view.add("driving_experience_info", info(DRIVING_EXPERIENCE, level));
        view.add("quasi_driving_model_info", info(QUASI_DRIVING, driver.get("quasi_driving_model").getAsInt()));
        if (view.has("car")) {
            JsonObject car = view.getAsJsonObject("car");
            car.add("car_model_info", info(CAR_MODEL, car.get("car_model").getAsInt()));
            car.add("car_length_info", info(CAR_LENGTH, car.get("car_length").getAsInt()));
        }
        return view;
    }

    /** get_driver_list 的筛选条件；空条件不筛选，license_certification 为 "2" 时只要已认证的 */
    private static boolean matches(JsonObject driver, JsonObject body) {
        String search = text(body, "search");
        JsonObject car = driver.has("car") ? driver.getAsJsonObject("car") : new JsonObject();
        return (empty(search) || driver.get("name").getAsString().contains(search)
                || driver.get("user_no").getAsString().contains(search))
                && same(body, "user_no", driver) && same(body, "sex", driver)
                && (!"2".equals(text(body, "license_certification")) || driver.get("license_certification").getAsInt() == 2)
                && within(body, "distance", driver) && within(body, "driving_experience", driver)
                && within(body, "order_num", driver)
                && among(body, "quasi_driving_model", driver) && among(body, "car_model", car) && among(body, "car_length", car)
                && placed(body, "work_start", driver) && placed(body, "work_end", driver);
    }

    private static boolean same(JsonObject body, String key, JsonObject driver) {
        return empty(text(body, key)) || text(body, key).equals(text(driver, key));
    }

    /** 范围 "min,max"，两端都含 */
    private static boolean within(JsonObject body, String key, JsonObject driver) {
        if (empty(text(body, key))) {
            return true;
        }
        String[] range = (text(body, key) + ",").split(",");
        double value = driver.get(key).getAsDouble();
        String min = range[0].replaceAll("[^0-9.]", "");
        String max = range.length > 1 ? range[1].replaceAll("[^0-9.]", "") : "";
        return (min.isEmpty() || value >= Double.parseDouble(min)) && (max.isEmpty() || value <= Double.parseDouble(max));
    }

    /** id 列表 "1,2" */
    private static boolean among(JsonObject body, String key, JsonObject item) {
        return empty(text(body, key)) || Arrays.asList(text(body, key).split(",")).contains(text(item, key));
    }

    /** 工作起点/终点：省、市名称 */
    private static boolean placed(JsonObject body, String prefix, JsonObject driver) {
        String where = driver.get(prefix + "_province_city").getAsString();
        String province = text(body, prefix + "_province");
        String city = text(body, prefix + "_city");
        return (empty(province) || where.contains(province)) && (empty(city) || where.contains(city));
    }

    private static JsonArray page(List<? extends JsonElement> items, JsonObject body) {
        Integer offset = number(body, "offset");
        Integer limit = number(body, "limit");
        int from = Math.min(offset == null ? 0 : offset, items.size());
        int to = Math.min(from + (limit == null ? 10 : limit), items.size());
        JsonArray data = new JsonArray();
        items.subList(from, to).forEach(data::add);
        return data;
    }

    /** 企业的省市区名称，取自 App 的地区表 assets/provice.json */
    private static void regions(JsonObject company) {
        Path file = Paths.get("src/main/assets/provice.json");
        if (!Files.isRegularFile(file)) {
            return;
        }
        try {
            JsonObject province = find(GSON.fromJson(Files.readString(file), JsonArray.class),
                    "provinceId", company.get("province").getAsInt(), "provinceName", company, "province_info");
            JsonObject city = province == null ? null : find(province.getAsJsonArray("cityList"),
                    "cityId", company.get("city").getAsInt(), "cityName", company, "city_info");
            if (city != null) {
                find(city.getAsJsonArray("areaList"), "areaId", company.get("area").getAsInt(), "areaName", company, "area_info");
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** 在地区列表里按 id 找一项，把它的名称以 {name} 放进 company 的 infoKey */
    private static JsonObject find(JsonArray list, String idKey, int id, String nameKey, JsonObject company, String infoKey) {
        for (JsonElement element : list == null ? new JsonArray() : list) {
            JsonObject region = element.getAsJsonObject();
            if (region.get(idKey).getAsInt() == id) {
                JsonObject info = new JsonObject();
                info.add("name", region.get(nameKey));
                company.add(infoKey, info);
                return region;
            }
        }
        return null;
    }

    /** 字段的文字值，数字也接受；不存在时为 null */
    private static String text(JsonObject body, String key) {
        JsonElement value = body.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static Integer number(JsonObject body, String key) {
        String value = text(body, key);
        try {
            return empty(value) ? null : Integer.valueOf(value.trim());
        } catch (NumberFormatException e) {
            throw new Refusal(1001, "参数错误：" + key);
        }
    }

    private static String need(JsonObject body, String key) {
        String value = text(body, key);
        if (empty(value)) {
            throw new Refusal(1001, "缺少参数：" + key);
        }
        return value;
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }
}

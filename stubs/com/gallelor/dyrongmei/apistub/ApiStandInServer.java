/*
 * 替身：App 的接口服务器（ApiConfig 的各路径，ReleaseServer 的主机）在这里拿不到，
 * 这是一个自写的替身（A stand-in for the app's API server, which cannot be had here），
 * 按调用方（LoginActivity、MainActivity、MainFragment、GetAppStartImgService）的请求写成，
 * 只在 127.0.0.1 上用 JDK 自带的 HttpServer 作答：每个回答都出自请求内容和替身自己的状态。
 */
package com.gallelor.dyrongmei.apistub;

import com.gallelor.dyrongmei.api.ApiConfig;
import com.gallelor.dyrongmei.utils.DYAndroid;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class ApiStandInServer {

    private final HttpServer server;
    private final String baseUrl;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> smsCodes = new HashMap<>();      // 手机号 -> 最近发出的验证码
    private final Map<String, JsonObject> users = new HashMap<>();     // 账号（phone:/wx:/qq:）-> 用户
    private final Map<String, JsonObject> tokens = new HashMap<>();    // token -> 用户
    private final Map<String, byte[]> files = new HashMap<>();         // 文件名 -> 内容，由 files/<文件名> 取回
    private final List<String> adverts = new ArrayList<>();            // 启动图广告的图片地址
    private JsonObject appRelease;                                     // App 安装包（updateType 2）
    private final List<JsonObject> sitePackages = new ArrayList<>();   // 静态资源包（updateType 1）
    private int fileId = 0;

    private ApiStandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", this::handle);
        // 默认一条启动图广告：自己生成的一张小 PNG
        adverts.add(putFile("png", samplePng()));
    }

    // 启动替身，port 为 0 时用任一空闲端口
    public static ApiStandInServer start(int port) throws IOException {
        ApiStandInServer stand = new ApiStandInServer(port);
        stand.server.start();
        return stand;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
    }

    // 该手机号最近收到的验证码，没有时为 null
    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    // 替换启动图广告（图片地址列表）
    public synchronized void setAdverts(List<String> iconUrls) {
        adverts.clear();
        adverts.addAll(iconUrls);
    }

    // 设置 App 新版本，安装包由 files/ 提供
    public synchronized void setAppRelease(String version, String desc, boolean force, byte[] apk) {
        appRelease = release(version, desc, force, putFile("apk", apk), 2);
    }

    // 添加一个静态资源包，压缩包由 files/ 提供
    public synchronized void addSitePackage(String version, String desc, boolean force, byte[] zip) {
        sitePackages.add(release(version, desc, force, putFile("zip", zip), 1));
    }

    // 存一个文件，返回可从本替身取回它的地址
    public synchronized String putFile(String ext, byte[] bytes) {
        String name = (++fileId) + "." + ext;
        files.put(name, bytes);
        return baseUrl + "files/" + name;
    }

    // 生成一张 90x160 的纯色 PNG（只用 BufferedImage，无需显示设备）
    public static byte[] samplePng() throws IOException {
        BufferedImage image = new BufferedImage(90, 160, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[90 * 160];
        Arrays.fill(pixels, 0xB60307);
        image.setRGB(0, 0, 90, 160, pixels, 0, 90);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // 一个请求：参数（查询串、JSON 或表单）、上传的文件、Authorization
    private static class Req {
        final JsonObject params = new JsonObject();
        String fileName;
        byte[] file;
        String token;

        String get(String key) {
            JsonElement value = params.get(key);
            return value == null || value.isJsonNull() ? "" : value.getAsString().trim();
        }
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        byte[] body = ex.getRequestBody().readAllBytes();
        byte[] file = path.startsWith("files/") ? files.get(path.substring(6)) : null;
        if (file != null) {
            String type = URLConnection.guessContentTypeFromName(path);
            send(ex, 200, type == null ? "application/octet-stream" : type, file);
            return;
        }
        JsonObject answer;
        try {
            answer = answer(path, read(ex, body));
        } catch (Exception e) {
            answer = refuse("请求有误：" + e.getMessage());
        }
        // JsonElement.toString 保留 data 为 null 的字段
        String json = (answer == null ? refuse("不存在：" + path) : answer).toString();
        send(ex, answer == null ? 404 : 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject answer(String path, Req req) {
        switch (path) {
            case ApiConfig.SEND_SMS: {
                String phone = req.get("phone");
                if (!isPhone(phone)) return refuse("手机号格式不正确");
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(phone, code);
                System.out.println("[API替身] 手机号 " + phone + " 的验证码：" + code);
                return ok("验证码已发送", null);
            }
            case ApiConfig.PHONE_LOGIN: {
                String phone = req.get("phone");
                if (!isPhone(phone)) return refuse("手机号格式不正确");
                if (!req.get("code").equals(smsCodes.get(phone))) return refuse("验证码错误");
                return login("phone:" + phone, "用户" + phone.substring(7), phone);
            }
            case ApiConfig.WX_LOGIN: {
                String code = req.get("code");
                if (code.isEmpty()) return refuse("微信授权码为空");
                return login("wx:" + code, "微信用户", "");
            }
            case ApiConfig.QQ_LOGIN: {
                String accessToken = req.get("accessToken");
                String openid = req.get("openid");
                if (accessToken.isEmpty() || openid.isEmpty()) return refuse("QQ授权信息不完整");
                return login("qq:" + openid, "QQ用户", "");
            }
            case ApiConfig.GET_USER_INFO: {
                JsonObject user = req.token == null ? null : tokens.get(req.token);
                if (user == null) return refuse("登录已失效，请重新登录");
                return ok("获取成功", user);
            }
            case ApiConfig.UPLOAD_PIC: {
                if (req.token == null || !tokens.containsKey(req.token)) return refuse("请先登录");
                if (req.file == null) return refuse("请选择要上传的图片");
                int dot = req.fileName.lastIndexOf('.');
                String ext = dot < 0 ? "bin" : req.fileName.substring(dot + 1).toLowerCase();
                return ok("上传成功", new JsonPrimitive(putFile(ext, req.file)));
            }
            case ApiConfig.GET_STATIC_RESOURCE: {
                // 与 App 一样按段比较版本号：App 新版本比所问版本新就答它，否则答最新的静态资源包
                if (appRelease != null && DYAndroid.compareVersion(appRelease.get("version").getAsString(), req.get("version")) > 0) {
                    return ok("获取成功", appRelease);
                }
                return ok("获取成功", sitePackages.stream()
                        .max((p, q) -> DYAndroid.compareVersion(p.get("version").getAsString(), q.get("version").getAsString())).orElse(null));
            }
            default:
                // 启动图广告列表：路径常量自带 mark 查询参数
                if (ApiConfig.GET_APP_START_IMG.startsWith(path + "?")) {
                    JsonArray list = new JsonArray();
                    if ("app_start".equals(req.get("mark"))) {
                        for (String icon : adverts) {
                            JsonObject advert = new JsonObject();
                            advert.addProperty("icon", icon);
                            list.add(advert);
                        }
                    }
                    return ok("获取成功", list);
                }
                return null;
        }
    }

    // 登录成功：账号对应的用户（首次登录时建立），发一个新 token
    private JsonObject login(String account, String nickname, String phone) {
        JsonObject user = users.get(account);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("id", users.size() + 1);
            user.addProperty("nickname", nickname);
            user.addProperty("phone", phone);
            users.put(account, user);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        return ok("登录成功", data);
    }

    private static Req read(HttpExchange ex, byte[] body) {
        Req req = new Req();
        req.token = ex.getRequestHeaders().getFirst("Authorization");
        readForm(ex.getRequestURI().getRawQuery(), req.params);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            // 表单各段：普通字段进参数，带文件名的段是上传的文件
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            Pattern disposition = Pattern.compile("name=\"([^\"]*)\"(?:; *filename=\"([^\"]*)\")?");
            for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                Matcher m = disposition.matcher(split < 0 ? "" : part.substring(0, split));
                if (!m.find()) continue;
                byte[] content = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                if (m.group(2) != null) {
                    req.fileName = m.group(2);
                    req.file = content;
                } else {
                    req.params.addProperty(m.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
        } else {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                JsonObject json = JsonParser.parseString(text).getAsJsonObject();
                for (String key : json.keySet()) req.params.add(key, json.get(key));
            } else {
                readForm(text, req.params);
            }
        }
        return req;
    }

    private static void readForm(String form, JsonObject into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.addProperty(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static JsonObject release(String version, String desc, boolean force, String url, int updateType) {
        JsonObject release = new JsonObject();
        release.addProperty("url", url);
        release.addProperty("version", version);
        release.addProperty("updateType", updateType);
        release.addProperty("updateDesc", desc);
        release.addProperty("force", force ? 1 : 0);
        return release;
    }

    private static boolean isPhone(String phone) {
        return phone.matches("1\\d{10}");
    }

    private static JsonObject ok(String message, JsonElement data) {
        JsonObject o = refuse(message);
        o.addProperty("code", 1);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    // 拒绝：code 0，message 为原因
    private static JsonObject refuse(String reason) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.addProperty("code", 0);
        o.addProperty("message", reason);
        return o;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}

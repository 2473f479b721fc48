/*
 * Stand-in for the app's backend, which can't be had: the web pages the app opens (resources/h5/,
 * filled in from the seed data), the images the seed data names (generated solid-colour PNG
 * placeholders), uploaded avatars, and the image-captcha PNG drawn with java.awt (its own 5x7 glyphs,
 * so no font is needed on a headless machine).
 */
package com.norvira.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static com.norvira.stubserver.StubServer.obj;

/**
 * 网页、占位图片、头像和图形验证码图片
 */
final class Assets {

    private static final Pattern VAR = Pattern.compile("\\{\\{(\\w+)}}");
    private static final Pattern SIZE = Pattern.compile("^(.*)-(\\d{1,4})x(\\d{1,4})$");
    private static final int[] PALETTE = {0xF25A4B, 0xFF9F1C, 0x2EC4B6, 0x3A86FF, 0x8338EC, 0x06A77D, 0xE76F51, 0x4361EE};

    /** 验证码字形：每个 5x7，按行排列，'#' 为笔画 */
    private static final Map<Character, String> GLYPHS = new HashMap<>();

    static {
        String[] g = {
                "2", ".###.#...#....#...#...#...#...#####",
                "3", "####.....#....#.###.....#....#####.",
                "4", "...#...##..#.#.#..#.#####...#....#.",
                "5", "######....####.....#....##...#.###.",
                "6", "..##..#...#....####.#...##...#.###.",
                "7", "#####....#...#...#...#....#....#...",
                "8", ".###.#...##...#.###.#...##...#.###.",
                "9", ".###.#...##...#.####....#...#..##..",
                "A", ".###.#...##...#######...##...##...#",
                "B", "####.#...##...#####.#...##...#####.",
                "C", ".###.#...##....#....#....#...#.###.",
                "D", "####.#...##...##...##...##...#####.",
                "E", "######....#....####.#....#....#####",
                "F", "######....#....####.#....#....#....",
                "H", "#...##...##...#######...##...##...#",
                "K", "#...##..#.#.#..##...#.#..#..#.#...#",
                "M", "#...###.###.#.##.#.##...##...##...#",
                "N", "#...##...###..##.#.##..###...##...#",
                "P", "####.#...##...#####.#....#....#....",
                "R", "####.#...##...#####.#.#..#..#.#...#",
                "T", "#####..#....#....#....#....#....#..",
                "U", "#...##...##...##...##...##...#.###.",
                "X", "#...##...#.#.#...#...#.#.#...##...#",
                "Y", "#...##...#.#.#...#....#....#....#..",
        };
        for (int i = 0; i < g.length; i += 2) {
            GLYPHS.put(g[i].charAt(0), g[i + 1]);
        }
    }

    private final StubServer server;
    private final Map<String, byte[]> placeholders = new HashMap<>();

    Assets(StubServer server) {
        this.server = server;
    }

    /** GET /h5/...、/img/...png、/upload/...；不是这些路径时返回 false */
    boolean serve(HttpExchange ex, String path, Map<String, String> query) throws IOException {
        if (path.contains("..")) {
            return false;
        }
        if (path.startsWith("h5/")) {
            String name = path.substring(3);
            byte[] bytes;
            synchronized (server.lock) {
                bytes = page(name, query);
            }
            if (bytes == null) {
                return false;
            }
            String type = name.endsWith(".js") ? "application/javascript; charset=utf-8"
                    : name.endsWith(".css") ? "text/css; charset=utf-8" : "text/html; charset=utf-8";
            StubServer.send(ex, 200, type, bytes);
            return true;
        }
        if (path.startsWith("img/") && path.endsWith(".png")) {
            StubServer.send(ex, 200, "image/png", placeholder(path.substring(4, path.length() - 4)));
            return true;
        }
        if (path.startsWith("upload/")) {
            Accounts.Image image;
            synchronized (server.lock) {
                image = server.accounts.avatar(path.substring(7));
            }
            if (image == null) {
                return false;
            }
            StubServer.send(ex, 200, image.type, image.bytes);
            return true;
        }
        return false;
    }

    // ---------------------------------------------------------------- pages

    /** 页面：{{name}} 换成 HTML 转义后的值，{{json...}} 原样放进 script */
    private byte[] page(String name, Map<String, String> query) {
        String file = name.equals("topic.html") ? "landing.html" : name;
        byte[] raw = StubServer.resourceBytes("/h5/" + file);
        if (raw == null) {
            return null;
        }
        if (!file.endsWith(".html")) {
            return raw;
        }
        Map<String, String> vars = new HashMap<>();
        vars.put("base", server.baseUrl);
        Catalog catalog = server.catalog;
        JSONObject app = catalog.appInfo();
        switch (file) {
            case "landing.html": {
                String kind = name.equals("topic.html") ? "raiders" : query.getOrDefault("kind", "");
                JSONObject entry = catalog.entry(kind, parseInt(query.get("id")));
                if (entry == null) {
                    return null;
                }
                landingVars(vars, kind, parseInt(query.get("id")), entry, app);
                break;
            }
            case "apply.html": {
                JSONObject p = catalog.productOrNull(parseInt(query.get("pid")));
                if (p == null) {
                    return null;
                }
                applyVars(vars, p, app);
                break;
            }
            case "about.html":
                for (String key : new String[]{"customerServicePhone", "workTime", "wechatPublic", "qqGroup"}) {
                    vars.put(key, app.getString(key));
                }
                break;
            default:
                vars.put("pid", String.valueOf(catalog.firstProductId()));
                break;
        }
        Matcher m = VAR.matcher(new String(raw, StandardCharsets.UTF_8));
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            String key = m.group(1);
            String value = vars.getOrDefault(key, "");
            m.appendReplacement(out, Matcher.quoteReplacement(key.startsWith("json") ? value : escape(value)));
        }
        m.appendTail(out);
        return out.toString().getBytes(StandardCharsets.UTF_8);
    }

    private void landingVars(Map<String, String> vars, String kind, int id, JSONObject e, JSONObject app) {
        String title = first(e.getString("title"), e.getString("name"));
        String text = first(e.getString("content"), e.getString("messageDescribe"), e.getString("digest"), e.getString("explain"));
        int pid = e.getIntValue("inId") > 0 ? e.getIntValue("inId") : e.getIntValue("productId");
        JSONArray ids = e.getJSONArray("productIds");
        if (pid == 0 && ids != null && !ids.isEmpty()) {
            pid = ids.getIntValue(0);
        }
        String url = server.baseUrl + "h5/landing.html?kind=" + kind + "&id=" + id;
        vars.put("title", title);
        vars.put("text", text);
        vars.put("imgUrl", first(e.getString("imgUrl"), app.getString("shareImgUrl")));
        vars.put("jsonPage", json(obj("kind", kind, "id", id, "title", title, "pid", pid,
                "share", obj("shareUrl", first(e.getString("shareLink"), url),
                        "titleString", first(e.getString("shareTitle"), title),
                        "shareContent", first(e.getString("shareContent"), text),
                        "imageString", first(e.getString("shareImgUrl"), e.getString("imgUrl"), app.getString("shareImgUrl"))))));
    }

    private void applyVars(Map<String, String> vars, JSONObject p, JSONObject app) {
        int pid = p.getIntValue("productId");
        vars.put("name", p.getString("name"));
        vars.put("adver", p.getString("adver"));
        vars.put("imgUrl", p.getString("imgUrl"));
        vars.put("range", p.getIntValue("moneyMin") + "-" + p.getIntValue("moneyMax") + "元");
        vars.put("rate", (p.getIntValue("rateType") == 2 ? "日利率" : "月利率") + p.getBigDecimal("rate").toPlainString() + "%");
        vars.put("jsonPage", json(obj("pid", pid, "name", p.getString("name"),
                "share", obj("shareUrl", server.baseUrl + "h5/share.html?page=prodDetail&pid=" + pid,
                        "titleString", p.getString("name") + "：" + p.getString("adver"),
                        "shareContent", app.getString("shareContent"), "imageString", p.getString("imgUrl")))));
    }

    /** 放进 <script> 的 JSON（"<" 转义，不会提前结束脚本） */
    private static String json(JSONObject o) {
        return o.toJSONString().replace("<", "\\u003c");
    }

    private static String first(String... values) {
        for (String v : values) {
            if (v != null && !v.isEmpty()) {
                return v;
            }
        }
        return "";
    }

    private static int parseInt(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String escape(String s) {
        if (s == null) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        for (char c : s.toCharArray()) {
            switch (c) {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&#39;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }

    // ---------------------------------------------------------------- images

    /** img/<名字>[-<宽>x<高>].png：按名字取色的纯色 PNG，默认 200x200 */
    private synchronized byte[] placeholder(String name) {
        return placeholders.computeIfAbsent(name, n -> {
            Matcher m = SIZE.matcher(n);
            String key = m.matches() ? m.group(1) : n;
            int w = m.matches() ? Math.max(1, Integer.parseInt(m.group(2))) : 200;
            int h = m.matches() ? Math.max(1, Integer.parseInt(m.group(3))) : 200;
            BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            // A named image is not a real picture here but a solid fill, with its colour picked
            // from the name's hash, so the same name always gives the same colour.
            g.setColor(new Color(PALETTE[Math.floorMod(key.hashCode(), PALETTE.length)]));
            g.fillRect(0, 0, w, h);
            g.dispose();
            return png(img);
        });
    }

    /** 图形验证码：4 个字符画在 120x44 的图上加干扰线，返回 PNG 的 Base64（不带 data: 前缀） */
    static String captchaPng(String code, Random random) {
        BufferedImage img = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(235 + random.nextInt(20), 235 + random.nextInt(20), 235 + random.nextInt(20)));
        g.fillRect(0, 0, 120, 44);
        for (int i = 0; i < 5; i++) {
            g.setColor(new Color(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
            g.drawLine(random.nextInt(120), random.nextInt(44), random.nextInt(120), random.nextInt(44));
        }
        int cell = 4;
        for (int i = 0; i < code.length(); i++) {
            String glyph = GLYPHS.get(code.charAt(i));
            g.setColor(new Color(random.nextInt(120), random.nextInt(120), random.nextInt(120)));
            int x0 = 8 + i * 27 + random.nextInt(4);
            int y0 = 4 + random.nextInt(10);
            for (int k = 0; k < 35; k++) {
                if (glyph.charAt(k) == '#') {
                    g.fillRect(x0 + (k % 5) * cell, y0 + (k / 5) * cell, cell, cell);
                }
            }
        }
        for (int i = 0; i < 80; i++) {
            img.setRGB(random.nextInt(120), random.nextInt(44), random.nextInt(0xFFFFFF));
        }
        g.dispose();
        return Base64.getEncoder().encodeToString(png(img));
    }

    private static byte[] png(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

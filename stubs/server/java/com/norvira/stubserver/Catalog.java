/*
 * Stand-in for the app's backend, which can't be had: the content endpoints, answered from the seed
 * data (seed.json) and the records the requests leave behind: products filtered, sorted and paged as
 * asked, comments with their averages, apply/browse history, survey answers, feedback with replies,
 * messages (shared ones plus a welcome notice per user), banners, adverts, strategy articles,
 * questions and cooperation entries.
 */
package com.norvira.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norvira.stubserver.Accounts.User;
import com.norvira.stubserver.StubServer.Fail;
import com.norvira.stubserver.StubServer.Reply;
import com.norvira.stubserver.StubServer.Req;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.norvira.stubserver.StubServer.format;
import static com.norvira.stubserver.StubServer.now;
import static com.norvira.stubserver.StubServer.obj;
import static com.norvira.stubserver.StubServer.page;

/**
 * 产品、首页、评价、浏览记录、问卷、反馈、消息、攻略等内容接口
 */
final class Catalog {

    /** 只在服务器内部用的产品字段，不发给 App */
    private static final List<String> INTERNAL = Arrays.asList("typeIds", "exclusive", "weight", "applyPeopleBase");

    private final StubServer server;
    private final Accounts accounts;
    private final JSONObject seed;
    private final JSONObject settings;
    private final Map<Integer, JSONObject> products = new LinkedHashMap<>();
    private final List<JSONObject> comments = new ArrayList<>();
    /** 申请（ADDBROWSE）记录：phone, productId, time，按时间先后 */
    private final List<JSONObject> browses = new ArrayList<>();
    private final Map<Integer, Integer> applies = new HashMap<>();
    private final List<JSONObject> feedback = new ArrayList<>();
    private final List<JSONObject> surveyAnswers = new ArrayList<>();

    Catalog(StubServer server, JSONObject seed) {
        this.server = server;
        this.accounts = server.accounts;
        this.seed = seed;
        this.settings = seed.getJSONObject("settings");
        JSONObject defaults = seed.getJSONObject("productDefaults");
        for (JSONObject p : list("products")) {
            JSONObject merged = new JSONObject(true);
            merged.putAll(defaults);
            merged.putAll(p);
            products.put(merged.getIntValue("productId"), merged);
        }
        comments.addAll(list("comments"));
    }

    private List<JSONObject> list(String key) {
        return seed.getJSONArray(key).toJavaList(JSONObject.class);
    }

    private static JSONObject find(List<JSONObject> entries, String idKey, int id) {
        for (JSONObject e : entries) {
            if (e.getIntValue(idKey) == id) {
                return e;
            }
        }
        return null;
    }

    private JSONObject product(int productId) {
        JSONObject p = products.get(productId);
        if (p == null) {
            throw new Fail(1, "该产品不存在或已下架");
        }
        return p;
    }

    // ---------------------------------------------------------------- launch

    /** APPLICATIONPAGE："0" 正常版本；设置 vdf.server.audit=true 时 "1"（审核版本） */
    Object applicationPage(Req r) {
        return obj("page", server.audit ? "1" : "0");
    }

    Object adver(Req r) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject a : list("adverts")) {
            rows.add(obj("name", a.getString("name"), "link", a.getString("link"), "imgUrl", a.getString("imgUrl")));
        }
        return obj("dataList", rows);
    }

    Object moneyAndYongtu(Req r) {
        return obj("loanAmount", seed.getJSONArray("moneyList"), "loanUsed", seed.getJSONArray("purposeList"));
    }

    /** SwitchStatus：type "0" = 新手专享 */
    Object switchStatus(Req r) {
        String type = r.has("type") ? String.valueOf(r.intOr("type", -1)) : "0";
        return obj("status", settings.getJSONObject("switches").getBooleanValue(type));
    }

    Object applicationInfo(Req r) {
        return seed.getJSONObject("appInfo");
    }

    // ---------------------------------------------------------------- home

    /** BANNER：type 0 轮播，2/3/4 底部广告位 */
    Object banner(Req r) {
        int slot = r.intOr("type", 0);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject b : list("banners")) {
            if (b.getIntValue("slot") == slot) {
                rows.add(bannerEntity(b));
            }
        }
        int applied = 0;
        for (int n : applies.values()) {
            applied += n;
        }
        return obj("successfulLoans", settings.getIntValue("successfulLoansBase") + applied, "dataList", rows);
    }

    private static JSONObject bannerEntity(JSONObject b) {
        return obj("bannerId", b.getIntValue("bannerId"), "type", b.getIntValue("type"), "name", b.getString("name"),
                "imgUrl", b.getString("imgUrl"), "inId", b.getIntValue("inId"), "link", b.getString("link"),
                "shareLink", b.getString("shareLink"), "shareImgUrl", b.getString("shareImgUrl"),
                "shareTitle", b.getString("shareTitle"), "shareContent", b.getString("shareContent"));
    }

    Object bannerDetail(Req r) {
        JSONObject b = find(list("banners"), "bannerId", r.reqInt("bannerId"));
        if (b == null) {
            throw new Fail(1, "活动不存在或已结束");
        }
        return bannerEntity(b);
    }

    /** ROLL_MSG：content = 打码的手机号，name = 产品名，money = 金额 */
    Object rollMsg(Req r) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject m : list("rollMsgs")) {
            String phone = m.getString("phone");
            JSONObject p = products.get(m.getIntValue("productId"));
            rows.add(obj("content", phone.substring(0, 3) + "****" + phone.substring(7), "name", p.getString("name"),
                    "money", m.getString("money"), "productId", p.getIntValue("productId")));
        }
        return obj("dataList", rows);
    }

    /** HOME_PRODUCT：金刚区，type 1 产品列表，其它为网页 */
    Object homeProduct(Req r) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : list("categories")) {
            rows.add(obj("indexSearchId", c.getIntValue("indexSearchId"), "name", c.getString("name"),
                    "explain", c.getString("explain"), "imgUrl", c.getString("imgUrl"), "type", c.getIntValue("type")));
        }
        return obj("dataList", rows);
    }

    /** HOME_PRODUCT_SEARCH：列表分类分页给产品；网页分类给 link 和分享信息 */
    Object productSearch(Req r) {
        JSONObject c = find(list("categories"), "indexSearchId", r.reqInt("indexSearchId"));
        if (c == null) {
            throw new Fail(1, "该分类不存在");
        }
        if (c.getIntValue("type") != 1) {
            return obj("bannerImgUrl", null, "dataList", new ArrayList<>(), "link", c.getString("link"),
                    "shareLink", c.getString("shareLink"), "shareImgUrl", c.getString("shareImgUrl"),
                    "shareTitle", c.getString("shareTitle"), "shareContent", c.getString("shareContent"));
        }
        List<JSONObject> rows = new ArrayList<>();
        for (Object id : c.getJSONArray("productIds")) {
            JSONObject p = products.get(((Number) id).intValue());
            if (p != null) {
                rows.add(row(p));
            }
        }
        return obj("bannerImgUrl", c.getString("bannerImgUrl"), "dataList", page(rows, r));
    }

    /**
     * PRODUCTLIST 和 NEW_HOT：金额区间有交集（0 = 该侧不限）、typeId（0 = 全部）、newWhether/hotWhether 为 1 时只要新品/热门；
     * sort 0 综合 1 成功率高 2 利率低 3 放款快 4 额度高 5 额度低；term 不用
     */
    Object productList(Req r) {
        int moneyMin = r.intOr("moneyMin", 0);
        int moneyMax = r.intOr("moneyMax", 0);
        int typeId = r.intOr("typeId", 0);
        boolean onlyNew = r.intOr("newWhether", 0) == 1;
        boolean onlyHot = r.intOr("hotWhether", 0) == 1;
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject p : products.values()) {
            if (moneyMax > 0 && p.getIntValue("moneyMin") > moneyMax) continue;
            if (moneyMin > 0 && p.getIntValue("moneyMax") < moneyMin) continue;
            if (typeId != 0 && !p.getJSONArray("typeIds").contains(typeId)) continue;
            if (onlyNew && p.getIntValue("newWhether") != 1) continue;
            if (onlyHot && p.getIntValue("hotWhether") != 1) continue;
            found.add(p);
        }
        Comparator<JSONObject> order;
        switch (r.intOr("sort", 0)) {
            case 1:
                order = Comparator.comparing((JSONObject p) -> p.getBigDecimal("successRate")).reversed();
                break;
            case 2:
                order = Comparator.comparing(Catalog::monthlyRate);
                break;
            case 3:
                order = Comparator.comparingInt(p -> p.getIntValue("loanTime"));
                break;
            case 4:
                order = Comparator.comparingInt((JSONObject p) -> p.getIntValue("moneyMax")).reversed();
                break;
            case 5:
                order = Comparator.comparingInt(p -> p.getIntValue("moneyMax"));
                break;
            default:
                order = Comparator.comparingInt((JSONObject p) -> p.getIntValue("weight")).reversed();
                break;
        }
        found.sort(order.thenComparingInt(p -> p.getIntValue("productId")));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject p : page(found, r)) {
            rows.add(row(p));
        }
        return obj("dataList", rows);
    }

    /** 日利率按 30 天折成月利率再比较 */
    private static BigDecimal monthlyRate(JSONObject p) {
        BigDecimal rate = p.getBigDecimal("rate");
        return p.getIntValue("rateType") == 2 ? rate.multiply(BigDecimal.valueOf(30)) : rate;
    }

    /** 列表里的一行（LoanListBean.DataList）；successRate 是数字字符串 */
    private JSONObject row(JSONObject p) {
        return obj("productId", p.getIntValue("productId"), "name", p.getString("name"), "adver", p.getString("adver"),
                "imgUrl", p.getString("imgUrl"), "rateType", p.getIntValue("rateType"), "rate", p.getBigDecimal("rate"),
                "rateTypeStr", p.getString("rateTypeStr"), "successRate", p.getBigDecimal("successRate").toPlainString(),
                "moneyMin", p.getIntValue("moneyMin"), "moneyMax", p.getIntValue("moneyMax"),
                "hotWhether", p.getIntValue("hotWhether"), "newWhether", p.getIntValue("newWhether"),
                "loanTime", p.getIntValue("loanTime"), "applyPeople", applyPeople(p));
    }

    private int applyPeople(JSONObject p) {
        int id = p.getIntValue("productId");
        return p.getIntValue("applyPeopleBase") + applies.getOrDefault(id, 0);
    }

    /** MAINRM：热门话题（攻略文章），h5link + "?id=" + raidersId 打开 */
    Object hotTopic(Req r) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject a : page(list("raiders"), r)) {
            rows.add(obj("raidersId", a.getIntValue("raidersId"), "title", a.getString("title"),
                    "digest", a.getString("digest"), "imgUrl", a.getString("imgUrl"), "nickname", a.getString("nickname"),
                    "mobilePhone", a.getString("mobilePhone"), "userImgUrl", a.getString("userImgUrl"),
                    "createTime", a.getLongValue("createTime"), "readCount", a.getIntValue("readCount"),
                    "commentCount", a.getIntValue("commentCount"), "h5link", server.baseUrl + "h5/topic.html"));
        }
        return obj("dataList", rows);
    }

    /** GetNewExclusiveProductList：新用户专享产品中 moneyMin ≤ money ≤ moneyMax 的（money 为空时不限） */
    Object newExclusive(Req r) {
        User u = accounts.user(r);
        Double money = r.optDouble("money");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject p : products.values()) {
            if (p.getBooleanValue("exclusive")
                    && (money == null || (p.getIntValue("moneyMin") <= money && money <= p.getIntValue("moneyMax")))) {
                found.add(p);
            }
        }
        found.sort(Comparator.comparingInt((JSONObject p) -> p.getIntValue("weight")).reversed());
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject p : page(found, r)) {
            rows.add(obj("productId", p.getIntValue("productId"), "name", p.getString("name"),
                    "adver", p.getString("adver"), "imgUrl", p.getString("imgUrl"),
                    "moneyMin", p.getIntValue("moneyMin"), "moneyMax", p.getIntValue("moneyMax"),
                    "rate", p.getBigDecimal("rate"), "rateType", p.getIntValue("rateType"),
                    "rateTypeStr", p.getString("rateTypeStr"), "jianjun", p.getString("jianjun")));
        }
        String reason = money == null ? "新用户专享，审核快、到账快"
                : "根据您的借款金额" + BigDecimal.valueOf(money).stripTrailingZeros().toPlainString() + "元，为"
                + u.maskedPhone() + "推荐";
        return obj("dataList", rows, "reason", reason);
    }

    // ---------------------------------------------------------------- loans

    Object typeList(Req r) {
        return obj("dataList", seed.getJSONArray("loanTypes"));
    }

    /** PRODUCTINFO：LoanDetailBean；applyPeople、commentTotal 随申请和评价变化 */
    Object productInfo(Req r) {
        JSONObject p = product(r.reqInt("productId"));
        JSONObject detail = new JSONObject(true);
        detail.putAll(p);
        for (String key : INTERNAL) {
            detail.remove(key);
        }
        detail.put("applyUrl", server.baseUrl + "h5/apply.html?pid=" + p.getIntValue("productId"));
        detail.put("applyPeople", applyPeople(p));
        detail.put("commentTotal", commentsOf(p.getIntValue("productId")).size());
        return detail;
    }

    /** 产品的评价，新的在前 */
    private List<JSONObject> commentsOf(int productId) {
        List<JSONObject> found = new ArrayList<>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            if (comments.get(i).getIntValue("productId") == productId) {
                found.add(comments.get(i));
            }
        }
        found.sort(Comparator.comparing((JSONObject c) -> c.getString("evaluateTime")).reversed());
        return found;
    }

    /** COMMENTLIST：分页的评价和该产品全部评价的平均分（一位小数） */
    Object commentList(Req r) {
        int productId = product(r.reqInt("productId")).getIntValue("productId");
        List<JSONObject> all = commentsOf(productId);
        double rate = 0, quota = 0, speed = 0, overall = 0;
        for (JSONObject c : all) {
            rate += c.getIntValue("rateScore");
            quota += c.getIntValue("quotaScore");
            speed += c.getIntValue("speedScore");
            overall += overall(c);
        }
        int n = Math.max(1, all.size());
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : page(all, r)) {
            rows.add(obj("userPhone", c.getString("userPhone"), "evaluateTime", c.getString("evaluateTime"),
                    "content", c.getString("content"), "comprehensiveScore", round1(overall(c)),
                    "rateScore", c.getIntValue("rateScore"), "quotaScore", c.getIntValue("quotaScore"),
                    "speedScore", c.getIntValue("speedScore")));
        }
        return obj("comprehensiveScore", round1(overall / n), "rateScore", round1(rate / n),
                "quotaScore", round1(quota / n), "speedScore", round1(speed / n), "total", all.size(), "dataList", rows);
    }

    private static double overall(JSONObject c) {
        return (c.getIntValue("rateScore") + c.getIntValue("quotaScore") + c.getIntValue("speedScore")) / 3.0;
    }

    private static BigDecimal round1(double v) {
        return BigDecimal.valueOf(v).setScale(1, RoundingMode.HALF_UP);
    }

    /** ADDCOMMENT：三项 1-5 分，内容 1-140 字 */
    Object addComment(Req r) {
        User u = accounts.user(r);
        JSONObject p = product(r.reqInt("productId"));
        int[] scores = new int[3];
        String[] keys = {"rateScore", "quotaScore", "speedScore"};
        for (int i = 0; i < 3; i++) {
            scores[i] = r.intOr(keys[i], 0);
            if (scores[i] < 1 || scores[i] > 5) {
                throw new Fail(1, "请为每一项打分");
            }
        }
        String content = r.has("content") ? r.str("content") : "";
        if (content.isEmpty()) {
            throw new Fail(1, "请输入评价内容");
        }
        if (content.codePointCount(0, content.length()) > 140) {
            throw new Fail(1, "评价内容不能超过140字");
        }
        comments.add(obj("productId", p.getIntValue("productId"), "userPhone", u.maskedPhone(),
                "rateScore", scores[0], "quotaScore", scores[1], "speedScore", scores[2], "content", content,
                "evaluateTime", format(now(), "yyyy-MM-dd HH:mm")));
        return Reply.ok(null, "评价成功");
    }

    /** ADDBROWSE：记录申请，产品申请人数加一，返回申请页地址 */
    Object addBrowse(Req r) {
        User u = accounts.user(r);
        JSONObject p = product(r.reqInt("productId"));
        int id = p.getIntValue("productId");
        browses.add(obj("phone", u.phone, "productId", id, "time", now()));
        applies.merge(id, 1, Integer::sum);
        return Reply.ok(obj("applyUrl", server.baseUrl + "h5/apply.html?pid=" + id), "成功");
    }

    /** BROWSELIST：token 用户的申请记录，新的在前，同一天同一产品只留一条 */
    Object browseList(Req r) {
        User u = accounts.user(r);
        List<JSONObject> rows = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (int i = browses.size() - 1; i >= 0; i--) {
            JSONObject b = browses.get(i);
            if (!u.phone.equals(b.getString("phone"))) {
                continue;
            }
            String day = format(b.getLongValue("time"), "yyyy-MM-dd");
            JSONObject p = products.get(b.getIntValue("productId"));
            if (!seen.add(day + "/" + p.getIntValue("productId"))) {
                continue;
            }
            rows.add(obj("browseTimeString", day, "productId", p.getIntValue("productId"), "name", p.getString("name"),
                    "imgUrl", p.getString("imgUrl"), "rate", p.getBigDecimal("rate"), "rateType", p.getIntValue("rateType"),
                    "rateTypeStr", p.getString("rateTypeStr"), "moneyMin", p.getIntValue("moneyMin"),
                    "moneyMax", p.getIntValue("moneyMax")));
        }
        return obj("dataList", page(rows, r));
    }

    Object clearAllBrowse(Req r) {
        User u = accounts.user(r);
        browses.removeIf(b -> u.phone.equals(b.getString("phone")));
        return Reply.ok(null, "已清空");
    }

    /** SURVEYGET：产品的问卷（参数 priductId，也收 productId）；已答过的回 1 */
    Object surveyGet(Req r) {
        Integer productId = r.optInt("priductId");
        if (productId == null) {
            productId = r.reqInt("productId");
        }
        JSONObject p = product(productId);
        JSONObject survey = surveyFor(productId);
        if (survey == null) {
            throw new Fail(1, "该产品暂无问卷");
        }
        User u = accounts.optUser(r);
        if (u != null && u.answeredSurveys.contains(survey.getIntValue("questionnaireId"))) {
            throw new Fail(1, "您已填写过该问卷");
        }
        List<JSONObject> problems = new ArrayList<>();
        for (JSONObject q : survey.getJSONArray("problemList").toJavaList(JSONObject.class)) {
            problems.add(obj("problemId", q.getIntValue("problemId"), "problem", q.getString("problem"),
                    "type", q.getIntValue("type"), "option", q.getJSONArray("options").toJSONString(), "answer", ""));
        }
        return obj("productId", productId, "productName", p.getString("name"), "productImgUrl", p.getString("imgUrl"),
                "questionnaireId", survey.getIntValue("questionnaireId"),
                "questionnaireName", survey.getString("questionnaireName"),
                "moneyMin", p.getIntValue("moneyMin"), "moneyMax", p.getIntValue("moneyMax"),
                "rate", p.getBigDecimal("rate"), "rateType", p.getIntValue("rateType"), "problemList", problems);
    }

    private JSONObject surveyFor(int productId) {
        for (JSONObject s : list("surveys")) {
            if (s.getJSONArray("productIds").contains(productId)) {
                return s;
            }
        }
        return null;
    }

    /** SURVEYSEND：answerList 为数组或其 JSON 字符串；单选须是选项之一，多选用 & 连接 */
    Object surveySend(Req r) {
        User u = accounts.user(r);
        JSONObject survey = find(list("surveys"), "questionnaireId", r.reqInt("questionnaireId"));
        if (survey == null) {
            throw new Fail(1, "问卷不存在");
        }
        int questionnaireId = survey.getIntValue("questionnaireId");
        if (u.answeredSurveys.contains(questionnaireId)) {
            throw new Fail(1, "您已提交过该问卷");
        }
        Object raw = r.p.get("answerList");
        Map<Integer, String> byProblem = new HashMap<>();
        try {
            JSONArray answers = raw instanceof JSONArray ? (JSONArray) raw : JSON.parseArray(raw == null ? "[]" : raw.toString());
            for (int i = 0; i < answers.size(); i++) {
                JSONObject a = answers.getJSONObject(i);
                byProblem.put(a.getIntValue("problemId"), a.getString("answer"));
            }
        } catch (RuntimeException e) {
            throw new Fail(1, "答案格式错误");
        }
        for (JSONObject q : survey.getJSONArray("problemList").toJavaList(JSONObject.class)) {
            String answer = byProblem.get(q.getIntValue("problemId"));
            if (answer == null || answer.trim().isEmpty()) {
                throw new Fail(1, "请完成所有问题");
            }
            List<String> options = q.getJSONArray("options").toJavaList(String.class);
            int type = q.getIntValue("type");
            List<String> picked = type == 2 ? Arrays.asList(answer.split("&")) : Arrays.asList(answer);
            if (type != 3 && !options.containsAll(picked)) {
                throw new Fail(1, "答案不在选项中：" + q.getString("problem"));
            }
        }
        surveyAnswers.add(obj("phone", u.phone, "questionnaireId", questionnaireId,
                "productId", r.optInt("productId"), "answers", byProblem, "time", now()));
        u.answeredSurveys.add(questionnaireId);
        return Reply.ok(null, "提交成功，感谢您的参与");
    }

    // ---------------------------------------------------------------- mine

    Object questionList(Req r) {
        return obj("dataList", seed.getJSONArray("questions"));
    }

    /** ADD_FEEDBACK：1-140 字、不含表情；含关键字的由客服自动回复，其余待回复（空字符串） */
    Object addFeedback(Req r) {
        User u = accounts.user(r);
        String content = r.has("feedContent") ? r.str("feedContent") : "";
        if (content.isEmpty()) {
            throw new Fail(1, "请输入反馈内容");
        }
        if (content.codePointCount(0, content.length()) > 140) {
            throw new Fail(1, "反馈内容不能超过140字");
        }
        if (content.codePoints().anyMatch(c -> c > 0xFFFF || (c >= 0x2600 && c <= 0x27BF))) {
            throw new Fail(1, "暂不支持表情符号");
        }
        String reply = "";
        for (JSONObject rule : list("feedbackReplies")) {
            if (content.contains(rule.getString("keyword"))) {
                reply = rule.getString("reply");
                break;
            }
        }
        String time = format(now(), "yyyy-MM-dd HH:mm");
        feedback.add(obj("phone", u.phone, "feedContent", content, "feedDate", time, "replyContent", reply,
                "replyDate", reply.isEmpty() ? "" : time,
                "replyPerson", reply.isEmpty() ? "" : settings.getString("replyPerson")));
        return Reply.ok(null, "提交成功，感谢您的反馈");
    }

    Object feedbackList(Req r) {
        User u = accounts.user(r);
        List<JSONObject> mine = new ArrayList<>();
        for (int i = feedback.size() - 1; i >= 0; i--) {
            JSONObject f = feedback.get(i);
            if (u.phone.equals(f.getString("phone"))) {
                mine.add(obj("feedContent", f.getString("feedContent"), "feedDate", f.getString("feedDate"),
                        "replyContent", f.getString("replyContent"), "replyDate", f.getString("replyDate"),
                        "replyPerson", f.getString("replyPerson")));
            }
        }
        return obj("total", mine.size(), "dataList", page(mine, r));
    }

    Object cooperationList(Req r) {
        return obj("dataList", page(list("cooperation"), r));
    }

    // ---------------------------------------------------------------- messages

    /** 对该请求可见的消息，新的在前：公共消息，加上 token 用户注册时的欢迎通知（messageId 1000+用户序号） */
    private List<JSONObject> messages(Req r) {
        List<JSONObject> all = new ArrayList<>(list("messages"));
        User u = accounts.optUser(r);
        if (u != null) {
            JSONObject welcome = new JSONObject(true);
            welcome.putAll(seed.getJSONObject("welcomeMessage"));
            welcome.put("messageId", 1000 + u.seq);
            welcome.put("startTime", format(u.createdAt, "yyyy-MM-dd HH:mm"));
            welcome.put("imgUrl", "");
            welcome.put("link", "");
            all.add(welcome);
        }
        all.sort(Comparator.comparing((JSONObject m) -> m.getString("startTime"))
                .thenComparingInt(m -> m.getIntValue("messageId")).reversed());
        return all;
    }

    private static JSONObject message(JSONObject m, boolean withText) {
        JSONObject o = obj("messageId", m.getIntValue("messageId"), "type", m.getIntValue("type"),
                "messageType", m.getIntValue("messageType"), "title", m.getString("title"),
                "startTime", m.getString("startTime"), "messageDescribe", m.getString("messageDescribe"),
                "imgUrl", m.getString("imgUrl"), "link", m.getString("link"));
        if (withText) {
            o.put("text", m.getString("text"));
        }
        return o;
    }

    /** MSGID：两类全部消息（红点按数量判断） */
    Object msgId(Req r) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject m : messages(r)) {
            rows.add(obj("messageId", m.getIntValue("messageId"), "type", m.getIntValue("type"), "title", m.getString("title")));
        }
        return obj("dataList", rows);
    }

    /** MSGLIST：type 0 通知，1 活动（其它值为全部） */
    Object msgList(Req r) {
        int type = r.intOr("type", -1);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject m : messages(r)) {
            if (type != 0 && type != 1 || m.getIntValue("type") == type) {
                rows.add(message(m, false));
            }
        }
        return obj("dataList", page(rows, r));
    }

    Object msgDetail(Req r) {
        int id = r.reqInt("messageId");
        for (JSONObject m : messages(r)) {
            if (m.getIntValue("messageId") == id) {
                return message(m, true);
            }
        }
        throw new Fail(1, "消息不存在");
    }

    // ---------------------------------------------------------------- strategy

    /** RAIDERSLIST：type 0 外链（link），1 详情（RAIDERSINFO） */
    Object raidersList(Req r) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject a : page(list("raiders"), r)) {
            rows.add(obj("raidersId", a.getIntValue("raidersId"), "type", a.getIntValue("type"),
                    "title", a.getString("title"), "imgUrl", a.getString("imgUrl"),
                    "startTime", a.getString("startTime"), "link", a.getString("link")));
        }
        return obj("dataList", rows);
    }

    Object raidersInfo(Req r) {
        JSONObject a = find(list("raiders"), "raidersId", r.reqInt("raidersId"));
        if (a == null) {
            throw new Fail(1, "攻略不存在");
        }
        String text = a.getString("text");
        if (text == null || text.isEmpty()) {
            text = "<p>" + Assets.escape(a.getString("content")) + "</p>";
        }
        return obj("raidersId", a.getIntValue("raidersId"), "title", a.getString("title"),
                "startTime", a.getString("startTime"), "text", text);
    }

    // ---------------------------------------------------------------- pages

    /** 落地页的内容：kind = banner / advert / msg / coop / category / raiders */
    JSONObject entry(String kind, int id) {
        switch (kind) {
            case "banner":
                return find(list("banners"), "bannerId", id);
            case "advert":
                return find(list("adverts"), "id", id);
            case "msg":
                return find(list("messages"), "messageId", id);
            case "coop":
                return find(list("cooperation"), "cooperationId", id);
            case "category":
                return find(list("categories"), "indexSearchId", id);
            case "raiders":
                return find(list("raiders"), "raidersId", id);
            default:
                return null;
        }
    }

    JSONObject productOrNull(int productId) {
        return products.get(productId);
    }

    int firstProductId() {
        return products.keySet().iterator().next();
    }

    JSONObject appInfo() {
        return seed.getJSONObject("appInfo");
    }
}

/*
 * Stand-in (stubs/): part of the small local replacement for the app's backend, which can't be had here.
 * Holds the made-up data files under stubs/src/main/resources/backend and builds the content answers
 * from them: lists, pages, lookups by id or keyword, and replies composed from the served tricks.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Catalog {
    static final int QUESTION_PAGE_SIZE = 10;
    static final int ARTICLE_PAGE_SIZE = 4;
    static final String MATCH_FOLDER = "match/";

    private final JsonObject config = read("config.json");
    private final JsonArray categories = read("tricks.json").getAsJsonArray("categories");
    private final JsonObject questions = read("questions.json");
    private final JsonObject articles = read("articles.json");
    /** The backend's own address, for the image and page addresses that the app loads as they are. */
    private final String base;

    Catalog(String base) {
        this.base = base;
    }

    static JsonObject read(String name) {
        InputStream in = Catalog.class.getResourceAsStream("/backend/" + name);
        if (in == null) {
            throw new IllegalStateException("missing data file backend/" + name);
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    String absolute(String path) {
        return path.startsWith("http") ? path : base + "/" + path;
    }

    JsonObject config(String name) {
        return config.getAsJsonObject(name).deepCopy();
    }

    JsonObject mainConfig() {
        JsonObject main = config("main_config");
        for (JsonElement guide : main.getAsJsonArray("top_guide_list")) {
            JsonObject item = guide.getAsJsonObject();
            item.addProperty("img", absolute(item.get("img").getAsString()));
        }
        main.add("bottom_chat_list", chatRoot(categories.get(0).getAsJsonObject()));
        JsonArray chat = new JsonArray();
        JsonArray all = questions.getAsJsonArray("chat_questions");
        for (int i = 0; i < Math.min(4, all.size()); i++) {
            chat.add(chatQuestion(all.get(i).getAsJsonObject()));
        }
        main.add("chat_question_list", chat);
        JsonArray people = new JsonArray();
        for (JsonElement q : questions.getAsJsonArray("people_say")) {
            JsonObject item = new JsonObject();
            item.addProperty("title", q.getAsString());
            item.addProperty("question", q.getAsString());
            people.add(item);
            if (people.size() == 6) break;
        }
        main.add("people_say_list", people);
        return main;
    }

    /** One trick category as MainChatTrickListRootBean: its lists are the detail entries. */
    private JsonObject chatRoot(JsonObject category) {
        JsonObject root = new JsonObject();
        root.addProperty("name", category.get("name").getAsString());
        root.addProperty("bgColor", category.get("bg_color").getAsString());
        root.addProperty("desc", category.get("desc").getAsString());
        JsonArray details = new JsonArray();
        for (JsonElement list : category.getAsJsonArray("lists")) {
            JsonObject detail = new JsonObject();
            detail.addProperty("id", list.getAsJsonObject().get("id").getAsString());
            detail.addProperty("name", list.getAsJsonObject().get("name").getAsString());
            details.add(detail);
        }
        root.add("detail_list", details);
        return root;
    }

    JsonObject loveTrickConfig() {
        JsonArray chatList = new JsonArray();
        for (JsonElement category : categories) {
            chatList.add(chatRoot(category.getAsJsonObject()));
        }
        JsonObject result = new JsonObject();
        result.add("chat_list", chatList);
        return result;
    }

    JsonObject keyboardTricks() {
        JsonArray groups = new JsonArray();
        for (JsonElement c : categories) {
            JsonObject category = c.getAsJsonObject();
            JsonObject group = new JsonObject();
            group.addProperty("title", category.get("name").getAsString());
            group.addProperty("desc", category.get("desc").getAsString());
            group.addProperty("img", absolute(category.get("img").getAsString()));
            JsonArray items = new JsonArray();
            for (JsonElement l : category.getAsJsonArray("lists")) {
                for (JsonElement t : l.getAsJsonObject().getAsJsonArray("tricks")) {
                    JsonObject item = new JsonObject();
                    item.addProperty("name", l.getAsJsonObject().get("name").getAsString());
                    item.addProperty("desc", firstLine(t.getAsJsonObject()));
                    items.add(item);
                }
            }
            group.add("item", items);
            groups.add(group);
        }
        JsonObject result = new JsonObject();
        result.add("love_trick", groups);
        return result;
    }

    /** The tricks of the list whose id the path names, or null. */
    JsonObject trickList(String path) {
        for (JsonElement c : categories) {
            for (JsonElement l : c.getAsJsonObject().getAsJsonArray("lists")) {
                JsonObject list = l.getAsJsonObject();
                if (!names(path, list.get("id").getAsString())) continue;
                JsonArray tricks = new JsonArray();
                for (JsonElement t : list.getAsJsonArray("tricks")) {
                    tricks.add(trick(t.getAsJsonObject()));
                }
                JsonObject result = new JsonObject();
                result.add("love_trick_list", tricks);
                return result;
            }
        }
        return null;
    }

    private static JsonObject trick(JsonObject t) {
        JsonObject trick = new JsonObject();
        trick.addProperty("trick_id", t.get("id").getAsString());
        trick.add("content", t.getAsJsonArray("lines").deepCopy());
        trick.addProperty("type", 1);
        trick.addProperty("is_lock", t.get("lock").getAsInt());
        trick.addProperty("sex_type", t.get("sex").getAsInt());
        return trick;
    }

    private static String firstLine(JsonObject trick) {
        return trick.getAsJsonArray("lines").get(0).getAsString();
    }

    /** One page of the chat questions; the page number is the last number in the path (0 if none). */
    JsonObject chatQuestionPage(String path) {
        int page = lastNumber(path, 0);
        JsonArray all = questions.getAsJsonArray("chat_questions");
        JsonArray data = new JsonArray();
        for (int i = page * QUESTION_PAGE_SIZE; i >= 0 && i < Math.min(all.size(), (page + 1) * QUESTION_PAGE_SIZE); i++) {
            data.add(chatQuestion(all.get(i).getAsJsonObject()));
        }
        JsonObject result = new JsonObject();
        result.add("data", data);
        return result;
    }

    private JsonObject chatQuestion(JsonObject q) {
        JsonObject item = new JsonObject();
        item.addProperty("id", q.get("id").getAsString());
        item.addProperty("img", absolute("img/question.png"));
        item.addProperty("title", q.get("title").getAsString());
        item.addProperty("answer_desc", q.get("answer_desc").getAsString());
        return item;
    }

    /** The answer of the chat question whose id the path names, or null. */
    JsonObject chatQuestionAnswer(String path) {
        for (JsonElement e : questions.getAsJsonArray("chat_questions")) {
            JsonObject q = e.getAsJsonObject();
            if (names(path, q.get("id").getAsString())) {
                JsonObject result = new JsonObject();
                result.addProperty("answer", q.get("answer").getAsString());
                return result;
            }
        }
        return null;
    }

    /** The people-say questions that share words with the keyword (all of them for an empty one). */
    JsonObject peopleSay(String keyword) {
        Set<String> words = words(keyword);
        JsonArray data = new JsonArray();
        for (JsonElement q : questions.getAsJsonArray("people_say")) {
            if (words.isEmpty() || !Collections.disjoint(words, words(q.getAsString()))) {
                JsonObject item = new JsonObject();
                item.addProperty("question", q.getAsString());
                data.add(item);
            }
        }
        JsonObject result = new JsonObject();
        result.add("data", data);
        return result;
    }

    /** The match catalog objects seeded into the object store: a folder entry, then one file per three questions. */
    List<String[]> matchObjects() {
        List<String[]> objects = new ArrayList<>();
        objects.add(new String[]{MATCH_FOLDER, ""});
        JsonArray replies = questions.getAsJsonArray("replies");
        for (int start = 0; start < replies.size(); start += 3) {
            JsonArray list = new JsonArray();
            for (int i = start; i < Math.min(replies.size(), start + 3); i++) {
                JsonObject reply = replies.get(i).getAsJsonObject();
                String id = reply.get("id").getAsString();
                JsonObject item = new JsonObject();
                item.addProperty("question", reply.get("question").getAsString());
                item.addProperty("answer_url", "content/answer/" + id + ".json");
                item.addProperty("answer_express_url", "content/answer/" + id + "_express.json");
                item.addProperty("trick_url", "content/trick/" + reply.get("list").getAsString() + ".json");
                list.add(item);
            }
            JsonObject file = new JsonObject();
            file.add("list", list);
            objects.add(new String[]{MATCH_FOLDER + (start / 3 + 1) + ".json", file.toString()});
        }
        return objects;
    }

    /** The answers of the matched question the path names; the express list points at its tricks. */
    JsonObject answers(String path) {
        for (JsonElement e : questions.getAsJsonArray("replies")) {
            JsonObject reply = e.getAsJsonObject();
            String id = reply.get("id").getAsString();
            if (!names(path, id)) continue;
            boolean express = path.contains(id + "_express");
            JsonArray list = new JsonArray();
            JsonArray source = reply.getAsJsonArray("answers");
            JsonArray tricks = reply.getAsJsonArray("tricks");
            for (int i = 0; i < source.size(); i++) {
                JsonObject item = new JsonObject();
                String answer = source.get(i).getAsString();
                item.addProperty("answer", answer);
                item.addProperty("answer_code", answer.hashCode());
                item.addProperty("trick_id", express && i < tricks.size() ? tricks.get(i).getAsString() : "");
                list.add(item);
            }
            JsonObject result = new JsonObject();
            result.add("list", list);
            return result;
        }
        return null;
    }

    JsonObject articleCategories() {
        JsonArray list = new JsonArray();
        for (JsonElement e : articles.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("content_one_id", c.get("id").getAsInt());
            item.addProperty("content_one_name", c.get("name").getAsString());
            item.addProperty("content_one_url", "content/fun/" + c.get("id").getAsString());
            list.add(item);
        }
        JsonObject result = new JsonObject();
        result.add("list", list);
        return result;
    }

    /**
     * A list of articles: "content/fun/<category>" is its first page, "..._<page>" a later one (an empty list
     * ends the paging); any other path is the recommended list of all categories.
     */
    JsonObject articlePage(String path) {
        Matcher m = Pattern.compile("fun/(\\d+)(?:_(\\d+))?").matcher(path);
        String category = null;
        int page = 0;
        int pageSize = Integer.MAX_VALUE;
        if (m.find()) {
            category = m.group(1);
            page = m.group(2) == null ? 0 : Integer.parseInt(m.group(2));
            pageSize = ARTICLE_PAGE_SIZE;
        }
        List<JsonObject> matching = new ArrayList<>();
        for (JsonElement e : articles.getAsJsonArray("articles")) {
            JsonObject a = e.getAsJsonObject();
            if (category == null || category.equals(a.get("category").getAsString())) {
                matching.add(a);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = page * pageSize; i < matching.size() && i - page * pageSize < pageSize; i++) {
            JsonObject a = matching.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("article_id", a.get("id").getAsString());
            item.addProperty("category_id", a.get("category").getAsString());
            item.addProperty("title", a.get("title").getAsString());
            item.addProperty("content", a.get("content").getAsString());
            JsonArray images = new JsonArray();
            // every other article shows a row of three pictures
            for (int n = a.get("id").getAsInt() % 2 == 0 ? 3 : 1; n > 0; n--) {
                images.add(absolute("img/article.png"));
            }
            item.add("images", images);
            item.addProperty("detail_url", absolute("article/" + a.get("id").getAsString() + ".html"));
            list.add(item);
        }
        JsonObject result = new JsonObject();
        result.add("list", list);
        result.addProperty("load_more_url", "content/fun/recommend_%d");
        return result;
    }

    /** An article as a small web page, or null. */
    String articleHtml(String id) {
        for (JsonElement e : articles.getAsJsonArray("articles")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("id").getAsString().equals(id)) {
                return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + a.get("title").getAsString()
                        + "</title></head><body><h1>" + a.get("title").getAsString() + "</h1><p>"
                        + a.get("content").getAsString() + "</p></body></html>";
            }
        }
        return null;
    }

    /**
     * A reply composed from the served tricks for the given words: the tricks sharing most words with
     * them, ties in random order (any tricks when nothing matches), `count` of them joined.
     */
    String compose(String words, int count) {
        Set<String> asked = words(words);
        // each candidate: the line, and the text it is matched by (an answer is matched by its question too)
        List<String[]> candidates = new ArrayList<>();
        for (JsonElement c : categories) {
            for (JsonElement l : c.getAsJsonObject().getAsJsonArray("lists")) {
                for (JsonElement t : l.getAsJsonObject().getAsJsonArray("tricks")) {
                    String line = firstLine(t.getAsJsonObject());
                    candidates.add(new String[]{line, line});
                }
            }
        }
        for (JsonElement e : questions.getAsJsonArray("replies")) {
            String question = e.getAsJsonObject().get("question").getAsString();
            for (JsonElement a : e.getAsJsonObject().getAsJsonArray("answers")) {
                candidates.add(new String[]{a.getAsString(), question + " " + a.getAsString()});
            }
        }
        Collections.shuffle(candidates, ThreadLocalRandom.current());
        List<String> best = new ArrayList<>();
        int bestScore = 0;
        for (String[] candidate : candidates) {
            Set<String> shared = words(candidate[1]);
            shared.retainAll(asked);
            if (shared.size() > bestScore) {
                bestScore = shared.size();
                best.clear();
            }
            if (shared.size() == bestScore) {
                best.add(candidate[0]);
            }
        }
        StringBuilder reply = new StringBuilder();
        for (int i = 0; i < Math.min(Math.max(count, 1), best.size()); i++) {
            reply.append(i == 0 ? "" : "\n").append(best.get(i));
        }
        return reply.toString();
    }

    /** The words of a text: its Latin words and digits, and each pair of neighbouring Chinese characters. */
    static Set<String> words(String text) {
        Set<String> words = new HashSet<>();
        if (text == null) return words;
        Matcher latin = Pattern.compile("[A-Za-z0-9]+").matcher(text);
        while (latin.find()) {
            words.add(latin.group().toLowerCase());
        }
        Matcher chinese = Pattern.compile("[\\u4e00-\\u9fff]+").matcher(text);
        while (chinese.find()) {
            String run = chinese.group();
            if (run.length() == 1) words.add(run);
            for (int i = 0; i + 1 < run.length(); i++) {
                words.add(run.substring(i, i + 2));
            }
        }
        return words;
    }

    /** Whether the path names the id as one of its words. */
    static boolean names(String path, String id) {
        Matcher m = Pattern.compile("[A-Za-z0-9]+").matcher(path);
        while (m.find()) {
            if (m.group().equals(id)) return true;
        }
        return false;
    }

    static int lastNumber(String path, int fallback) {
        Matcher m = Pattern.compile("(\\d+)").matcher(path);
        int number = fallback;
        while (m.find()) {
            number = Integer.parseInt(m.group(1));
        }
        return number;
    }
}

// Stand-in for the HelpDocs API (not reachable here): the knowledge-base articles this machine
// holds (added by a test's own call), their search by words and their read by id. Every call needs
// an API key that was accepted here; the app's own key is empty on this machine and stays refused.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class HelpDocs {
    private static final List<JsonObject> articles = new ArrayList<>();
    private static final Set<String> acceptedKeys = new HashSet<>();

    private HelpDocs() {
    }

    static synchronized void addArticle(String json) {
        articles.add(JsonParser.parseString(json).getAsJsonObject());
    }

    static synchronized void acceptKey(String key) {
        if (key != null && !key.isEmpty()) acceptedKeys.add(key);
    }

    static synchronized void handle(LocalServers.Request request) throws IOException {
        Map<String, String> query = request.query();
        if (!acceptedKeys.contains(query.get("key"))) {
            request.error(401, "Invalid API key");
            return;
        }
        if (request.path.equals("search") || request.path.equals("search/")) {
            JsonArray found = new JsonArray();
            String language = query.get("language_code");
            for (JsonObject article : articles) {
                if (matches(article, query.get("query"), language)) found.add(article);
            }
            JsonObject out = new JsonObject();
            out.add("articles", found);
            request.json(200, out);
        } else if (request.path.startsWith("article/")) {
            String id = request.path.substring("article/".length());
            for (JsonObject article : articles) {
                if (id.equals(article.get("article_id").getAsString())) {
                    JsonObject out = new JsonObject();
                    out.add("article", article);
                    request.json(200, out);
                    return;
                }
            }
            request.error(404, "Article not found");
        } else {
            request.error(404, "No such endpoint: " + request.path);
        }
    }

    /** Every word of the query is in the article's text, in the language asked for when it has one. */
    private static boolean matches(JsonObject article, String query, String language) {
        StringBuilder text = new StringBuilder();
        for (String field : new String[]{"title", "description", "body"}) {
            if (article.has(field)) text.append(' ').append(article.get(field).getAsString());
        }
        if (article.has("multilingual")) {
            for (JsonElement t : article.getAsJsonArray("multilingual")) {
                JsonObject tr = t.getAsJsonObject();
                if (language != null && tr.has("language_code") && !language.equals(tr.get("language_code").getAsString())) continue;
                for (String field : new String[]{"title", "description", "body"}) {
                    if (tr.has(field)) text.append(' ').append(tr.get(field).getAsString());
                }
            }
        }
        String haystack = text.toString().toLowerCase(Locale.ROOT);
        for (String word : (query == null ? "" : query).toLowerCase(Locale.ROOT).split("\\s+")) {
            if (!word.isEmpty() && !haystack.contains(word)) return false;
        }
        return true;
    }
}

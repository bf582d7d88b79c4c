// Stand-in for Algolia's search API (not reachable here), as the served Android client
// (algoliasearch-android 3.x) speaks it: POST /1/indexes/{index}/query and
// /1/indexes/{index}/facets/{facet}/query with {"params": "query=..&filters=..&page=.."}.
// prod_product holds the products stored in the Firestore stand-in, the brand indexes their brands;
// other indexes hold records a test's own call added. Only keys issued here are accepted.
package stubs.server;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves the search endpoints in memory. handle checks the API key against those issued by
 * issueKey, reads params from the POST body or the query string, and sends query paths to search
 * and facet-query paths to facetValues. Both go through matching, which rebuilds the index on each
 * call from the products collection plus records from addRecord, applies the parsed filters
 * expression, keeps records in which each query word starts a word of their strings, and puts name
 * matches first.
 */
final class AlgoliaSearch {
    private static final Pattern QUERY = Pattern.compile("/1/indexes/([^/]+)/query");
    private static final Pattern FACET = Pattern.compile("/1/indexes/([^/]+)/facets/([^/]+)/query");
    private static final Map<String, List<JsonObject>> records = new HashMap<>();
    private static final Set<String> keys = new HashSet<>();
    private static final SecureRandom random = new SecureRandom();

    private AlgoliaSearch() {
    }

    static synchronized void addRecord(String index, String json) {
        records.computeIfAbsent(index, i -> new ArrayList<>()).add(JsonParser.parseString(json).getAsJsonObject());
    }

    static synchronized String issueKey() {
        String key = new java.math.BigInteger(130, random).toString(32);
        keys.add(key);
        return key;
    }

    static void handle(LocalServers.Request request, String path) throws IOException {
        synchronized (AlgoliaSearch.class) {
            // Only the API key is checked and the application ID header is never read, unlike
            // Algolia, which rejects a key that does not belong to the application named in the
            // request.
            if (!keys.contains(request.header("X-Algolia-API-Key"))) {
                request.error(403, "Invalid Application-ID or API key");
                return;
            }
        }
        Matcher query = QUERY.matcher(path);
        Matcher facet = FACET.matcher(path);
        JsonObject body = request.method.equals("POST") ? JsonParser.parseString(request.body()).getAsJsonObject() : new JsonObject();
        Map<String, String> params = LocalServers.parseForm(body.has("params") ? body.get("params").getAsString()
                : request.exchange.getRequestURI().getRawQuery());
        if (query.matches()) {
            request.json(200, search(decode(query.group(1)), params));
        } else if (facet.matches()) {
            String facetQuery = body.has("facetQuery") ? body.get("facetQuery").getAsString() : params.getOrDefault("facetQuery", "");
            request.json(200, facetValues(decode(facet.group(1)), decode(facet.group(2)), facetQuery, params));
        } else {
            request.error(404, "No such endpoint");
        }
    }

    private static String decode(String s) throws IOException {
        return java.net.URLDecoder.decode(s, "UTF-8");
    }

    // ---- the indexes ----

    /** The records of an index: products and their brands come from the Firestore stand-in. */
    private static List<JsonObject> index(String name) {
        List<JsonObject> out = new ArrayList<>();
        if (name.equals("prod_product") || name.endsWith("_brand")) {
            Set<String> brands = new HashSet<>();
            for (DocumentSnapshot doc : FirebaseFirestore.getInstance().collection("products").get().getResult().getDocuments()) {
                JsonObject record = new Gson().toJsonTree(jsonSafe(doc.getData())).getAsJsonObject();
                String objectType = "cosmetic".equals(doc.getString("type")) ? "cosmetics" : "food";
                if (name.equals("prod_product")) {
                    record.addProperty("objectID", doc.getId());
                    record.addProperty("hashId", doc.getId());
                    record.addProperty("objectType", objectType);
                    out.add(record);
                } else if (name.startsWith("prod_" + objectType + "_") && doc.getString("brand") != null && brands.add(doc.getString("brand"))) {
                    JsonObject brand = new JsonObject();
                    brand.addProperty("objectID", doc.getString("brand"));
                    brand.addProperty("name", doc.getString("brand"));
                    out.add(brand);
                }
            }
        }
        synchronized (AlgoliaSearch.class) {
            out.addAll(records.getOrDefault(name, new ArrayList<>()));
        }
        return out;
    }

    /** Timestamps and references as plain values, so the record is JSON. */
    private static Object jsonSafe(Object v) {
        if (v instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) out.put(String.valueOf(e.getKey()), jsonSafe(e.getValue()));
            return out;
        }
        if (v instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object o : (List<?>) v) out.add(jsonSafe(o));
            return out;
        }
        if (v instanceof com.google.firebase.Timestamp) return ((com.google.firebase.Timestamp) v).getSeconds();
        if (v instanceof com.google.firebase.firestore.DocumentReference) return ((com.google.firebase.firestore.DocumentReference) v).getPath();
        return v;
    }

    private static List<JsonObject> matching(String indexName, Map<String, String> params) {
        List<String> words = words(params.getOrDefault("query", ""));
        Filter filter = Filter.parse(params.get("filters"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject record : index(indexName)) {
            if (filter != null && !filter.test(record)) continue;
            if (matchesWords(record, words)) out.add(record);
        }
        // Records whose name holds the words come first.
        out.sort((a, b) -> Boolean.compare(matchesName(b, words), matchesName(a, words)));
        return out;
    }

    private static JsonObject search(String indexName, Map<String, String> params) {
        List<JsonObject> found = matching(indexName, params);
        int hitsPerPage = Integer.parseInt(params.getOrDefault("hitsPerPage", "20"));
        int page = Integer.parseInt(params.getOrDefault("page", "0"));
        List<String> words = words(params.getOrDefault("query", ""));
        JsonArray hits = new JsonArray();
        for (int i = page * hitsPerPage; i < Math.min(found.size(), (page + 1) * hitsPerPage); i++) {
            JsonObject hit = found.get(i).deepCopy();
            JsonObject highlight = new JsonObject();
            for (Map.Entry<String, JsonElement> e : found.get(i).entrySet()) {
                if (e.getValue().isJsonPrimitive() && e.getValue().getAsJsonPrimitive().isString()) {
                    JsonObject h = new JsonObject();
                    h.addProperty("value", highlight(e.getValue().getAsString(), words));
                    highlight.add(e.getKey(), h);
                }
            }
            hit.add("_highlightResult", highlight);
            hits.add(hit);
        }
        JsonObject out = new JsonObject();
        out.add("hits", hits);
        out.addProperty("nbHits", found.size());
        out.addProperty("page", page);
        out.addProperty("hitsPerPage", hitsPerPage);
        out.addProperty("nbPages", (found.size() + hitsPerPage - 1) / hitsPerPage);
        // A fixed value, unlike Algolia, which reports the time its engine actually spent.
        out.addProperty("processingTimeMS", 1);
        out.addProperty("query", params.getOrDefault("query", ""));
        out.addProperty("params", encode(params));
        if (params.containsKey("facets")) {
            JsonObject facets = new JsonObject();
            for (String facet : params.get("facets").replaceAll("[\\[\\]\"]", "").split(",")) {
                if (!facet.isEmpty()) facets.add(facet, counts(found, facet, ""));
            }
            out.add("facets", facets);
        }
        return out;
    }

    private static JsonObject facetValues(String indexName, String facet, String facetQuery, Map<String, String> params) {
        JsonObject counts = counts(matching(indexName, params), facet, facetQuery);
        JsonArray hits = new JsonArray();
        for (Map.Entry<String, JsonElement> e : counts.entrySet()) {
            JsonObject hit = new JsonObject();
            hit.addProperty("value", e.getKey());
            hit.addProperty("highlighted", highlight(e.getKey(), words(facetQuery)));
            hit.addProperty("count", e.getValue().getAsInt());
            hits.add(hit);
        }
        JsonObject out = new JsonObject();
        out.add("facetHits", hits);
        out.addProperty("processingTimeMS", 1);
        return out;
    }

    private static JsonObject counts(List<JsonObject> records, String facet, String prefix) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject record : records) {
            for (String value : values(record, facet)) {
                if (value.toLowerCase(Locale.ROOT).startsWith(prefix.toLowerCase(Locale.ROOT))) counts.merge(value, 1, Integer::sum);
            }
        }
        JsonObject out = new JsonObject();
        counts.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).forEach(e -> out.addProperty(e.getKey(), e.getValue()));
        return out;
    }

    private static String encode(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            try {
                if (sb.length() > 0) sb.append('&');
                sb.append(java.net.URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(java.net.URLEncoder.encode(e.getValue(), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException x) {
                throw new IllegalStateException(x);
            }
        }
        return sb.toString();
    }

    // ---- text matching ----

    private static List<String> words(String text) {
        List<String> out = new ArrayList<>();
        for (String w : text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) if (!w.isEmpty()) out.add(w);
        return out;
    }

    /** Every word of the query begins a word of one of the record's texts. */
    private static boolean matchesWords(JsonObject record, List<String> words) {
        List<String> recordWords = new ArrayList<>();
        collectText(record, recordWords);
        for (String w : words) {
            boolean found = false;
            for (String rw : recordWords) if (rw.startsWith(w)) { found = true; break; }
            if (!found) return false;
        }
        return true;
    }

    private static boolean matchesName(JsonObject record, List<String> words) {
        if (words.isEmpty() || !record.has("name") || !record.get("name").isJsonPrimitive()) return false;
        List<String> nameWords = words(record.get("name").getAsString());
        for (String w : words) if (nameWords.stream().noneMatch(n -> n.startsWith(w))) return false;
        return true;
    }

    private static void collectText(JsonElement e, List<String> out) {
        if (e.isJsonObject()) for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) collectText(f.getValue(), out);
        else if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) collectText(x, out);
        else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) out.addAll(words(e.getAsString()));
    }

    private static String highlight(String text, List<String> words) {
        StringBuilder out = new StringBuilder();
        Matcher m = Pattern.compile("[\\p{L}\\p{N}]+").matcher(text);
        int last = 0;
        while (m.find()) {
            out.append(text, last, m.start());
            String word = m.group();
            boolean hit = words.stream().anyMatch(w -> word.toLowerCase(Locale.ROOT).startsWith(w));
            // The whole word is wrapped, while Algolia wraps only the part the query matched: for
            // the query ap it gives <em>ap</em>ple, where this gives <em>apple</em>.
            out.append(hit ? "<em>" + word + "</em>" : word);
            last = m.end();
        }
        return out.append(text.substring(last)).toString();
    }

    /** The values of a (dotted) attribute: a string, number or boolean, or each of a list's. */
    private static List<String> values(JsonObject record, String attribute) {
        JsonElement e = record;
        for (String part : attribute.split("\\.")) {
            if (e == null || !e.isJsonObject()) return new ArrayList<>();
            e = e.getAsJsonObject().get(part);
        }
        List<String> out = new ArrayList<>();
        if (e == null || e.isJsonNull()) return out;
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) if (x.isJsonPrimitive()) out.add(x.getAsString());
        } else if (e.isJsonPrimitive()) {
            out.add(e.getAsString());
        }
        return out;
    }

    // ---- the filters parameter: attr:value, attr:"value", attr <op> number, AND, OR, NOT, (...) ----

    private interface Filter {
        boolean test(JsonObject record);

        static Filter parse(String filters) {
            if (filters == null || filters.trim().isEmpty()) return null;
            Parser p = new Parser(filters);
            Filter f = p.or();
            p.skip();
            if (p.pos < p.text.length()) throw new IllegalArgumentException("filters: unexpected '" + p.text.substring(p.pos) + "'");
            return f;
        }
    }

    private static final class Parser {
        final String text;
        int pos;

        Parser(String text) {
            this.text = text;
        }

        void skip() {
            while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) pos++;
        }

        boolean keyword(String k) {
            skip();
            if (text.regionMatches(true, pos, k, 0, k.length())
                    && (pos + k.length() >= text.length() || !Character.isLetterOrDigit(text.charAt(pos + k.length())))) {
                pos += k.length();
                return true;
            }
            return false;
        }

        Filter or() {
            Filter left = and();
            while (keyword("OR")) {
                Filter l = left, r = and();
                left = rec -> l.test(rec) || r.test(rec);
            }
            return left;
        }

        Filter and() {
            Filter left = factor();
            while (keyword("AND")) {
                Filter l = left, r = factor();
                left = rec -> l.test(rec) && r.test(rec);
            }
            return left;
        }

        Filter factor() {
            if (keyword("NOT")) {
                Filter f = factor();
                return rec -> !f.test(rec);
            }
            skip();
            if (pos < text.length() && text.charAt(pos) == '(') {
                pos++;
                Filter f = or();
                skip();
                pos++;
                return f;
            }
            String attribute = token();
            skip();
            Matcher op = Pattern.compile("(<=|>=|!=|<|>|=|:)").matcher(text).region(pos, text.length());
            if (!op.lookingAt()) throw new IllegalArgumentException("filters: no operator after " + attribute);
            pos = op.end();
            String operator = op.group(1);
            String value = token();
            if (operator.equals(":") && keyword("TO")) {
                double low = Double.parseDouble(value), high = Double.parseDouble(token());
                return rec -> values(rec, attribute).stream().anyMatch(v -> number(v) >= low && number(v) <= high);
            }
            if (operator.equals(":")) {
                return rec -> values(rec, attribute).stream().anyMatch(v -> v.equalsIgnoreCase(value));
            }
            double n = Double.parseDouble(value);
            return rec -> values(rec, attribute).stream().anyMatch(v -> compare(number(v), operator, n));
        }

        String token() {
            skip();
            if (pos < text.length() && text.charAt(pos) == '"') {
                int end = text.indexOf('"', pos + 1);
                String t = text.substring(pos + 1, end);
                pos = end + 1;
                return t;
            }
            int start = pos;
            while (pos < text.length() && !Character.isWhitespace(text.charAt(pos)) && "()<>=!:".indexOf(text.charAt(pos)) < 0) pos++;
            return text.substring(start, pos);
        }

        static double number(String v) {
            try {
                return Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return Double.NaN;
            }
        }

        static boolean compare(double a, String op, double b) {
            switch (op) {
                case "<": return a < b;
                case "<=": return a <= b;
                case ">": return a > b;
                case ">=": return a >= b;
                case "!=": return a != b;
                default: return a == b;
            }
        }
    }
}

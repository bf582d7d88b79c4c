// Stand-in for the app's product backends (not reachable here): the REST endpoints of
// GoodtoucanService, BackendService and VaporService, and the Firestore REST read of FailSafe.
// Products are kept where the app reads them, in the Firestore stand-in's products collection;
// each call must carry an ID token that the Auth stand-in issued. A user the administrator
// disabled (LocalServers.setUserDisabled) may no longer save a product.
package stubs.server;

import com.google.firebase.Timestamp;
import com.google.firebase.auth.LocalAuthAccounts;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ProductBackend {
    private static final Pattern PRODUCT = Pattern.compile("(food|cosmetics)/product/([^/]+)(/[a-z-]+)?");
    private static final Pattern OCR = Pattern.compile("ocr/(food|cosmetics)/([^/]+)/([^/]+)");
    private static final String NUTRITION_FIELDS = "calories fat saturatedFat carbohydrates sugar fibers proteins sodium "
            + "fruits cholesterol transFat addedSugar";
    /** The sections of a product the app edits (HelpProductIssueViewModel's names). */
    private static final String SECTIONS = "name photo ingredients nutrition_facts fruits_vegetables_nuts brand additives bio "
            + "cacao_percentage category labels origins packaging";

    /** The users the administrator disabled. */
    private static final java.util.Set<String> DISABLED = java.util.concurrent.ConcurrentHashMap.newKeySet();

    private ProductBackend() {
    }

    static void setUserDisabled(String uid, boolean disabled) {
        if (disabled) DISABLED.add(uid); else DISABLED.remove(uid);
    }

    static void handle(LocalServers.Request request) throws IOException {
        if (request.path.contains("databases/(default)/documents/")) {
            firestoreDocument(request);
            return;
        }
        String bearer = request.header("Authorization");
        String token = bearer != null && bearer.startsWith("Bearer ") ? bearer.substring(7) : request.query().get("token");
        String uid = LocalAuthAccounts.verifyIdToken(token);
        if (uid == null) {
            request.error(401, "Invalid or missing ID token");
            return;
        }
        Matcher product = PRODUCT.matcher(request.path);
        Matcher ocr = OCR.matcher(request.path);
        if (product.matches()) {
            if (DISABLED.contains(uid) && product.group(3) == null && (request.method.equals("PUT") || request.method.equals("PATCH"))) {
                request.body();
                LocalServers.respondWithReason(request.exchange, 401, "User disabled", "{\"message\":\"User disabled\",\"status\":401}");
                return;
            }
            productCall(request, product.group(1), product.group(2), product.group(3));
        } else if (ocr.matches()) {
            ocr(request, ocr.group(1), ocr.group(2));
        } else if (request.path.equals("algolia/key/generate")) {
            JsonObject key = new JsonObject();
            key.addProperty("key", AlgoliaSearch.issueKey());
            request.json(200, key);
        } else if (request.path.equals("decode-nutrition-facts") && request.method.equals("POST")) {
            // Nothing can be read from a picture here: the decoder finds no nutrition facts.
            request.json(200, new JsonObject());
        } else {
            request.error(404, "No such endpoint: " + request.path);
        }
    }

    /** The products collection's id for a barcode: the app's own encoding (Tools.encodeNumbers with the product key), else the barcode. */
    static String productId(String ean) {
        try {
            Class<?> tools = Class.forName("io.talvilia.android.Tools.Tools");
            Object key = tools.getMethod("getProductKey").invoke(null);
            Object id = tools.getMethod("encodeNumbers", String.class, String.class).invoke(null, key, ean);
            if (id instanceof String && !((String) id).isEmpty()) return (String) id;
        } catch (ReflectiveOperationException | LinkageError e) {
            // no encoding available: the barcode is the id
        }
        return ean;
    }

    private static DocumentReference product(String ean) {
        return FirebaseFirestore.getInstance().document("products/" + productId(ean));
    }

    private static void productCall(LocalServers.Request request, String kind, String ean, String action) throws IOException {
        DocumentReference ref = product(ean);
        DocumentSnapshot current = ref.get().getResult();
        if (action == null && (request.method.equals("PUT") || request.method.equals("PATCH"))) {
            if (request.method.equals("PATCH") && !current.exists()) {
                request.error(404, "No product " + ean);
                return;
            }
            if (Boolean.TRUE.equals(current.getBoolean("locked"))) {
                request.error(403, "Product locked");
                return;
            }
            Map<String, Object> fields = productFields(request, kind);
            fields.put("type", kind.equals("food") ? "food" : "cosmetic");
            if (kind.equals("cosmetics") && fields.get("ingredientsList") instanceof String) {
                fields.put("ingredientsList", cosmeticIngredients((String) fields.get("ingredientsList")));
            }
            if (fields.get("packagingComponents") instanceof List) {
                fields.put("packagings", packagings((List<?>) fields.remove("packagingComponents")));
            }
            fields.put("updated", FieldValue.serverTimestamp());
            if (!current.exists()) {
                fields.put("created", FieldValue.serverTimestamp());
                fields.put("processing", false);
                fields.put("locked", false);
            }
            ref.set(fields, SetOptions.merge());
            request.json(200, new JsonObject());
        } else if ("/category".equals(action) && request.method.equals("POST")) {
            JsonObject body = JsonParser.parseString(request.body()).getAsJsonObject();
            if (!current.exists()) {
                request.error(404, "No product " + ean);
                return;
            }
            Map<String, Object> fields = new HashMap<>();
            fields.put("category", body.has("category") && !body.get("category").isJsonNull() ? body.get("category").getAsString() : null);
            fields.put("updated", FieldValue.serverTimestamp());
            ref.set(fields, SetOptions.merge());
            request.json(200, new JsonObject());
        } else if ("/metadata".equals(action) && request.method.equals("GET")) {
            if (!current.exists()) {
                request.error(404, "No product " + ean);
                return;
            }
            request.json(200, metadata(current));
        } else if ("/parse-origins".equals(action) && request.method.equals("GET")) {
            // The product's ingredients with the origins stored for them (as the app reads a product's
            // origins: name, slug, groups, regions), answered as the app's FoodOrigin list.
            Object origins = current.get("origins");
            JsonArray parsed = new JsonArray();
            for (Object o : origins instanceof List ? (List<?>) origins : new java.util.ArrayList<>()) {
                if (!(o instanceof Map) || ((Map<?, ?>) o).get("name") == null) continue;
                Map<?, ?> origin = (Map<?, ?>) o;
                JsonObject ingredient = new JsonObject();
                ingredient.addProperty("slug", String.valueOf(origin.get("slug")));
                ingredient.addProperty("name", String.valueOf(origin.get("name")));
                ingredient.add("groups", origin.get("groups") instanceof List ? new Gson().toJsonTree(origin.get("groups")) : new JsonArray());
                JsonArray regions = new JsonArray();
                for (Object code : origin.get("regions") instanceof List ? (List<?>) origin.get("regions") : new java.util.ArrayList<>()) {
                    JsonObject region = new JsonObject();
                    region.addProperty("code", String.valueOf(code));
                    regions.add(region);
                }
                JsonObject entry = new JsonObject();
                entry.add("ingredient", ingredient);
                entry.add("regions", regions);
                parsed.add(entry);
            }
            request.json(200, parsed);
        } else {
            request.error(404, "No such endpoint: " + request.path);
        }
    }

    /**
     * What ProductMetadataService reads: the sections the user may still edit (none on a locked
     * product, none whose _lockedFields entry has not expired) and the fields the backend keeps as
     * outdated (_outdatedFields).
     */
    @SuppressWarnings("unchecked")
    private static JsonObject metadata(DocumentSnapshot product) {
        Map<String, Object> locks = product.get("_lockedFields") instanceof Map ? (Map<String, Object>) product.get("_lockedFields") : new HashMap<>();
        JsonArray writable = new JsonArray();
        if (!Boolean.TRUE.equals(product.getBoolean("locked"))) {
            for (String section : SECTIONS.split(" ")) {
                Object lock = locks.get(section);
                Object expiresAt = lock instanceof Map ? ((Map<String, Object>) lock).get("expiresAt") : null;
                if (lock == null || (expiresAt instanceof Timestamp && ((Timestamp) expiresAt).compareTo(Timestamp.now()) < 0)) writable.add(section);
            }
        }
        Object outdated = product.get("_outdatedFields");
        JsonObject out = new JsonObject();
        out.add("writable_sections", writable);
        out.add("outdated_fields", outdated instanceof List ? new Gson().toJsonTree(outdated) : new JsonArray());
        return out;
    }

    /**
     * A cosmetic's ingredient text as the backend keeps it, and the app reads it back: one entry per
     * comma-separated INCI name, its id the name in lower case with dashes (the local ingredients' ids).
     */
    private static List<Map<String, Object>> cosmeticIngredients(String text) {
        List<Map<String, Object>> out = new java.util.ArrayList<>();
        for (String name : text.split(",")) {
            if (name.trim().isEmpty()) continue;
            Map<String, Object> ingredient = new HashMap<>();
            ingredient.put("id", name.trim().toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-"));
            ingredient.put("text", name.trim());
            out.add(ingredient);
        }
        return out;
    }

    /** The packaging as sent (each part's component under "component"), as the backend keeps it: the parts' slugs. */
    private static List<Object> packagings(List<?> sent) {
        List<Object> out = new java.util.ArrayList<>();
        for (Object part : sent) {
            if (part instanceof Map && ((Map<?, ?>) part).get("component") != null) out.add(((Map<?, ?>) part).get("component"));
        }
        return out;
    }

    /** A cosmetic's ingredient list as text again. */
    private static String ingredientText(List<?> ingredients) {
        StringBuilder text = new StringBuilder();
        for (Object ingredient : ingredients) {
            if (!(ingredient instanceof Map) || ((Map<?, ?>) ingredient).get("text") == null) continue;
            if (text.length() > 0) text.append(", ");
            text.append(((Map<?, ?>) ingredient).get("text"));
        }
        return text.toString();
    }

    /** The product as sent: a JSON body under food_product/cosmetics_product, or food_product[...]/cosmetics_product[...] form fields. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> productFields(LocalServers.Request request, String kind) throws IOException {
        String contentType = request.header("Content-Type");
        Map<String, Object> sent = new HashMap<>();
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            for (Map.Entry<String, String> e : LocalServers.parseForm(request.body()).entrySet()) {
                Matcher m = Pattern.compile("[a-z_]+\\[(\\w+)]").matcher(e.getKey());
                // numbers as the backend keeps them (EditFood4's food save sends its values as form fields)
                if (m.matches()) sent.put(m.group(1), e.getKey().endsWith("[bio]") ? (Object) "1".equals(e.getValue())
                        : NUTRITION_FIELDS.contains(m.group(1)) ? plain(JsonParser.parseString(e.getValue())) : e.getValue());
            }
        } else {
            JsonObject body = JsonParser.parseString(request.body()).getAsJsonObject();
            JsonElement inner = body.get(kind.equals("food") ? "food_product" : "cosmetics_product");
            if (inner != null && inner.isJsonObject()) sent = (Map<String, Object>) plain(inner);
        }
        Map<String, Object> fields = new HashMap<>();
        Map<String, Object> nutrition = new HashMap<>();
        for (Map.Entry<String, Object> e : sent.entrySet()) {
            String key = e.getKey();
            Object value = e.getValue();
            if (value == null || key.equals("fcmToken") || key.endsWith("Token")) continue;
            if (NUTRITION_FIELDS.contains(key)) {
                nutrition.put(key, value);
            } else if (key.equals("extraCriteria")) {
                fields.put("extraCriterias", value);
            } else if (key.equals("noGradeReason")) {
                // the backend leaves a product with a no-grade reason ungraded, under the name the app reads
                fields.put("gradeForbiddenReason", value);
            } else if (key.equals("servingSize")) {
                fields.put("servingSize", value);
            } else {
                fields.put(key, value);
            }
        }
        if (sent.get("photoFrontToken") != null) {
            Map<String, Object> photo = new HashMap<>();
            photo.put("path", sent.get("photoFrontToken"));
            fields.put("photo", photo);
        }
        if (!nutrition.isEmpty()) fields.put("nutritionFacts", nutrition);
        return fields;
    }

    /** JSON as Firestore stores it: numbers written with a point or exponent are Double, others Long. */
    static Object plain(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonObject()) {
            Map<String, Object> out = new HashMap<>();
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) out.put(f.getKey(), plain(f.getValue()));
            return out;
        }
        if (e.isJsonArray()) {
            List<Object> out = new java.util.ArrayList<>();
            for (JsonElement x : e.getAsJsonArray()) out.add(plain(x));
            return out;
        }
        com.google.gson.JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isNumber()) return p.getAsString().matches("-?\\d+") ? (Object) p.getAsLong() : p.getAsDouble();
        return p.getAsString();
    }

    /** Reads back what was sent for the product: its ingredient list, or nothing. */
    private static void ocr(LocalServers.Request request, String kind, String ean) throws IOException {
        DocumentSnapshot product = product(ean).get().getResult();
        Object stored = product.exists() ? product.get("ingredientsList") : null;
        String text = stored instanceof List ? ingredientText((List<?>) stored) : stored instanceof String ? (String) stored : null;
        JsonObject out = new JsonObject();
        out.addProperty("text", text);
        out.addProperty("isDetectionRateReliable", text != null);
        if (kind.equals("food")) {
            out.addProperty("isSupported", true);
            out.addProperty("languageCode", product.exists() ? product.getString("language") : null);
        } else {
            out.addProperty("status", text != null ? "ok" : "empty");
        }
        request.json(200, out);
    }

    /** Firestore's REST read of one document, in its typed-value JSON. */
    private static void firestoreDocument(LocalServers.Request request) throws IOException {
        String bearer = request.header("Authorization");
        // A missing or unverified bearer token is always refused here, whereas Firestore's REST
        // API also takes requests without a token and lets its security rules decide whether the
        // read is allowed.
        if (bearer == null || LocalAuthAccounts.verifyIdToken(bearer.replaceFirst("^Bearer ", "")) == null) {
            // The error body here is flat, {"message", "status": 401}, whereas Google's APIs wrap
            // an error as {"error": {"code", "message", "status"}}, with status as a text such as
            // "UNAUTHENTICATED"; the same flat shape comes back for the 404 below.
            request.error(401, "Request had invalid authentication credentials.");
            return;
        }
        String path = request.path.substring(request.path.indexOf("databases/(default)/documents/") + "databases/(default)/documents/".length());
        DocumentSnapshot doc = FirebaseFirestore.getInstance().document(java.net.URLDecoder.decode(path, "UTF-8")).get().getResult();
        if (!doc.exists()) {
            request.error(404, "Document not found");
            return;
        }
        JsonObject out = new JsonObject();
        // The document's name carries the fixed text PROJECT_ID where Firestore puts the project's
        // real id. The response also has only name and fields: Firestore's REST read adds
        // createTime and updateTime, which this stub never sends.
        out.addProperty("name", "projects/PROJECT_ID/databases/(default)/documents/" + doc.getReference().getPath());
        out.add("fields", restValue(doc.getData()).getAsJsonObject().getAsJsonObject("mapValue").get("fields"));
        request.json(200, out);
    }

    private static JsonElement restValue(Object v) {
        JsonObject out = new JsonObject();
        if (v == null) {
            out.add("nullValue", JsonNull.INSTANCE);
        } else if (v instanceof String) {
            out.addProperty("stringValue", (String) v);
        } else if (v instanceof Boolean) {
            out.addProperty("booleanValue", (Boolean) v);
        } else if (v instanceof Long || v instanceof Integer) {
            out.addProperty("integerValue", v.toString());
        } else if (v instanceof Number) {
            out.addProperty("doubleValue", (Number) v);
        } else if (v instanceof Timestamp) {
            // Times are written with millisecond precision only, so a stored time with finer
            // digits loses them here. Firestore's REST API keeps the sub-millisecond fractional
            // digits in timestampValue.
            SimpleDateFormat rfc3339 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
            rfc3339.setTimeZone(TimeZone.getTimeZone("UTC"));
            out.addProperty("timestampValue", rfc3339.format(((Timestamp) v).toDate()));
        } else if (v instanceof DocumentReference) {
            out.addProperty("referenceValue", "projects/PROJECT_ID/databases/(default)/documents/" + ((DocumentReference) v).getPath());
        } else if (v instanceof List) {
            JsonArray values = new JsonArray();
            for (Object o : (List<?>) v) values.add(restValue(o));
            JsonObject array = new JsonObject();
            array.add("values", values);
            out.add("arrayValue", array);
        } else if (v instanceof Map) {
            JsonObject fields = new JsonObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) fields.add(String.valueOf(e.getKey()), restValue(e.getValue()));
            JsonObject map = new JsonObject();
            map.add("fields", fields);
            out.add("mapValue", map);
        } else {
            // Any other value, such as a GeoPoint or a byte array, is sent as its toString() under
            // stringValue. Firestore's REST API gives these their own typed values, geoPointValue
            // and bytesValue, instead.
            out.addProperty("stringValue", v.toString());
        }
        return out;
    }
}

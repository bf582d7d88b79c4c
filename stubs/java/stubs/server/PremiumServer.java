// Stand-in for the premium side of the app's server (not reachable here): it holds config/premium,
// whose offlineDownloadURL names where the offline snapshots are (the local media server's
// "offline" folder), and gives there each country's snapshot, built from the stored products sold
// offline in that country (offlineCountries), in the Realm stand-in's file format, and the archive
// of their pictures; when the Play store tells of a purchase, it makes the buyer (the purchase's
// obfuscated account id, the user's id) a member on users/<id>, as the server does.
package stubs.server;

import com.android.billingclient.api.LocalPlayStore;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.storage.LocalBucketFolder;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class PremiumServer {
    private static final Pattern SNAPSHOT = Pattern.compile("offline/v19-([a-z]+)(\\.realm|-pics\\.zip)");

    private PremiumServer() {
    }

    /** Holds config/premium, pointing at the media server, and listens to the store's purchases. */
    static void start(String mediaUrl) {
        Map<String, Object> config = new HashMap<>();
        config.put("offlineDownloadURL", mediaUrl + "offline");
        FirebaseFirestore.holdServerDocument("config/premium", config);
        LocalPlayStore.notifyServer(PremiumServer::purchased);
    }

    /** A Play purchase: its buyer becomes a member, with Android as the subscription's source. */
    private static void purchased(String accountId, String sku, String purchaseToken) {
        if (accountId == null || accountId.isEmpty()) return;
        Map<String, Object> member = new HashMap<>();
        member.put("premium", true);
        member.put("premium_provider", "android");
        FirebaseFirestore.getInstance().document("users/" + accountId).set(member, SetOptions.merge());
    }

    /** Answers offline/v19-<country>.realm and offline/v19-<country>-pics.zip; false for other paths. */
    static boolean snapshot(LocalServers.Request request) throws IOException {
        Matcher m = SNAPSHOT.matcher(request.path);
        if (!m.matches()) return false;
        List<DocumentSnapshot> products = FirebaseFirestore.getInstance().collection("products")
                .whereArrayContains("offlineCountries", m.group(1)).get().getResult().getDocuments();
        if (m.group(2).equals(".realm")) {
            List<Object> food = new ArrayList<>();
            List<Object> cosmetics = new ArrayList<>();
            for (DocumentSnapshot product : products) {
                if (product.getTimestamp("updated") == null) continue;
                if ("food".equals(product.getString("type"))) food.add(foodRow(product, m.group(1)));
                if ("cosmetic".equals(product.getString("type"))) cosmetics.add(cosmeticRow(product, m.group(1)));
            }
            Map<String, Object> file = new LinkedHashMap<>();
            file.put("RealmFoodProduct", food);
            file.put("RealmCosmeticsProduct", cosmetics);
            LocalServers.respond(request.exchange, 200, "application/octet-stream", new Gson().toJson(file).getBytes(StandardCharsets.UTF_8));
        } else {
            ByteArrayOutputStream zip = new ByteArrayOutputStream();
            try (ZipOutputStream out = new ZipOutputStream(zip)) {
                for (DocumentSnapshot product : products) {
                    File picture = picture(product);
                    if (picture == null) continue;
                    out.putNextEntry(new ZipEntry(product.getId() + ".jpg"));
                    out.write(Files.readAllBytes(picture.toPath()));
                    out.closeEntry();
                }
            }
            LocalServers.respond(request.exchange, 200, "application/zip", zip.toByteArray());
        }
        return true;
    }

    /** What the offline database's product rows share. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> row(DocumentSnapshot product, String country) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("_id", product.getId());
        row.put("name", product.getString("name"));
        row.put("updated", product.getTimestamp("updated").toDate().getTime());
        row.put("brand", product.getString("brand"));
        row.put("category", product.getString("category"));
        row.put("photo", product.get("photo") instanceof Map ? ((Map<String, Object>) product.get("photo")).get("path") : null);
        row.put("grade", product.get("grade"));
        row.put("bio", Boolean.TRUE.equals(product.getBoolean("bio")));
        row.put("countries", country);
        return row;
    }

    /** A cosmetic as the offline database's RealmCosmeticsProduct row: its ingredients by id. */
    private static Map<String, Object> cosmeticRow(DocumentSnapshot product, String country) {
        Map<String, Object> row = row(product, country);
        List<Object> ingredients = new ArrayList<>();
        for (Object ingredient : product.get("ingredientsList") instanceof List ? (List<?>) product.get("ingredientsList") : new ArrayList<>()) {
            if (ingredient instanceof Map && ((Map<?, ?>) ingredient).get("id") != null) ingredients.add(((Map<?, ?>) ingredient).get("id"));
        }
        row.put("ingredients", ingredients);
        return row;
    }

    /** A food product as the offline database's RealmFoodProduct row. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> foodRow(DocumentSnapshot product, String country) {
        Map<String, Object> facts = product.get("nutritionFacts") instanceof Map ? (Map<String, Object>) product.get("nutritionFacts") : new HashMap<>();
        Map<String, Object> row = row(product, country);
        for (String fact : new String[]{"fat", "saturatedFat", "sugar", "fibers", "proteins", "calories", "fruits"}) row.put(fact, facts.get(fact));
        // The app's own reading of salt: sodium in mg per 100 g gives salt in g per 100 g.
        row.put("salt", facts.get("sodium") instanceof Number ? ((Number) facts.get("sodium")).doubleValue() * 0.0025 : null);
        row.put("additives", product.get("additives") instanceof Map ? new ArrayList<>(((Map<String, Object>) product.get("additives")).keySet()) : new ArrayList<>());
        row.put("gradeForbidden", product.get("gradeForbiddenReason") != null);
        row.put("gradeForbiddenReason", product.getString("gradeForbiddenReason"));
        row.put("nutritionFactsFormat", "na".equals(facts.get("format")) || "us".equals(facts.get("format")) ? "na" : "au".equals(facts.get("format")) ? "au" : "eu");
        return row;
    }

    /** The product's photo among the Storage buckets' files, if one holds it. */
    @SuppressWarnings("unchecked")
    private static File picture(DocumentSnapshot product) {
        Object path = product.get("photo") instanceof Map ? ((Map<String, Object>) product.get("photo")).get("path") : null;
        File[] buckets = LocalBucketFolder.root().listFiles(File::isDirectory);
        if (path == null || buckets == null) return null;
        for (File bucket : buckets) {
            File file = new File(bucket, String.valueOf(path));
            if (file.isFile()) return file;
        }
        return null;
    }
}

// Stand-in for the app's Cloud Functions (not reachable here): each callable the app names, worked
// out from the Firestore and Auth stand-ins' data for the signed-in caller. Data in and out goes
// through JSON's shapes (HashMap, ArrayList, Integer/Long/Double), as over the wire.
package com.google.firebase.functions;

import android.util.Base64;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.LocalAuthAccounts;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class LocalCallables {
    private static final String ACCOUNT_REGION = "europe-west1";
    private static final String CATEGORY_REGION = "europe-west3";

    private LocalCallables() {
    }

    static Object call(String region, String name, Object rawData) throws FirebaseFunctionsException {
        Map<?, ?> data = json(rawData) instanceof Map ? (Map<?, ?>) json(rawData) : new HashMap<>();
        String deployedIn = name.startsWith("getCategorySuggestions") ? CATEGORY_REGION : ACCOUNT_REGION;
        if (!region.equals(deployedIn)) throw error(FirebaseFunctionsException.Code.NOT_FOUND, "NOT_FOUND");
        switch (name) {
            case "updateUserEmail": return json(updateUserEmail(uid(), (String) data.get("email")));
            case "updateUserName": return json(updateUserName(uid(), (String) data.get("name")));
            case "updateUserPassword": return json(updateUserPassword(uid(), (String) data.get("password")));
            case "activateReferral": return json(activateReferral(uid(), (String) data.get("token")));
            case "getReferees": return json(getReferees(uid()));
            case "isAndroidDeviceNew": return json(isAndroidDeviceNew((String) data.get("id")));
            case "getStripeCustomerPortalUrl": return json(getStripeCustomerPortalUrl(uid()));
            case "getCategorySuggestions": return json(categorySuggestions(data, false));
            case "getCategorySuggestionsWithConfidence": return json(categorySuggestions(data, true));
            default: throw error(FirebaseFunctionsException.Code.NOT_FOUND, "NOT_FOUND");
        }
    }

    private static String uid() throws FirebaseFunctionsException {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) throw error(FirebaseFunctionsException.Code.UNAUTHENTICATED, "The function must be called while authenticated.");
        return user.getUid();
    }

    private static FirebaseFirestore db() {
        return FirebaseFirestore.getInstance();
    }

    // ---- account ----

    private static Map<String, Object> updateUserEmail(String uid, String email) {
        Map<String, Object> out = new HashMap<>();
        String owner = email == null ? null : LocalAuthAccounts.findUidByEmail(email);
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || (owner != null && !owner.equals(uid))) {
            out.put("success", false);
            return out;
        }
        LocalAuthAccounts.updateEmail(uid, email);
        Map<String, Object> fields = new HashMap<>();
        fields.put("email", email);
        db().document("users/" + uid).set(fields, SetOptions.merge());
        out.put("success", true);
        out.put("token", LocalAuthAccounts.createCustomToken(uid));
        return out;
    }

    private static Object updateUserName(String uid, String name) throws FirebaseFunctionsException {
        if (name == null || name.trim().isEmpty()) throw error(FirebaseFunctionsException.Code.INVALID_ARGUMENT, "A name is required.");
        LocalAuthAccounts.updateDisplayName(uid, name.trim());
        return null;
    }

    private static Map<String, Object> updateUserPassword(String uid, String password) {
        Map<String, Object> out = new HashMap<>();
        if (password == null || password.length() < 6) {
            out.put("success", false);
            return out;
        }
        LocalAuthAccounts.updatePassword(uid, password);
        out.put("success", true);
        out.put("token", LocalAuthAccounts.createCustomToken(uid));
        return out;
    }

    // ---- referral ----

    /**
     * Records the caller as the referee of the user named by the referral token's "uid" claim: the
     * referrer gets a "referral_<referee uid>" transaction and the referee in its list. The token's
     * signature is made with the app's secret, which this machine doesn't have, so it is not checked;
     * no premium time is granted here.
     */
    private static Map<String, Object> activateReferral(String uid, String token) throws FirebaseFunctionsException {
        String referrer = referrerOf(token);
        if (referrer == null || LocalAuthAccounts.getEmail(referrer) == null) {
            throw error(FirebaseFunctionsException.Code.INVALID_ARGUMENT, "Invalid referral token.");
        }
        if (referrer.equals(uid)) throw error(FirebaseFunctionsException.Code.FAILED_PRECONDITION, "A user can't refer themselves.");
        DocumentReference referee = db().document("users/" + referrer + "/referees/" + uid);
        if (referee.get().getResult().exists()) throw error(FirebaseFunctionsException.Code.ALREADY_EXISTS, "Referral already activated.");
        String displayName = LocalAuthAccounts.getDisplayName(uid);
        Map<String, Object> entry = new HashMap<>();
        entry.put("firstname", displayName == null ? "" : displayName.split(" ")[0]);
        entry.put("sign_up_through_referral", true);
        entry.put("created", FieldValue.serverTimestamp());
        referee.set(entry);
        Map<String, Object> transactions = new HashMap<>();
        transactions.put("transactions", FieldValue.arrayUnion("referral_" + uid));
        db().document("users/" + referrer).set(transactions, SetOptions.merge());
        Map<String, Object> out = new HashMap<>();
        out.put("success", true);
        return out;
    }

    private static String referrerOf(String token) {
        try {
            String payload = new String(Base64.decode(token.split("\\.")[1], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING), StandardCharsets.UTF_8);
            return new JSONObject(payload).optString("uid", null);
        } catch (RuntimeException | org.json.JSONException e) {
            return null;
        }
    }

    private static List<Object> getReferees(String uid) {
        List<Object> out = new ArrayList<>();
        for (DocumentSnapshot d : db().collection("users/" + uid + "/referees").orderBy("created").get().getResult().getDocuments()) {
            Map<String, Object> referee = new HashMap<>();
            referee.put("firstname", d.getString("firstname"));
            referee.put("sign_up_through_referral", d.getBoolean("sign_up_through_referral"));
            out.add(referee);
        }
        return out;
    }

    // ---- devices and billing ----

    /** True the first time an Android id is seen; the device is then remembered. */
    private static boolean isAndroidDeviceNew(String androidId) throws FirebaseFunctionsException {
        if (androidId == null || androidId.isEmpty()) throw error(FirebaseFunctionsException.Code.INVALID_ARGUMENT, "An id is required.");
        DocumentReference device = db().document("devices/" + androidId);
        if (device.get().getResult().exists()) return false;
        Map<String, Object> fields = new HashMap<>();
        fields.put("created", FieldValue.serverTimestamp());
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user != null) fields.put("uid", user.getUid());
        device.set(fields);
        return true;
    }

    /** Only a member who pays through Stripe has a customer portal. */
    private static Map<String, Object> getStripeCustomerPortalUrl(String uid) throws FirebaseFunctionsException {
        DocumentSnapshot user = db().document("users/" + uid).get().getResult();
        if (!"stripe".equals(user.getString("premium_provider"))) {
            throw error(FirebaseFunctionsException.Code.FAILED_PRECONDITION, "No Stripe customer for this user.");
        }
        Map<String, Object> out = new HashMap<>();
        out.put("url", System.getProperty("talvilia.url.functions", "https://billing.stripe.com/") + "billing/portal?customer=" + uid);
        return out;
    }

    // ---- category suggestions ----

    /**
     * Ranks the categories of the stored food products that share words of their name and brand
     * with the product described (by its hashId, or its fields under "food").
     */
    private static Object categorySuggestions(Map<?, ?> data, boolean withConfidence) {
        String hashId = (String) data.get("hashId");
        Set<String> words = new HashSet<>();
        if (hashId != null) {
            DocumentSnapshot product = db().document("products/" + hashId).get().getResult();
            words.addAll(words(product.getString("name")));
            words.addAll(words(product.getString("brand")));
        }
        if (data.get("food") instanceof Map) {
            Map<?, ?> food = (Map<?, ?>) data.get("food");
            words.addAll(words((String) food.get("name")));
            words.addAll(words((String) food.get("brand")));
        }
        Map<String, Integer> scores = new LinkedHashMap<>();
        int total = 0;
        for (DocumentSnapshot d : db().collection("products").get().getResult().getDocuments()) {
            String category = d.getString("category");
            if (category == null || d.getId().equals(hashId) || "cosmetic".equals(d.getString("type"))) continue;
            Set<String> shared = new HashSet<>(words(d.getString("name")));
            shared.addAll(words(d.getString("brand")));
            shared.retainAll(words);
            if (shared.isEmpty()) continue;
            scores.merge(category, shared.size(), Integer::sum);
            total += shared.size();
        }
        List<Map.Entry<String, Integer>> ranked = new ArrayList<>(scores.entrySet());
        ranked.sort((a, b) -> b.getValue() - a.getValue());
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, Integer> e : ranked.subList(0, Math.min(5, ranked.size()))) {
            if (withConfidence) {
                Map<String, Object> item = new HashMap<>();
                item.put("slug", e.getKey());
                item.put("score", e.getValue() / (double) total);
                out.add(item);
            } else {
                out.add(e.getKey());
            }
        }
        if (withConfidence) return out;
        Map<String, Object> result = new HashMap<>();
        result.put("categories", out);
        return result;
    }

    private static Set<String> words(String text) {
        Set<String> out = new HashSet<>();
        if (text == null) return out;
        for (String w : text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) if (w.length() >= 3) out.add(w);
        return out;
    }

    // ---- the wire's shapes ----

    private static FirebaseFunctionsException error(FirebaseFunctionsException.Code code, String message) {
        return new FirebaseFunctionsException(message, code);
    }

    /** As JSON carries it: maps to HashMap, collections to ArrayList, whole numbers to Integer or Long. */
    static Object json(Object v) {
        if (v instanceof Map) {
            HashMap<String, Object> out = new HashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) out.put(String.valueOf(e.getKey()), json(e.getValue()));
            return out;
        }
        if (v instanceof Collection) {
            ArrayList<Object> out = new ArrayList<>();
            for (Object o : (Collection<?>) v) out.add(json(o));
            return out;
        }
        if (v instanceof Float) return ((Float) v).doubleValue();
        if (v instanceof Long && (Long) v == ((Long) v).intValue()) return ((Long) v).intValue();
        if (v instanceof Short || v instanceof Byte) return ((Number) v).intValue();
        return v;
    }
}

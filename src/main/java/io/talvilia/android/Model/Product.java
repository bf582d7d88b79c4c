/*
 * Models a scanned product that can be built from a Firestore consumption and product document
 * pair, a Realm row, a REST JSON response, or another product copied field by field. The static
 * factories `create`, `fromRealmCosmetics` and `fromRestResponse` choose the concrete subclass
 * from the document's type, and `convertTo` switches an existing product between subclasses.
 * Grades use -2 for a product never graded and -1 with a forbidden reason when grading is refused.
 * Getters turn null fields into defaults, and the EAN is derived from the id whenever an id is
 * set. Tags are fetched lazily once and cached on the instance.
 */
package io.talvilia.android.Model;

import android.content.Context;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.IgnoreExtraProperties;

import com.google.gson.JsonObject;

import io.talvilia.android.Core.realm.RealmCosmeticsProduct;
import io.talvilia.android.Core.realm.RealmFoodProduct;
import io.talvilia.android.Tools.ResultCallback;
import io.talvilia.android.Tools.Tools;
import io.talvilia.android.network.ProductTagService;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import app.presentation.CategoryRepository;
import app.presentation.OfflinePictureLoader;
import app.presentation.ProductRepository;

@IgnoreExtraProperties
public abstract class Product<T extends Product> implements Serializable, ProductInterface {

    private static final String TAG = "Product";

    private String category;

    private String ean;

    private String path;
    private Double ratio;
    private String version;

    private String photoFrontToken;
    private String photoIngredientsListToken;

    private Date updated;

    private String ingredientsList;

    private Boolean isUnknown;
    private Boolean isProcessing;
    private Boolean isBio;
    private Boolean isLocked;

    private EcoScore ecoScore;

    private List<String> rawTags;
    private ArrayList<ProductTag> tags;

    protected String id;

    private Grade grade;

    private String language;

    private String type;

    private String brand;

    private String source;
    private String scannedId;

    private Date date;

    /**
     * Epoch milliseconds at which the category lock expires, or -1 when the product document
     * carries no category lock.
     */
    private Long categoryUnlockTimestamp;

    private Photo photo;

    private String name;
    private Boolean needsReview;

    protected Product() {
        this.ratio = 1D;
        this.rawTags = new ArrayList<>();
        this.tags = null;
        this.ecoScore = null;
        this.categoryUnlockTimestamp = -1L;
    }

    /**
     * Fills consumption fields first, then lets the product document override the id and grade.
     * With no existing product document the product is marked unknown, even when a consumption was
     * read.
     */
    public Product(final DocumentSnapshot consumptionDoc, final DocumentSnapshot productDoc) {
        this.ratio = 1D;
        this.rawTags = new ArrayList<>();
        this.tags = null;
        this.ecoScore = null;
        this.categoryUnlockTimestamp = -1L;

        // Grade number for a product that has no grade yet; `isGradeUnknown` tests for this same
        // -2.
        final Integer NEVER_SCANNED = -2;

        // Consumption
        if (consumptionDoc != null && consumptionDoc.exists()) {
            this.date = (consumptionDoc.getTimestamp("created") != null) ? consumptionDoc.getTimestamp("created").toDate() : null;
            this.scannedId = consumptionDoc.getId();
            // If no product is provided, its id is taken from the consumption's product reference
            if(productDoc == null && consumptionDoc.getDocumentReference("product") != null) {
                this.id = consumptionDoc.getDocumentReference("product").getId();
            }
            // Default grade for a consumption with no product data; the product branch below
            // replaces it when a product document exists.
            this.grade = new Grade(NEVER_SCANNED);
        }

        // Product
        if(productDoc != null && productDoc.exists()) {
            this.source = "firestore";

            this.id = productDoc.getId();
            // A missing "processing" field counts as false, so `isProcessing` never sees null from
            // this path.
            this.isProcessing = (productDoc.get("processing") != null) ? productDoc.getBoolean("processing") : Boolean.FALSE;
            if (productDoc.get("photo") != null) {
                Map<String, Object> p = (Map)productDoc.get("photo");
                if (p.get("path") != null) {
                    this.path = (String)p.get("path");
                }
                if (p.get("ratio") != null) {
                    this.ratio = ((Number)p.get("ratio")).doubleValue();
                }
            } else {
                this.path = null;
            }
            this.updated = (productDoc.getTimestamp("updated") != null) ? productDoc.getTimestamp("updated").toDate() : null;
            // The version is the updated time in epoch milliseconds. Without an updated value the
            // version is "1".
            this.version = (this.updated != null) ? String.valueOf(this.updated.getTime()) : "1";
            this.type = productDoc.getString("type");
            // Any type other than "cosmetic", including a food type, picks food photos; this local
            // type also decides below whether the ingredients list is kept.
            Photo.PhotoType type = (productDoc.getString("type").equals("cosmetic")) ? Photo.PhotoType.Cosmetics : Photo.PhotoType.Food;
            this.photo = (this.path != null) ? new Photo(this.path, this.version, type, this.ratio) : null;

            if (productDoc.getString("name") != null) {
                this.name = productDoc.getString("name");
                this.isUnknown = false;
            } else {
                this.name = "";
                this.isUnknown = true;
            }

            if (productDoc.getString("brand") != null) {
                this.brand = productDoc.getString("brand");
            } else {
                this.brand = "";
            }

            // A numeric grade wins. Otherwise a forbidden reason of "cosmetics" is treated as
            // never graded (-2), any other reason gives -1 with that reason, and no field at all
            // gives -2.
            if (productDoc.getLong("grade") != null) {
                this.grade = new Grade(productDoc.getLong("grade").intValue());
            } else if (productDoc.getString("gradeForbiddenReason") != null) {
                String gradeForbiddenReason = productDoc.getString("gradeForbiddenReason");

                if (gradeForbiddenReason.equals("cosmetics")) {
                    this.grade = new Grade(NEVER_SCANNED);
                } else {
                    this.grade = new Grade(-1);
                    this.grade.setForbiddenReason(GradeForbiddenReason.fromKey(gradeForbiddenReason));
                }
            } else {
                this.grade = new Grade(NEVER_SCANNED);
            }

            this.isBio = (productDoc.getBoolean("bio") != null) ? productDoc.getBoolean("bio") : Boolean.FALSE;

            this.isLocked = (productDoc.getBoolean("locked") != null) ? productDoc.getBoolean("locked") : Boolean.FALSE;

            // Ingredients are kept only for food photos; cosmetics always end up with an empty
            // string.
            if (type == Photo.PhotoType.Food && productDoc.getString("ingredientsList") != null) {
                this.ingredientsList = productDoc.getString("ingredientsList");
            } else {
                this.ingredientsList = "";
            }

            if (productDoc.getString("category") != null) {
                this.category = productDoc.getString("category");
            }

            this.language = productDoc.getString("language");

            if (productDoc.get("tags") != null) {
                this.rawTags = (List) productDoc.get("tags");
            }

            this.ecoScore = new EcoScore(productDoc);

            // Reads `_lockedFields.category.expiresAt`. For example, an expiry of 1 000 s after
            // the epoch stores 1000000 ms, which `getCategoryUnlockTimestamp` then returns.
            if(productDoc.get("_lockedFields") != null) {
                Map<String, Object> lockedFields = (Map)productDoc.get("_lockedFields");
                if(lockedFields.containsKey("category")) {
                    Map<String, Object> lockedCategory = (Map)lockedFields.get("category");
                    Timestamp expiresAt = (Timestamp)lockedCategory.get("expiresAt");
                    this.categoryUnlockTimestamp = expiresAt.toDate().getTime();
                }
            }
        } else {
            this.isUnknown = true;
        }

    }

    /**
     * Builds a food product from a Realm row. A null Realm grade becomes -1 with reason None, and
     * the photo always gets version "1" and the default ratio of 1.
     */
    protected Product(final RealmFoodProduct realmProduct) {
        this.ratio = 1D;
        this.rawTags = new ArrayList<>();
        this.tags = null;
        this.ecoScore = null;
        this.categoryUnlockTimestamp = -1L;
        this.type = "food";
        this.source = "realm";
        this.id = realmProduct.getHashId();
        this.name = realmProduct.realmGet$name();
        this.brand = realmProduct.realmGet$brand();
        if (realmProduct.realmGet$grade() == null) {
            this.grade = new Grade(-1);
            this.grade.setForbiddenReason(GradeForbiddenReason.None);
        } else {
            this.grade = new Grade(realmProduct.realmGet$grade());
        }
        this.photo = new Photo(realmProduct.realmGet$photo(), "1", Photo.PhotoType.Food, this.ratio);
        this.category = realmProduct.realmGet$category();
    }

    /**
     * Copies, through reflection, every field declared on `Product` from the other product,
     * whatever their concrete classes, and then resets the type string to match this exact class.
     */
    public Product(Product otherProduct) {
        this.ratio = 1D;
        this.rawTags = new ArrayList<>();
        this.tags = null;
        this.ecoScore = null;
        this.categoryUnlockTimestamp = -1L;
        // Only fields declared on `Product` itself are read, so fields declared by a subclass are
        // not carried over.
        Field[] destFields = this.findBaseClass(this.getClass()).getDeclaredFields();
        Class otherClass = this.findBaseClass(otherProduct.getClass());
        Field[] fields = destFields;
        int count = destFields.length;
        for(int index = 0; index < count; ++index) {
            Field field = fields[index];
            // Category is never copied, so the copy's category stays null and `getCategory`
            // returns "".
            if (!field.getName().equals("category")) {
                try {
                    Field fromField = otherClass.getDeclaredField(field.getName());
                    Object value = fromField.get(otherProduct);
                    field.set(this, value);
                } catch (NoSuchFieldException | IllegalAccessException | IllegalArgumentException e) {
                    // A field that cannot be copied is logged and skipped; the copy goes on with
                    // the rest of the fields.
                    e.printStackTrace();
                }
            }
        }

        // Only the exact `CosmeticProduct` and `FoodProduct` classes reset the type; any other
        // subclass keeps the type copied from the source.
        if (this.getClass() == CosmeticProduct.class) {
            this.type = "cosmetic";
        } else if (this.getClass() == FoodProduct.class) {
            this.type = "food";
        }
    }


    /**
     * Builds the product from the fields that the REST parser extracts. A missing grade becomes -1
     * with reason None, and the version comes from "updated" in the same way as in the Firestore
     * constructor.
     */
    protected Product(String id, JsonObject restResponse) {
        this.ratio = 1D;
        this.rawTags = new ArrayList<>();
        this.photo = null;
        this.tags = null;
        this.ecoScore = null;
        this.categoryUnlockTimestamp = -1L;

        ProductRestResponse.Parser p = new ProductRestResponse.Parser(restResponse);

        this.id = id;
        this.type = p.getString("type");
        this.name = p.getString("name");
        this.brand = p.getString("brand");
        this.category = p.getString("category");
        Integer grade = p.getInteger("grade");
        if (grade == null) {
            this.grade = new Grade(-1);
            this.grade.setForbiddenReason(GradeForbiddenReason.None);
        } else {
            this.grade = new Grade(grade);
        }
        this.path = p.getPhotoPath();
        this.ratio = (p.getPhotoRatio() != null) ? p.getPhotoRatio().doubleValue() : this.ratio;
        this.updated = p.getDate("updated");
        this.version = (this.updated != null) ? String.valueOf(this.updated.getTime()) : "1";
        Photo.PhotoType type = (this.type.equals("cosmetic")) ? Photo.PhotoType.Cosmetics : Photo.PhotoType.Food;
        this.photo = (this.path != null) ? new Photo(this.path, this.version, type, this.ratio) : null;

        // Here checking if the product is unknown
        this.isUnknown = this.name == null;
        this.isLocked = p.getBoolean("locked");
        this.ingredientsList = p.getString("ingredientsList");
    }

    /**
     * Walks up the superclass chain while the class is a `Product` subtype and stops at `Product`.
     * A class outside the hierarchy is returned unchanged.
     */
    private Class findBaseClass(Class type) {
        if (Product.class.isAssignableFrom(type) && type != Product.class) {
            return this.findBaseClass(type.getSuperclass());
        } else {
            return type;
        }
    }

    /**
     * Returns null without a product document. A type "cosmetic" gives a `CosmeticProduct`, any
     * other type goes through `FoodProductFactory`, and a document with no type key gives an
     * `UnknownProduct`.
     */
    public static Product<? extends Product<?>> create(DocumentSnapshot consumptionDoc, DocumentSnapshot productDoc, ProductRepository productRepo, CategoryRepository categoryRepository) {
        if (productDoc == null) {
            return null;
        } else if (productDoc.getData() != null && productDoc.getData().containsKey("type")) {
            if (productDoc.getData().get("type").equals("cosmetic")) {
                return new CosmeticProduct(consumptionDoc, productDoc);
            } else {
                return new FoodProductFactory(productRepo, categoryRepository).create(consumptionDoc, productDoc);
            }
        } else {
            return new UnknownProduct(consumptionDoc, productDoc);
        }
    }

    /**
     * After the cosmetic constructor runs, the Realm values are written directly on the base
     * fields, with a fixed photo version "1" and ratio 1.
     */
    public static Product<? extends Product<?>> fromRealmCosmetics(final RealmCosmeticsProduct realmProduct) {
        Product product = new CosmeticProduct(realmProduct);
        product.type = "cosmetic";
        product.source = "realm";
        product.id = realmProduct.getHashId();
        product.name = realmProduct.realmGet$name();
        product.brand = realmProduct.realmGet$brand();
        if (realmProduct.realmGet$grade() == null) {
            product.grade = new Grade(-1);
            product.grade.setForbiddenReason(GradeForbiddenReason.None);
        } else {
            product.grade = new Grade(realmProduct.realmGet$grade());
        }
        product.photo = new Photo(realmProduct.realmGet$photo(), "1", Photo.PhotoType.Cosmetics, 1D);
        product.category = realmProduct.realmGet$category();
        return product;
    }

    /**
     * Non-cosmetic responses are parsed as food first. The extra criteria type "chocolate", "salt"
     * or "honey" then rebuilds the product as that subclass, and any other type stays a plain
     * `FoodProduct`.
     */
    public static Product<? extends Product<?>> fromRestResponse(String id, JsonObject restResponse) {
        Product p;

        ProductRestResponse.Parser parser = new ProductRestResponse.Parser(restResponse);

        if (parser.getString("type").equals("cosmetic")) {
            p = new CosmeticProduct(id, restResponse);
        } else {
            FoodProduct product = new FoodProduct(id, restResponse);
            p = product;
            if (product.getExtraCriterias() != null) {
                if ((product.getExtraCriterias().get("type")).equals("chocolate")) {
                    p = new Chocolate(product);
                } else if ((product.getExtraCriterias().get("type")).equals("salt")) {
                    p = new Salt(product);
                } else if ((product.getExtraCriterias().get("type")).equals("honey")) {
                    p = new Honey(product);
                }

            }
        }

        return p;
    }

    /**
     * Appends one "  name: value," line per field declared on the given class, writing "null" for
     * null values.
     */
    private void appendFields(StringBuilder buffer, Class classBase) {
        Field[] fields = classBase.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                buffer.append("  ").append(field.getName()).append(": ").append((field.get(this)) != null ? (field.get(this)).toString() : "null").append(",\n");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Keeps only the id; every other field takes the defaults of the id-only constructor.
     */
    public static Product toUnknown(Product product) {
        return new UnknownProduct(product.id);
    }

    /**
     * Returns the stored photo when its trimmed flag already equals the requested `front`, and
     * otherwise builds a new one from path, version and ratio with that flag. Without a photo it
     * returns a placeholder with null path and version.
     */
    public Photo getPhotoFor(boolean front) {
        if (photo == null) {
            return new Photo(null, null, getPhotoType(), ratio, front);
        } else {
            if (photo.isTrimmed() != front) {
                return new Photo(path, version, getPhotoType(), ratio, front);
            } else {
                return photo;
            }
        }
    }

    public String getPhotoFrontToken() {
        return photoFrontToken;
    }

    public String getPhotoIngredientsListToken() {
        return photoIngredientsListToken;
    }

    protected abstract Photo.PhotoType getPhotoType();

    public String getScannedId() {
        return scannedId;
    }

    public String getSource() {
        return source;
    }

    public String getType() {
        return this.type;
    }

    public abstract String getKind();

    public Date getUpdated() {
        return updated;
    }

    public Boolean isBio() {
        return isBio != null ? isBio : false;
    }

    /**
     * True only for grade -2 on a product that is not processing. A null grade, or a null grade
     * number, gives false.
     */
    public Boolean isGradeUnknown() {
        return getGrade() != null && getGrade().getNumber() != null &&  getGrade().getNumber() == -2 && !isProcessing();
    }

    public Boolean isUnknown() {
        return isUnknown != null && isUnknown;
    }

    /**
     * Lists the base class fields first and then the fields declared by the runtime subclass.
     */
    public String describe() {
        Class baseclass = this.findBaseClass(this.getClass());
        StringBuilder buffer = new StringBuilder();
        buffer.append("{\n");
        this.appendFields(buffer, baseclass);
        this.appendFields(buffer, this.getClass());
        buffer.append("}");
        return buffer.toString();
    }

    // Setters

    public void setCategory(String category) {
        this.category = category;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setBio(Boolean isBio) {
        this.isBio = isBio;
    }

    public void setNeedsReview(Boolean needsReview) {
        this.needsReview = needsReview;
    }

    public void setEan(String ean) {
        this.ean = ean;
    }

    public void setGrade(Grade g) {
        this.grade = g;
    }

    public void setIngredientsList(String ingredientsList) {
        this.ingredientsList = ingredientsList;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPhotoFrontToken(String token) {
        this.photoFrontToken = token;
    }

    public void setPhotoIngredientsListToken(String token) {
        this.photoIngredientsListToken = token;
    }

    /**
     * Encodes the EAN into the id with the product key; `getEan` decodes it back from the id.
     */
    public void computeId() {
        this.id = Tools.encodeNumbers(Tools.getProductKey(), this.ean);
    }

    // Overriden
    @Override
    public Photo getPhoto() {
        return getPhotoFor(false);
    }
    @Override
    public EcoScore getEcoScore() {
        return ecoScore;
    }
    @Override
    public String getBrand() {
        return (brand != null) ? brand : "";
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof Product) {
            Product p = (Product) other;
            return (p.id != null && p.id.equals(this.id));
        } else {
            return super.equals(other);
        }
    }

    @Override
    public int hashCode() {
        // Products with a null id all hash to 0, consistent with equality being based on the id.
        return (id != null) ? id.hashCode() : 0;
    }

    @Override
    public Boolean isLocked() {
        return isLocked != null ? isLocked : false;
    }

    @Override
    public Grade getGrade() {
        return grade;
    }

    @Override
    public String getId() {
        return this.id;
    }
    @Override
    public String getName() {
        return (name != null) ? name : "";
    }
    @Override
    public String getCategory() {
        return (category != null) ? category : "";
    }
    @Override
    public String getEan() {
        if (id != null) {
            return Tools.decodeToDigits(Tools.getProductKey(), id);
        }
        return ean;
    }
    @Override
    public Boolean isProcessing() {
        return isProcessing != null ? isProcessing : false;
    }


    /**
     * Only the exact `FoodProduct` and `CosmeticProduct` classes are matched; any other class
     * requested yields an `UnknownProduct`.
     */
    public Product convertTo(Class<? extends Product<?>> destClass) {
        if (destClass == FoodProduct.class) {
            return new FoodProduct(this);
        } else if (destClass == CosmeticProduct.class) {
            return new CosmeticProduct(this);
        }
        return new UnknownProduct(this);
    }

    /**
     * The first successful fetch is stored in `tags`, so later calls answer straight from the
     * cache. With no raw tags an empty list is returned each time and nothing is cached.
     */
    public void loadTags(final ResultCallback<ArrayList<ProductTag>> callback) {
        ArrayList<ProductTag> productTagsCache = this.tags;
        if (productTagsCache == null) {
            if (rawTags != null && !rawTags.isEmpty()) {
                ProductTagService.Companion.fetchTags(rawTags, new ResultCallback<List<ProductTag>>() {
                    @Override
                    public void onSuccess(List<ProductTag> list) {
                        tags = new ArrayList<>(list);
                        if (callback != null) {
                            callback.onSuccess(tags);
                        }
                    }
                });
            } else {
                callback.onSuccess(new ArrayList<ProductTag>());
            }
        } else {
            callback.onSuccess(productTagsCache);
        }
    }

    public Long getCategoryUnlockTimestamp() {
        return categoryUnlockTimestamp;
    }

    /**
     * A missing consumption date yields the current time, so each call can return a different
     * value.
     */
    public Date getDate() {
        return (date != null) ? date : new Date();
    }

    public String getIngredientsList() {
        return (ingredientsList != null) ? ingredientsList : "";
    }

    public String getLanguage() {
        return language;
    }

    /**
     * Returns null when there is no id; otherwise the URL comes from `OfflinePictureLoader` keyed
     * by the id.
     */
    public String getImagePath(Context context) {
        if (id == null) {
            return null;
        }
        return new OfflinePictureLoader(context, id).downloadImageUrl();
    }

    public String getPath() {
        return path;
    }
}

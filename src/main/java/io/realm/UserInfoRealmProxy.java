/*
 * Binds the UserInfo model to a row of the Realm table "class_UserInfo", so every getter and
 * setter reads or writes a table column instead of a Java field. initTable builds that table with
 * eight columns, and validateTable checks an existing file against the same schema. The column
 * indexes found during validation are kept in UserInfoColumnInfo, which each proxy instance reads
 * on every access. Data enters the Realm from a JSONObject, a JSON stream or a standalone UserInfo
 * via copyOrUpdate, which either rewrites the row with the same userId or copies into a new row.
 * createDetachedCopy copies a row back out into a plain UserInfo.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import ru.jalvenia.findface.model.UserInfo;

/**
 * Proxy subclass whose accessors use the inherited realm and row fields, so an instance is only
 * usable once both are set, as the factory methods below do before returning it.
 */
public class UserInfoRealmProxy extends UserInfo
        implements RealmObjectProxy {

    /**
     * Model field names in the same order as the columns initTable adds; wrapped as unmodifiable
     * so callers of getFieldNames cannot change the shared list.
     */
    private static final List<String> FIELD_NAMES;
    /**
     * Column indexes for this table, shared with other proxies of the same schema; getters and
     * setters index the row with them rather than looking columns up by name.
     */
    private final UserInfoColumnInfo columnInfo;

    static {
        // Filled once when the class loads; the order here matches the eight columns checked by
        // validateTable.
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("userId");
        fieldNames.add("accountType");
        fieldNames.add("subscribeEndDate");
        fieldNames.add("searchCount");
        fieldNames.add("searchTop");
        fieldNames.add("hideFromSearch");
        fieldNames.add("vkOpenCount");
        fieldNames.add("key");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The cast means the given ColumnInfo must be the UserInfoColumnInfo built for this table; any
     * other subclass fails here with a ClassCastException.
     */
    UserInfoRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (UserInfoColumnInfo) columnInfo;
    }

    public int getUserId() {
        // Each accessor first checks that the owning Realm can still be used, so a closed Realm
        // fails here before the row is touched.
        realm.checkIfValid();
        // Integer columns hold 64-bit values; the cast keeps only the low 32 bits, so a stored
        // value outside the int range comes back changed.
        return (int) row.getLong(columnInfo.userIdIndex);
    }

    public void setUserId(int value) {
        realm.checkIfValid();
        // Widening int to long cannot lose data, so every int written here reads back unchanged
        // through getUserId.
        row.setLong(columnInfo.userIdIndex, (long) value);
    }

    public int getAccountType() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.accountTypeIndex);
    }

    public void setAccountType(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.accountTypeIndex, (long) value);
    }

    public String getSubscribeEndDate() {
        realm.checkIfValid();
        // The column is nullable, so this may return null when the row holds no string.
        return (java.lang.String) row.getString(columnInfo.subscribeEndDateIndex);
    }

    public void setSubscribeEndDate(String value) {
        realm.checkIfValid();
        // subscribeEndDate is a nullable column, so null is written as a cleared cell rather than
        // passed to setString.
        if (value == null) {
            row.setNull(columnInfo.subscribeEndDateIndex);
            return;
        }
        row.setString(columnInfo.subscribeEndDateIndex, (String) value);
    }

    public int getSearchCount() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.searchCountIndex);
    }

    public void setSearchCount(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.searchCountIndex, (long) value);
    }

    public int getSearchTop() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.searchTopIndex);
    }

    public void setSearchTop(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.searchTopIndex, (long) value);
    }

    public int getHideFromSearch() {
        realm.checkIfValid();
        // Stored as a plain integer column even though the name suggests a flag; any int value is
        // accepted and returned.
        return (int) row.getLong(columnInfo.hideFromSearchIndex);
    }

    public void setHideFromSearch(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.hideFromSearchIndex, (long) value);
    }

    public int getVkOpenCount() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.vkOpenCountIndex);
    }

    public void setVkOpenCount(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.vkOpenCountIndex, (long) value);
    }

    public String getKey() {
        realm.checkIfValid();
        // May return null, since the key column is created nullable and setKey can clear it.
        return (java.lang.String) row.getString(columnInfo.keyIndex);
    }

    public void setKey(String value) {
        realm.checkIfValid();
        // A null key clears the cell and returns early, as for subscribeEndDate.
        if (value == null) {
            row.setNull(columnInfo.keyIndex);
            return;
        }
        row.setString(columnInfo.keyIndex, (String) value);
    }

    /**
     * Creates the table only when the transaction does not have it yet; an existing table is
     * returned as it is, with no check of its columns, which is left to validateTable.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if(!transaction.hasTable("class_UserInfo")) {
            Table table = transaction.getTable("class_UserInfo");
            // The third argument marks nullability: only the two String columns are nullable,
            // matching the checks in validateTable and the null handling in setSubscribeEndDate
            // and setKey.
            table.addColumn(RealmFieldType.INTEGER, "userId", false);
            table.addColumn(RealmFieldType.INTEGER, "accountType", false);
            table.addColumn(RealmFieldType.STRING, "subscribeEndDate", true);
            table.addColumn(RealmFieldType.INTEGER, "searchCount", false);
            table.addColumn(RealmFieldType.INTEGER, "searchTop", false);
            table.addColumn(RealmFieldType.INTEGER, "hideFromSearch", false);
            table.addColumn(RealmFieldType.INTEGER, "vkOpenCount", false);
            table.addColumn(RealmFieldType.STRING, "key", true);
            // userId gets a search index and becomes the primary key; validateTable rejects a file
            // where either is missing, and the lookups in copyOrUpdate and
            // createOrUpdateUsingJsonObject use this key.
            table.addSearchIndex(table.getColumnIndex("userId"));
            table.setPrimaryKey("userId");
            return table;
        }
        return transaction.getTable("class_UserInfo");
    }

    /**
     * Checks an existing file's UserInfo table and returns its column indexes, throwing
     * RealmMigrationNeededException at the first mismatch: missing table, wrong column count, a
     * missing field, a wrong type, wrong nullability, or userId not being the indexed primary key.
     */
    public static UserInfoColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_UserInfo")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The UserInfo class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_UserInfo");
        // The count must be exactly 8, so a file with an extra column fails here even if all
        // expected fields exist.
        if (table.getColumnCount() != 8) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 8 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Maps each of the eight column names to its type so the field checks below can test by
        // name, independent of column order.
        for (long i = 0; i < 8; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks because the nullability checks need the indexes it
        // resolves for each field name.
        final UserInfoColumnInfo columnInfo = new UserInfoColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("userId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'userId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("userId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'userId' in existing Realm file.");
        }
        // int fields must be stored as non-nullable columns; a nullable integer column cannot be
        // read into a primitive int.
        if (table.isColumnNullable(columnInfo.userIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'userId' does support null values in the existing Realm file. Use corresponding boxed type for field 'userId' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // Compares the table's primary key column with the index of userId, so a key on any other
        // column, or no key, fails.
        if (table.getPrimaryKey() != table.getColumnIndex("userId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'userId' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("userId"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'userId' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("accountType")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'accountType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("accountType") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'accountType' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.accountTypeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'accountType' does support null values in the existing Realm file. Use corresponding boxed type for field 'accountType' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("subscribeEndDate")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'subscribeEndDate' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("subscribeEndDate") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'subscribeEndDate' in existing Realm file.");
        }
        // The check is inverted for String fields: the column must be nullable, matching
        // setSubscribeEndDate's handling of null.
        if (!table.isColumnNullable(columnInfo.subscribeEndDateIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'subscribeEndDate' is required. Either set @Required to field 'subscribeEndDate' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("searchCount")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'searchCount' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("searchCount") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'searchCount' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.searchCountIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'searchCount' does support null values in the existing Realm file. Use corresponding boxed type for field 'searchCount' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("searchTop")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'searchTop' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("searchTop") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'searchTop' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.searchTopIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'searchTop' does support null values in the existing Realm file. Use corresponding boxed type for field 'searchTop' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("hideFromSearch")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'hideFromSearch' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("hideFromSearch") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'hideFromSearch' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.hideFromSearchIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'hideFromSearch' does support null values in the existing Realm file. Use corresponding boxed type for field 'hideFromSearch' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("vkOpenCount")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'vkOpenCount' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("vkOpenCount") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'vkOpenCount' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.vkOpenCountIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'vkOpenCount' does support null values in the existing Realm file. Use corresponding boxed type for field 'vkOpenCount' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("key")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'key' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("key") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'key' in existing Realm file.");
        }
        // key follows the same rule as subscribeEndDate: its column must allow null.
        if (!table.isColumnNullable(columnInfo.keyIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'key' is required. Either set @Required to field 'key' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        // Reached only when all eight fields passed their checks.
        return columnInfo;
    }

    /**
     * Same name initTable and validateTable use for the table.
     */
    public static String getTableName() {
        return "class_UserInfo";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Writes one JSON object into the Realm. With update true and a non-null userId present, the
     * row with that key is reused if it exists; otherwise a new row is created. Only keys present
     * in the JSON are applied, so absent fields keep the row's current or default values. For
     * example, {"userId":7,"key":null} with update true and row 7 present reuses that row, sets
     * userId to 7, clears key and leaves the other six columns untouched.
     */
    public static UserInfo createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        UserInfo obj = null;
        if (update) {
            Table table = realm.getTable(UserInfo.class);
            long pkColumnIndex = table.getPrimaryKey();
            if (!json.isNull("userId")) {
                // findFirstLong returns -1 when no row has this key, in which case obj stays null
                // and a new object is created below.
                long rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("userId"));
                if (rowIndex != -1L) {
                    // Builds a proxy by hand for the found row, setting realm and row before any
                    // accessor is used, since each accessor needs both.
                    obj = new UserInfoRealmProxy(realm.schema.getColumnInfo(UserInfo.class));
                    obj.realm = realm;
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        if (obj == null) {
            // When the JSON carries userId, the new row is created with it as its primary key
            // value; without it, createObject is called with no key.
            obj = json.has("userId") ? realm.createObject(UserInfo.class, json.isNull("userId") ? null : json.getInt("userId")) : realm.createObject(UserInfo.class);
        }

        if (json.has("userId")) {
            // A JSON null for an int field cannot be stored, so it throws
            // IllegalArgumentException; in the update path the row is already bound by then, and
            // the fields set before the throw stay written.
            if (json.isNull("userId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field userId to null.");
            } else {
                // getInt throws JSONException if the value cannot be read as a number.
                obj.setUserId((int) json.getInt("userId"));
            }
        }
        if (json.has("accountType")) {
            if (json.isNull("accountType")) {
                throw new IllegalArgumentException("Trying to set non-nullable field accountType to null.");
            } else {
                obj.setAccountType((int) json.getInt("accountType"));
            }
        }
        if (json.has("subscribeEndDate")) {
            // For the nullable String fields a JSON null clears the column instead of throwing.
            if (json.isNull("subscribeEndDate")) {
                obj.setSubscribeEndDate(null);
            } else {
                obj.setSubscribeEndDate((String) json.getString("subscribeEndDate"));
            }
        }
        if (json.has("searchCount")) {
            if (json.isNull("searchCount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field searchCount to null.");
            } else {
                obj.setSearchCount((int) json.getInt("searchCount"));
            }
        }
        if (json.has("searchTop")) {
            if (json.isNull("searchTop")) {
                throw new IllegalArgumentException("Trying to set non-nullable field searchTop to null.");
            } else {
                obj.setSearchTop((int) json.getInt("searchTop"));
            }
        }
        if (json.has("hideFromSearch")) {
            if (json.isNull("hideFromSearch")) {
                throw new IllegalArgumentException("Trying to set non-nullable field hideFromSearch to null.");
            } else {
                obj.setHideFromSearch((int) json.getInt("hideFromSearch"));
            }
        }
        if (json.has("vkOpenCount")) {
            if (json.isNull("vkOpenCount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field vkOpenCount to null.");
            } else {
                obj.setVkOpenCount((int) json.getInt("vkOpenCount"));
            }
        }
        if (json.has("key")) {
            if (json.isNull("key")) {
                obj.setKey(null);
            } else {
                obj.setKey((String) json.getString("key"));
            }
        }
        return obj;
    }

    /**
     * Streams one JSON object into a new row created before any field is read, applying each known
     * field as its name arrives, so the order of keys in the input does not matter. This path
     * never looks up an existing row by userId, unlike createOrUpdateUsingJsonObject.
     */
    public static UserInfo createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        UserInfo obj = realm.createObject(UserInfo.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("userId")) {
                // The null token is consumed before throwing so the reader is not left positioned
                // on it.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field userId to null.");
                } else {
                    // nextInt fails if the token is not a number that fits an int.
                    obj.setUserId((int) reader.nextInt());
                }
            } else if (name.equals("accountType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field accountType to null.");
                } else {
                    obj.setAccountType((int) reader.nextInt());
                }
            } else if (name.equals("subscribeEndDate")) {
                // For the nullable String fields the null token is skipped and the column cleared.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setSubscribeEndDate(null);
                } else {
                    obj.setSubscribeEndDate((String) reader.nextString());
                }
            } else if (name.equals("searchCount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field searchCount to null.");
                } else {
                    obj.setSearchCount((int) reader.nextInt());
                }
            } else if (name.equals("searchTop")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field searchTop to null.");
                } else {
                    obj.setSearchTop((int) reader.nextInt());
                }
            } else if (name.equals("hideFromSearch")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field hideFromSearch to null.");
                } else {
                    obj.setHideFromSearch((int) reader.nextInt());
                }
            } else if (name.equals("vkOpenCount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field vkOpenCount to null.");
                } else {
                    obj.setVkOpenCount((int) reader.nextInt());
                }
            } else if (name.equals("key")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setKey(null);
                } else {
                    obj.setKey((String) reader.nextString());
                }
            } else {
                // Unknown keys are skipped, whatever their value type, so extra fields in the
                // input do not stop parsing.
                reader.skipValue();
            }
        }
        // Consumes the closing brace so the caller's reader is positioned after this object.
        reader.endObject();
        return obj;
    }

    /**
     * Returns the object itself when it already belongs to a Realm at the same path. Otherwise,
     * with update true, it looks up the row whose userId matches: if found it rewrites that row
     * through update, and if not it falls back to copy, which creates a new row. The cache records
     * each source object with the proxy made for it.
     */
    public static UserInfo copyOrUpdate(Realm realm, UserInfo object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        UserInfo realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(UserInfo.class);
            long pkColumnIndex = table.getPrimaryKey();
            // Looks the key up with the standalone object's userId; -1 means no such row, which
            // switches the call to copy.
            long rowIndex = table.findFirstLong(pkColumnIndex, object.getUserId());
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                realmObject = new UserInfoRealmProxy(realm.schema.getColumnInfo(UserInfo.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // The found row is cached against the source object before its fields are
                // rewritten.
                cache.put(object, (RealmObjectProxy) realmObject);
            }
        }
        return canUpdate ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Creates a new row keyed by the source object's userId, then copies all eight fields from the
     * standalone object into it. The update flag is not read here.
     */
    public static UserInfo copy(Realm realm, UserInfo newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        UserInfo realmObject = realm.createObject(UserInfo.class, newObject.getUserId());
        // Cached straight after creation, before any field is set, so the source maps to this
        // proxy as soon as the row exists.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setUserId(newObject.getUserId());
        realmObject.setAccountType(newObject.getAccountType());
        realmObject.setSubscribeEndDate(newObject.getSubscribeEndDate());
        realmObject.setSearchCount(newObject.getSearchCount());
        realmObject.setSearchTop(newObject.getSearchTop());
        realmObject.setHideFromSearch(newObject.getHideFromSearch());
        realmObject.setVkOpenCount(newObject.getVkOpenCount());
        realmObject.setKey(newObject.getKey());
        return realmObject;
    }

    /**
     * Copies a managed UserInfo into a plain UserInfo that is not bound to any row. Returns null
     * when realmObject is null or currentDepth exceeds maxDepth, e.g. maxDepth 0 allows only the
     * object at depth 0. The cache keeps one standalone copy per source object together with the
     * lowest depth it was seen at.
     */
    public static UserInfo createDetachedCopy(UserInfo realmObject, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(realmObject);
        UserInfo standaloneObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (UserInfo)cachedObject.object;
            } else {
                standaloneObject = (UserInfo)cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            // New copies are cached with the current depth before their fields are filled.
            standaloneObject = new UserInfo();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, standaloneObject));
        }
        // Each getter reads the managed row, so this must run while the source's Realm is still
        // usable.
        standaloneObject.setUserId(realmObject.getUserId());
        standaloneObject.setAccountType(realmObject.getAccountType());
        standaloneObject.setSubscribeEndDate(realmObject.getSubscribeEndDate());
        standaloneObject.setSearchCount(realmObject.getSearchCount());
        standaloneObject.setSearchTop(realmObject.getSearchTop());
        standaloneObject.setHideFromSearch(realmObject.getHideFromSearch());
        standaloneObject.setVkOpenCount(realmObject.getVkOpenCount());
        standaloneObject.setKey(realmObject.getKey());
        return standaloneObject;
    }

    /**
     * Rewrites every field except userId on a row already found by that userId, so the key already
     * matches and is left alone.
     */
    static UserInfo update(Realm realm, UserInfo realmObject, UserInfo newObject, Map<RealmObject, RealmObjectProxy> cache) {
        realmObject.setAccountType(newObject.getAccountType());
        realmObject.setSubscribeEndDate(newObject.getSubscribeEndDate());
        realmObject.setSearchCount(newObject.getSearchCount());
        realmObject.setSearchTop(newObject.getSearchTop());
        realmObject.setHideFromSearch(newObject.getHideFromSearch());
        realmObject.setVkOpenCount(newObject.getVkOpenCount());
        realmObject.setKey(newObject.getKey());
        return realmObject;
    }

    @Override
    public String toString() {
        // An object whose row is no longer valid prints a fixed marker instead of reading columns,
        // which would fail.
        if (!isValid()) {
            return "Invalid object";
        }
        // Output looks like UserInfo = [{userId:5},{accountType:1},...,{key:null}], with a null
        // String shown as the text null.
        StringBuilder stringBuilder = new StringBuilder("UserInfo = [");
        stringBuilder.append("{");
        stringBuilder.append("userId:");
        stringBuilder.append(getUserId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("accountType:");
        stringBuilder.append(getAccountType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("subscribeEndDate:");
        stringBuilder.append(getSubscribeEndDate() != null ? getSubscribeEndDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("searchCount:");
        stringBuilder.append(getSearchCount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("searchTop:");
        stringBuilder.append(getSearchTop());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("hideFromSearch:");
        stringBuilder.append(getHideFromSearch());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("vkOpenCount:");
        stringBuilder.append(getVkOpenCount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("key:");
        stringBuilder.append(getKey() != null ? getKey() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Hashes the Realm path, table name and row index, the same three values equals compares,
        // so equal proxies get equal hashes.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XOR with its high half; for a row index of 5
        // the high half is 0, so it adds 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares the exact runtime class, so a proxy never equals a standalone UserInfo, even
        // with the same field values.
        if (o == null || getClass() != o.getClass()) return false;

        UserInfoRealmProxy aUserInfo = (UserInfoRealmProxy)o;

        String realmName = realm.getPath();
        String otherRealmName = aUserInfo.realm.getPath();
        // Proxies from different Realm files differ even if their row indexes match.
        if (realmName != null ? !realmName.equals(otherRealmName) : otherRealmName != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aUserInfo.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same file, same table and same row index means the same stored object, whatever the
        // field values.
        if (row.getIndex() != aUserInfo.row.getIndex()) return false;

        return true;
    }

    /**
     * Holds the column index of each of the eight UserInfo fields, resolved once from a table's
     * layout by field name and shared by the proxies of that schema.
     */
    static final class UserInfoColumnInfo extends ColumnInfo {

        /**
         * Each index is final, so a ColumnInfo stays tied to the table layout it was built from.
         */
        public final long userIdIndex;
        public final long accountTypeIndex;
        public final long subscribeEndDateIndex;
        public final long searchCountIndex;
        public final long searchTopIndex;
        public final long hideFromSearchIndex;
        public final long vkOpenCountIndex;
        public final long keyIndex;

        UserInfoColumnInfo(String path, Table table) {
            // The map is passed to the base class via setIndicesMap, keyed by the same eight field
            // names as FIELD_NAMES.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(8);
            // The index is resolved from the column named after the field, so the result follows
            // the file's column order rather than the order in initTable.
            this.userIdIndex = getValidColumnIndex(path, table, "UserInfo", "userId");
            indicesMap.put("userId", this.userIdIndex);
            this.accountTypeIndex = getValidColumnIndex(path, table, "UserInfo", "accountType");
            indicesMap.put("accountType", this.accountTypeIndex);
            this.subscribeEndDateIndex = getValidColumnIndex(path, table, "UserInfo", "subscribeEndDate");
            indicesMap.put("subscribeEndDate", this.subscribeEndDateIndex);
            this.searchCountIndex = getValidColumnIndex(path, table, "UserInfo", "searchCount");
            indicesMap.put("searchCount", this.searchCountIndex);
            this.searchTopIndex = getValidColumnIndex(path, table, "UserInfo", "searchTop");
            indicesMap.put("searchTop", this.searchTopIndex);
            this.hideFromSearchIndex = getValidColumnIndex(path, table, "UserInfo", "hideFromSearch");
            indicesMap.put("hideFromSearch", this.hideFromSearchIndex);
            this.vkOpenCountIndex = getValidColumnIndex(path, table, "UserInfo", "vkOpenCount");
            indicesMap.put("vkOpenCount", this.vkOpenCountIndex);
            this.keyIndex = getValidColumnIndex(path, table, "UserInfo", "key");
            indicesMap.put("key", this.keyIndex);
            setIndicesMap(indicesMap);
        }
    }
}

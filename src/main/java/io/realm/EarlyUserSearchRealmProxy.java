/*
 * Maps the EarlyUserSearch model onto a Realm table named class_EarlyUserSearch with eight
 * columns, keyed by the string column createTime. initTable builds that schema when the table is
 * absent, and validateTable checks an existing file against it and returns the column indices that
 * each proxy then uses to read and write its row. Every accessor works through the inherited realm
 * and row fields and checks validity first. The static factories fill managed objects from a
 * JSONObject, a JSON stream or a standalone instance, and createDetachedCopy copies the other way.
 * copyOrUpdate picks update or copy depending on whether a row with the same createTime already
 * exists.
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

import ru.jalvenia.findface.model.EarlyUserSearch;

public class EarlyUserSearchRealmProxy extends ru.jalvenia.findface.model.EarlyUserSearch
    implements RealmObjectProxy {

    /**
     * Resolves each field's column index in the table once, so accessors can read by numeric index
     * instead of by name. The name-to-index map passed to setIndicesMap keeps name-based lookups
     * in step with the same positions.
     */
    static final class EarlyUserSearchColumnInfo extends ColumnInfo {

        public final long uidIndex;
        public final long imageIndex;
        public final long detectPhotoIndex;
        public final long createTimeIndex;
        public final long x1Index;
        public final long y1Index;
        public final long x2Index;
        public final long y2Index;

        EarlyUserSearchColumnInfo(String path, Table table) {
            // The capacity of 8 matches the eight persisted fields, so the map holds all of them
            // without resizing.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(8);
            this.uidIndex = getValidColumnIndex(path, table, "EarlyUserSearch", "uid");
            indicesMap.put("uid", this.uidIndex);
            this.imageIndex = getValidColumnIndex(path, table, "EarlyUserSearch", "image");
            indicesMap.put("image", this.imageIndex);
            this.detectPhotoIndex = getValidColumnIndex(path, table, "EarlyUserSearch", "detectPhoto");
            indicesMap.put("detectPhoto", this.detectPhotoIndex);
            this.createTimeIndex = getValidColumnIndex(path, table, "EarlyUserSearch", "createTime");
            indicesMap.put("createTime", this.createTimeIndex);
            this.x1Index = getValidColumnIndex(path, table, "EarlyUserSearch", "x1");
            indicesMap.put("x1", this.x1Index);
            this.y1Index = getValidColumnIndex(path, table, "EarlyUserSearch", "y1");
            indicesMap.put("y1", this.y1Index);
            this.x2Index = getValidColumnIndex(path, table, "EarlyUserSearch", "x2");
            indicesMap.put("x2", this.x2Index);
            this.y2Index = getValidColumnIndex(path, table, "EarlyUserSearch", "y2");
            indicesMap.put("y2", this.y2Index);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Holds the indices that validateTable produced for this table; every getter and setter below
     * reads its column position from here.
     */
    private final EarlyUserSearchColumnInfo columnInfo;

    /**
     * Lists the field names in the same order initTable adds the columns. The list is
     * unmodifiable, so callers of getFieldNames cannot change it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("uid");
        fieldNames.add("image");
        fieldNames.add("detectPhoto");
        fieldNames.add("createTime");
        fieldNames.add("x1");
        fieldNames.add("y1");
        fieldNames.add("x2");
        fieldNames.add("y2");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The cast throws ClassCastException for any other ColumnInfo subtype. realm and row are not
     * set here, so callers must assign both before any accessor runs, as
     * createOrUpdateUsingJsonObject and copyOrUpdate do right after construction.
     */
    EarlyUserSearchRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (EarlyUserSearchColumnInfo) columnInfo;
    }

    @Override
    public long getUid() {
        // checkIfValid runs before every row access in this class, so a realm that can no longer
        // be used is reported before the row is touched.
        realm.checkIfValid();
        return row.getLong(columnInfo.uidIndex);
    }

    @Override
    public void setUid(long value) {
        realm.checkIfValid();
        // uid is a primitive long stored in a non-nullable integer column, so there is no null
        // case to handle.
        row.setLong(columnInfo.uidIndex, value);
    }

    @Override
    public String getImage() {
        realm.checkIfValid();
        return row.getString(columnInfo.imageIndex);
    }

    @Override
    public void setImage(String value) {
        realm.checkIfValid();
        // image lives in a column created nullable, so null is stored with setNull rather than
        // passed to setString.
        if (value == null) {
            row.setNull(columnInfo.imageIndex);
            return;
        }
        row.setString(columnInfo.imageIndex, value);
    }

    @Override
    public String getDetectPhoto() {
        realm.checkIfValid();
        return row.getString(columnInfo.detectPhotoIndex);
    }

    @Override
    public void setDetectPhoto(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.detectPhotoIndex);
            return;
        }
        row.setString(columnInfo.detectPhotoIndex, value);
    }

    @Override
    public String getCreateTime() {
        // createTime is the primary key column, so on a valid row this getter should return the
        // non-null string the row was created or found with.
        realm.checkIfValid();
        return row.getString(columnInfo.createTimeIndex);
    }

    @Override
    public void setCreateTime(String value) {
        realm.checkIfValid();
        // createTime is the non-nullable primary key, so null is rejected with
        // IllegalArgumentException before the row is written.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field createTime to null.");
        }
        row.setString(columnInfo.createTimeIndex, value);
    }

    @Override
    public String getX1() {
        realm.checkIfValid();
        // May return null, because x1 is one of the nullable string columns.
        return row.getString(columnInfo.x1Index);
    }

    @Override
    public void setX1(String value) {
        realm.checkIfValid();
        // x1, y1, x2 and y2 follow the same pattern as image: null becomes setNull, anything else
        // setString.
        if (value == null) {
            row.setNull(columnInfo.x1Index);
            return;
        }
        row.setString(columnInfo.x1Index, value);
    }

    @Override
    public String getY1() {
        realm.checkIfValid();
        return row.getString(columnInfo.y1Index);
    }

    @Override
    public void setY1(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.y1Index);
            return;
        }
        row.setString(columnInfo.y1Index, value);
    }

    @Override
    public String getX2() {
        realm.checkIfValid();
        return row.getString(columnInfo.x2Index);
    }

    @Override
    public void setX2(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.x2Index);
            return;
        }
        row.setString(columnInfo.x2Index, value);
    }

    @Override
    public String getY2() {
        realm.checkIfValid();
        return row.getString(columnInfo.y2Index);
    }

    @Override
    public void setY2(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.y2Index);
            return;
        }
        row.setString(columnInfo.y2Index, value);
    }

    /**
     * Creates the table only when it does not exist yet. The third argument to addColumn is
     * nullability: uid and createTime are false, the other six are true. Adding columns in this
     * order fixes their positions, from uid at 0 to y2 at 7.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_EarlyUserSearch")) {
            Table table = transaction.getTable("class_EarlyUserSearch");
            table.addColumn(RealmFieldType.INTEGER, "uid", false);
            table.addColumn(RealmFieldType.STRING, "image", true);
            table.addColumn(RealmFieldType.STRING, "detectPhoto", true);
            table.addColumn(RealmFieldType.STRING, "createTime", false);
            table.addColumn(RealmFieldType.STRING, "x1", true);
            table.addColumn(RealmFieldType.STRING, "y1", true);
            table.addColumn(RealmFieldType.STRING, "x2", true);
            table.addColumn(RealmFieldType.STRING, "y2", true);
            // createTime gets a search index and becomes the primary key. validateTable later
            // demands both, so dropping either here makes every later open fail validation.
            table.addSearchIndex(table.getColumnIndex("createTime"));
            table.setPrimaryKey("createTime");
            return table;
        }
        // An existing table is returned without any schema check; validateTable does that
        // separately.
        return transaction.getTable("class_EarlyUserSearch");
    }

    /**
     * Checks, in order, that the table exists, that it has exactly eight columns, and then each
     * field's name, type and nullability. The first mismatch throws RealmMigrationNeededException
     * carrying the file path. On success it returns the column indices for proxies to use.
     */
    public static EarlyUserSearchColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_EarlyUserSearch")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The EarlyUserSearch class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_EarlyUserSearch");
        // An exact count is required, so extra columns fail as well. A table with 9 columns, for
        // example, throws "expected 8 but was 9".
        if (table.getColumnCount() != 8) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 8 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Builds a name-to-type map from the eight columns, so the checks below can look each
        // field up by name whatever its position.
        for (long i = 0; i < 8; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks because the nullability tests below need each field's
        // index.
        final EarlyUserSearchColumnInfo columnInfo = new EarlyUserSearchColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("uid")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'uid' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("uid") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'uid' in existing Realm file.");
        }
        // uid maps to a primitive long, so the column must reject nulls; a nullable uid column
        // fails here.
        if (table.isColumnNullable(columnInfo.uidIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'uid' does support null values in the existing Realm file. Use corresponding boxed type for field 'uid' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("image")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'image' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("image") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'image' in existing Realm file.");
        }
        // The opposite rule applies to image and the other optional strings: their columns must be
        // nullable, or validation fails.
        if (!table.isColumnNullable(columnInfo.imageIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'image' is required. Either set @Required to field 'image' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("detectPhoto")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'detectPhoto' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("detectPhoto") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'detectPhoto' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.detectPhotoIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'detectPhoto' is required. Either set @Required to field 'detectPhoto' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("createTime")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'createTime' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("createTime") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'createTime' in existing Realm file.");
        }
        // createTime must be non-nullable, because it is the primary key and setCreateTime refuses
        // null.
        if (table.isColumnNullable(columnInfo.createTimeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'createTime' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'createTime' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // Compares the table's primary key index with createTime's index, so a key on any other
        // column, or no key at all, fails.
        if (table.getPrimaryKey() != table.getColumnIndex("createTime")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'createTime' in existing Realm file. Add @PrimaryKey.");
        }
        // The search index that initTable adds is also required, so a file missing it is rejected
        // too.
        if (!table.hasSearchIndex(table.getColumnIndex("createTime"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'createTime' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("x1")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'x1' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("x1") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'x1' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.x1Index)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'x1' is required. Either set @Required to field 'x1' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("y1")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'y1' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("y1") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'y1' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.y1Index)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'y1' is required. Either set @Required to field 'y1' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("x2")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'x2' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("x2") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'x2' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.x2Index)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'x2' is required. Either set @Required to field 'x2' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("y2")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'y2' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("y2") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'y2' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.y2Index)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'y2' is required. Either set @Required to field 'y2' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        // Reached only when all eight fields pass, so the returned indices match this schema.
        return columnInfo;
    }

    /**
     * Returns the shared unmodifiable list, not a copy.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update true and a non-null createTime, looks for an existing row with that key and
     * wraps it in a proxy. Otherwise a new row is created, keyed by createTime's value, by null,
     * or with no key when the field is absent. Only keys present in the JSON are then written, so
     * a partial JSON updates just the fields it lists.
     */
    public static ru.jalvenia.findface.model.EarlyUserSearch createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        ru.jalvenia.findface.model.EarlyUserSearch obj = null;
        if (update) {
            Table table = realm.getTable(ru.jalvenia.findface.model.EarlyUserSearch.class);
            long pkColumnIndex = table.getPrimaryKey();
            // JSONObject.isNull is also true when the key is absent, so a missing createTime skips
            // the lookup entirely.
            if (!json.isNull("createTime")) {
                long rowIndex = table.findFirstString(pkColumnIndex, json.getString("createTime"));
                // findFirstString returns -1 when no row has this key; obj then stays null and a
                // new row is created below.
                if (rowIndex != -1L) {
                    obj = new EarlyUserSearchRealmProxy(realm.schema.getColumnInfo(ru.jalvenia.findface.model.EarlyUserSearch.class));
                    obj.realm = realm;
                    // The proxy is wired to the realm and to the found row right after
                    // construction, before any setter touches it.
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        if (obj == null) {
            if (json.has("createTime")) {
                if (json.isNull("createTime")) {
                    obj = realm.createObject(ru.jalvenia.findface.model.EarlyUserSearch.class, null);
                } else {
                    obj = realm.createObject(ru.jalvenia.findface.model.EarlyUserSearch.class, json.getString("createTime"));
                }
            } else {
                // With no createTime in the JSON, the object is created without a key value.
                obj = realm.createObject(ru.jalvenia.findface.model.EarlyUserSearch.class);
            }
        }
        // An absent uid leaves the column as it is, while an explicit null throws, since uid
        // cannot hold null.
        if (json.has("uid")) {
            if (json.isNull("uid")) {
                throw new IllegalArgumentException("Trying to set non-nullable field uid to null.");
            } else {
                obj.setUid(json.getLong("uid"));
            }
        }
        if (json.has("image")) {
            if (json.isNull("image")) {
                obj.setImage(null);
            } else {
                obj.setImage(json.getString("image"));
            }
        }
        if (json.has("detectPhoto")) {
            if (json.isNull("detectPhoto")) {
                obj.setDetectPhoto(null);
            } else {
                obj.setDetectPhoto(json.getString("detectPhoto"));
            }
        }
        if (json.has("createTime")) {
            // A createTime that is present but null reaches setCreateTime(null), which throws
            // IllegalArgumentException. For a found row the key is rewritten with the same string
            // it was found by.
            if (json.isNull("createTime")) {
                obj.setCreateTime(null);
            } else {
                obj.setCreateTime(json.getString("createTime"));
            }
        }
        if (json.has("x1")) {
            if (json.isNull("x1")) {
                obj.setX1(null);
            } else {
                obj.setX1(json.getString("x1"));
            }
        }
        if (json.has("y1")) {
            if (json.isNull("y1")) {
                obj.setY1(null);
            } else {
                obj.setY1(json.getString("y1"));
            }
        }
        if (json.has("x2")) {
            if (json.isNull("x2")) {
                obj.setX2(null);
            } else {
                obj.setX2(json.getString("x2"));
            }
        }
        if (json.has("y2")) {
            if (json.isNull("y2")) {
                obj.setY2(null);
            } else {
                obj.setY2(json.getString("y2"));
            }
        }
        return obj;
    }

    /**
     * Always creates a new row first, without a key value and without looking for an existing one.
     * It then sets fields in the order they appear in the stream. Keys it does not know are
     * skipped, and a null uid throws just as in the JSONObject path.
     */
    public static ru.jalvenia.findface.model.EarlyUserSearch createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        ru.jalvenia.findface.model.EarlyUserSearch obj = realm.createObject(ru.jalvenia.findface.model.EarlyUserSearch.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("uid")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before the exception, so the reader has already
                    // moved past the value.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field uid to null.");
                } else {
                    obj.setUid(reader.nextLong());
                }
            } else if (name.equals("image")) {
                if (reader.peek() == JsonToken.NULL) {
                    // A JSON null must be consumed with skipValue, because the setter does not
                    // read from the reader.
                    reader.skipValue();
                    obj.setImage(null);
                } else {
                    obj.setImage(reader.nextString());
                }
            } else if (name.equals("detectPhoto")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setDetectPhoto(null);
                } else {
                    obj.setDetectPhoto(reader.nextString());
                }
            } else if (name.equals("createTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setCreateTime(null);
                } else {
                    obj.setCreateTime(reader.nextString());
                }
            } else if (name.equals("x1")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setX1(null);
                } else {
                    obj.setX1(reader.nextString());
                }
            } else if (name.equals("y1")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setY1(null);
                } else {
                    obj.setY1(reader.nextString());
                }
            } else if (name.equals("x2")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setX2(null);
                } else {
                    obj.setX2(reader.nextString());
                }
            } else if (name.equals("y2")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setY2(null);
                } else {
                    obj.setY2(reader.nextString());
                }
            } else {
                // Unknown keys have their values consumed, so the next nextName call lands on a
                // name rather than a leftover value.
                reader.skipValue();
            }
        }
        // Closes the object that beginObject opened; the reader must be positioned on a JSON
        // object when this method is called.
        reader.endObject();
        return obj;
    }

    /**
     * An object already bound to a realm with the same path is returned as is. Otherwise, with
     * update set, a null createTime throws, a matching row is updated in place, and a miss falls
     * back to copy, which creates a new row.
     */
    public static ru.jalvenia.findface.model.EarlyUserSearch copyOrUpdate(Realm realm, ru.jalvenia.findface.model.EarlyUserSearch object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        ru.jalvenia.findface.model.EarlyUserSearch realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(ru.jalvenia.findface.model.EarlyUserSearch.class);
            long pkColumnIndex = table.getPrimaryKey();
            // Checked before the lookup because findFirstString needs a non-null key.
            if (object.getCreateTime() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(pkColumnIndex, object.getCreateTime());
            if (rowIndex == -1L) {
                // No row with this key exists, so canUpdate turns false and the ternary below
                // takes the copy branch.
                canUpdate = false;
            } else {
                realmObject = new EarlyUserSearchRealmProxy(realm.schema.getColumnInfo(ru.jalvenia.findface.model.EarlyUserSearch.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // Records the source object against the managed proxy in the caller's cache before
                // update runs.
                cache.put(object, (RealmObjectProxy) realmObject);
            }
        }
        return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Creates the row with createTime as its key first, and registers it in the cache before
     * copying the eight fields across. createTime is written again with the same value.
     */
    public static ru.jalvenia.findface.model.EarlyUserSearch copy(Realm realm, ru.jalvenia.findface.model.EarlyUserSearch newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        ru.jalvenia.findface.model.EarlyUserSearch realmObject = realm.createObject(ru.jalvenia.findface.model.EarlyUserSearch.class, newObject.getCreateTime());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setUid(newObject.getUid());
        realmObject.setImage(newObject.getImage());
        realmObject.setDetectPhoto(newObject.getDetectPhoto());
        realmObject.setCreateTime(newObject.getCreateTime());
        realmObject.setX1(newObject.getX1());
        realmObject.setY1(newObject.getY1());
        realmObject.setX2(newObject.getX2());
        realmObject.setY2(newObject.getY2());
        return realmObject;
    }

    /**
     * Returns null once currentDepth passes maxDepth or for a null input. The cache maps each
     * managed object to its standalone copy and the shallowest depth at which it was copied.
     */
    public static ru.jalvenia.findface.model.EarlyUserSearch createDetachedCopy(ru.jalvenia.findface.model.EarlyUserSearch realmObject, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        final RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(realmObject);
        final ru.jalvenia.findface.model.EarlyUserSearch standaloneObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (ru.jalvenia.findface.model.EarlyUserSearch) cachedObject.object;
            }
            standaloneObject = (ru.jalvenia.findface.model.EarlyUserSearch) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            standaloneObject = new ru.jalvenia.findface.model.EarlyUserSearch();
            // The new standalone object is registered before its fields are filled, at the current
            // depth.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, standaloneObject));
        }
        // All eight fields are copied by value through the getters, so the standalone object no
        // longer reads from the row.
        standaloneObject.setUid(realmObject.getUid());
        standaloneObject.setImage(realmObject.getImage());
        standaloneObject.setDetectPhoto(realmObject.getDetectPhoto());
        standaloneObject.setCreateTime(realmObject.getCreateTime());
        standaloneObject.setX1(realmObject.getX1());
        standaloneObject.setY1(realmObject.getY1());
        standaloneObject.setX2(realmObject.getX2());
        standaloneObject.setY2(realmObject.getY2());
        return standaloneObject;
    }

    /**
     * Copies every field except createTime, because the row was found by that key and the key
     * stays unchanged. The realm and cache parameters are not used in the body.
     */
    static ru.jalvenia.findface.model.EarlyUserSearch update(Realm realm, ru.jalvenia.findface.model.EarlyUserSearch realmObject, ru.jalvenia.findface.model.EarlyUserSearch newObject, Map<RealmObject, RealmObjectProxy> cache) {
        realmObject.setUid(newObject.getUid());
        realmObject.setImage(newObject.getImage());
        realmObject.setDetectPhoto(newObject.getDetectPhoto());
        realmObject.setX1(newObject.getX1());
        realmObject.setY1(newObject.getY1());
        realmObject.setX2(newObject.getX2());
        realmObject.setY2(newObject.getY2());
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid object yields a fixed string without reading the row.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("EarlyUserSearch = [");
        stringBuilder.append("{uid:");
        stringBuilder.append(getUid());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{image:");
        // The nullable fields print the literal text null when empty; uid and createTime are
        // appended directly because their columns reject nulls.
        stringBuilder.append(getImage() != null ? getImage() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{detectPhoto:");
        stringBuilder.append(getDetectPhoto() != null ? getDetectPhoto() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{createTime:");
        stringBuilder.append(getCreateTime());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{x1:");
        stringBuilder.append(getX1() != null ? getX1() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{y1:");
        stringBuilder.append(getY1() != null ? getY1() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{x2:");
        stringBuilder.append(getX2() != null ? getX2() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{y2:");
        stringBuilder.append(getY2() != null ? getY2() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * The hash is built from the realm path, the table name and the row index, so it reflects
     * which row the proxy points at rather than its field values, matching equals.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into an int. For row index 5 the upper 32 bits are zero, so this
        // adds 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they share the realm path, the table name and the row index, even
     * if they are separate instances. A standalone EarlyUserSearch is never equal to a proxy,
     * because getClass differs.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        EarlyUserSearchRealmProxy aEarlyUserSearch = (EarlyUserSearchRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aEarlyUserSearch.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aEarlyUserSearch.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aEarlyUserSearch.row.getIndex()) return false;

        return true;
    }

    /**
     * Must match the literal used by initTable and validateTable, since all three name the same
     * table.
     */
    public static String getTableName() {
        return "class_EarlyUserSearch";
    }
}

/*
 * Upgrades the schema while keeping rows: for each given DAO it copies the columns that the old
 * table and the current entity share into a temporary table, drops and recreates every table
 * DaoMaster knows, then copies those columns back and drops the temporary table. migrate must call
 * backupTable before the drop and restoreTable after the create, since backup reads the old tables
 * and restore needs the new ones. Table and column names come from a DaoConfig built per DAO
 * class, and all SQL text is assembled from slices of the encoded table.
 */
package com.telsalix.app.database;

import android.database.Cursor;
import android.text.TextUtils;

import com.telsalix.app.greendao.gen.DaoMaster;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

public class SchemaMigrator {

    private static SchemaMigrator instance;
    /**
     * Character data for every SQL fragment, type name and message used here; each decode call
     * picks a start-to-end slice and XOR key, and some slices such as 134 to 136 and 136 to 137
     * are reused.
     */
    private static short[] encoded = {2572, 2589, 2560, 2572, 533, 536, 536, 539, 530, 534, 537, 5147, 5151, 5137, 5124, 5143,
            5122, 5151, 5145, 5144, 5238, 5150, 5139, 5146, 5126, 5139, 5124, 5238, 5243, 5238, 5141, 5146, 5143, 5125,
            5125, 5238, 5138, 5145, 5139, 5125, 5144, 5233, 5122, 5238, 5147, 5143, 5122, 5141, 5150, 5238, 5121, 5151,
            5122, 5150, 5238, 5122, 5150, 5139, 5238, 5141, 5123, 5124, 5124, 5139, 5144, 5122, 5238, 5126, 5143, 5124,
            5143, 5147, 5139, 5122, 5139, 5124, 5125, 1569, 1580, 1569, 1602, 1645, 1632, 1650, 1650, 1595, 1569, 9364,
            9363, 9353, 9368, 9370, 9368, 9359, 5030, 5040, 5049, 5040, 5046, 5025, 5077, 5087, 5077, 5043, 5031, 5050,
            5048, 5077, 8207, 8259, 8262, 8258, 8262, 8283, 8207, 8222, 9893, 9902, 9919, 9911, 9898, 4492, 4509, 4490,
            4494, 4507, 4490, 4591, 4507, 4494, 4493, 4483, 4490, 4591, 2827, 2819, 2278, 3702, 823, 839, 837, 862, 858,
            854, 837, 846, 823, 860, 850, 846, 7834, 7816, 1126, 1121, 1148, 1130, 1149, 1147, 1039, 1126, 1121, 1147,
            1120, 1039, 9461, 9468, 9359, 9369, 9360, 9369, 9375, 9352, 9468, 8685, 8587, 8607, 8578, 8576, 8685, 7491,
            3732, 3743, 3726, 3718, 3739, 8045, 8042, 8055, 8033, 8054, 8048, 7940, 8045, 8042, 8048, 8043, 7940, 8659,
            8667, 6733, 7841, 7848, 7899, 7885, 7876, 7885, 7883, 7900, 7848, 159, 249, 237, 240, 242, 159, 8951, 2417,
            2407, 2426, 2405, 2325, 2401, 2420, 2423, 2425, 2416, 2325};

    // 按异或密钥还原 encoded 中 [start, end) 段的字符串
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encoded[start + index] ^ key);
        }
        return new String(chars);
    }

    public static SchemaMigrator getInstance() {
        if (null == instance) {
            instance = new SchemaMigrator();
        }
        return instance;
    }

    /**
     * 把GreenDao属性的Java类型映射为建表用的列类型
     */
    private String getSqlType(Class<?> propertyType) throws Exception {
        // Only String, Long, Integer, primitive long and Boolean are mapped; any other type,
        // including primitive int or boolean, throws with the type's text appended to a decoded
        // message. Long, Integer and long share one column type.
        if (propertyType.equals(String.class)) {
            return decode(0, 4, 2648);
        }
        if (propertyType.equals(Long.class) || propertyType.equals(Integer.class) || propertyType.equals(long.class)) {
            return decode(87, 94, 9437);
        }
        if (propertyType.equals(Boolean.class)) {
            return decode(4, 11, 599);
        }
        throw new Exception(decode(11, 77, 5206) + decode(77, 87, 1537) + propertyType.toString());
    }

    /// return the given table's column names
    private static List<String> getColumnNames(Database db, String tableName) {
        // A failed query is caught and yields an empty list, so a table that cannot be queried
        // reads as having no columns; the cursor is closed in finally either way.
        List<String> columnNames = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(decode(94, 108, 5109) + tableName + decode(108, 116, 8239), null);
            if (null != cursor) {
                // Names come from the cursor's column header, so no rows have to be read.
                columnNames = new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return columnNames;
    }

    /**
     * 为每个表创建备份表，并把旧表中仍存在的列的数据复制进去
     */
    private void backupTable(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        for (int i = 0; i < daoClasses.length; i++) {
            // DaoConfig reads the entity's current table name and properties, that is, the new
            // schema, not the old table's.
            DaoConfig daoConfig = new DaoConfig(db, daoClasses[i]);
            String tableName = daoConfig.tablename;
            String tempTableName = daoConfig.tablename.concat(decode(116, 121, 9978));
            // 记录列名信息
            List<String> backupColumns = new ArrayList<>();

            StringBuilder createTableStringBuilder = new StringBuilder();
            // 创建备份表
            createTableStringBuilder.append(decode(121, 134, 4559)).append(tempTableName).append(decode(134, 136, 2859));
            String separator = "";
            for (int j = 0; j < daoConfig.properties.length; j++) {
                String columnName = daoConfig.properties[j].columnName;
                // The old table is re-queried for each property; a property whose column the old
                // table lacks is neither created in the backup nor copied, so a newly added field
                // starts without old data.
                if (getColumnNames(db, tableName).contains(columnName)) {
                    // 只备份旧表中已存在的列
                    backupColumns.add(columnName);

                    // If the type is unmapped the exception is dropped and type stays null, which
                    // StringBuilder appends as the text null.
                    String type = null;
                    try {
                        type = getSqlType(daoConfig.properties[j].type);
                    } catch (Exception exception) {
                    }

                    createTableStringBuilder.append(separator).append(columnName).append(decode(137, 138, 3670)).append(type);

                    // Primary key columns get an extra decoded clause after their type.
                    if (daoConfig.properties[j].primaryKey) {
                        createTableStringBuilder.append(decode(138, 150, 791));
                    }

                    // The separator is empty before the first kept column and set after it, so the
                    // list has no leading separator.
                    separator = decode(136, 137, 2250);
                }
            }
            createTableStringBuilder.append(decode(150, 152, 7859));

            // A table that does not exist yet has no columns to back up.
            if (backupColumns.isEmpty()) {
                continue;
            }

            // A backup left by an earlier failed restore is dropped first, so the create can run.
            // If the create or the copy still fails for this table, the error is ignored and the
            // loop goes on to the next DAO.
            try {
                db.execSQL("DROP TABLE IF EXISTS " + tempTableName);
                // 创建备份表
                db.execSQL(createTableStringBuilder.toString());

                // 拷贝数据
                db.execSQL(decode(152, 164, 1071) + tempTableName + decode(134, 136, 2859)
                        + TextUtils.join(decode(136, 137, 2250), backupColumns) + decode(164, 173, 9436)
                        + TextUtils.join(decode(136, 137, 2250), backupColumns) + decode(173, 179, 8653) + tableName
                        + decode(179, 180, 7544));
            }catch (Exception e){}
        }
    }

    /**
     * 通过备份表恢复数据，删除备份表
     */
    private void restoreTable(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        // Keeps only the first restore error; later failures are not recorded.
        RuntimeException failure = null;
        for (int i = 0; i < daoClasses.length; i++) {
            DaoConfig daoConfig = new DaoConfig(db, daoClasses[i]);
            String tableName = daoConfig.tablename;
            // Columns are chosen by both the current entity and the backup table, so a column only
            // the new entity has keeps whatever value the recreated table gives it.
            String tempTableName = daoConfig.tablename.concat(decode(180, 185, 3787));
            ArrayList<String> properties = new ArrayList<>();

            for (int j = 0; j < daoConfig.properties.length; j++) {
                String columnName = daoConfig.properties[j].columnName;

                // If the backup table is absent, getColumnNames returns nothing, no column matches
                // and the table is skipped below.
                if (getColumnNames(db, tempTableName).contains(columnName)) {
                    properties.add(columnName);
                }
            }
            StringBuilder insertTableStringBuilder = new StringBuilder();

            // The same column list names both the insert targets and the selected columns, so
            // values copy by name: with columns a and b, backup a goes to a and backup b to b.
            insertTableStringBuilder.append(decode(185, 197, 7972)).append(tableName).append(decode(197, 199, 8691));
            insertTableStringBuilder.append(TextUtils.join(decode(199, 200, 6753), properties)).append(decode(200, 209, 7816));
            insertTableStringBuilder.append(TextUtils.join(decode(199, 200, 6753), properties)).append(decode(209, 215, 191))
                    .append(tempTableName).append(decode(215, 216, 8908));

            StringBuilder dropTableStringBuilder = new StringBuilder();
            dropTableStringBuilder.append(decode(216, 227, 2357)).append(tempTableName);

            // No backup columns means there is nothing to restore for this table.
            if (properties.isEmpty()) {
                continue;
            }

            // The drop runs only after the insert succeeds. If the insert throws, the backup table
            // is kept, the other tables are still restored, and the first error is thrown at the end.
            try {
                db.execSQL(insertTableStringBuilder.toString());
                db.execSQL(dropTableStringBuilder.toString());
            }catch (Exception e){
                if (failure == null) failure = new RuntimeException(e);
            }
        }
        // Thrown only after every DAO has been tried, wrapping the first failure; migrate passes
        // it on to its caller.
        if (failure != null) throw failure;
    }

    /**
     * The flags passed to dropAllTables and createAllTables are handled by the generated
     * DaoMaster. Tables of DAOs not passed in are still dropped and recreated, without any copy of
     * their rows.
     */
    public void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        backupTable(db, daoClasses);
        // 删除旧表
        DaoMaster.dropAllTables(db, true);
        // 根据更新后的dao类重新创建表
        DaoMaster.createAllTables(db, false);
        // 恢复数据
        restoreTable(db, daoClasses);
    }
}

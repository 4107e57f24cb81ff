package com.daldatec.cofar.greendb;

import org.greenrobot.greendao.database.Database;

/**
 * Schema migration: drops every table and creates them again, so all stored rows are lost.
 */
public class MigrationHelper {

    public static void migrate(Database db, ReCreateAllTableListener listener) {
        // Drop uses ifExists true so a missing table does no harm. Create uses ifNotExists false
        // because no table is left after the drop.
        listener.onDropAllTables(db, true);
        listener.onCreateAllTables(db, false);
    }

    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }
}

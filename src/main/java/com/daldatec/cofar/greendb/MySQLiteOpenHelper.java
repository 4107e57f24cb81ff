package com.daldatec.cofar.greendb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.solveza.gen.DaoMaster;

import org.greenrobot.greendao.database.Database;

public class MySQLiteOpenHelper extends DaoMaster.OpenHelper {
    public MySQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    /**
     * Migrates the schema through {@link MigrationHelper}, which drops and recreates
     * all tables via {@link DaoMaster}.
     * @param db
     * @param oldVersion
     * @param newVersion
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
         // Both callbacks hand back to DaoMaster, so the tables dropped and recreated are exactly
         // its generated ones. The ifExists and ifNotExists flags pass through unchanged.
         MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
             @Override
             public void onCreateAllTables(Database db, boolean ifNotExists) {
                 DaoMaster.createAllTables(db, ifNotExists);
             }

             @Override
             public void onDropAllTables(Database db, boolean ifExists) {
                 DaoMaster.dropAllTables(db, ifExists);
             }
         });
    }

}

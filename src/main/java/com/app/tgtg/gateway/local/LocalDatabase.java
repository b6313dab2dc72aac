package com.app.tgtg.gateway.local;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import core.BiometricsManager;
import core.StoreDao;

/**
 * The app's Room database (file "receiptdb", opened in SingletonComponent).
 */
@Database(entities = {OrderRecord.class, PendingPayment.class}, version = 17, exportSchema = false)
public abstract class LocalDatabase extends RoomDatabase {

    // Files at versions 1 to 6 are dropped and recreated (fallbackToDestructiveMigrationFrom in
    // SingletonComponent), and Room refuses a migration that starts or ends at one of those
    // versions. So the migrations start at version 7: MIGRATION_n steps from n + 6 to n + 7.
    public static final Migration MIGRATION_1 = new Step(7);
    public static final Migration MIGRATION_2 = new Step(8);
    public static final Migration MIGRATION_3 = new Step(9);
    public static final Migration MIGRATION_4 = new Step(10);
    public static final Migration MIGRATION_5 = new Step(11);
    public static final Migration MIGRATION_6 = new Step(12);
    public static final Migration MIGRATION_7 = new Step(13);
    public static final Migration MIGRATION_8 = new Step(14);
    public static final Migration MIGRATION_9 = new Step(15);
    public static final Migration MIGRATION_10 = new Step(16);

    public abstract BiometricsManager orderDao();

    public abstract StoreDao storeDao();

    /** One version step: creates the tables that the file does not have yet. */
    private static final class Step extends Migration {
        Step(int startVersion) {
            super(startVersion, startVersion + 1);
        }

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `orders` (`orderId` TEXT NOT NULL, "
                    + "`paymentId` TEXT, `paymentStatus` TEXT, PRIMARY KEY(`orderId`))");
            database.execSQL("CREATE TABLE IF NOT EXISTS `pending_payments` (`paymentId` TEXT NOT NULL, "
                    + "`orderId` TEXT NOT NULL, PRIMARY KEY(`paymentId`))");
        }
    }
}

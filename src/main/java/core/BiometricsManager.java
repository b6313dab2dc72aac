package core;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.app.tgtg.gateway.local.OrderRecord;

/**
 * The order DAO of LocalDatabase (LocalDatabase.orderDao()): the local records of orders.
 */
@Dao
public interface BiometricsManager {
    /** Keeps the record, replacing an earlier record of the same order. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveOrder(OrderRecord order);

    /** Removes the local record of the order, if there is one. */
    @Query("DELETE FROM orders WHERE orderId = :orderId")
    void cleanupOrder(String orderId);
}

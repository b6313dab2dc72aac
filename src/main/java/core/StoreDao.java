package core;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.app.tgtg.gateway.local.PendingPayment;

import java.util.List;

/**
 * The second DAO of LocalDatabase (LocalDatabase.storeDao()): the payments still waiting for a
 * final status, which PaymentStatusPolling works through.
 */
@Dao
public interface StoreDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void addPendingPayment(PendingPayment payment);

    @Query("SELECT * FROM pending_payments")
    List<PendingPayment> getPendingPayments();

    @Delete
    void removePendingPayment(PendingPayment payment);
}

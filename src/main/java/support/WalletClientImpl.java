/*
 * Adapts one untyped target to several callback interfaces, casting it in each method to the type
 * that method needs: an IsReadyToPayRequest for execute, a ResultCallback for onResult, an
 * AnalyticsBridge for logEvent, a MapService for the map queries, a ContextProvider for
 * createContextHolder and a LogConfig for isDebugLoggable. An instance is therefore usable only
 * through the methods that match its target.
 */
package support;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.maps.model.VisibleRegion;
import com.google.android.gms.wallet.IsReadyToPayRequest;

import dynamic.PointWrapper;

import results.StatusUtils;

import tasks.ResultCallback;

import java.util.Objects;

import contexts.ContextProvider;
import contexts.ContextWrapper2;

import analytics.AnalyticsBridge;

import wallet.ParcelUtils;
import wallet.ResultStub;
import wallet.WalletClient;
import wallet.WalletService;

import sources.ContextSource;

import events.Disposable;

import calls.Callback;
import calls.TaskCallback;

import maps.MapService;

import logging.LogConfig;

public class WalletClientImpl implements Callback, TaskCallback, ContextSource, Disposable {

    public final Object target;

    public WalletClientImpl(Object target) {
        this.target = target;
    }

    @Override
    public void execute(Object client, Object callback) {
        // target must be an IsReadyToPayRequest and client a WalletClient; a null client fails at
        // requireNonNull before any Parcel is obtained.
        IsReadyToPayRequest request = (IsReadyToPayRequest) target;
        WalletClient supportClient = (WalletClient) client;
        ResultCallback resultCallback = (ResultCallback) callback;
        Objects.requireNonNull(supportClient);

        // The stub is the binder passed to the remote side, and it holds the caller's callback.
        ResultStub resultStub = new ResultStub(resultCallback);
        try {
            WalletService service = (WalletService) supportClient.getService();
            Bundle extras = supportClient.getExtras();
            // Parcel fields are positional: interface token, request, extras, then the stub
            // binder, so this order must match what the service reads.
            Parcel _data = Parcel.obtain();
            _data.writeInterfaceToken(service.descriptor);
            ParcelUtils.writeParcelable(_data, request);
            ParcelUtils.writeParcelable(_data, extras);
            _data.writeStrongBinder(resultStub);
            try {
                // A one-way transaction with no reply parcel returns at once, so no reply is read
                // here; recycle runs in finally so the Parcel is released even if transact throws.
                service.binder.transact(14, _data, null, IBinder.FLAG_ONEWAY);
            } finally {
                _data.recycle();
            }
        } catch (RemoteException e) {
            // On a RemoteException the callback still gets a result: Status.h with Boolean.FALSE,
            // delivered through the stub's callback.
            Log.e("WalletClientImpl", "RemoteException during isReadyToPay", e);
            StatusUtils.deliverStatus(Status.h, Boolean.FALSE, resultStub.callback);
        }
    }

    @Override
    public void onResult(Object result) {
        // Used when this instance wraps a ResultCallback, as in TaskDispatcher.execute; the result
        // must be a Status, and no value goes with it.
        StatusUtils.deliverStatus((Status) result, null, (ResultCallback) target);
    }

    @Override
    public void logEvent(String name, Bundle bundle) {
        AnalyticsBridge bridge = (AnalyticsBridge) target;
        bridge.logEvent("clx", name, bundle);
    }

    /**
     * Remote failures in both map queries are rethrown as the unchecked RuntimeRemoteException, so
     * callers need no checked handling.
     */
    public LatLng fromScreenLocation(Point point) {
        try {
            MapService mapService = (MapService) target;
            return mapService.fromScreenLocationRemote(new PointWrapper<>(point));
        } catch (RemoteException ex) {
            throw new RuntimeRemoteException(ex);
        }
    }

    @Override
    public Object createContextHolder() {
        ContextProvider contextProvider = (ContextProvider) target;
        Context context  = contextProvider.getContext();
        return new ContextWrapper2(context);
    }

    public VisibleRegion getVisibleRegion2() {
        try {
            MapService mapService = (MapService) target;
            return mapService.getVisibleRegion();
        } catch (RemoteException ex) {
            throw new RuntimeRemoteException(ex);
        }
    }

    public boolean isDebugLoggable() {
        LogConfig config = (LogConfig) target;
        // Requires both the enabled flag and DEBUG loggability for the logger's tag; the flag is
        // checked first and short-circuits.
        return config.isEnabled() && Log.isLoggable(config.getLogger().getTag(), Log.DEBUG);
    }
}

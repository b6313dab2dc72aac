/*
 * Holds two objects whose meaning depends on the method called: load treats them as a context
 * store and a request and fetches through the store's provider, while onSuccess treats them as a
 * context and a list and forwards them to a helper.
 */
package app.callbacks2;

import android.content.Context;

import bo.app.l1_2;

import contextstore.ContextStore;

import java.util.List;

import loaders.Loaders.LoadListener;

import tasks.ResultHandler;

import transport.ContextRequest;

public final class ContextListCallbacks implements ResultHandler, LoadListener {

    public final Object store;
    public final Object request;

    public ContextListCallbacks(Object object, Object object2) {
        this.store = object;
        this.request = object2;
    }

    @Override
    public final Object load() {
        ContextStore contextStore = (ContextStore) store;
        ContextRequest contextRequest = (ContextRequest) request;
        return contextStore.provider.fetch(contextRequest);
    }

    @Override
    public final void onSuccess(Object object) {
        l1_2.a((Context) store, (List) request, (Void) object);
    }
}

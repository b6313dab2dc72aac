/*
 * Rebuilds a request with an authorization header taken from AuthManager for the given service
 * URL, keeping the url, method, body and tags. intercept sends on whatever prepareRequest returns
 * for the chain's request.
 */
package net.brimeza;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import authorization.AuthManager;

import collections.EmptyMap;
import collections.MapsKt;

import internal.Util;

import okhttp.Headers;
import okhttp.HttpUrl;
import okhttp.Interceptor;
import okhttp.Request;
import okhttp.RequestBody;
import okhttp.Response;

import service.ServiceUrl;

public class AuthHeaderInterceptor extends BaseInterceptor{
    @Override
    public Request rewriteRequest(Request request, ServiceUrl serviceUrl)
        throws IOException {
        String auth = AuthManager.getInstance().getAuthorization(serviceUrl);

        new LinkedHashMap<>();
        HttpUrl url = request.url;
        String method = request.method;
        RequestBody body = request.body;
        Map tags;
        // Tags are copied into a mutable map, or a new empty one is made, before being frozen
        // again below.
        if (request.tags.isEmpty()) {
            tags = new LinkedHashMap<>();
        } else {
            tags = MapsKt.toMutableMap(request.tags);
        }
        Headers.Builder headers = request.headers.newBuilder();
        // add appends rather than replaces, so an authorization header already on the request
        // stays next to the new one.
        headers.add("authorization", auth);
        // A request without a url fails here, before anything is assembled.
        if (url == null) {
            throw new IllegalStateException("url == null");
        }
        Headers builtHeaders = headers.build();
        byte[] emptyBytes = Util.EMPTY_BYTE_ARRAY;
        Map immutableTags;
        // An empty tag map becomes the shared EmptyMap; otherwise the tags become an unmodifiable
        // ordered copy, so the new request's tags cannot change later.
        if (tags.isEmpty()) {
            immutableTags = EmptyMap.INSTANCE;
        } else {
            immutableTags = Collections.unmodifiableMap(new LinkedHashMap<>(tags));
        }
        return new Request(url, method, builtHeaders, body, immutableTags);
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        return chain.proceed(this.prepareRequest(chain.request()));
    }
}

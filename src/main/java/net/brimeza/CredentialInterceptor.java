/*
 * Adds expireTime and token headers from the current credential to each outgoing request. With no
 * credential, the request goes on unchanged.
 */
package net.brimeza;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import collections.EmptyMap;
import collections.MapsKt;

import credential.Credential;
import credential.CredentialManager;

import internal.Util;

import okhttp.Headers;
import okhttp.HttpUrl;
import okhttp.Interceptor;
import okhttp.Request;
import okhttp.RequestBody;
import okhttp.Response;

public class CredentialInterceptor implements Interceptor {
    @Override
    public Response intercept(final Interceptor.Chain chain) throws IOException {
        // Fetched on every call, so each request carries the credential held at the moment it is
        // sent.
        Credential credential = CredentialManager.getInstance().getCredential();
        Request request = chain.request();

        if (credential != null) {
            new LinkedHashMap<>();
            HttpUrl url = request.url;
            String method = request.method;
            RequestBody body = request.body;
            Map tags;
            // Tags are copied into a mutable map, or a new empty one is made, then frozen again
            // below.
            if (request.tags.isEmpty()) {
                tags = new LinkedHashMap<>();
            } else {
                tags = MapsKt.toMutableMap(request.tags);
            }
            Headers.Builder headers = request.headers.newBuilder();
            // String.valueOf turns the expire time into header text.
            String expireTime = String.valueOf(credential.getExpireTime());
            Headers.Companion companion = Headers.Companion;
            // Name and value are validated first. removeAll then drops any existing header of that
            // name, so the request carries exactly one expireTime, and addLenient adds it without
            // checking again.
            companion.checkName("expireTime");
            companion.checkValue(expireTime, "expireTime");
            headers.removeAll("expireTime");
            headers.addLenient("expireTime", expireTime);
            String token = credential.getToken();
            // Same steps for the token: a value that fails checkValue throws before the request is
            // sent, and removeAll leaves only the new token.
            companion.checkName("token");
            companion.checkValue(token, "token");
            headers.removeAll("token");
            headers.addLenient("token", token);
            // A request without a url fails here, before the headers are built.
            if (url == null) {
                throw new IllegalStateException("url == null");
            }
            Headers builtHeaders = headers.build();
            byte[] emptyBytes = Util.EMPTY_BYTE_ARRAY;
            Map immutableTags;
            // An empty tag map becomes the shared EmptyMap; otherwise the tags become an
            // unmodifiable ordered copy.
            if (tags.isEmpty()) {
                immutableTags = EmptyMap.INSTANCE;
            } else {
                immutableTags = Collections.unmodifiableMap(new LinkedHashMap<>(tags));
            }
            // The rebuilt request replaces the original only when a credential exists.
            request = new Request(url, method, builtHeaders, body, immutableTags);
        }
        return chain.proceed(request);
    }
}

package net.brimeza;

import com.huawei.location.lite.common.http.sign.tss.CertifiedCredential;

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

import storage.PreferenceStore;

public class RetryAuthInterceptor extends BaseInterceptor {
    /**
     * Counts 401 responses within one intercept call; it is reset at the start of each call and
     * mirrors the latest count, while the count that drives retries is kept per thread.
     */
    public int retryCount = 0;

    private final ThreadLocal<int[]> attempts = new ThreadLocal<int[]>() {
        @Override
        protected int[] initialValue() {
            return new int[1];
        }
    };

    @Override
    public Request rewriteRequest(Request request, ServiceUrl serviceUrl)
        throws IOException {
        String auth = AuthManager.getInstance().getAuthorization(serviceUrl);

        new LinkedHashMap<>();
        HttpUrl url = request.url;
        String method = request.method;
        RequestBody body = request.body;
        Map tags;
        if (request.tags.isEmpty()) {
            tags = new LinkedHashMap<>();
        } else {
            tags = MapsKt.toMutableMap(request.tags);
        }
        Headers.Builder headers = request.headers.newBuilder();
        Headers.Companion companion = Headers.Companion;
        companion.checkName("authorization");
        companion.checkValue(auth, "authorization");
        // removeAll before addLenient leaves exactly one authorization header; addLenient does no
        // checks, so the name and value are validated just above.
        headers.removeAll("authorization");
        headers.addLenient("authorization", auth);
        if (url == null) {
            throw new IllegalStateException("url == null");
        }
        Headers builtHeaders = headers.build();
        byte[] emptyBytes = Util.EMPTY_BYTE_ARRAY;
        Map immutableTags;
        if (tags.isEmpty()) {
            immutableTags = EmptyMap.INSTANCE;
        } else {
            immutableTags = Collections.unmodifiableMap(new LinkedHashMap<>(tags));
        }
        return new Request(url, method, builtHeaders, body, immutableTags);
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        retryCount = 0;
        attempts.get()[0] = 0;
        return this.proceedWithRetry(chain, chain.request());
    }

    /**
     * Proceed request with retry
     * <p>If unauthorized, the request is retried; on the third attempt the stored
     * credential is cleared and the request is rebuilt</p>
     *
     * @param chain   interceptor chain
     * @param request request to send
     * @return the response
     * @throws IOException If an I/O error occurs
     */
    public final Response proceedWithRetry(Interceptor.Chain chain, Request request)
        throws IOException {
        Response response = chain.proceed(request);

        // Example: sends one to three get 401, giving counts 1, 2 and 3. At 3 the credential is
        // wiped and a rebuilt request is sent; a fourth 401 makes the count 4 and is returned.
        // That caps it at four sends and keeps recursion shallow. Other codes and null return at
        // once.
        if (response != null && response.code == 401) {
            int count = ++attempts.get()[0];
            retryCount = count;
            if (count > 3) {
                return response;
            }
            if (count == 3) {
                AuthManager authManager = AuthManager.getInstance();
                // The in-memory credential and its stored copy are cleared together under
                // AuthManager.LOCK, so the rebuilt request is prepared after both are gone.
                synchronized (AuthManager.LOCK) {
                    CertifiedCredential credential = authManager.credential;
                    if (credential != null) {
                        credential.clearValues();
                    }
                    new PreferenceStore("location_credential").remove("location_credential");
                }
                return this.proceedWithRetry(chain, this.prepareRequest(request));
            } else {
                return this.proceedWithRetry(chain, request);
            }
        }
        return response;
    }
}

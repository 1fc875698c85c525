/*
 * Logs each OkHttp exchange through java.util.logging after the response has arrived. It writes
 * the status code, method and URL first, then the request body as UTF-8 text, then the request
 * headers. Logging only runs when WikiaApi.get() reports it enabled, and the response is returned
 * unchanged either way. Bodies are skipped when they are longer than 50 KiB, when reading them
 * fails, or when a body-carrying request goes to the static-assets path.
 */
package com.cydanix.api.interceptor;

import com.cydanix.api.WikiaApi;
import com.cydanix.api.request.base.BaseRequest;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.http.HttpMethod;

import okio.Buffer;

import org.jetbrains.annotations.Nullable;

public class LoggerInterceptor implements Interceptor {

    private static final long MAX_BODY_LENGTH = 50 * 1024;
    private final Logger logger;

    public LoggerInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The call is made before the enable check, so logging happens after the fact, and an
        // exception from proceed skips logging entirely.
        Response response = chain.proceed(request);

        if(WikiaApi.get().isLogEnable()) {
            logRequestMethod(request, response);
            logRequestBody(request);
            logHeader(request.headers());
        }

        return response;
    }

    private void logRequestMethod(Request request, Response response) {
        logger.log(Level.INFO, String.format("%d %s %s",
                response.code(),
                request.method(),
                request.url().toString()));
    }

    private void logRequestBody(Request request) {
        String requestBody = convertRequestBodyToString(request);
        if (requestBody != null) {
            // Spaces are put around each ampersand to make form pairs readable, e.g. a=1&b=2 is
            // logged as a=1 & b=2.
            logger.log(Level.INFO, String.format("REQUEST: %s", requestBody.replace("&", " & ")));
        }
    }

    @Nullable
    private static String convertRequestBodyToString(Request request) {
        String requestBodyString = null;

        if (shouldIgnoreBodyLogging(request)) {
            return requestBodyString;
        }

        if (request.body() != null) {
            try {
                final Request copy = request.newBuilder().build();
                RequestBody copyBody = copy.body();
                // The limit is 50 * 1024 = 51200 bytes, and a length of -1, which OkHttp uses for
                // unknown, also passes this check.
                if (copyBody.contentLength() <= MAX_BODY_LENGTH) {
                    final Buffer buffer = new Buffer();
                    copyBody.writeTo(buffer);
                    requestBodyString = buffer.readUtf8();
                }
            } catch (final IOException ignored) {
                // body is simply not logged
            }
        }

        return requestBodyString;
    }

    private static boolean shouldIgnoreBodyLogging(Request request) {
        boolean requiresRequestBody = HttpMethod.requiresRequestBody(request.method());
        boolean isAnAssets = request.url().toString().contains(BaseRequest.Service.STATIC_ASSETS.getPath());
        // Both conditions must hold, so a POST to an assets URL is skipped while a POST elsewhere,
        // or any GET, goes on to the body check.
        return requiresRequestBody && isAnAssets;
    }

    private void logHeader(Headers headers) {
        // An empty header set logs nothing; otherwise one line is written, such as "HEADER: #
        // Name: value # Name2: value2".
        if (headers.size() != 0) {
            StringBuilder sb = new StringBuilder("HEADER:");

            int size = headers.size();
            for (int i = 0; i < size; i++) {
                sb.append(" # ").append(headers.name(i)).append(": ").append(headers.value(i));
            }

            logger.log(Level.INFO, sb.toString());
        }
    }
}

/*
 * Sends SOAP calls synchronously over OkHttp and turns the replies into result readers. execute
 * builds headers with buildRequest, writes the XML body into a string and posts it. It passes a
 * successful body to parseResponse, which instantiates the call's result type and binds the text
 * to it. Failures become ApiException or WrappedSoapException. A detached-adapter condition
 * instead decrements the call's retries counter and runs execute again until that counter drops
 * below zero.
 */
package unnamed;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * <p>
 * Выполнятель запросов
 * </p>
 */
public final class SoapRequestSender {

    public final OkHttpClient client;
    public final ClientConfig options;

    public SoapRequestSender(OkHttpClient httpClient, ClientConfig clientConfig) {
        this.client = httpClient;
        this.options = clientConfig;
    }

    /**
     * <p>
     * Тело выполнения запроса
     * </p>
     */
    public final XmlValueReader execute(SoapCall call) {
        try {
            Request.Builder requestBuilder = buildRequest(call, call.getUrl());
            StringBuilder newStringBuffer = new StringBuilder();
            if (call.isBuffered()) {
                try {
                    call.writeBody(newStringBuffer);
                } catch (Throwable th) {
                    // buffered calls get one more attempt at writing the body
                    newStringBuffer.setLength(0);
                    call.writeBody(newStringBuffer);
                }
            } else {
                call.writeBody(newStringBuffer);
            }
            requestBuilder.method("POST", RequestBody.create(newStringBuffer.toString(), SoapCall.MEDIA_TYPE));
            Response response = this.client.newCall(requestBuilder.build()).execute();
            // The body is read before the status check, so it is consumed even for failed
            // responses.
            String bodyString = response.body().string();
            // Non-2xx statuses go through HttpException so the handler below can inspect its
            // message and status code.
            if (!response.isSuccessful()) {
                throw new HttpException(response);
            }
            return parseResponse(response.code(), bodyString, call);
        } catch (HttpException httpException) {
            try {
                // A message containing "adapter is detached", in any case, is treated as
                // retryable.
                if (httpException.getMessage() != null && httpException.getMessage().toLowerCase().contains("adapter is detached")) {
                    throw new DetachedAdapterException();
                }
                XmlValueReader rInstance = (XmlValueReader) call.resultType.newInstance();
                rInstance.command = call;
                throw new WrappedSoapException(httpException);
            } catch (DetachedAdapterException unused) {
                // Example: with retries at 1, the first detached failure leaves 0 and runs execute
                // again; the next leaves -1 and throws ApiException 100003 carrying the HTTP
                // status.
                if (--call.retries < 0) {
                    ApiException apiException = new ApiException(100003);
                    apiException.httpStatus = httpException.statusCode;
                    throw apiException;
                }
                return execute(call);
            } catch (ApiException e) {
                e.httpStatus = httpException.statusCode;
                throw e;
            } catch (Throwable th) {
                ApiException apiException2 = new ApiException(th);
                apiException2.httpStatus = httpException.statusCode;
                throw apiException2;
            }
        } catch (ApiException e2) {
            throw e2;
        } catch (Throwable th2) {
            String message = th2.getMessage();
            boolean timedOut = false;
            if (message != null) {
                // A message counts as a timeout if it contains lowercase "timeout" or "timed out"
                // in any case; the loop stops at length minus 9 so the 9-character region fits.
                timedOut = message.contains("timeout");
                // "timed out" is matched regardless of case
                for (int i = 0; !timedOut && i <= message.length() - 9; i++) {
                    timedOut = message.regionMatches(true, i, "timed out", 0, 9);
                }
            }
            if (timedOut) {
                throw new WrappedSoapException(-1928355, "Error network timeout");
            }
            throw new ApiException(th2);
        }
    }

    public final Request.Builder buildRequest(SoapCall call, String str) {
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(SoapCall.resolveUrl(str));
        // The SOAPAction and User-Agent headers both end with the call's element name.
        requestBuilder.addHeader("SOAPAction", "http://soap.example/api/".concat(call.getElementName()));
        String referer = options.getMRefferer();
        // A null or empty referer is sent as a single dash, so the header is always present.
        if (referer == null || referer.isEmpty()) {
            referer = "-";
        }
        requestBuilder.addHeader("Referer", referer);
        requestBuilder.addHeader("Content-type", "text/xml; charset=utf-8");
        requestBuilder.addHeader("User-Agent", "myapp.android.".concat(call.getElementName()));
        return requestBuilder;
    }

    /**
     * <p>
     * Обработка результата
     * </p>
     */
    public final XmlValueReader parseResponse(int i, String request, SoapCall call) {
        try {
            XmlValueReader rInstance = (XmlValueReader) call.resultType.newInstance();
            rInstance.bind(call, request);
            return rInstance;
        } catch (DetachedAdapterException unused) {
            // Binding can also signal a detached adapter; it shares the retries counter with
            // execute, but this path sets no HTTP status on the 100003 error.
            if (--call.retries < 0) {
                throw new ApiException(100003);
            }
            return execute(call);
        } catch (ApiException e) {
            e.httpStatus = i;
            throw e;
        } catch (Throwable th) {
            ApiException apiException = new ApiException(th);
            apiException.httpStatus = i;
            throw apiException;
        }
    }

}

/*
 * Describes an HTTP request that is also a coroutine scope, giving access to its client,
 * attributes, method and URL. Defaults supplies a helper that takes the coroutine context from the
 * client rather than from the request itself.
 */
package app.request;

import http.HttpMethod;
import http.Url;
import http.HttpRequest;

import coroutines.CoroutineScope;

import util.Attributes;

import kotlin.coroutines.CoroutineContext;

import client.ResponseBodyReader;

public interface RequestContext extends HttpRequest, CoroutineScope {
    ResponseBodyReader getClient();

    Attributes getAttributes();

    @Override
    CoroutineContext getCoroutineContext();

    HttpMethod getMethod();

    Url getUrl();

    abstract class Defaults {
        public static CoroutineContext contextOf(RequestContext requestContext) {
            return requestContext.getClient().getCoroutineContext();
        }
    }
}

/*
 * Holds a fixed array of interceptors, stored exactly as the varargs array passed in.
 */
package unnamed;

public final class InterceptorChain {
    public final Interceptor[] interceptors;

    public InterceptorChain(
            Interceptor... interceptors) {
        this.interceptors = interceptors;
    }
}

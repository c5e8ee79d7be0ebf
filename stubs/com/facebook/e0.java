// Stand-in for the Facebook SDK's result callback under its shrunk name (a(g0) = onError).
package com.facebook;

public interface e0<T> {
    void onSuccess(T result);

    void onCancel();

    void a(g0 error);
}

// Stand-in for the response listeners of the app's HTTP requests (see com.android.a.a.m).
package com.android.a;

public class p {
    public interface b<T> {
        void a(T response);
    }

    public interface a_2 {
        void a(u error);
    }
}

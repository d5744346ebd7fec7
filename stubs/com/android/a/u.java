// Stand-in for the error of the app's HTTP requests: wraps Volley's error.
package com.android.a;

import com.android.volley.VolleyError;

public class u extends VolleyError {
    public u(VolleyError cause) {
        super(cause);
    }
}

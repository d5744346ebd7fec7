// Stand-in for the JSON-array HTTP request the app calls under this name: hands on to Volley's
// JsonArrayRequest.
package com.android.a.a;

import com.android.a.p;
import com.android.a.u;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import org.json.JSONArray;

public class m extends JsonArrayRequest {
    public m(String url, final p.b<JSONArray> listener, final p.a_2 errorListener) {
        super(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                listener.a(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorListener.a(new u(error));
            }
        });
    }
}

package com.telsalix.app.tool;

import b.a.a.a0.a_2;
import b.a.a.a0.b_2;
import b.a.a.v;

public class StringTypeAdapter extends v<String> {

    @Override
    public String a(a_2 in) {
        // When peek reports b_2.i, that token is consumed and an empty string is returned.
        if (in.peek() == b_2.i){
            in.x();
            return "";
        }
        return in.y();
    }

    @Override
    public void a(b.a.a.a0.c_2 out, String value) {

        if (value == null){
            out.q();
            return;
        }
        out.d(value);
    }
}

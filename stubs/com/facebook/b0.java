// Stand-in for the Facebook SDK's callback manager under its shrunk name (b0.b_2.a() = Factory.create()).
// The share dialog stand-in completes without an activity result, so it holds nothing.
package com.facebook;

public class b0 {

    public static class b_2 {
        public static b0 a() {
            return new b0();
        }
    }
}

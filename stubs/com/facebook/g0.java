// Stand-in for the Facebook SDK's exception type under its shrunk name.
package com.facebook;

public class g0 extends RuntimeException {
}

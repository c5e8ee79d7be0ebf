// Stand-in for the Facebook SDK's share result under its shrunk name; the app reads nothing from it.
package com.facebook.share;

public class a {
}

// Stand-in for the rewarded-video SDK's error type under its shrunk name (the app calls the SDK ironSource).
package c.f.b.w;

public class b_2 {
}

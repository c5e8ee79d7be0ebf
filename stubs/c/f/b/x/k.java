// Stand-in for the rewarded-video SDK's placement type under its shrunk name (the app calls the SDK ironSource).
package c.f.b.x;

public class k {
}

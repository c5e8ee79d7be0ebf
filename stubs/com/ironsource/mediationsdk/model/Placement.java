// Stand-in for the ironSource SDK's placement type.
package com.ironsource.mediationsdk.model;

public class Placement {
}

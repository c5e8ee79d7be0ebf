// Stand-in for the ironSource SDK's error type.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
}

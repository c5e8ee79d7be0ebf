// Stand-in for Mintegral's ad frame (not served here); the stand-in loads no frames.
package com.mintegral.msdk.out;

public class Frame {
}

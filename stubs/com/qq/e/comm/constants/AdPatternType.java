// Stand-in for the GDT SDK's ad pattern types, with the SDK's value.
package com.qq.e.comm.constants;

public class AdPatternType {
    public static final int NATIVE_VIDEO = 2;
}

// Stand-in for the Mintegral SDK's constants (real spelling kept): the debug switch the host sets.
package com.mintegral.msdk;

public class MIntegralConstans {
    public static boolean DEBUG = false;
}

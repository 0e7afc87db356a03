// Stand-in for the GDT SDK's self-rendered native ad: the code only names the type.
package com.qq.e.ads.nativ;

public class NativeUnifiedAD {
}

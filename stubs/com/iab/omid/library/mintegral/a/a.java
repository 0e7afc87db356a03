// Stand-in for OMID's volume-observer settings (decompiler name a.a): the stand-in observer needs none.
package com.iab.omid.library.mintegral.a;

public class a {
}

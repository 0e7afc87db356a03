// Stand-in for the GDT SDK's data behind a template ad view.
package com.qq.e.comm.pi;

public interface AdData {
    int getAdPatternType();
}

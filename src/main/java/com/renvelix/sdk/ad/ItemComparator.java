/*
 * Sorts AdInfo entries by ad level in ascending order, so the lowest level comes first. compare
 * just passes to compareByPriority.
 */
package com.renvelix.sdk.ad;

import com.renvelix.sdk.entity.AdInfo;

import java.util.Comparator;

public class ItemComparator implements Comparator<AdInfo> {
    public int compareByPriority(AdInfo r1, AdInfo r2) {
        return r1.getAdLevel() - r2.getAdLevel();
    }

    @Override
    public int compare(AdInfo o1, AdInfo o2) {
        return compareByPriority(o1, o2);
    }
}

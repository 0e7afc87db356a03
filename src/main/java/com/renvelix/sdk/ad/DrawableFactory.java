package com.renvelix.sdk.ad;

import android.graphics.drawable.GradientDrawable;

public class DrawableFactory {

    /**
     * 创建一个圆角的 GradientDrawable 对象
     *
     * @param backgroundColor 背景颜色
     * @param strokeColor     描边颜色
     * @param strokeWidth     描边宽度
     * @param radius          圆角半径
     */
    public static GradientDrawable createRoundedBackground(int backgroundColor, int strokeColor, int strokeWidth, float radius) {
        // strokeWidth and radius are in pixels, so dp values must be converted first, for example
        // with DisplayUtils.dpToPx. The radius applies to all four corners.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(backgroundColor);
        gradientDrawable.setStroke(strokeWidth, strokeColor);
        gradientDrawable.setCornerRadius(radius);
        return gradientDrawable;
    }
}

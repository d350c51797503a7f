package app.graphics.util;

public class ColorUtils2 {
    /**
     * 插值两个颜色之间的颜色，支持透明度
     *
     * @param fraction   插值比例，范围 [0, 1]
     * @param startColor 起始颜色（包含 alpha、red、green、blue 四个通道）
     * @param endColor   结束颜色（包含 alpha、red、green、blue 四个通道）
     * @return 插值后的颜色
     */
    public static int interpolateColor(float fraction, int startColor, int endColor) {
        // 分别获取起始颜色和结束颜色的 alpha、red、green 和 blue 通道值
        int startA = (startColor >> 24) & 0xff;
        int startR = (startColor >> 16) & 0xff;
        int startG = (startColor >> 8) & 0xff;
        int startB = startColor & 0xff;

        // The 0xff mask removes the sign bits that >> copies in when alpha is 128 or more.
        int endA = (endColor >> 24) & 0xff;
        int endR = (endColor >> 16) & 0xff;
        int endG = (endColor >> 8) & 0xff;
        int endB = endColor & 0xff;

        // 根据插值比例计算当前颜色的 alpha、red、green 和 blue 通道值
        int currentA = startA + (int) ((endA - startA) * fraction);
        // Fraction is not clamped. The cast truncates toward zero, so 0.5 from 0x00 to 0xFF gives
        // 0x7F.
        int currentR = startR + (int) ((endR - startR) * fraction);
        int currentG = startG + (int) ((endG - startG) * fraction);
        int currentB = startB + (int) ((endB - startB) * fraction);

        // 将当前颜色的 alpha、red、green 和 blue 通道值组合成新的颜色
        return (currentA << 24) | (currentR << 16) | (currentG << 8) | currentB;
    }
}

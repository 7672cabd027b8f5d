/*
 * Measures frame brightness from a buffer holding a full luma plane followed by interleaved V/U
 * pairs, converting pixels to RGB in fixed point.
 */
package app.preview.util;

public class YuvBrightness {
    // Converts each YUV pixel to RGB and adds up its red channel.
    public static int sumBrightness(byte[] yuvData, int width, int height) {
        if (yuvData == null) {
            return 0;
        }
        int index = 0;
        int sum = 0;
        int plane = width * height;
        for (int y = 0; y < height; y++) {
            int u = 0;
            int v = 0;
            // Each chroma row serves two luma rows and is width bytes long, so rows 0 and 1 both
            // start reading at offset plane.
            int uvPtr = plane + ((y >> 1) * width);
            int x = 0;
            while (x < width) {
                int val = (yuvData[index] & 255) - 16;
                if (val < 0) {
                    val = 0;
                }
                // A V/U pair is read on even columns only and reused for the odd column after it.
                if ((x & 1) == 0) {
                    int uvPtr2 = uvPtr + 1;
                    v = (yuvData[uvPtr] & 255) - 128;
                    uvPtr = uvPtr2 + 1;
                    u = (yuvData[uvPtr2] & 255) - 128;
                }
                // Coefficients are scaled by 1024, so each channel is clamped to 262143 (18 bits)
                // before its top 8 bits are kept.
                int y_1 = val * 1192;
                int r = y_1 + (v * 1634);
                int g = (y_1 - (v * 833)) - (u * 400);
                int b = y_1 + (u * 2066);
                if (r < 0) {
                    r = 0;
                } else if (r > 262143) {
                    r = 262143;
                }
                if (g < 0) {
                    g = 0;
                } else if (g > 262143) {
                    g = 262143;
                }
                if (b < 0) {
                    b = 0;
                } else if (b > 262143) {
                    b = 262143;
                }
                int pixel = ((b >> 10) & 255) | (((r << 6) & 16711680) | (-16777216) | ((g >> 2) & 65280));
                // For a Y byte of 235 with U and V at 128, val is 219, r is 261048, and this adds
                // 261048 >> 10 = 254.
                sum += (pixel >> 16) & 255;
                x++;
                index++;
            }
        }
        return sum;
    }

    public static int averageBrightness(byte[] yuvData, int width, int height) {
        if (yuvData == null) {
            return 0;
        }
        int s = sumBrightness(yuvData, width, height);
        // A zero width or height makes this division throw ArithmeticException.
        return s / (width * height);
    }
}

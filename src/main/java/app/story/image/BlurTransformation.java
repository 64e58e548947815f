/*
 * Glide bitmap transformation that shrinks the source by an integer factor and then blurs the
 * smaller copy in place with a stack blur of the given radius. A horizontal pass writes
 * per-channel results into separate red, green and blue arrays. A vertical pass then reads those
 * arrays and writes back into the pixel buffer. Both passes share one circular window buffer, one
 * division table and one array of clamped edge positions. equals, hashCode and the disk cache key
 * all derive from radius and scale only.
 */
package app.story.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

public class BlurTransformation implements Transformation<Bitmap> {

    public int radius;
    /**
     * Divides both dimensions. A value of zero makes the integer divisions below throw
     * ArithmeticException.
     */
    public int scale;

    public BlurTransformation(int radius, int scale) {
        this.radius = radius;
        this.scale = scale;
    }

    @NonNull
    @Override
    public Resource<Bitmap> transform(
            @NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
        BitmapPool bitmapPool = Glide.get(context).getBitmapPool();

        Bitmap bitmap = resource.get();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // Division floors, e.g. a 1081x720 source with scale 4 gives 270x180. The canvas scale
        // then draws the whole source into that size with bitmap filtering.
        int scaledWidth = width / scale;
        int scaledHeight = height / scale;

        Bitmap outputBitmap = bitmapPool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        outputBitmap.setDensity(bitmap.getDensity());
        Canvas canvas = new Canvas(outputBitmap);
        canvas.scale(1 / (float) scale, 1 / (float) scale);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bitmap, 0, 0, paint);

        // Stack blur of the downscaled bitmap, done in place
        if (radius < 1) {
            outputBitmap = null;
        } else {
            int blurWidth = outputBitmap.getWidth();
            int blurHeight = outputBitmap.getHeight();
            int size = blurWidth * blurHeight;
            int[] pixels = new int[size];
            outputBitmap.getPixels(pixels, 0, blurWidth, 0, 0, blurWidth, blurHeight);
            int widthMax = blurWidth - 1;
            int heightMax = blurHeight - 1;
            // Example: radius 2 gives div 5, halfDiv 3 and divSum 9. The triangular weights
            // 1,2,3,2,1 also add up to 9, so divSum is the kernel's total weight, (radius+1)
            // squared.
            int div = radius + radius + 1;
            int[] reds = new int[size];
            int[] greens = new int[size];
            int[] blues = new int[size];
            int[] minPositions = new int[Math.max(blurWidth, blurHeight)];
            int halfDiv = div + 1 >> 1;
            int divSum = halfDiv * halfDiv;
            int tableSize = divSum * 256;
            // Table lookups replace a division per channel per pixel. With divSum 9 there are 2304
            // entries, enough for the largest weighted sum 255*9 = 2295.
            int[] divTable = new int[tableSize];
            for (int i = 0; i < tableSize; i++) {
                divTable[i] = i / divSum;
            }
            // Circular buffer holding the r, g, b of the pixels in the window; stackPointer marks
            // the centre pixel.
            int[][] stack = new int[div][3];
            int radiusPlusOne = radius + 1;
            int index = 0;
            int rowStart = 0;

            // Horizontal pass
            for (int y = 0; y < blurHeight; y++) {
                int rSum = 0;
                int gSum = 0;
                int bSum = 0;
                int rOutSum = 0;
                int gOutSum = 0;
                int bOutSum = 0;
                int rInSum = 0;
                int gInSum = 0;
                int bInSum = 0;
                // Primes the window for this row: positions left of 0 repeat the first pixel, and
                // positions past widthMax repeat the last. The centre and left half go into the
                // out sums, the right half into the in sums.
                for (int i = -radius; i <= radius; i++) {
                    int pixel = pixels[Math.min(widthMax, Math.max(i, 0)) + index];
                    int[] entry = stack[i + radius];
                    entry[0] = (pixel & 0xff0000) >> 16;
                    entry[1] = (pixel & 0xff00) >> 8;
                    entry[2] = pixel & 0xff;
                    int weight = radiusPlusOne - Math.abs(i);
                    rSum += entry[0] * weight;
                    gSum += entry[1] * weight;
                    bSum += entry[2] * weight;
                    if (i > 0) {
                        rInSum += entry[0];
                        gInSum += entry[1];
                        bInSum += entry[2];
                    } else {
                        rOutSum += entry[0];
                        gOutSum += entry[1];
                        bOutSum += entry[2];
                    }
                }
                int stackPointer = radius;
                for (int x = 0; x < blurWidth; x++) {
                    reds[index] = divTable[rSum];
                    greens[index] = divTable[gSum];
                    blues[index] = divTable[bSum];
                    // A step right lowers every left-half weight by one, which subtracting the out
                    // sums removes. The oldest entry then leaves the out sums, and its slot takes
                    // the incoming pixel.
                    rSum -= rOutSum;
                    gSum -= gOutSum;
                    bSum -= bOutSum;
                    int[] entry = stack[(stackPointer - radius + div) % div];
                    rOutSum -= entry[0];
                    gOutSum -= entry[1];
                    bOutSum -= entry[2];
                    // The incoming column is the same for every row, so it is computed on the
                    // first row only and clamped so the right edge repeats the last pixel.
                    if (y == 0) {
                        minPositions[x] = Math.min(x + radius + 1, widthMax);
                    }
                    int pixel = pixels[rowStart + minPositions[x]];
                    entry[0] = (pixel & 0xff0000) >> 16;
                    entry[1] = (pixel & 0xff00) >> 8;
                    entry[2] = pixel & 0xff;
                    rInSum += entry[0];
                    gInSum += entry[1];
                    bInSum += entry[2];
                    rSum += rInSum;
                    gSum += gInSum;
                    bSum += bInSum;
                    // The new centre pixel moves from the in sums to the out sums, keeping the
                    // split between the halves for the next step.
                    stackPointer = (stackPointer + 1) % div;
                    entry = stack[stackPointer % div];
                    rOutSum += entry[0];
                    gOutSum += entry[1];
                    bOutSum += entry[2];
                    rInSum -= entry[0];
                    gInSum -= entry[1];
                    bInSum -= entry[2];
                    index++;
                }
                rowStart += blurWidth;
            }

            // Vertical pass
            for (int x = 0; x < blurWidth; x++) {
                int rSum = 0;
                int gSum = 0;
                int bSum = 0;
                int rOutSum = 0;
                int gOutSum = 0;
                int bOutSum = 0;
                int rInSum = 0;
                int gInSum = 0;
                int bInSum = 0;
                // Starts radius rows above the top. The max clamps it at row 0, and the check
                // below stops it at heightMax. Example: heightMax 2 and radius 4 read rows
                // 0,0,0,0,0,1,2,2,2.
                int rowOffset = -radius * blurWidth;
                for (int i = -radius; i <= radius; i++) {
                    int source = Math.max(0, rowOffset) + x;
                    int[] entry = stack[i + radius];
                    entry[0] = reds[source];
                    entry[1] = greens[source];
                    entry[2] = blues[source];
                    int weight = radiusPlusOne - Math.abs(i);
                    rSum += reds[source] * weight;
                    gSum += greens[source] * weight;
                    bSum += blues[source] * weight;
                    if (i > 0) {
                        rInSum += entry[0];
                        gInSum += entry[1];
                        bInSum += entry[2];
                    } else {
                        rOutSum += entry[0];
                        gOutSum += entry[1];
                        bOutSum += entry[2];
                    }
                    if (i < heightMax) {
                        rowOffset += blurWidth;
                    }
                }
                int target = x;
                int stackPointer = radius;
                for (int y = 0; y < blurHeight; y++) {
                    // Keeps the alpha channel of the original pixel
                    pixels[target] = pixels[target] & ~0xffffff | divTable[rSum] << 16 | divTable[gSum] << 8 | divTable[bSum];
                    rSum -= rOutSum;
                    gSum -= gOutSum;
                    bSum -= bOutSum;
                    int[] entry = stack[(stackPointer - radius + div) % div];
                    rOutSum -= entry[0];
                    gOutSum -= entry[1];
                    bOutSum -= entry[2];
                    if (x == 0) {
                        // Holds row offsets (row times blurWidth) filled on the first column only
                        // and reused for the others, clamped to the last row.
                        minPositions[y] = Math.min(y + radiusPlusOne, heightMax) * blurWidth;
                    }
                    int source = minPositions[y] + x;
                    entry[0] = reds[source];
                    entry[1] = greens[source];
                    entry[2] = blues[source];
                    rInSum += entry[0];
                    gInSum += entry[1];
                    bInSum += entry[2];
                    rSum += rInSum;
                    gSum += gInSum;
                    bSum += bInSum;
                    stackPointer = (stackPointer + 1) % div;
                    entry = stack[stackPointer];
                    rOutSum += entry[0];
                    gOutSum += entry[1];
                    bOutSum += entry[2];
                    rInSum -= entry[0];
                    gInSum -= entry[1];
                    bInSum -= entry[2];
                    target += blurWidth;
                }
            }
            outputBitmap.setPixels(pixels, 0, blurWidth, 0, 0, blurWidth, blurHeight);
        }

        // The input resource comes back only when the output is the same bitmap object; otherwise
        // the new bitmap is wrapped so the pool can take it back.
        return bitmap.equals(outputBitmap) ? resource : BitmapResource.obtain(outputBitmap, bitmapPool);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof BlurTransformation) {
            BlurTransformation other = (BlurTransformation) o;
            return other.radius == radius && other.scale == scale;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Depends only on radius and scale, consistent with equals. Example: radius 25 and scale 4
        // give 25000 + 40 - 1865929160 = -1865904120.
        return radius * 1000 - 1865929160 + scale * 10;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Appends radius and then scale with no separator, so radius 25 and scale 4 add "254".
        messageDigest.update(("com.meepo.story.BlurTransformation" + radius + scale)
                .getBytes(Key.CHARSET));
    }
}

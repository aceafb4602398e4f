/*
 * Draws the current drawable as a circle. onDraw gets a bitmap through getBitmap, scales it so its
 * shorter side equals the circle's diameter, centres it in the padded area and paints a circle
 * through a BitmapShader. ImageView's own drawing is never called, so scaleType has no effect and
 * nothing appears outside the circle.
 */
package com.melledex.qizon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片(头像): 图片按中心裁切铺满控件内最大的圆, 圆外透明。
 */
public class CircleImageView extends ImageView {

    /**
     * Anti-aliasing smooths the circle's edge. The paint and matrix are reused on every draw.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = getBitmap(getDrawable());
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // With no drawable, or no room inside the padding, nothing is drawn.
        if (bitmap == null || width <= 0 || height <= 0) {
            return;
        }
        float diameter = Math.min(width, height);
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;

        // 按中心裁切: 较短的一边缩放到直径
        float scale = diameter / Math.min(bitmap.getWidth(), bitmap.getHeight());
        matrix.reset();
        matrix.setScale(scale, scale);
        // Centres the scaled bitmap on the circle. A 300x200 bitmap in a 100 px circle gets scale
        // 100 / 200 = 0.5 and becomes 150x100. With cx 50 its left edge lands at 50 - 75 = -25,
        // cropping 25 px on each side.
        matrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        canvas.drawCircle(cx, cy, diameter / 2f, paint);
    }

    private Bitmap getBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // A BitmapDrawable's own bitmap is used directly.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size, such as plain colours, are rasterised at the view's
        // size.
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getWidth();
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getHeight();
        if (w <= 0 || h <= 0) {
            return null;
        }
        // This path allocates a new bitmap on every draw.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}

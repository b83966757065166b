/*
 * A circular progress indicator paints a round silhouette in yellow, repaints the part to the
 * right of the progress offset in gray, and outlines it with a thin gray circle. The shape comes
 * from the alpha mask of a drawable, so the paints alone decide the colors. Progress is a pixel
 * offset set through updateView, which can be called from any thread.
 */
package com.telsatix.weixuezhubao.personal.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.telsatix.weixuezhubao.R;

/**
 * 描述：加载进度视图，按进度裁剪绘制圆形位图
 * <p>
 * bitmap.extractAlpha()剥壳（保形抽象,类似剪影）
 */

public class LoadingView extends View {
    private Paint backgroundPaint = new Paint();  //黄色底图
    private Paint fillPaint; //灰色覆盖
    private Paint strokePaint; //边框
    /**
     * Alpha-only mask: drawing it with a paint fills its opaque pixels with that paint's color.
     */
    private Bitmap bitmap;
    /**
     * Cached mask width, used for the outline's center and radius.
     */
    private int width;
    private Canvas canvas;
    /**
     * A pixel offset, not a percentage. For example, with a 100 px mask and progress 40, the left
     * 40 px stay yellow and the right 60 px turn gray. At 0 the view is all gray; at or above the
     * width it is all yellow.
     */
    private int progress;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //背景色
        backgroundPaint.setColor(ContextCompat.getColor(context, R.color.colorYellow));

        //画笔 画填充的大轮廓
        fillPaint = new Paint();
        fillPaint.setColor(ContextCompat.getColor(context, R.color.colorGray));

        //画笔 画边角
        strokePaint = new Paint();
        strokePaint.setColor(ContextCompat.getColor(context, R.color.colorGray2));

        //圆形图片遮罩
        bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.round_yellow10).extractAlpha();

        width = bitmap.getWidth();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int wSize = MeasureSpec.getSize(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        int hSize = MeasureSpec.getSize(heightMeasureSpec);

        int wrapWith = wSize;
        int wrapHeight = hSize;

        // For AT_MOST or UNSPECIFIED, the size is the mask plus padding; for example, 80 px plus
        // 10 px on each side gives 100.
        if (wMode != MeasureSpec.EXACTLY) {
            wrapWith = bitmap.getWidth() + getPaddingLeft() + getPaddingRight();
        }

        if (hMode != MeasureSpec.EXACTLY) {
            wrapHeight = bitmap.getHeight() + getPaddingTop() + getPaddingBottom();
        }

        setMeasuredDimension(wrapWith, wrapHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        this.canvas = canvas;

        //先画黄色图片
        canvas.drawBitmap(bitmap, 0, 0, backgroundPaint);
        //保存画布状态
        canvas.save();
        //Region  注意边界
        canvas.clipRect(0 + progress, 0, 0 + bitmap.getWidth(), 0 + bitmap.getHeight());

        //灰色只绘制在裁剪区域内
        canvas.drawBitmap(bitmap, 0, 0, fillPaint);
        canvas.restore();

        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(3);
        strokePaint.setAntiAlias(true);
        // For width 100 this gives center (50, h/2) and radius 48, with integer division. The 2 px
        // inset keeps the 3 px stroke close to the mask's edge.
        canvas.drawCircle(width / 2, bitmap.getHeight() / 2, width / 2 - 2, strokePaint);


    }

    public void updateView(int progress) {
        this.progress = progress;
        // postInvalidate can be called off the UI thread; the redraw itself runs later on the UI
        // thread.
        postInvalidate(); //子线程重画
    }

}

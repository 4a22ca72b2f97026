/*
 * Draws a fixed-size floating button whose look depends on a Stats value: a configurable idle
 * image, a recording image with centred text and a red dot, or a narrow left or right edge tab
 * with the dot. The constructor loads and sizes all four bitmaps once, choosing the idle image
 * from the stored float settings, and onMeasure sizes the view to that idle image, so every state
 * is painted inside that box. Callers drive it through setStats, setText and setShowHidePoint,
 * each of which stores state and calls invalidate for onDraw to read. Each setText call with new
 * text also flips the dot, so regular updates make it blink.
 */
package com.selledex.tigerRecorder.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.selledex.tigerRecorder.R;
import com.selledex.tigerRecorder.configs.GetLocalParam;
import com.selledex.tigerRecorder.model.entity.FloatEntity;
import com.selledex.tigerRecorder.util.ImageUtil;
import com.welbetec.framekt.util.DensityUtil;

public class FloatingButtonView extends AppCompatTextView {

    /**
     * Selects which images onDraw paints; only TIME draws the text, and the dot appears in TIME,
     * LEFT and RIGHT.
     */
    public enum Stats {
        //默认
        DEFAULT,
        //时间
        TIME,
        //左侧
        LEFT,
        //右侧
        RIGHT
    }

    //当前状态
    private Stats stats = Stats.DEFAULT;
    //显示的文字
    private String text = "";
    //默认状态下的悬浮图
    private Bitmap floatBitmap;
    //录制时的悬浮图
    private Bitmap recordingBitmap;
    //左侧状态的图
    private Bitmap leftBitmap;
    //右侧状态的图
    private Bitmap rightBitmap;
    //闪烁的红点
    private Paint dotPaint;
    //绘制图片用的画笔
    private Paint bitmapPaint;
    //绘制文字用的画笔
    private TextPaint textPaint;
    //字体baseline
    private float textBaseline;
    //红点半径
    private float circleRadius = DensityUtil.INSTANCE.dpToPx(2.5f);
    //录制时的图片显示，是否显示红点，默认显示
    private boolean showHidePoint = true;

    public FloatingButtonView(Context context) {
        this(context, null);
    }

    public FloatingButtonView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingButtonView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        FloatEntity float2 = GetLocalParam.INSTANCE.getFloat2();

        // Index 0 means the bundled idle icon; any other index looks up a file path in the stored
        // icon list and decodes that file from disk.
        if (float2.getFloatIndex() == 0) {
            floatBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ico_float_static);
        } else {
            floatBitmap = BitmapFactory.decodeFile(float2.getFloatIco().get(float2.getFloatIndex()));
        }

        // Passes 120 by 120 to the scaling helper; the resulting size later fixes the view's
        // measured size and the text baseline.
        floatBitmap = ImageUtil.scaleBitmap(floatBitmap, 120.0, 120.0);

        recordingBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ico_recording);
        recordingBitmap = ImageUtil.scaleBitmap(recordingBitmap, 120.0, 120.0);

        leftBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ico_record_left);
        // Edge tabs are stretched to 50 wide and 120 tall without filtering, so they match the 120
        // height of the other images but fill only a strip of the width.
        leftBitmap = Bitmap.createScaledBitmap(leftBitmap, 50, 120, false);

        rightBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ico_record_right);
        rightBitmap = Bitmap.createScaledBitmap(rightBitmap, 50, 120, false);

        dotPaint = new Paint();
        dotPaint.setColor(Color.RED);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setAntiAlias(true);

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);

        textPaint = new TextPaint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(DensityUtil.INSTANCE.spToPx(11f));
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);

        // The baseline adds half the font box height minus its descent to the image's vertical
        // midpoint, which centres the text box on it; e.g. height 120, top -30, bottom 8 gives 60
        // + (19 - 8) = 71.
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        //竖直方向居中绘制
        textBaseline = floatBitmap.getHeight() / 2f + ((fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        switch (stats) {
            case TIME:
                canvas.drawBitmap(recordingBitmap, 0, 0, bitmapPaint);

                if (showHidePoint) {
                    // The dot's centre sits 6dp plus its radius in from the right and top edges,
                    // so its rim lies 6dp inside the top-right corner.
                    canvas.drawCircle(getWidth() - DensityUtil.INSTANCE.dpToPx(6f) - circleRadius, DensityUtil.INSTANCE.dpToPx(6f) + circleRadius, circleRadius, dotPaint);
                }

                // Centred horizontally by the CENTER alignment set on textPaint, at half the
                // current view width.
                canvas.drawText(text, getWidth() / 2f, textBaseline, textPaint);
                break;
            case LEFT:
                canvas.drawBitmap(leftBitmap, 0, 0, bitmapPaint);

                if (showHidePoint) {
                    canvas.drawCircle(DensityUtil.INSTANCE.dpToPx(6f) + circleRadius, DensityUtil.INSTANCE.dpToPx(6f) + circleRadius, circleRadius, dotPaint);
                }
                break;
            case RIGHT:
                // Right-aligns the tab: with a 120 wide view and a 50 wide tab it is drawn from x
                // 70.
                canvas.drawBitmap(rightBitmap, getWidth() - rightBitmap.getWidth(), 0, bitmapPaint);
                if (showHidePoint) {
                    canvas.drawCircle(getWidth() - DensityUtil.INSTANCE.dpToPx(6f) - circleRadius, DensityUtil.INSTANCE.dpToPx(6f) + circleRadius, circleRadius, dotPaint);
                }
                break;
            default:
                canvas.drawBitmap(floatBitmap, 0, 0, bitmapPaint);
                break;
        }

        // Runs after the custom drawing, so anything TextView itself paints ends up above the
        // images.
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Replaces the size super chose with the idle image size, regardless of the measure specs.
        setMeasuredDimension(floatBitmap.getWidth(), floatBitmap.getHeight());
    }

    public void setFloatBitmap(Bitmap floatBitmap) {
        this.floatBitmap = floatBitmap;

        invalidate();
    }

    public void setShowHidePoint(Boolean showHidePoint) {
        this.showHidePoint = showHidePoint;

        invalidate();
    }

    public void setStats(Stats stats) {
        this.stats = stats;

        invalidate();
    }

    /**
     * This overload takes a String and keeps it in a field for onDraw rather than passing it to
     * TextView; text must be non-null because its length is read.
     */
    public void setText(String text) {
        if (!this.text.equals(text)) {
            // More than five characters switches to 9sp so longer strings fit: "00:12" keeps 11sp,
            // "01:00:12" drops to 9sp.
            if (text.length() > 5) {
                textPaint.setTextSize(DensityUtil.INSTANCE.spToPx(9f));
            } else {
                textPaint.setTextSize(DensityUtil.INSTANCE.spToPx(11f));
            }

            this.text = text;

            // The dot flips only when the text actually changes, so each new text alternates it on
            // and off, while repeating the same text leaves it as it is.
            showHidePoint = !showHidePoint;
        }

        invalidate();
    }
}

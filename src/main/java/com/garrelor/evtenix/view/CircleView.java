/*
 * Draws a progress ring with one or two centered lines of text, set up from XML attributes and
 * setters. The constructor reads the attributes into fields and then builds four Paints from them.
 * Setters that change a size, color or stroke rebuild the affected Paint, while the text, radius,
 * percent and visibility setters only store the value. Every setter calls postInvalidate, so it
 * can be used from any thread. onDraw fits the ring into the smaller half-dimension, draws a full
 * back ring, then a front arc from the top sweeping percent over Maxpercent of 360 degrees, and
 * then the text.
 */
package com.garrelor.evtenix.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.garrelor.evtenix.R;

import org.xutils.common.util.DensityUtil;

public class CircleView extends View {
	// 圆心位置
	private int xCenter, yCenter;

	// 显示的文字
	private String textFirst, textSecond;

	// 文字大小
	private float textFirstSize;
	private float textSecondSize;

	// 文字颜色
	private int textFirstColor;
	private int textSecondColor;

	// 进度颜色
	private int circleBackColor;
	private int circleForeColor;

	// 文字宽度，文字高度
	private float textFirstWidth, textFirstHeight;

	// 文字宽度，文字高度
	private float textSecondWidth, textSecondHeight;

	// 圆形的半径，环笔画线宽
	private float radius, strokeWidth;

	// 环进度
	public float percent = 0;
	/**
	 * Maxpercent is an int but percent is a float, so the ratio in onDraw is a float division; 30
	 * of 100 sweeps 108 degrees.
	 */
	public int Maxpercent=100;

	// 是否显示第二行文字
	private boolean textSecondVisibility;
	// 画环所用的画笔，显示文本的画笔
	private Paint circleBackPaint, circleForePaint, textFirstPaint, textSecondPaint;

	public CircleView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// 获取自定义属性
		initAttrs(context, attrs);
		// 初始化变量
		initVariable();
	}

	// 获取自定义属性
	private void initAttrs(Context context, AttributeSet attrs) {
		// Attributes are read by index in the styleable's declared order. A missing text becomes
		// an empty string because onDraw measures its length.
		TypedArray ta = context.getTheme().obtainStyledAttributes(attrs,R.styleable.CircleView, 0, 0);
		textFirst = ta.getString(0);
		if (textFirst == null) {
			textFirst = "";
		}
		textSecond = ta.getString(1);
		if (textSecond == null) {
			textSecond = "";
		}

		textFirstSize = ta.getDimension(2, DensityUtil.dip2px(15));
		textSecondSize = ta.getDimension(3, DensityUtil.dip2px(11));

		textFirstColor = ta.getColor(4, Color.BLACK);
		textSecondColor = ta.getColor(5, Color.BLACK);

		circleBackColor = ta.getColor(6, Color.WHITE);
		circleForeColor = ta.getColor(7, Color.BLACK);

		radius = ta.getDimension(8, DensityUtil.dip2px(25));
		strokeWidth = ta.getDimension(9, DensityUtil.dip2px(5));

		percent = ta.getDimension(10,0);
		textSecondVisibility = ta.getBoolean(12, false);
	}

	// 初始化变量
	private void initVariable() {
		initCircleBack();
		initCircleFore();
		initTextFirst();
		initTextSecond();
	}

	// 初始化环
	private void initCircleBack() {
		circleBackPaint = new Paint();
		circleBackPaint.setAntiAlias(true);
		circleBackPaint.setColor(circleBackColor);
		circleBackPaint.setStyle(Paint.Style.STROKE);
		circleBackPaint.setStrokeWidth(strokeWidth);
	}

	// 初始化前景环
	private void initCircleFore() {
		circleForePaint = new Paint();
		circleForePaint.setAntiAlias(true);
		circleForePaint.setColor(circleForeColor);
		circleForePaint.setStyle(Paint.Style.STROKE);
		circleForePaint.setStrokeWidth(strokeWidth);
	}

	// 初始化第一行文本
	private void initTextFirst() {
		textFirstPaint = new Paint();
		textFirstPaint.setAntiAlias(true);
		textFirstPaint.setStyle(Paint.Style.FILL);
		textFirstPaint.setColor(textFirstColor);
		textFirstPaint.setTextSize(textFirstSize);
		// 获取字体属性，通过字体属性确定字符串显示时的大小
		Paint.FontMetrics textFirstFM = textFirstPaint.getFontMetrics();
		// Line height runs from ascent to descent, rounded up to whole pixels. onDraw uses it to
		// shift the baselines.
		textFirstHeight = (int) Math.ceil(textFirstFM.descent - textFirstFM.ascent);
	}

	// 初始化第二行文本
	private void initTextSecond() {
		textSecondPaint = new Paint();
		textSecondPaint.setAntiAlias(true);
		textSecondPaint.setStyle(Paint.Style.FILL);
		textSecondPaint.setColor(textSecondColor);
		textSecondPaint.setTextSize(textSecondSize);

		// 获取字体属性，通过字体属性确定字符串显示时的大小
		Paint.FontMetrics textSecondFM = textSecondPaint.getFontMetrics();
		textSecondHeight = (int) Math.ceil(textSecondFM.descent
				- textSecondFM.ascent);
	}

	@Override
	@SuppressLint("DrawAllocation")
	protected void onDraw(Canvas canvas) {
		// 环的圆心位置
		xCenter = getWidth() / 2;
		yCenter = getHeight() / 2;
		// 取长宽中较小的一项
		float size = xCenter <= yCenter ? xCenter : yCenter;
		// 如果半径加线宽不小于size
		if (size <= radius + strokeWidth) {
			// 如果size小于线宽
			if (size < strokeWidth) {
				// 去掉线宽
				this.strokeWidth = 0;
				// 将半径重置为size
				this.radius = size;
			} else {
				// 否则重置半径
				this.radius = size - this.strokeWidth;
			}
		}

		// The shrink above overwrites the radius and stroke fields, so they stay reduced on later
		// draws until a setter changes them. Example: size 20, radius 25 and stroke 5 give 20 <=
		// 30 and 20 >= 5, so the radius becomes 15. The rectangle runs through the middle of the
		// stroke, 17.5 from the center, so the outer edge lands at 20.
		RectF rf = new RectF();
		rf.left = xCenter - radius - strokeWidth / 2;
		rf.top = yCenter - radius - strokeWidth / 2;
		rf.right = xCenter + radius + strokeWidth / 2;
		rf.bottom = yCenter + radius + strokeWidth / 2;

		canvas.drawArc(rf, 90, 360, false, circleBackPaint);
		// The front arc starts at the top (-90 degrees) and runs clockwise. The back ring is a
		// full circle, so its start angle does not change what is drawn.
		canvas.drawArc(rf, -90, 360 * (percent/Maxpercent), false, circleForePaint);

		// With one line, the baseline moves down by 3/8 of the text height so the text sits
		// roughly centered. With two lines, the first baseline sits on the center and the second
		// sits 9/8 of its own height below.
		if (!textSecondVisibility) {// 不显示第二行
			textFirstWidth = textFirstPaint.measureText(textFirst, 0, textFirst.length());
			// 绘制第一行居中
			canvas.drawText(textFirst, xCenter - textFirstWidth / 2, yCenter
					+ textFirstHeight * 3 / 8, textFirstPaint);
		} else {// 显示第二行
			// 计算第一行文字长度，绘制第一行
			textFirstWidth = textFirstPaint.measureText(textFirst, 0, textFirst.length());
			canvas.drawText(textFirst, xCenter - textFirstWidth / 2, yCenter, textFirstPaint);
			
			// 计算第二行文字长度，绘制第二行
			textSecondWidth = textSecondPaint.measureText(textSecond, 0, textSecond.length());
			canvas.drawText(textSecond, xCenter - textSecondWidth / 2, yCenter + textSecondHeight + textSecondHeight * 1 / 8, textSecondPaint);
		}
	}

	public void setTextFirst(String textFirst) {
		// Null becomes an empty string because onDraw calls length on the text.
		this.textFirst = textFirst == null ? "" : textFirst;
		postInvalidate();
	}

	public void setTextSecond(String textSecond) {
		this.textSecond = textSecond == null ? "" : textSecond;
		postInvalidate();
	}

	public void setTextFirstSize(float textFirstSize) {
		this.textFirstSize = textFirstSize;
		// The Paint holds the size and color, so it is rebuilt, which also recomputes the line
		// height.
		initTextFirst();
		postInvalidate();
	}

	public void setTextSecondSize(float textSecondSize) {
		this.textSecondSize = textSecondSize;
		initTextSecond();
		postInvalidate();
	}

	public void setTextFirstColor(int textFirstColor) {
		this.textFirstColor = textFirstColor;
		initTextFirst();
		postInvalidate();
	}

	public void setTextSecondColor(int textSecondColor) {
		this.textSecondColor = textSecondColor;
		initTextSecond();
		postInvalidate();
	}

	public void setcircleBackColor(int circleBackColor) {
		this.circleBackColor = circleBackColor;
		initCircleBack();
		postInvalidate();
	}

	public void setcircleForeColor(int circleForeColor) {
		this.circleForeColor = circleForeColor;
		initCircleFore();
		postInvalidate();
	}

	/**
	 * No Paint depends on the radius, so only a redraw is needed; onDraw may still shrink it to
	 * fit.
	 */
	public void setRadius(float radius) {
		this.radius = radius;
		postInvalidate();
	}

	public void setStrokeWidth(float strokeWidth) {
		this.strokeWidth = strokeWidth;
		// Both ring Paints carry the stroke width, so both are rebuilt.
		initCircleBack();
		initCircleFore();
		postInvalidate();
	}

	public void setPercent(float percent) {
		this.percent = percent;
		postInvalidate();
	}
	public void setMaxPercent(int Maxpercent) {
		this.Maxpercent = Maxpercent;
		postInvalidate();
	}

	public void setTextSecondVisibility(boolean textSecondVisibility) {
		this.textSecondVisibility = textSecondVisibility;
		postInvalidate();
	}
}

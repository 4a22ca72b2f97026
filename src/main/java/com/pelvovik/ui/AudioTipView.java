/*
 * A tip panel is inflated from a phone or pad layout and hosted inside this LinearLayout. The
 * panel can be moved up and down with its bottom-left handle, resized with its bottom-right
 * handle, and opened for editing from its text or its top-right area. On each ACTION_DOWN, the
 * panel's and this view's screen rectangles are stored and three hit areas are built in this
 * view's coordinates. Each later move applies the offset from the down point to that stored
 * geometry. Editing shows the keyboard on pad; on phone it goes to the Callback.
 */
package com.pelvovik.ui;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvovik.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.InputUtls;

/**
 * 音频提示自定义控件（包含拖拽、伸缩、弹出编辑等逻辑）
 * 适配手机/平板双端，支持触摸交互与事件回调
 */
public class AudioTipView extends LinearLayout {
    private static final String TAG = "AudioTipView";
    private boolean mIsPad;//是否为平板编辑模式
    private View mRoot;//根布局
    private TextView tvText;//文本显示区域
    private View ivEdit;//编辑按钮
    private View ivDrag;//拖拽按钮
    private View ivStretch;//伸缩按钮
    /**
     * Hit areas in this view's local coordinates, rebuilt on every ACTION_DOWN from the panel's
     * current position.
     */
    private Rect edit = new Rect();
    private Rect drag = new Rect();
    private Rect stretch = new Rect();
    private boolean isDrag = false;
    /**
     * Captured at ACTION_DOWN and used as the baseline for the whole gesture, so every move is
     * measured from the gesture start and not added step by step.
     */
    private Rect mRootRect = new Rect();//根布局屏幕坐标
    private Rect parentRect = new Rect();//父容器屏幕坐标
    private boolean isStretch;
    private int downX;//按下时X坐标
    private int downY;//按下时Y坐标
    private int minHeight;//最小高度限制
    /**
     * Set on ACTION_DOWN; while true, moves are ignored and UP or CANCEL opens editing.
     */
    private boolean editClick;

    /**
     * 构造函数
     * @param context 上下文环境
     * @param attrs 属性集合
     * @param isPad 是否为平板模式
     */
    public AudioTipView(Context context, AttributeSet attrs, boolean isPad) {
        super(context, attrs);
        mIsPad = isPad;
        // 根据设备类型加载对应的布局文件
        mRoot = LayoutInflater.from(context).inflate(isPad ? R.layout.vemultitrack_audio_tip_pad_layout : R.layout.vemultitrack_audio_tip_layout, null);
        tvText = (TextView) mRoot.findViewById(R.id.tvText);//获取文本显示控件
        ivEdit = mRoot.findViewById(R.id.ivEdit);//获取编辑按钮
        ivDrag = mRoot.findViewById(R.id.ivDrag);//获取拖拽按钮
        ivStretch = mRoot.findViewById(R.id.ivStretch);//获取伸缩按钮
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,//宽度填充父容器
                CoreUtils.dpToPixel(150));//固定高度150dp
        layoutParams.topMargin = CoreUtils.dpToPixel(65);//设置顶部边距65dp
        addView(mRoot, layoutParams);//将根布局添加到当前容器
        // 设置文本点击事件，触发编辑操作
        tvText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onEdit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 触发编辑操作，根据设备类型处理不同的编辑逻辑
     */
    private void onEdit() {
        if (mIsPad) {
            // 平板模式：直接显示输入法并设置光标位置
            if (!TextUtils.isEmpty(tvText.getText())) {
                // 将光标移动到文本末尾
                ((EditText) (tvText)).setSelection(tvText.getText().length());
            }
            InputUtls.showInput(tvText);// 显示输入法
        } else {
            // 手机模式：调用回调接口进行处理
            if (null != mCallback) mCallback.onEdit();
        }
    }

    /**
     * 关闭控件，隐藏软键盘
     */
    public void close() {
        if (null != tvText && mIsPad) {
            InputUtls.hideKeyboard(tvText);// 隐藏输入法
        }
    }

    /**
     * 获取当前显示的文本内容
     * @return 文本字符串
     */
    public String getText() {
        return null != tvText ? tvText.getText().toString() : null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();// 获取触摸事件类型
        int x = (int) event.getX();// 获取触摸点X坐标
        int y = (int) event.getY();// 获取触摸点Y坐标
        // Events with several pointers go to the superclass, and the state from the last
        // ACTION_DOWN is kept.
        if (event.getPointerCount() != 1) {
            // 多点触控不处理
            return super.onTouchEvent(event);
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:// 触摸按下
                mRoot.getGlobalVisibleRect(mRootRect);// 获取根布局在屏幕中的可见区域
                getGlobalVisibleRect(parentRect);// 获取父容器在屏幕中的可见区域
                downX = x;// 记录按下点X坐标
                downY = y;// 记录按下点Y坐标

                // 计算编辑视图的触摸区域
                int startTop = mRootRect.top - parentRect.top;
                edit.set(mRootRect.width() - ivEdit.getWidth(), startTop, mRootRect.width(), startTop + ivEdit.getHeight());

                // 计算拖拽按钮的触摸区域
                startTop = mRootRect.bottom - ivDrag.getHeight() - parentRect.top;
                drag.set(0, startTop, ivDrag.getWidth(), startTop + ivDrag.getHeight());

                // 计算伸缩按钮的触摸区域
                startTop = mRootRect.bottom - ivStretch.getHeight() - parentRect.top;
                stretch.set(mRootRect.width() - ivStretch.getWidth(), startTop, mRootRect.width(), startTop + ivStretch.getHeight());
                // 判断触摸事件发生在哪个按钮区域
                editClick = edit.contains(x, y);
                isDrag = drag.contains(x, y);
                isStretch = stretch.contains(x, y);
                minHeight = CoreUtils.dpToPixel(130);// 设置最小高度限制为130dp
                break;
            case MotionEvent.ACTION_MOVE:// 触摸移动
                // 计算触摸点Y轴移动距离
                int dy = y - downY;
                if (!editClick) {// 不处理编辑按钮的移动事件
                    if (isDrag) {
                        // 处理拖拽逻辑
                        LayoutParams lp = (LayoutParams) mRoot.getLayoutParams();
                        // 计算新的顶部边距，确保在父容器范围内
                        lp.topMargin = Math.max(0, Math.min(dy + (mRootRect.top - parentRect.top), getHeight() - mRootRect.height()));
                        mRoot.setLayoutParams(lp);
                    } else if (isStretch) {
                        // 处理伸缩逻辑
                        LayoutParams lp = (LayoutParams) mRoot.getLayoutParams();
                        // 计算新的高度，不小于最小高度
                        lp.height = Math.max(Math.min((mRootRect.height() + dy), getHeight() - (mRootRect.top - parentRect.top)), minHeight);
                        mRoot.setLayoutParams(lp);
                    }
                }
                invalidate();// 请求重绘
                break;
            case MotionEvent.ACTION_CANCEL:// 触摸取消
            case MotionEvent.ACTION_UP:// 触摸释放
                // CANCEL falls through here too, so a cancelled press that began on the edit area
                // still opens editing.
                if (editClick) onEdit();// 如果点击了编辑按钮，触发编辑
                break;
        }
        // Returning true for every single-pointer event keeps the MOVE and UP events coming after
        // ACTION_DOWN.
        return true;
    }

    /**
     * 设置编辑回调接口
     * @param callback 回调接口
     */
    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * 设置文本内容
     * @param s 要设置的文本
     */
    public void setText(String s) {
        if (null != tvText) tvText.setText(s);
    }

    // 回调接口，用于通知编辑事件
    public interface Callback {
        void onEdit();
    }

    /**
     * Null until setCallback is called; onEdit checks for null and skips the call in that case.
     */
    private Callback mCallback;


}

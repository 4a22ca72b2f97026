/*
 * Shows a clear icon at the end of the text field while it has focus and holds text, and empties
 * the text when a touch is released over that icon. Focus changes and text changes both call
 * updateClearIcon, which sets or removes the end compound drawable. onTouchEvent only clears while
 * that drawable is present, so the icon can clear text only while it is shown.
 */
package com.selledex.tigerRecorder.view

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.selledex.tigerRecorder.R

class EditTextWithClear @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private val clearIcon: Drawable? = ContextCompat.getDrawable(context, R.mipmap.login_icon_clear)

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        updateClearIcon()
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        updateClearIcon()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // 检查点击事件是否发生在清除图标上
        if (event != null && clearIcon != null) {
            if (event.action == MotionEvent.ACTION_UP && compoundDrawablesRelative[2] != null) {
                // The hit box is the icon's intrinsic size, placed against the end padding and
                // centred vertically, then widened by 20 px on every side. For example, a width of
                // 600, paddingEnd of 16 and an icon 48 wide accept x from 516 to 604.
                if (event.x > width - clearIcon!!.intrinsicWidth - paddingEnd - 20 &&
                    event.x < width - paddingEnd + 20 &&
                    event.y > height / 2 - clearIcon!!.intrinsicHeight / 2 - 20 &&
                    event.y < height / 2 + clearIcon!!.intrinsicHeight / 2 + 20
                ) {
                    // 清空文本
                    text?.clear()
                }
            }
        }
        // The event always reaches the superclass, so cursor placement and click handling still
        // run after a clear.
        return super.onTouchEvent(event)
    }

    // 添加点击事件处理
    override fun performClick(): Boolean {
        return super.performClick() // 调用父类的点击事件处理
    }

    // 更新清除图标的显示状态
    fun updateClearIcon() {
        val showClearIcon = isFocused && !text.isNullOrEmpty()
        val drawable = if (showClearIcon) clearIcon else null
        setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null)
    }

}

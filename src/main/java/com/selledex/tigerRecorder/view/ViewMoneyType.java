/*
 * Compound price-option view: inflates view_vip_money into itself and fills its image and three
 * text fields from the vmt_* XML attributes once, at construction. Only the title and number
 * fields are kept and exposed, so callers can change them later. Selection state drives the
 * styling: setSelected switches the two kept fields between a larger and a smaller text size.
 */
package com.selledex.tigerRecorder.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selledex.tigerRecorder.R;

public class ViewMoneyType extends ConstraintLayout {

    private TextView tv_number,tv_title;

    public ViewMoneyType(Context context) {
        this(context, null);

    }

    public ViewMoneyType(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflating with this as the root attaches the layout's children directly to this
        // ConstraintLayout, so layout is this view itself.
        View layout = View.inflate(context, R.layout.view_vip_money, this);

        ImageView iv_type = layout.findViewById(R.id.iv_type);
        TextView tv_formerly = layout.findViewById(R.id.tv_formerly);
        tv_title = layout.findViewById(R.id.tv_title);
        tv_number = layout.findViewById(R.id.tv_number);

        //获取属性集合
        TypedArray array = context.obtainStyledAttributes(attrs,R.styleable.ViewMoneyType);
        //获取属性
        String title = array.getString(R.styleable.ViewMoneyType_vmt_title);
        String number = array.getString(R.styleable.ViewMoneyType_vmt_number);
        String formerly = array.getString(R.styleable.ViewMoneyType_vmt_formerly);
        Drawable background = array.getDrawable(R.styleable.ViewMoneyType_vmt_icon);
        //关联属性
        iv_type.setImageDrawable(background);
        tv_title.setText(title);
        tv_number.setText(number);
        tv_formerly.setText(formerly);
        //释放资源
        array.recycle();
    }

    public TextView getTv_number() {
        return tv_number;
    }

    public TextView getTv_title() {
        return tv_title;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if(selected){
            //选中
            setSelectedStyle();
        }else{
            setNormalStyle();
        }
    }

    public void setSelectedStyle(){
        // setTextSize(float) takes scaled-pixel units, so selection enlarges the title from 12 to
        // 14 sp and the number from 14 to 16 sp.
        tv_title.setTextSize(14);
        tv_number.setTextSize(16);
    }

    public void setNormalStyle(){
        tv_title.setTextSize(12);
        tv_number.setTextSize(14);
    }
}

package com.welbetec.customview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Title bar shared by the screens: a back image and text on the left, the title in the middle and
 * two images and a text on the right. Screens reach the parts through the public fields.
 */
public class MyToolbar extends RelativeLayout {
    public ImageView left_image;
    public TextView left_text;
    public TextView app_title;
    public ImageView right_image;
    public ImageView right_image2;
    public TextView right_text;

    public MyToolbar(Context context) {
        this(context, null);
    }

    public MyToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.my_toolbar, this);
        left_image = findViewById(R.id.left_image);
        left_text = findViewById(R.id.left_text);
        app_title = findViewById(R.id.app_title);
        right_image = findViewById(R.id.right_image);
        right_image2 = findViewById(R.id.right_image2);
        right_text = findViewById(R.id.right_text);
        // The back arrow goes back; a screen that sets its own listener replaces this one.
        left_image.setOnClickListener(v -> {
            if (context instanceof Activity) ((Activity) context).onBackPressed();
        });
    }
}

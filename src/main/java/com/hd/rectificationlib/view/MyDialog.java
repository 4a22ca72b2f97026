/*
 * A plain Dialog whose constructors only forward the context and an optional theme resource.
 */
package com.hd.rectificationlib.view;

import android.app.Dialog;
import android.content.Context;

public class MyDialog extends Dialog {

    public MyDialog(Context context) {
        super(context);
    }

    public MyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}

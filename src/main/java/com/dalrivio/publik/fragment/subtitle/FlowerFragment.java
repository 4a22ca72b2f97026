/*
 * Builds a horizontal row of text options, one for each entry of FLOWERS, with the null entry
 * shown as "none". It marks the option that matches the listener's initial flower. A tap selects
 * only the tapped option and passes its flower, which may be null, to the listener. The listener
 * must be set before the view is created. Without one, the current flower is null, so the "none"
 * option starts selected.
 */
package com.dalrivio.publik.fragment.subtitle;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalrivio.publik.R;
import com.dalrivio.publik.fragment.BaseFragment;
import com.dalrivio.publik.model.flower.Flower;

/**
 * Word art: none, or one of the built-in text/outline colour pairs.
 */
public class FlowerFragment extends BaseFragment {
    /**
     * The null first entry stands for no word art. Each Flower takes a name, a text colour and an
     * outline colour, all ARGB.
     */
    private static final Flower[] FLOWERS = {
            null,
            new Flower("金色", 0xFFFFD700, 0xFF8B4513),
            new Flower("冰蓝", 0xFFE0FFFF, 0xFF1E90FF),
            new Flower("糖果", 0xFFFF69B4, Color.WHITE),
            new Flower("霓虹", 0xFF39FF14, Color.BLACK),
    };
    private OnFlowerListener mListener;

    public interface OnFlowerListener {
        Flower getInitFlower();

        void onChangeFlower(Flower flower);
    }

    public static FlowerFragment newInstance() {
        return new FlowerFragment();
    }

    public void setListener(OnFlowerListener listener) {
        mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(mContext);
        Flower current = mListener == null ? null : mListener.getInitFlower();
        for (Flower flower : FLOWERS) {
            TextView tv = new TextView(mContext);
            tv.setPadding(24, 24, 24, 24);
            tv.setText(flower == null ? getString(R.string.anim_none) : flower.getName());
            tv.setTextColor(flower == null ? Color.WHITE : flower.getTextColor());
            // This is an identity check. An option starts selected only when getInitFlower returns
            // this same instance, or null, which selects "none".
            tv.setSelected(flower == current);
            tv.setOnClickListener(v -> {
                // Every child is deselected except the tapped view, so exactly one option stays
                // selected after a tap.
                for (int i = 0; i < root.getChildCount(); i++) {
                    root.getChildAt(i).setSelected(root.getChildAt(i) == v);
                }
                if (mListener != null) {
                    mListener.onChangeFlower(flower);
                }
            });
            root.addView(tv);
        }
        mRoot = root;
        return root;
    }
}

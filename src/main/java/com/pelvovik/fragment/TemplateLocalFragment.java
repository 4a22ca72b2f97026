/*
 * Lists, as plain text rows, the names of the folders under pelvovik_templates in the app's files
 * dir that hold a template.json, sorted by name in descending order. It shows the empty hint when
 * none qualify. The scan runs once, synchronously, in onCreateView. The make button and the end of
 * loading are reported to the AEPageListener, which must be set before the view is created for
 * onComplete to be heard.
 */
package com.pelvovik.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The templates made on this device (folders with template.json under the app's files), newest
 * first, and a button to make a new one.
 */
public class TemplateLocalFragment extends BaseFragment {
    private AEPageListener mListener;

    public static TemplateLocalFragment newInstance() {
        return new TemplateLocalFragment();
    }

    public void setListener(AEPageListener listener) {
        mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_template_local, container, false);
        List<String> names = new ArrayList<>();
        // listFiles gives null when the folder does not exist yet, which leaves the list empty and
        // shows tv_none.
        File[] dirs = new File(mContext.getFilesDir(), "pelvovik_templates").listFiles();
        if (dirs != null) {
            // Sorts by descending string order of the names; for example, folders a20 and a10 list
            // as a20 then a10. The list is newest first only if the names sort by creation time.
            Arrays.sort(dirs, (a, b) -> b.getName().compareTo(a.getName()));
            for (File d : dirs) {
                if (new File(d, "template.json").exists()) {
                    names.add(d.getName());
                }
            }
        }
        RecyclerView list = $(R.id.rv_template);
        list.setLayoutManager(new WrapContentLinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Rows are bare TextViews with 24 px padding. The anonymous subclass is needed
                // because RecyclerView.ViewHolder is abstract.
                TextView tv = new TextView(parent.getContext());
                tv.setPadding(24, 24, 24, 24);
                return new RecyclerView.ViewHolder(tv) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(names.get(position));
            }

            @Override
            public int getItemCount() {
                return names.size();
            }
        });
        $(R.id.tv_none).setVisibility(names.isEmpty() ? View.VISIBLE : View.GONE);
        $(R.id.btnMake).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onMake();
            }
        });
        // Called before the view is returned, so onComplete arrives while the fragment is still
        // creating its view.
        if (mListener != null) {
            mListener.onComplete();
        }
        return mRoot;
    }

    public interface AEPageListener {
        /** Make a new template in the editor. */
        void onMake();

        /** The list is loaded. */
        void onComplete();

        void onDown();
    }
}

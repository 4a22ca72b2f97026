/*
 * Shows a list of choices in a dialog and reports which one the user taps. The constructors store
 * the items, the listener, the preselected index and a layout flag. onCreate then builds a
 * vertical RecyclerView backed by the inner adapter, and sizes and places the window. Tapping a
 * row cancels the dialog and passes the row position to the listener, so each dialog delivers at
 * most one choice. The isCentered flag picks both the theme and the gravity, so the two always
 * agree.
 */
package com.sr.uisdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sr.uisdk.R;
import com.alvaza.base.lib.utils.CoreUtils;

public class SRAlertListViewDialog extends Dialog{
    private DialogInterface.OnClickListener listener;
    private CharSequence[] items;
    private boolean isCentered;
    private int selectedIndex=0;
    /**
     * Short form that always builds a bottom-aligned dialog; the listener and selectedIndex
     * arguments come in the opposite order from the full constructor.
     */
    public SRAlertListViewDialog(Context context, String title, CharSequence[] items , int selectedIndex,
                                 DialogInterface.OnClickListener listener){
        this(context, title, items, listener,selectedIndex, false);
    }

    public SRAlertListViewDialog(Context context, String title, CharSequence[] items, DialogInterface.OnClickListener listener, int selectedIndex , boolean isCentered) {
        // The theme can only be given to the Dialog constructor, so the flag is resolved here:
        // sr_selectDialog for centered, sr_listviewDialog for the bottom layout.
        super(context, isCentered ? R.style.sr_selectDialog : R.style.sr_listviewDialog);
        setCanceledOnTouchOutside(true);
        this.listener = listener;
        this.items = items;
        this.isCentered = isCentered;
        this.selectedIndex =selectedIndex;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View rootView = inflater.inflate(R.layout.sr_dialog_listview, null);
        rootView.setMinimumWidth(10000);
        RecyclerView lvContent = (RecyclerView) rootView.findViewById(R.id.lvContent);
        MAdapter mAdapter = new MAdapter((String [])items);
        lvContent.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL ,false));
        lvContent.addItemDecoration(new RecycleViewDivider(getContext(),LinearLayoutManager.VERTICAL, R.drawable.sr_rv_divider));
        lvContent.setAdapter(mAdapter);
        setContentView(rootView);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The window is 90% of the screen width; for example, a 1080 px wide screen gives 972 px.
        params.width = (int) (CoreUtils.getMetrics().widthPixels * 0.9);
        // Centered dialogs sit in the vertical middle of the screen; otherwise the dialog hugs the
        // bottom edge.
        params.gravity = isCentered ? Gravity.CENTER_VERTICAL : Gravity.BOTTOM;
        window.setAttributes(params);
    }

    /**
     * Holds the row texts but reads the dialog's selectedIndex and listener, so it only works as
     * part of this dialog instance.
     */
    class MAdapter extends RecyclerView.Adapter<MAdapter.ViewHolder>{
        String[] values;
        private LayoutInflater inflater;

        public MAdapter(String[] values){
            this.values = values;
        }

        @Override
        public int getItemCount() {
            return values.length;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
            // The inflater is created from the first parent's context and reused for every later
            // row.
            if (inflater == null){
                inflater = LayoutInflater.from(parent.getContext());
            }
            View rootView = inflater.inflate(R.layout.sr_dialog_listview_item, parent, false);
            return new ViewHolder(rootView);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            holder.textView.setText(values[position]);
            // Only the row whose position equals selectedIndex gets the end drawable. With the
            // default of 0 the first row is marked, and an index outside 0 to length-1 marks no
            // row.
            holder.textView.setCompoundDrawablesWithIntrinsicBounds(0,0, selectedIndex == position? R.drawable.sr_selected : 0,0);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The dialog is cancelled before the listener is called, so the listener
                    // receives the position from a dialog that is already closing.
                    SRAlertListViewDialog.this.cancel();
                    listener.onClick(SRAlertListViewDialog.this, position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        class ViewHolder extends RecyclerView.ViewHolder{
            TextView textView;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                textView = itemView.findViewById(R.id.tvDialogItem);
            }
        }
    }
}

/*
 * Shows a non-cancelable dialog listing UPI ids decoded from a JSON string argument, and reports
 * either the chosen id or a close-button press to a UpiSelectionListener. Build it with
 * newInstance and call setListener before showing it.
 */
package com.dalvanex.upisdk.utils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import adapter.UpiAdapter;
import upisdk.R;

public class UpiSelectionDialog extends DialogFragment implements UpiAdapter.OnUpiSelectedListener {

    public List<String> upiList= new ArrayList<>();
    public UpiSelectionListener listener;

    public interface UpiSelectionListener{
        public void onCancel();
        public void onUpiSelected(String upi);
    }

    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView= inflater.inflate(R.layout.upi_selection_dialog,container,false);
        Type type = new TypeToken<List<String>>() {}.getType();

        // The argument must be a JSON array of strings, so ["a","b"] gives a two-item list.
        // getArguments() is null if the dialog was not built through newInstance.
        upiList =new Gson().fromJson(getArguments().getString("upiList"),type);
        // Only the close button or a selection dismisses the dialog; back presses and outside taps
        // do not.
        setCancelable(false);
        setupRecycler();
        rootView.findViewById(R.id.closeButton).setOnClickListener(this::onCancelClicked);
        return rootView;
    }

    public final void setupRecycler(){
        RecyclerView recyclerView= rootView.findViewById(R.id.upiRecyclerView);
        UpiAdapter adapter= new UpiAdapter(getContext(),upiList,this);
        LinearLayoutManager layoutManager= new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    public static UpiSelectionDialog newInstance(String upiList){
        Bundle bn= new Bundle();
        bn.putString("upiList",upiList);
        UpiSelectionDialog dialog=new UpiSelectionDialog();
        dialog.setArguments(bn);
        return dialog;
    }

    /**
     * Notifies before dismissing. listener is used without a null check, so setListener must have
     * run first or this throws NullPointerException.
     */
    private void onCancelClicked(View view) {
        listener.onCancel();
        dismiss();
    }

    public void setListener(UpiSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getTheme() {
        return R.style.UpiSelectionDialog;
    }

    @Override
    public void onUpiSelected(String upi) {
        // Here dismiss runs before the listener is told, the reverse of the cancel path.
        dismiss();
        listener.onUpiSelected(upi);

    }
}

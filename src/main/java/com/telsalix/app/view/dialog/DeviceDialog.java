/*
 * Lists discovered ClingDevice entries in a bottom sheet and returns the tapped one through a
 * DeviceSelectListener. setData copies the initial devices and subscribes to a
 * BrowseRegistryListener, so later additions and removals update the same list. onDestroy
 * unsubscribes. While the fragment is attached, list changes and adapter refreshes are posted to
 * the UI thread. With no activity, the list is changed directly on the calling thread.
 */
package com.telsalix.app.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.telsalix.app.R;
import com.telsalix.app.adapter.DeviceAdapter;
import com.telsalix.app.listener.DeviceSelectListener;
import com.telsalix.app.upnp.entity.ClingDevice;
import com.telsalix.app.upnp.entity.IDevice;
import com.telsalix.app.upnp.listener.BrowseRegistryListener;
import com.telsalix.app.upnp.listener.DeviceListChangedListener;
import com.telsalix.app.view.view.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class DeviceDialog extends BottomSheetDialogFragment {
    /**
     * This one list object is shared by the registry callbacks and by the adapter built on it in
     * onCreateView.
     */
    private List<ClingDevice> devices = new ArrayList<>();
    private DeviceAdapter deviceAdapter;
    private RecyclerView recyclerView;
    private DeviceSelectListener listener;
    private BrowseRegistryListener registryListener;
    /**
     * Returns this so calls can be chained. A later call replaces the list contents and installs a
     * new change listener.
     */
    public DeviceDialog setData(List<ClingDevice> devices, DeviceSelectListener listener,
                          BrowseRegistryListener registryListener) {
        this.devices.clear();
        if (devices != null) {
            this.devices.addAll(devices);
        }
        this.listener = listener;
        this.registryListener = registryListener;
        if (this.registryListener != null) {
            this.registryListener.setOnDeviceListChangedListener(new DeviceListChangedListener() {

                @Override
                public void onDeviceAdded(final IDevice device) {
                    // The list is changed on the UI thread together with the adapter refresh once
                    // the sheet is attached.
                    // The cast assumes the registry reports only ClingDevice instances.
                    final ClingDevice added = (ClingDevice) device;
                    if (DeviceDialog.this.getActivity() != null) {
                        DeviceDialog.this.getActivity().runOnUiThread(() -> {
                            if (DeviceDialog.this.devices != null) {
                                DeviceDialog.this.devices.add(added);
                            }
                            // The adapter is refreshed only once the view is built. Before that,
                            // the adapter simply picks up the list when it is created.
                            if (DeviceDialog.this.deviceAdapter != null && DeviceDialog.this.recyclerView != null) {
                                DeviceDialog.this.deviceAdapter.notifyDataSetChanged();
                            }
                        });
                    } else if (DeviceDialog.this.devices != null) {
                        DeviceDialog.this.devices.add(added);
                    }
                }

                @Override
                public void onDeviceRemoved(final IDevice device) {
                    if (DeviceDialog.this.getActivity() != null) {
                        DeviceDialog.this.getActivity().runOnUiThread(() -> {
                            if (DeviceDialog.this.devices != null) {
                                // remove depends on the device's equals to find the entry. A
                                // device that is not in the list leaves it unchanged.
                                DeviceDialog.this.devices.remove(device);
                            }
                            if (DeviceDialog.this.deviceAdapter != null && DeviceDialog.this.recyclerView != null) {
                                DeviceDialog.this.deviceAdapter.notifyDataSetChanged();
                            }
                        });
                    } else if (DeviceDialog.this.devices != null) {
                        DeviceDialog.this.devices.remove(device);
                    }
                }
            });
        }

        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_device, container);
        // The id must match the list in the dialog_device layout. A mismatch yields null, and the
        // next call throws.
        recyclerView = view.findViewById(2131296458);
        deviceAdapter = new DeviceAdapter(devices);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        recyclerView.setAdapter(deviceAdapter);
        deviceAdapter.setOnItemClickListener((adapter, view1, position) -> {
            // position indexes the same list the adapter shows, so the device passed on is the one
            // displayed in that row. The sheet closes even when no listener is set.
            if (listener != null) listener.onDeviceSelected(devices.get(position));
            dismiss();
        });
        return view;
    }

    @Override
    public void onDestroy() {
        // Detaching the callbacks stops registry events after destroy from reaching this fragment
        // or its list.
        if (registryListener != null) {
            registryListener.setOnDeviceListChangedListener(null);
        }
        super.onDestroy();
    }
}

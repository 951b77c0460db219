/*
 * Lists devices by their friendly name in item_device rows, one row for each entry of the list
 * passed to the constructor.
 */
package com.telsalix.app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telsalix.app.R;
import com.telsalix.app.upnp.entity.ClingDevice;

import java.util.List;

/**
 * One row per ClingDevice, with its text read from getDevice().getDetails().getFriendlyName().
 */
public class DeviceAdapter extends BaseQuickAdapter<ClingDevice, BaseViewHolder> {

    public DeviceAdapter(List<ClingDevice> clingDevices) {
        super(R.layout.item_device, clingDevices);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClingDevice item) {
        // A device whose getDevice() or getDetails() returns null throws here.
        helper.setText(R.id.device, item.getDevice().getDetails().getFriendlyName());
    }
}

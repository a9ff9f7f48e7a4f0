package com.ixsatro.mobile.video.activity.order.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.ixsatro.mobile.common.entity.InvoiceShowConfigEntity;

import java.util.List;

/**
 * Lets the user pick how to get an invoice for orders: one choice per configured entry, which
 * hands its title and page url on.
 */
public class OrderInvoiceDialog {

    public interface OnInvoiceItemClickListener {
        void onItemClick(String title, String invoiceUrl);
    }

    public static void show(Activity activity, List<InvoiceShowConfigEntity.InvoiceConfigItem> items,
                            OnInvoiceItemClickListener listener) {
        // With nothing to choose from, or no live activity to show the dialog on, nothing is shown
        // and the listener is never called.
        if (activity == null || activity.isFinishing() || items == null || items.isEmpty()) {
            return;
        }
        // Titles keep the list order, so the tapped index (which) maps straight back to
        // items.get(which).
        String[] titles = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            titles[i] = items.get(i).getTitle();
        }
        new AlertDialog.Builder(activity)
                .setItems(titles, (dialog, which) -> {
                    // The dialog closes on a pick even without a listener; the cancel button
                    // closes it without any callback.
                    dialog.dismiss();
                    if (listener != null) {
                        InvoiceShowConfigEntity.InvoiceConfigItem item = items.get(which);
                        listener.onItemClick(item.getTitle(), item.getUrl());
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}

// Stand-in for a push-notification helper: keeps what setup is handed, shows nothing, uses no
// network.
package com.javapapers.android.ne;

import android.content.Context;

public class NotificationHelper {
    final Context context;
    int iconRes;
    int titleRes;
    String account;

    public NotificationHelper(Context context) {
        this.context = context;
    }

    public void setup(int iconRes, int titleRes, String account) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.account = account;
    }
}

// SmartRefreshHeader 1.x name (not served here) for the served 2.x com.scwang.smart.refresh.header.MaterialHeader.
package com.scwang.smartrefresh.header;

import android.content.Context;

public class MaterialHeader extends com.scwang.smart.refresh.header.MaterialHeader {
    public MaterialHeader(Context context) {
        super(context);
    }
}

package com.rensavex.common.report.wa;

import java.util.List;

/**
 * Body of one WA report request. The four ids also go into the query string; batch holds the
 * events sent together.
 */
public class WBSAParam {
    public String app_id;
    public String sub_app_id;
    public String wa_version;
    public String metrics_os;
    public List<WBSAEvent> batch;
}

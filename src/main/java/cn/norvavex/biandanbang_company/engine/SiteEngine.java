/*
 * getSite forwards its context and database name to the private init method.
 */
package cn.norvavex.biandanbang_company.engine;

import android.content.Context;

public class SiteEngine {
    public void getSite(Context context, String dbName){
        init(context,dbName);
    }

    private void init(Context context, String dbName) {
    }
}
